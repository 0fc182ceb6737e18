/*
 * Shows a bottom sheet with a hard and a soft logout item for ending sessions elsewhere and
 * reports the choice to the target fragment. onCreateView inflates the layout, binds both items,
 * routes their clicks here, applies the theme and runs applyUserRights, which hides nothing. A
 * click puts BUTTON_LOGOUT_HARD or BUTTON_LOGOUT_SOFT under ARG_LOGOUT_DIALOG_BUTTON, calls the
 * target fragment's onActivityResult with RESULT_OK and the target request code, and dismisses the
 * sheet.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bottom sheet dialog that allows the user to logout from other devices
 *
 */
public class LogoutElsewhereDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialogItem mBsdiLogoutHard,
            mBsdiLogoutSoft;

    /**
     * Values the target reads from the ARG_LOGOUT_DIALOG_BUTTON extra.
     */
    public static final int BUTTON_LOGOUT_HARD = 1,
            BUTTON_LOGOUT_SOFT = 2;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_logout_elsewhere, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        // Called after findViews like in the attach sheet, although here both items always stay
        // visible.
        applyUserRights();
        return view;
    }

    /**
     * Finds the logout buttons
     *
     * @param view the inflated view
     */
    private void findViews(View view) {
        mBsdiLogoutHard = view.findViewById(R.id.bsdi_logout_hard);
        mBsdiLogoutSoft = view.findViewById(R.id.bsdi_logout_soft);
    }

    /**
     * Sets the listeners for the LogoutButtons
     */
    private void setListeners() {
        mBsdiLogoutHard.setOnClickListener(this);
        mBsdiLogoutSoft.setOnClickListener(this);
    }

    @Override
    public void applyUserRights() {
        // Nothing to do
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Ids outside the two cases still produce a RESULT_OK call with no extra in the intent.
        switch (v.getId()) {
            case R.id.bsdi_logout_hard:
                intent.putExtra("ARG_LOGOUT_DIALOG_BUTTON", BUTTON_LOGOUT_HARD);
                break;
            case R.id.bsdi_logout_soft:
                intent.putExtra("ARG_LOGOUT_DIALOG_BUTTON", BUTTON_LOGOUT_SOFT);
                break;
        }
        // A target fragment must be set before the sheet is shown, because the result goes to it
        // directly and before the sheet is dismissed.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source retention: only lint checks that an int marked LogoutAction is one of the two
     * constants.
     */
    @IntDef({BUTTON_LOGOUT_HARD, BUTTON_LOGOUT_SOFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogoutAction {
    }
}
