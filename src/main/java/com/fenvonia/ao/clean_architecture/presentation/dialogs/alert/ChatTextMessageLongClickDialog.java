/*
 * Shows a long-press action menu for one chat message and reports the chosen action to the target
 * fragment. The base dialog inflates the custom layout, then calls findViews and setListeners
 * here; a tap on either text view maps its id to COPY or QUOTE and returns the original message
 * plus that code with RESULT_OK, which also dismisses the dialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArguments;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatTextMessageLongClickDialog extends AlertDialogFragment implements View.OnClickListener {

    public static final String TAG = ChatTextMessageLongClickDialog.class.getSimpleName();

    /**
     * Values placed under ARG_CHAT_MESSAGE_LONG_CLICK_ACTION in the result Intent; receivers
     * compare the extra against these.
     */
    public static final int COPY = 101;
    public static final int QUOTE = 102;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COPY, QUOTE})
    public @interface Action {
    }

    private ChatMessage mChatMessage;

    private HelveticaNeueTextView mHtvCopy;
    private HelveticaNeueTextView mHtvQuote;

    @Override
    public void initContentComponents(Bundle args) {
        super.initContentComponents(args);
        // Runs after the base class reads the common arguments; the message must be stored as a
        // Serializable under ARG_CHAT_MESSAGE or the dialog fails while being created.
        mChatMessage = (ChatMessage) args.getSerializable(DialogArguments.ARG_CHAT_MESSAGE);
        if (mChatMessage == null) {
            throw new IllegalArgumentException("Provide chat message.");
        }
    }

    @Override
    protected void findViews(View view) {
        mHtvCopy = view.findViewById(R.id.tv_chat_message_long_actions_copy);
        mHtvQuote = view.findViewById(R.id.tv_chat_message_long_actions_quote);
    }

    @Override
    protected void setListeners() {
        mHtvCopy.setOnClickListener(this);
        mHtvQuote.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The default branch catches any view wired to this listener without a matching case.
        @Action int action;
        switch (v.getId()) {
            case R.id.tv_chat_message_long_actions_copy:
                action = COPY;
                break;
            case R.id.tv_chat_message_long_actions_quote:
                action = QUOTE;
                break;
            default:
                throw new IllegalArgumentException("Add action for view: " + v.toString());
        }

        // The message is echoed back so the receiver knows which message the action applies to.
        Intent data = new Intent();
        data.putExtra(DialogArguments.ARG_CHAT_MESSAGE, mChatMessage);
        data.putExtra(DialogArguments.ARG_CHAT_MESSAGE_LONG_CLICK_ACTION, action);
        returnResult(data, RESULT_OK);
    }
}
