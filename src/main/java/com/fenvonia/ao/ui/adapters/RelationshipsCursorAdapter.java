/*
 * Binds rows of a relationships cursor to list items, using one of two layouts chosen by the
 * account-manage flag given at construction. newView inflates that layout and caches its text
 * views in a ViewHolder stored as the view's tag. bindView reads columns by name and fills the
 * holder: normal mode shows online colour and capped activity counts, while manage mode shows a
 * member count and the relationship type. Section indexing is handed to a
 * SectionIndexerMatchDelegate built around this adapter, which reads names and counts back through
 * getItemName and getItemCount. The cursor starts as null, so the list stays empty until a cursor
 * is supplied.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.OnExitRelationListener;
import com.fenvonia.ao.ui.views.indexablelist.SectionIndexerMatchAdapter;
import com.fenvonia.ao.ui.views.indexablelist.SectionIndexerMatchDelegate;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

public class RelationshipsCursorAdapter extends CursorAdapter implements SectionIndexer, SectionIndexerMatchAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnExitRelationListener mListener;
    private UserController mUserController;

    /**
     * Fixed at construction, so newView and bindView always agree on which layout and which views
     * a row has.
     */
    private boolean mAccountManageMode;
    /**
     * Only read in manage mode, where it decides whether the member count is shown raised by one.
     */
    private boolean mHasManageRelationsRights;

    private SectionIndexerMatchDelegate mSectionIndexerMatchDelegate;
    private ThemeManager mThemeManager;

    /**
     * The listener stays null when this constructor is used on its own.
     */
    public RelationshipsCursorAdapter(Context context, UserController userController, ThemeManager themeManager,
                                      boolean accountManage, boolean hasManageRelationsRights) {
        super(context, null, 0);
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAccountManageMode = accountManage;
        mHasManageRelationsRights = hasManageRelationsRights;

        mUserController = userController;
        // The delegate is given this adapter so it can call back into getItemName and getItemCount
        // when it builds sections.
        mSectionIndexerMatchDelegate = new SectionIndexerMatchDelegate(this);
        mThemeManager = themeManager;
    }

    // The two flags come in the opposite order to the five-argument constructor.
    public RelationshipsCursorAdapter(Context context, UserController userController, ThemeManager themeManager,
                                      boolean hasManageRelationsRights, boolean accountManage, OnExitRelationListener listener) {
        this(context, userController, themeManager, accountManage, hasManageRelationsRights);
        mListener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view;
        if (mAccountManageMode) {
            view = mLayoutInflater.inflate(R.layout.list_item_account_relationships, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.list_item_relationships, parent, false);
        }
        holder.tvIcon = view.findViewById(R.id.itv_icon);
        holder.tvRelName = view.findViewById(R.id.tv_name);
        holder.tvChecked = view.findViewById(R.id.tv_checked);

        holder.tvCallsCount = view.findViewById(R.id.tv_calls_count);
        holder.tvMessagesCount = view.findViewById(R.id.tv_messages_count);
        holder.tvChatsCount = view.findViewById(R.id.tv_chats_count);
        holder.tvFilesCount = view.findViewById(R.id.tv_files_count);
        holder.tvDefaultClientIndicator = view.findViewById(R.id.tv_default_client_indicator);

        // These two views are looked up only for the manage layout; in the other layout the fields
        // stay null, so bindView touches them only in its manage branch.
        if (mAccountManageMode) {
            holder.tvUsersCount = view.findViewById(R.id.tv_users_count);
            holder.type = view.findViewById(R.id.tv_rel_type);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Columns are found by name on every bind, so the cursor's projection must contain each of
        // these names.
        String relId = cursor.getString(cursor.getColumnIndex("rel_id"));
        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        String typeIdent = cursor.getString(cursor.getColumnIndex("type_ident"));
        String callCount = cursor.getString(cursor.getColumnIndex("calls_count_total"));
        String messagesCount = cursor.getString(cursor.getColumnIndex("message_count_total"));
        String chatCount = cursor.getString(cursor.getColumnIndex("text_chat_count_total"));
        String filesCount = cursor.getString(cursor.getColumnIndex("file_access_count_total"));

        String isClientDefault = cursor.getString(cursor.getColumnIndex("is_client_default"));


        holder.tvRelName.setText(displayName);

        // Because of short-circuiting, is_client_default is read only when the company uses
        // default relationships, and in that case it must not be null, since equals is called on
        // it; only an exact "Y" shows the indicator.
        if (mUserController.isCompanyWithDefaultRelationships() && isClientDefault.equals("Y")) {
            holder.tvDefaultClientIndicator.setTextColor(mThemeManager.getColor());
            holder.tvDefaultClientIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefaultClientIndicator.setVisibility(View.GONE);
        }


        if (!mAccountManageMode) {

            // Any non-zero is_online counts as online and turns the icon green; zero turns it red.
            boolean isOnline = cursor.getInt(cursor.getColumnIndex("is_online")) != 0;
            holder.tvIcon.setTextColor(isOnline ? mContext.getResources().getColor(R.color.scheme_color_green) : mContext.getResources().getColor(R.color.scheme_color_red));
            holder.tvChecked.setVisibility(View.GONE);

            // Each count must parse as an int. Values above 100 are replaced by the max_stat_count
            // string: "101" shows that string, while "100" shows "100".
            holder.tvCallsCount.setText(Integer.parseInt(callCount) > 100 ? mContext.getString(R.string.max_stat_count) : callCount);
            holder.tvMessagesCount.setText(Integer.parseInt(messagesCount) > 100 ? mContext.getString(R.string.max_stat_count) :
                    messagesCount);
            holder.tvChatsCount.setText(Integer.parseInt(chatCount) > 100 ? mContext.getString(R.string.max_stat_count) : chatCount);
            holder.tvFilesCount.setText(Integer.parseInt(filesCount) > 100 ? mContext.getString(R.string.max_stat_count) : filesCount);

        } else {
            int usersCount = cursor.getInt(cursor.getColumnIndex("all_members_count"));
            // Without manage rights one is added to the stored member count, so a value of 4 is
            // shown as "5".
            if (!mHasManageRelationsRights) {
                usersCount = usersCount + 1;
            }
            holder.tvUsersCount.setText(String.valueOf(usersCount));
            holder.type.setText(cursor.getString(cursor.getColumnIndex("type_ident")));
        }

        holder.tvRelName.setText(displayName);
    }

    /**
     * Each section query passes the current orientation from Utils.getOrientation to the delegate,
     * so results are worked out for the orientation at call time.
     */
    @Override
    public int getPositionForSection(int section) {
        return mSectionIndexerMatchDelegate.getPositionForSection(section, Utils.getOrientation(mContext));
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexerMatchDelegate.getSectionForPosition(position, Utils.getOrientation(mContext));
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerMatchDelegate.getSections(Utils.getOrientation(mContext));
    }

    @Override
    public String getItemName(int position) {
        // CursorAdapter.getItem moves the adapter's shared cursor to this position and returns it,
        // so the cursor is left on that row afterwards.
        Cursor cursor = (Cursor) getItem(position);
        return cursor.getString(cursor.getColumnIndex("display_name"));
    }

    @Override
    public int getItemCount() {
        // Matches the cursor's row count, which is zero while no cursor is set.
        return getCount();
    }

    /**
     * Holds the views found once in newView so bindView can skip findViewById; tvUsersCount and
     * type are null outside manage mode.
     */
    private class ViewHolder {
        TextView tvIcon;
        TextView tvRelName;
        TextView tvChecked;
        TextView tvCallsCount;
        TextView tvMessagesCount;
        TextView tvChatsCount;
        TextView tvFilesCount;
        TextView tvUsersCount;
        TextView type;
        TextView tvDefaultClientIndicator;
    }
}
