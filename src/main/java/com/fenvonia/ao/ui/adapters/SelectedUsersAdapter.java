/*
 * Shows invited users as rows with name, email and mobile lines, plus edit, remove and error-info
 * controls. Each control's tag carries its row's user so the caller's shared click listeners can
 * tell which user was clicked. Users arrive as a Set that is copied into a list, and update
 * replaces that list. showErrorUser replaces a separate list of users whose rows show the error
 * icon; getView matches against it by reference.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectedUsersAdapter extends BaseAdapter {

    public static final int INDEX_OF_USERNAME = 0;

    protected LocalisationManager mLocalisationManager;

    private List<InvitedUserInfo> mUsers;
    private List<InvitedUserInfo> mErrorUsers;

    private Context mContext;

    private boolean mIsUserTypeVisible;
    private View.OnClickListener mOnRemoveClickListener;
    private View.OnClickListener mOnEditClickListener;
    private View.OnClickListener mOnErrorInfoListener;

    /**
     * Taken from the mobile view of a newly inflated row and used on every bind to reset the email
     * and mobile text colours.
     */
    private ColorStateList defaultTextColor;

    public SelectedUsersAdapter(Context context, Set<InvitedUserInfo> users, boolean isUserTypeVisible,
                                View.OnClickListener onRemoveClickListener, View.OnClickListener onEditClickListener, View.OnClickListener onErrorInfoListener) {
        mOnEditClickListener = onEditClickListener;
        mOnRemoveClickListener = onRemoveClickListener;
        mOnErrorInfoListener = onErrorInfoListener;
        // The set is copied, so later changes to it are not shown until update is called.
        mUsers = new ArrayList<>(users);
        mErrorUsers = new ArrayList<>();
        mContext = context;
        mIsUserTypeVisible = isUserTypeVisible;
        mLocalisationManager = AOApplication.getApplication(context).getLocalisationManager();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public InvitedUserInfo getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_picked_user, parent, false);
            holder = new ViewHolder();
            holder.mItvErrorInfo = convertView.findViewById(R.id.ib_error_info);
            holder.mTvUserName = convertView.findViewById(R.id.tv_username);
            holder.mTvUserEmail = convertView.findViewById(R.id.tv_user_email);
            holder.mTvUserMobile = convertView.findViewById(R.id.tv_user_mobile);
            holder.mTvRemove = convertView.findViewById(R.id.tv_remove);
            holder.mTvUserEdit = convertView.findViewById(R.id.tv_user_edit);

            defaultTextColor = holder.mTvUserMobile.getTextColors();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InvitedUserInfo user = getItem(position);

        String personalName = user.getPersonalName();
        String email = user.getEmail();
        String mobileNumber = user.getMobileNumber();
        String userName = user.getUserName();

        boolean isPersonalNameEmpty = TextUtils.isEmpty(personalName);
        // The displayed name joins the personal name with the username in square brackets. Only
        // the part of the username before the first ':' is kept, so "ann:42" appears as "[ann]".
        String displayedName = "";
        if (!isPersonalNameEmpty) {
            displayedName += personalName;
        }

        if(!TextUtils.isEmpty(userName)){
            if(!TextUtils.isEmpty(displayedName)) {
                displayedName += " ";
            }

            // Only the part before the first ':' is shown
            if (userName.contains(":")) {
                userName = userName.split(":")[0];
                displayedName += " [" + userName + "]";
            } else {
                displayedName += " [" + userName + "]";
            }
        }



        // The name line is hidden when there is neither a personal name nor a username.
        if (!TextUtils.isEmpty(displayedName)) {
            holder.mTvUserName.setText(displayedName);
            holder.mTvUserName.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUserName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(email)) {
            holder.mTvUserEmail.setText(email);
            // The colour is reset on every bind, so a reused row never keeps a colour set
            // elsewhere on this view.
            holder.mTvUserEmail.setTextColor(defaultTextColor);
            holder.mTvUserEmail.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUserEmail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mobileNumber)) {
            holder.mTvUserMobile.setText(mobileNumber);
            holder.mTvUserMobile.setTextColor(defaultTextColor);
            holder.mTvUserMobile.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUserMobile.setVisibility(View.GONE);
        }

        // Edit is shown only for new users, but its listener and tag are set on every row.
        holder.mTvUserEdit.setVisibility(user.isNewUser() ? View.VISIBLE : View.GONE);
        holder.mTvUserEdit.setOnClickListener(mOnEditClickListener);
        holder.mTvUserEdit.setTag(user);
        holder.mTvRemove.setTag(user);
        holder.mTvRemove.setOnClickListener(mOnRemoveClickListener);

        if (!mErrorUsers.isEmpty()) {
            boolean isThereError = false;
            for (InvitedUserInfo errorUser : mErrorUsers) {
                // Comparison is by identity, so an equal but distinct InvitedUserInfo object does
                // not flag the row; the error list must hold the same objects as the user list.
                if (user == errorUser) {
                    isThereError = true;
                    break;
                }
            }
            if (isThereError) {
                holder.mItvErrorInfo.setVisibility(View.VISIBLE);
            } else {
                holder.mItvErrorInfo.setVisibility(View.GONE);
            }
        } else {
            holder.mItvErrorInfo.setVisibility(View.GONE);
        }

        // The listener and tag are attached even while the icon is hidden, so a row that later
        // shows the icon is already wired.
        holder.mItvErrorInfo.setOnClickListener(mOnErrorInfoListener);
        holder.mItvErrorInfo.setTag(user);
        return convertView;
    }

    public void update(Set<InvitedUserInfo> users) {
        // Only the user list is replaced; the error list is kept, so flags carry over to the same
        // objects if they are still present.
        mUsers = new ArrayList<>(users);
        notifyDataSetChanged();
    }

    public void showErrorUser(List<InvitedUserInfo> errorUsers) {
        // Copied and then redrawn; pass an empty list to hide every error icon.
        mErrorUsers = new ArrayList<>(errorUsers);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView mTvUserName;
        TextView mTvUserEmail;
        TextView mTvUserMobile;
        TextView mTvRemove;
        TextView mTvUserEdit;
        IconedTextView mItvErrorInfo;
    }
}
