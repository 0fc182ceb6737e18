/*
 * Offers two ways to send a message, plain send or send and forward, and reports the pick to the
 * target fragment. After the base dialog inflates the layout it calls findViews and setListeners
 * here; onClick maps the tapped view to SEND or SEND_AND_FORWARD and returns only that code under
 * ARG_SEND_MESSAGE_ACTION with RESULT_OK.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert;

import android.content.Intent;
import android.view.View;

import androidx.annotation.IntDef;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArguments;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SendMessageActionDialog extends AlertDialogFragment implements View.OnClickListener {

    public static final String TAG = SendMessageActionDialog.class.getSimpleName();

    /**
     * The values 101 and 102 repeat those of ChatTextMessageLongClickDialog, so they only mean
     * something read together with the ARG_SEND_MESSAGE_ACTION key.
     */
    public static final int SEND = 101;
    public static final int SEND_AND_FORWARD = 102;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEND, SEND_AND_FORWARD})
    public @interface Action {
    }

    private HelveticaNeueTextView mHtvSend;
    private HelveticaNeueTextView mHtvSendAndForward;

    @Override
    protected void findViews(View view) {
        mHtvSend = view.findViewById(R.id.tv_send_message);
        mHtvSendAndForward = view.findViewById(R.id.tv_send_message_and_forward);
    }

    @Override
    protected void setListeners() {
        mHtvSend.setOnClickListener(this);
        mHtvSendAndForward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The default branch catches any view given this listener without a matching case.
        @SendMessageActionDialog.Action int action;
        switch (v.getId()) {
            case R.id.tv_send_message:
                action = SEND;
                break;
            case R.id.tv_send_message_and_forward:
                action = SEND_AND_FORWARD;
                break;
            default:
                throw new IllegalArgumentException("Add action for view: " + v.toString());
        }

        Intent data = new Intent();
        data.putExtra(DialogArguments.ARG_SEND_MESSAGE_ACTION, action);
        returnResult(data, RESULT_OK);
    }
}
