/*
 * Lists users from a database Cursor, one row per cursor record, showing name, role, a
 * relationship icon and the relations count. newView inflates a row and caches its views in a
 * ViewHolder tag. bindView reads the named columns from the cursor's current row into those views.
 * The adapter starts with no cursor, so rows appear only after one is supplied through
 * CursorAdapter's own methods.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.IconedTextView;

public class UsersAdapter extends CursorAdapter {

    private static final String TAG = UsersAdapter.class.getCanonicalName();

    private class ViewHolder {
        TextView tvUserName;
        TextView tvUserRole;
        TextView tvRelations;
        TextView tvRelationsCount;
    }

    private Context mContext;

    public UsersAdapter(Context context) {
        // Flags set to 0 mean neither auto-requery nor a content observer is registered, so the
        // list changes only when a new cursor is set.
        super(context, null, 0);
        mContext = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        final ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_user, null);

        viewHolder.tvUserName = view.findViewById(R.id.tv_name);
        viewHolder.tvUserRole = view.findViewById(R.id.tv_role);
        viewHolder.tvRelations = (IconedTextView) view.findViewById(R.id.itv_relations);
        viewHolder.tvRelationsCount = view.findViewById(R.id.tv_relations_count);

        // The tag lets bindView reuse the views already looked up on recycled rows, without
        // calling findViewById again.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Column indexes are looked up by name on every bind, so the cursor must contain all three
        // columns.
        String personalName = cursor.getString(cursor.getColumnIndex("personal_name"));
        String role = cursor.getString(cursor.getColumnIndex("user_role_name"));
        int relationsCount = cursor.getInt(cursor.getColumnIndex("relations_count"));
        // Any count above zero picks the in-relationship glyph, and zero or less picks the other
        // one. The count itself is also shown as text.
        String relationsTitle = relationsCount > 0 ? mContext.getString(R.string.ic_in_relationship)
                : mContext.getString(R.string.ic_out_of_relationship);

        viewHolder.tvUserName.setText(personalName);
        viewHolder.tvUserRole.setText(role);
        viewHolder.tvRelations.setText(relationsTitle);
        viewHolder.tvRelationsCount.setText(String.valueOf(relationsCount));
    }
}
