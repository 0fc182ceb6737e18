/*
 * Feeds a RecyclerView of chat messages from a list owned jointly with the caller. Each view type
 * is the row's layout resource id, so onCreateViewHolder can inflate the type directly. While more
 * messages are loading, one extra header row sits after the last message at index mItems.size().
 * Click and long-click listeners are attached once when a holder is created and look up the
 * message by the holder's current position, so they stay correct after recycling and inserts.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.chat.viewholder.ChatHeaderViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.chat.viewholder.ChatMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressWarnings({"unused", "UnusedAssignment"})
    private static final String TAG = "ChatAdapter";

    private final OnItemClickListener mOnItemClickListener;

    /**
     * The constructor keeps the caller's list rather than a copy, so edits made through the add
     * methods are visible to the caller, and edits made elsewhere need a matching notify call.
     */
    private final List<ChatMessage> mItems;

    private boolean isGroupChat;
    /**
     * When true, getItemCount reports one more row than there are messages, and that last row is
     * the loading header.
     */
    private boolean isLoadingMore;

    public interface OnItemClickListener {
        void onAttachmentClicked(ChatMessage message, List<ChatMessage> messagesWithAttachent);
        void onTextLongClicked(ChatMessage message);
    }

    public ChatAdapter(List<ChatMessage> messages, OnItemClickListener onItemClickListener) {
        mItems = messages;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        RecyclerView.ViewHolder holder = null;
        if (layout == R.layout.list_item_chat_header) {
            holder = new ChatHeaderViewHolder(view);
        } else {
            holder = new ChatMessageViewHolder(view);

            final RecyclerView.ViewHolder clickedHolder = holder;
            holder.itemView.setOnClickListener(v -> {

                // The position is read when the click happens, not when the holder is created. It
                // is NO_POSITION while the row is being removed or a layout is pending, and the
                // click is then ignored.
                int position = clickedHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                ChatMessage message = mItems.get(position);
                // Attachments that are still uploading carry the loading flag and do not respond
                // to clicks.
                if (message.isAttachment() && !message.isLoading()) {
                    // The listener gets every finished attachment so it can page through them. For
                    // example, rows [text, file, uploading file, file] pass two messages.
                    mOnItemClickListener.onAttachmentClicked(message, getMessagesWithAttachent());
                }
            });

            holder.itemView.setOnLongClickListener( v -> {

                int position = clickedHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                ChatMessage message = mItems.get(position);
                if (!message.isAttachment()) {
                    mOnItemClickListener.onTextLongClicked(message);
                    return true;
                }
                // A long click is always consumed, attachment or not, so no plain click fires
                // after a long press.
                return true;
            });
        }
        return holder;
    }

    private List<ChatMessage> getMessagesWithAttachent() {

        List<ChatMessage> messagesWithAttachment = new ArrayList<>();

        for (ChatMessage item : mItems) {
            if (item.isAttachment() && !item.isLoading()) {
                messagesWithAttachment.add(item);
            }
        }

        return messagesWithAttachment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder shows fixed content and has nothing to bind.
        if (holder instanceof ChatMessageViewHolder) {
            ((ChatMessageViewHolder) holder).bindTo(mItems.get(position), isGroupChat);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 messages and loading on, the count is 6, position 5 is the header,
        // and positions 0 to 4 are messages.
        if (isLoadingMore && position == mItems.size()) {
            return R.layout.list_item_chat_header;
        } else {
            ChatMessage message = mItems.get(position);
            return message.isMine() ? R.layout.list_item_chat_message_mine : R.layout.list_item_chat_message_foreign;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (isLoadingMore ? 1 : 0);
    }

    public void setLoadingMore(boolean isLoadingMore) {

        // Repeating the current state returns early, so the header is never inserted or removed
        // twice.
        if (isLoadingMore == this.isLoadingMore) {
            return;
        }

        if (isLoadingMore) {
            this.isLoadingMore = true;
            notifyItemInserted(mItems.size());
        } else {
            this.isLoadingMore = false;
            notifyItemRemoved(mItems.size());
        }
    }

    /**
     * No notify is sent, so rows that are already bound keep their old layout until they are
     * rebound.
     */
    public void setIsGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public void add(List<ChatMessage> items) {
        add(mItems.size(), items);
    }

    public void add(int position, List<ChatMessage> messages) {

        int insertedItems = messages.size();
        // The position must be between 0 and the list size. Inserting at the size puts the
        // messages after the last message and before any loading header.
        mItems.addAll(position, messages);
        notifyItemRangeInserted(position, insertedItems);
    }

    public void add(int position, ChatMessage message) {
        mItems.add(position, message);
        notifyItemInserted(position);
    }

    public void updateItemLocalPath(int position, Pair<String, String> localPaths) {
        // The message at this position must have a file. The first value of the pair becomes the
        // local path and the second becomes the preview path.
        mItems.get(position).getFile().localPath = localPaths.first;
        mItems.get(position).getFile().previewPath = localPaths.second;
        notifyItemChanged(position);
    }

    public void updateItemLastUpdateData(String aFileId, String lastUpdateData) {

        for (ChatMessage message : mItems) {
            // Only the first message whose file id matches is updated, then the whole list is
            // redrawn.
            if (message.getFile() != null && message.getFile().id.equals(aFileId)) {
                message.getFile().lastUpdateDataInMillis = lastUpdateData;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
