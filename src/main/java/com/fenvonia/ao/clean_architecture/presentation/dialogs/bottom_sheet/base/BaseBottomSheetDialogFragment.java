package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base for bottom sheets. It supplies the theme and localisation managers and opens every sheet
 * fully expanded.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected ThemeManager mThemeManager;
    protected LocalisationManager mLocalisationManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateView, so subclasses can use both managers while building
        // views.
        mThemeManager = AOApplication.getApplication(getActivity()).getThemeManager();
        mLocalisationManager = AOApplication.getApplication(getActivity()).getLocalisationManager();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet's height is only known once it is laid out and shown, so the peek height is
        // set here.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            setPeekHeight(d);
        });
        return dialog;
    }

    // Shows the whole sheet expanded by making the peek height equal to its height
    private void setPeekHeight(BottomSheetDialog d) {
        View sheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((sheet));
        behavior.setPeekHeight(sheet.getHeight());
    }

    /**
     * Empty hook. Subclasses call it with null after building their views, so overrides must
     * accept a null event.
     */
    @Subscribe
    public void applyTheme(GetCompanyThemeResult event) {

    }

    /**
     * Empty hook for subclasses.
     */
    public void applyUserRights() {

    }
}
