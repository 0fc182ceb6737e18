/*
 * Fills a list of relationship choices from a cursor, showing each row's display name as title and
 * its type identifier as subtitle. It starts without a cursor, so nothing appears until one is
 * supplied. Like every CursorAdapter, it needs an _id column in that cursor.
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

public class OfficeToolsSelectRelationshipAdapter extends CursorAdapter {

    private static final String TAG = "OfficeToolsSelectRelationshipAdapter";

    public OfficeToolsSelectRelationshipAdapter(Context context) {
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_office_tools_select_rel, parent, false);
        ViewHolder holder = new ViewHolder();

        holder.tvDisplayName = v.findViewById(R.id.tv_title);
        holder.tvTypeIdent = v.findViewById(R.id.tv_subtitle);

        // The holder kept as the tag lets bindView skip view lookups on recycled rows.
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) v.getTag();

        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        String typeIdent = cursor.getString(cursor.getColumnIndex("type_ident"));

        holder.tvDisplayName.setText(displayName);
        holder.tvTypeIdent.setText(typeIdent);
    }

    private static class ViewHolder {

        TextView tvDisplayName;
        TextView tvTypeIdent;
    }
}
