/*
 * Holds the two text views of one receiver row and writes a pair into them: the first value goes
 * into the user field and the second into the email field.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.email;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

class ReceiverViewHolder extends RecyclerView.ViewHolder {

    private TextView tvReceiverUser;
    private TextView tvReceiverEmail;

    /**
     * Views are looked up once here, so bind only has to set text.
     */
    public ReceiverViewHolder(View itemView) {
        super(itemView);

        tvReceiverUser = itemView.findViewById(R.id.tv_item_receiver_user);
        tvReceiverEmail = itemView.findViewById(R.id.tv_item_receiver_email);
    }

    public void bind(Pair<String, String> receiver) {
        tvReceiverUser.setText(receiver.first);
        tvReceiverEmail.setText(receiver.second);
    }
}
