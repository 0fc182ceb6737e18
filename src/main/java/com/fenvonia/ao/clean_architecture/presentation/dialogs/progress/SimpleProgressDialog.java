/*
 * Minimal progress dialog that shows the "PROGRESS_TEXT" argument in the tv_message view of
 * dialog_simple_progress; cancel and dismissal behaviour come from ProcessingProgressDialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvonia.ao.R;

public class SimpleProgressDialog extends ProcessingProgressDialog {

    @Override
    void setupView(View view, @Nullable Bundle savedInstanceState) {
        String progressText = getArguments().getString("PROGRESS_TEXT");
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(progressText);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_simple_progress;
    }
}
