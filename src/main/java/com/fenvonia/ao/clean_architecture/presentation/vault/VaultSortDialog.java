/*
 * Shows a bottom sheet with three sort criteria (name, creation time, file size) and reports the
 * chosen order back to the fragment set as its target. The current order arrives through the
 * arguments bundle and is read in onCreate. onCreateView then finds the views, wires every row and
 * arrow to onClick, colours the rows and shows one up or down arrow next to the active criterion.
 * A tap turns the current order into the next one, delivers it as RESULT_OK in an Intent extra and
 * dismisses; dismissing without a tap delivers RESULT_CANCELED instead.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.utils.ThemeManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VaultSortDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Source-only IntDef, so lint checks the allowed values and they are not kept at runtime; each
     * criterion has a base order (odd value) and its reverse (the next even value).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SORT_BY_NAME, SORT_BY_NAME_REVERS, SORT_BY_CREATE_TIME, SORT_BY_CREATE_TIME_REVERS,
            SORT_BY_FILE_SIZE, SORT_BY_FILE_SIZE_REVERS})
    public @interface SortBy {}
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_NAME_REVERS = 2;
    public static final int SORT_BY_CREATE_TIME = 3;
    public static final int SORT_BY_CREATE_TIME_REVERS = 4;
    public static final int SORT_BY_FILE_SIZE = 5;
    public static final int SORT_BY_FILE_SIZE_REVERS = 6;

    /**
     * Used both as the argument key in newInstance and as the extra key of the result Intent built
     * in onClick.
     */
    private static final String ARG_DIALOG_SORT_TYPE = "ARG_DIALOG_SORT_TYPE";

    private ThemeManager mThemeManager;
    /**
     * Set in onClick just before dismiss, so that onDismiss can tell a chosen order from a plain
     * dismissal.
     */
    private boolean isActionSelected;
    /**
     * Order the dialog was opened with; it decides which arrow showArrow draws and which value
     * onClick produces.
     */
    private @SortBy int mSelectedSortType;

    private TextView mBsdiSortByName, mBsdiSortByCreateTime, mBsdiSortByFileSize;
    /**
     * The arrow views get the same click listener as their rows, so tapping either gives the same
     * result.
     */
    private TextView mBsdiSortByNameArrow, mBsdiSortByCreateTimeArrow, mBsdiSortByFileSizeArrow;

    /**
     * Puts the order into the fragment arguments, which the framework restores when it recreates
     * the fragment, unlike a plain field.
     */
    public static VaultSortDialog newInstance(@SortBy int sortType) {
        VaultSortDialog vaultSortDialog = new VaultSortDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_SORT_TYPE, sortType);
        vaultSortDialog.setArguments(args);
        return vaultSortDialog;
    }

    /**
     * This must be set before the view is created. While it is null, the arrows are shown without
     * a tint and applyTheme leaves the row colours as they are.
     */
    public void setThemeManager(ThemeManager mThemeManager) {
        this.mThemeManager = mThemeManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 if the key is missing, and 0 matches no case in showArrow and none of
        // the same-criterion checks in onClick.
        mSelectedSortType = getArguments().getInt(ARG_DIALOG_SORT_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_dialog_sort_vault, container, false);

        // findViews has to run first, because each later step dereferences the view fields it
        // sets.
        findViews(view);
        setListeners();
        // Passes null to the base implementation; the row colours here come only from
        // mThemeManager.
        applyTheme(null);
        applyUserRights();
        showArrow();

        return view;
    }

    private void findViews(View rootView) {
        mBsdiSortByName = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_name);
        mBsdiSortByCreateTime = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_create_time);
        mBsdiSortByFileSize = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_file_size);

        mBsdiSortByNameArrow = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_name_arrow);
        mBsdiSortByCreateTimeArrow = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_create_time_arrow);
        mBsdiSortByFileSizeArrow = rootView.findViewById(R.id.bsdi_bottom_sheet_sort_by_file_size_arrow);
    }

    private void setListeners() {
        mBsdiSortByName.setOnClickListener(this);
        mBsdiSortByNameArrow.setOnClickListener(this);

        mBsdiSortByCreateTime.setOnClickListener(this);
        mBsdiSortByCreateTimeArrow.setOnClickListener(this);

        mBsdiSortByFileSize.setOnClickListener(this);
        mBsdiSortByFileSizeArrow.setOnClickListener(this);
    }

    /**
     * Shows only the arrow of the active criterion: base orders get the up icon and reversed
     * orders the down icon. A value outside the six constants leaves every arrow as the layout
     * defines it.
     */
    private void showArrow() {
        switch (mSelectedSortType) {
            case SORT_BY_NAME:
                setNameDrawableArrow(true);
                break;
            case SORT_BY_NAME_REVERS:
                setNameDrawableArrow(false);
                break;
            case SORT_BY_CREATE_TIME:
                setTimeDrawableArrow(true);
                break;
            case SORT_BY_CREATE_TIME_REVERS:
                setTimeDrawableArrow(false);
                break;
            case SORT_BY_FILE_SIZE:
                setFileSizeDrawableArrow(true);
                break;
            case SORT_BY_FILE_SIZE_REVERS:
                setFileSizeDrawableArrow(false);
                break;
        }
    }

    /**
     * Hides the other two arrows, loads the up or down icon, wraps it so it can be tinted on every
     * API level and tints it with the theme colour when a ThemeManager is set. If the icon cannot
     * be loaded, the name arrow is left untouched.
     */
    private void setNameDrawableArrow(boolean isUp) {
        mBsdiSortByCreateTimeArrow.setVisibility(View.INVISIBLE);
        mBsdiSortByFileSizeArrow.setVisibility(View.INVISIBLE);

        Drawable drawable;
        if (isUp) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_up);
        } else {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_down);
        }

        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            if (mThemeManager != null) {
                DrawableCompat.setTint(wrappedDrawable, mThemeManager.getColor());
            }

            // The icon goes in the left compound slot at its intrinsic size, and the arrow is made
            // visible only once it has that icon.
            mBsdiSortByNameArrow.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
            mBsdiSortByNameArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as setNameDrawableArrow, applied to the creation time row.
     */
    private void setTimeDrawableArrow(boolean isUp) {
        mBsdiSortByNameArrow.setVisibility(View.INVISIBLE);
        mBsdiSortByFileSizeArrow.setVisibility(View.INVISIBLE);

        Drawable drawable;
        if (isUp) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_up);
        } else {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_down);
        }

        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            if (mThemeManager != null) {
                DrawableCompat.setTint(wrappedDrawable, mThemeManager.getColor());
            }

            mBsdiSortByCreateTimeArrow.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
            mBsdiSortByCreateTimeArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as setNameDrawableArrow, applied to the file size row.
     */
    private void setFileSizeDrawableArrow(boolean isUp) {
        mBsdiSortByNameArrow.setVisibility(View.INVISIBLE);
        mBsdiSortByCreateTimeArrow.setVisibility(View.INVISIBLE);

        Drawable drawable;
        if (isUp) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_up);
        } else {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_down);
        }

        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            if (mThemeManager != null) {
                DrawableCompat.setTint(wrappedDrawable, mThemeManager.getColor());
            }

            mBsdiSortByFileSizeArrow.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
            mBsdiSortByFileSizeArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyTheme(@Nullable GetCompanyThemeResult companyThemeResult) {
        super.applyTheme(companyThemeResult);

        // Without a ThemeManager the row text keeps the colour from the layout.
        if (mThemeManager != null) {
            mBsdiSortByName.setTextColor(mThemeManager.getColor());
            mBsdiSortByCreateTime.setTextColor(mThemeManager.getColor());
            mBsdiSortByFileSize.setTextColor(mThemeManager.getColor());
        }
    }

    /**
     * No user rights are checked in this dialog, so nothing is changed.
     */
    @Override
    public void applyUserRights() {}

    @Override
    public void onClick(View v) {

        Intent intentData = new Intent();

        // A row and its arrow share one case. Tapping the criterion that is already in its base
        // order asks for its reverse, and in every other state it asks for the base order.
        // Example: opened with SORT_BY_NAME (1), a name tap sends 2; opened with 2, it sends 1;
        // opened with SORT_BY_CREATE_TIME (3), a name tap sends 1.
        switch (v.getId()) {
            case R.id.bsdi_bottom_sheet_sort_by_name_arrow:
            case R.id.bsdi_bottom_sheet_sort_by_name:

                if (mSelectedSortType == SORT_BY_NAME) {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_NAME_REVERS);
                } else {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_NAME);
                }
                break;

            case R.id.bsdi_bottom_sheet_sort_by_create_time_arrow:
            case R.id.bsdi_bottom_sheet_sort_by_create_time:
                if (mSelectedSortType == SORT_BY_CREATE_TIME) {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_CREATE_TIME_REVERS);
                } else {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_CREATE_TIME);
                }
                break;

            case R.id.bsdi_bottom_sheet_sort_by_file_size_arrow:
            case R.id.bsdi_bottom_sheet_sort_by_file_size:
                if (mSelectedSortType == SORT_BY_FILE_SIZE) {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_FILE_SIZE_REVERS);
                } else {
                    intentData.putExtra(ARG_DIALOG_SORT_TYPE, SORT_BY_FILE_SIZE);
                }
                break;
        }

        isActionSelected = true;

        // The result goes straight to the target fragment's onActivityResult with the request code
        // it registered, before dismiss leads to onDismiss.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intentData);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any dismissal not preceded by a row tap reports RESULT_CANCELED with no data.
        if (!isActionSelected) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
    }
}
