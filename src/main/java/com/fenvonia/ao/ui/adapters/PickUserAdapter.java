/*
 * Lists invited users as checkboxes so several can be picked, keeping the picks in a set that
 * outlives row recycling. getView ties each checkbox to its user through the tag and makes the
 * adapter its click listener. onClick then adds or removes that user according to the new checked
 * state. selectAllContacts fills or empties the set in one step, and getPickedUsers returns the
 * live set.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.InvitedUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PickUserAdapter extends BaseAdapter implements View.OnClickListener {

    private final static String TAG = PickUserAdapter.class.getSimpleName();

    public final static int INDEX_OF_USERNAME = 0;
    private String mExistingUserType;

    private ArrayList<InvitedUserInfo> mInviteUserInfoList;

    private Set<InvitedUserInfo> mPickedUsers;

    private Context mContext;

    public PickUserAdapter(Context context, ArrayList<InvitedUserInfo> inviteUserInfoList) {
        mContext = context;
        mPickedUsers = new HashSet<>();
        mExistingUserType = AOApplication.getApplication(mContext).getLocalisationManager().getValueIfExists(
                context.getString(R.string.inv_existing));
        this.mInviteUserInfoList = inviteUserInfoList;
    }

    public Set<InvitedUserInfo> getPickedUsers() {
        return mPickedUsers;
    }


    @Override
    public int getCount() {
        return mInviteUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInviteUserInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_choose_user, parent, false);
            holder = new ViewHolder();
            holder.mCbUser = convertView.findViewById(R.id.cb_user);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InvitedUserInfo user = (InvitedUserInfo) getItem(position);

        String displayedName;
        // The part before the first colon is shown beside the personal name, so personal name P
        // with user name u:42 becomes "P (u)". Without a colon, only the personal name is shown.
        if (user.getUserName() != null && user.getUserName().contains(":")) {
            String username = user.getUserName().split(":")[INDEX_OF_USERNAME];
            displayedName = user.getPersonalName() + " (" + username + ")";
        } else {
            displayedName = user.getPersonalName();
        }

        holder.mCbUser.setTag(user);
        holder.mCbUser.setText(displayedName);

        // The checked state is set from the set on every bind, since a recycled checkbox keeps the
        // state of the user it showed last.
        holder.mCbUser.setChecked(mPickedUsers.contains(user));
        holder.mCbUser.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;

            InvitedUserInfo user = (InvitedUserInfo) cb.getTag();

            // A checkbox flips its state before its click listener runs, so isChecked already
            // gives the user's new choice.
            if (cb.isChecked()) {
                mPickedUsers.add(user);
            } else {
                mPickedUsers.remove(user);
            }
        }
    }

    /**
     * Only the set changes here; checkboxes already on screen show the new state once their rows
     * are bound again.
     */
    public void selectAllContacts(boolean checked) {
        if (checked) {
            mPickedUsers.addAll(mInviteUserInfoList);
        } else {
            mPickedUsers.clear();
        }
    }

    private static class ViewHolder {
        CheckBox mCbUser;
    }
}
