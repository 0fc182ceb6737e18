/*
 * Dialog that is opened for exactly the send or attach actions set in its arguments and hands
 * those same flags back in its result. initContentComponents reads four boolean arguments and
 * rejects a dialog with none set. createButtonClickedResult copies the flags into the result
 * Intent so the receiver can tell which action the confirmation belongs to.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.content.Intent;
import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;

public class SelectAsAttachmentDialog extends AlertDialogFragment {

    private boolean isSendByEmail;
    private boolean isSendByQuickEmail;
    private boolean isSelectAsAttachment;
    private boolean isSendByMemo;
    @Override
    public void initContentComponents(Bundle arguments) {
        super.initContentComponents(arguments);
        isSendByEmail = arguments.getBoolean("ARG_SEND_BY_EMAIL", false);
        isSendByQuickEmail = arguments.getBoolean("ARG_SEND_BY_QUICK_EMAIL", false);
        isSelectAsAttachment = arguments.getBoolean("ARG_SELECT_AS_ATTACHMENT", false);
        isSendByMemo = arguments.getBoolean("ARG_SEND_BY_MEMO", false);

        // At least one action flag must be true; a bundle with all four missing or false fails
        // here with IllegalArgumentException.
        if(!isSendByEmail && !isSendByQuickEmail && !isSelectAsAttachment && !isSendByMemo){
            throw new IllegalArgumentException("Provide action as args.");
        }
    }

    @Override
    protected Intent createButtonClickedResult(int which) {
        // The same four flags go out for every button, because `which` is not read; the receiver
        // gets back what it passed in.
        Intent intent = new Intent();
        intent.putExtra("ARG_SEND_BY_EMAIL",isSendByEmail);
        intent.putExtra("ARG_SEND_BY_QUICK_EMAIL",isSendByQuickEmail);
        intent.putExtra("ARG_SELECT_AS_ATTACHMENT",isSelectAsAttachment);
        intent.putExtra("ARG_SEND_BY_MEMO",isSendByMemo);
        return intent;
    }
}
