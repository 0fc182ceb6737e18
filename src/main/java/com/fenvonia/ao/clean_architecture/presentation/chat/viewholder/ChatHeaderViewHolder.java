/*
 * Holds the progress bar of a chat list header row. It is a public field so binding code can show
 * or hide it.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

public class ChatHeaderViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar loading;

    public ChatHeaderViewHolder(View itemView) {
        super(itemView);
        loading = itemView.findViewById(R.id.pb_chat_item_header_loading);
    }

}
