/*
 * A dialog fragment that edits one theme color, chosen by its fragment tag, which holds a view
 * resource id as a decimal string. onCreateView loads that color from the inherited theme manager
 * into the picker and keeps it as the old center color. OK writes the picked color back to the
 * matching setter, dismisses the dialog, flags the host activity to show its save dialog and posts
 * GetCompanyThemeResult on the bus. The two switches map the same ids and must stay in step.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.base.BaseDialogFragment;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.colorpicker.ColorPicker;
import com.fenvonia.ao.ui.views.colorpicker.OpacityBar;
import com.fenvonia.ao.ui.views.colorpicker.SaturationBar;
import com.fenvonia.ao.ui.views.colorpicker.ValueBar;

/**
 * Dialog with {@link ColorPicker}, which edits the theme color addressed by the dialog's tag (a view id).
 */
public class ColorPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "ColorPickerDialog";

    /**
     * Color picker.
     */
    private ColorPicker mColorPicker;

    /**
     * Button to submit shade changes.
     */
    private Button mBtnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_color_picker, container, false);
        mBtnOk = root.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);

        mColorPicker = root.findViewById(R.id.picker);
        SaturationBar saturationBar = root.findViewById(R.id.saturation_bar);
        ValueBar valueBar = root.findViewById(R.id.value_bar);
        OpacityBar opacityBar = root.findViewById(R.id.opacity_bar);

        // Links the saturation, value and opacity bars to the picker so they act on the same
        // color.
        mColorPicker.addSaturationBar(saturationBar);
        mColorPicker.addValueBar(valueBar);
        mColorPicker.addOpacityBar(opacityBar);

        // The tag must parse as an int; a null or non-numeric tag throws NumberFormatException. An
        // id with no case leaves the picker at its default color.
        switch (Integer.parseInt(getTag())) {
            case R.id.tv_color_edit:
                mColorPicker.setColor(mThemeManager.getColor());
                break;
            case R.id.tv_disabled_color_edit:
                mColorPicker.setColor(mThemeManager.getColorDisabled());
                break;
            case R.id.tv_border_color_edit:
                mColorPicker.setColor(mThemeManager.getBorderColor());
                break;
            case R.id.tv_border_color_disabled_edit:
                mColorPicker.setColor(mThemeManager.getBorderDisabledColor());
                break;
            case R.id.tv_slider_bg_color_edit:
                mColorPicker.setColor(mThemeManager.getSliderRangeBgColor());
                break;
            case R.id.tv_widget_hover_bg_color_edit:
                mColorPicker.setColor(mThemeManager.getWidgetHoverBgColor());
                break;
            case R.id.tv_nav_btn_color_edit:
                mColorPicker.setColor(mThemeManager.getNavBtnColor());
                break;
            case R.id.tv_nav_btn_highlight_color_edit:
                mColorPicker.setColor(mThemeManager.getNavBtnHighlightColor());
                break;
        }
        //To save the color of background
        mColorPicker.setOldCenterColor(mColorPicker.getColor());

        // Called directly with a null event so the OK button is styled before first display;
        // mBtnOk is already assigned above.
        applyTheme(null);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Mirrors the loading switch in onCreateView; an unmatched tag saves nothing, but
                // the dialog still dismisses and the steps below still run.
                switch (Integer.parseInt(getTag())) {
                    case R.id.tv_color_edit:
                        mThemeManager.setColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_disabled_color_edit:
                        mThemeManager.setColorDisabled(mColorPicker.getColor());
                        break;
                    case R.id.tv_border_color_edit:
                        mThemeManager.setBorderColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_border_color_disabled_edit:
                        mThemeManager.setBorderDisabledColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_slider_bg_color_edit:
                        mThemeManager.setSliderRangeBgColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_widget_hover_bg_color_edit:
                        mThemeManager.setWidgetHoverBgColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_nav_btn_color_edit:
                        mThemeManager.setNavBtnColor(mColorPicker.getColor());
                        break;
                    case R.id.tv_nav_btn_highlight_color_edit:
                        mThemeManager.setNavBtnHighlightColor(mColorPicker.getColor());
                        break;
                }
                // The host must be a BaseActivity, or the cast below throws ClassCastException.
                // Posting GetCompanyThemeResult lets subscribers on the bus pick up the changed
                // color.
                dismiss();
                ((BaseActivity) getActivity()).setShowSaveDialog(true);
                BusProvider.getInstance().post(new GetCompanyThemeResult());
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        super.applyTheme(event);
        mThemeManager.applyThemeRoundedBtns(mBtnOk);
    }
}
