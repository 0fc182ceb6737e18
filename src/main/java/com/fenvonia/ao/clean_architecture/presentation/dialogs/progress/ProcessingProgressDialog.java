/*
 * Template for progress dialogs: each subclass supplies a layout id and a setupView that binds the
 * inflated view, and this class wires both into the fragment lifecycle. Cancelability is a flag
 * the caller sets before the dialog is created. Cancelling by touching outside stays off unless a
 * subclass overrides it. Each dismissal posts a DismissDialogEvent carrying the concrete dialog
 * class and resets ProgressManager.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.progress;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.base.BaseDialogFragment;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.DismissDialogEvent;
import com.fenvonia.ao.utils.ProgressManager;

public abstract class ProcessingProgressDialog extends BaseDialogFragment {

    /**
     * Defaults to false and is read only in onCreateDialog, so setDialogCancelable takes effect
     * only if called before the dialog is created.
     */
    private boolean isDialogCancelable;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        setCancelable(isDialogCancelable());
        dialog.setCanceledOnTouchOutside(isDialogCancelableOutside());

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs once the layout is inflated; subclasses can check savedInstanceState to skip setup
        // meant only for the first show.
        setupView(view, savedInstanceState);
    }

    abstract int getLayoutId();

    abstract void setupView(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        BusProvider.getInstance().post(new DismissDialogEvent(getClass()));
        ProgressManager.reset();
    }

    protected boolean isDialogCancelableOutside() {
        return false;
    }

    public void setDialogCancelable(boolean dialogCancelable) {
        isDialogCancelable = dialogCancelable;
    }

    protected boolean isDialogCancelable() {
        return isDialogCancelable;
    }
}
