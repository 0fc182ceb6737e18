/*
 * Shows saved draft messages from a database cursor, one row per draft. newView inflates a row and
 * caches its text views in a holder stored as the view tag. bindView reads the current cursor row
 * by column name and fills that holder, so recycled rows skip repeated view lookups. The adapter
 * starts with no cursor and shows nothing until one is supplied through the CursorAdapter cursor
 * methods. Like any CursorAdapter, it needs that cursor to include an _id column.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.DateTimeFormatter;

public class DraftMessagesAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    public DraftMessagesAdapter(Context context) {
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.draft_message_list_item, parent, false);
        ViewHolder holder = new ViewHolder();

        holder.mTvMessageType = v.findViewById(R.id.tv_contact);
        holder.mTvMessageSubject = v.findViewById(R.id.tv_message_subject);
        holder.mTvMessageText = v.findViewById(R.id.tv_message_text);
        holder.mTvMessageDate = v.findViewById(R.id.tv_draft_message_date);
        holder.mTvMessageHasAttachments = v.findViewById(R.id.itv_draft_message_has_attachments);

        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        String messageType = cursor.getString(cursor.getColumnIndex("message_type"));
        String subject = cursor.getString(cursor.getColumnIndex("message_nullable_subject"));
        String message = cursor.getString(cursor.getColumnIndex("message_text"));
        String attaches = cursor.getString(cursor.getColumnIndex("message_attaches"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("message_date"));

        // Only the exact value "E" counts as email; any other value, null included, is labelled
        // SMS.
        holder.mTvMessageType.setText("E".equals(messageType) ? "Email" : "SMS");

        // The subject is hidden for SMS drafts and for emails whose subject is null or empty.
        // Setting GONE here matters because a recycled row may still show an earlier subject.
        if ("E".equals(messageType) && !TextUtils.isEmpty(subject)) {
            holder.mTvMessageSubject.setVisibility(View.VISIBLE);
            holder.mTvMessageSubject.setText("Subject: " + subject);
        } else {
            holder.mTvMessageSubject.setVisibility(View.GONE);
        }

        if (!message.isEmpty()) {
            holder.mTvMessageText.setVisibility(View.VISIBLE);
            // The body is stored as HTML markup, so it is rendered as styled text rather than
            // shown raw.
            CharSequence converted = Html.fromHtml(message);
            holder.mTvMessageText.setText(converted);
        } else {
            holder.mTvMessageText.setVisibility(View.GONE);
        }

        // The stored value is divided by 1000 with integer division before formatting, so 90,500
        // reaches the formatter as 90.
        holder.mTvMessageDate.setText(DateTimeFormatter.formatTimeDateString(timestamp / 1000));

        // Any non-empty attachment value shows the marker; its contents are not examined.
        if (!TextUtils.isEmpty(attaches)) {
            holder.mTvMessageHasAttachments.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMessageHasAttachments.setVisibility(View.GONE);
        }
    }

    private static class ViewHolder {

        TextView mTvMessageType;
        TextView mTvMessageSubject;
        TextView mTvMessageText;
        TextView mTvMessageDate;
        TextView mTvMessageHasAttachments;
    }
}
