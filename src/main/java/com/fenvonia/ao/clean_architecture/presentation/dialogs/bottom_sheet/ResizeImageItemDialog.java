/*
 * Offers four image-size choices in a bottom sheet and returns the pick as an integer under
 * "ARG_RESIZE_IMAGE_VALUE_BUTTON" to the fragment that opened it. The title is filled from an
 * optional "ARG_IMAGES_SIZE" argument, and the four items are wired to this fragment. A tap sends
 * the value with RESULT_OK and dismisses; a close without a tap sends nothing.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

/**
 * Show dialog with options of Image quality.
 */

public class ResizeImageItemDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private TextView mTvTitle;
    private BottomSheetDialogItem mBsdiResizeLarge;
    private BottomSheetDialogItem mBsdiResizeMedium;
    private BottomSheetDialogItem mBsdiResizeSmall;
    private BottomSheetDialogItem mBsdiResizeNoResize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_resize_image_item, container, false);
        // findViews must run first, because setListeners and the title update dereference the
        // fields it fills.
        findViews(rootView);
        setListeners();
        applyTheme(null);

        // Arguments are optional here; without them the title keeps its layout text. With them,
        // the size string is substituted into the format string resource.
        if (getArguments() != null) {
            final String imagesSize = getArguments().getString("ARG_IMAGES_SIZE");
            mTvTitle.setText(String.format(getString(R.string.text_resize_image_bottom_sheet_dialog_item_header_2), imagesSize));
        }

        return rootView;
    }

    // Init views

    private void findViews(View rootView) {
        mTvTitle = rootView.findViewById(R.id.tv_resize_image_title);
        mBsdiResizeLarge = rootView.findViewById(R.id.bsdi_resize_image_large);
        mBsdiResizeMedium = rootView.findViewById(R.id.bsdi_resize_image_medium);
        mBsdiResizeSmall = rootView.findViewById(R.id.bsdi_resize_image_small);
        mBsdiResizeNoResize = rootView.findViewById(R.id.bsdi_resize_image_no_resize);
    }

    /**
     * Set Listeners.
     */
    private void setListeners() {
        mBsdiResizeLarge.setOnClickListener(this);
        mBsdiResizeMedium.setOnClickListener(this);
        mBsdiResizeSmall.setOnClickListener(this);
        mBsdiResizeNoResize.setOnClickListener(this);
    }

    // On click events

    @Override
    public void onClick(View v) {
        // Values sent: large 3, medium 7, small 11, no resize 0. Tapping medium, for example,
        // delivers an Intent whose extra is 7. An unmatched view sends an Intent with no extra, so
        // a receiver that reads it with a default gets that default.
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.bsdi_resize_image_large:
                data.putExtra("ARG_RESIZE_IMAGE_VALUE_BUTTON", 3);
                break;

            case R.id.bsdi_resize_image_medium:
                data.putExtra("ARG_RESIZE_IMAGE_VALUE_BUTTON", 7);
                break;

            case R.id.bsdi_resize_image_small:
                data.putExtra("ARG_RESIZE_IMAGE_VALUE_BUTTON", 11);
                break;

            case R.id.bsdi_resize_image_no_resize:
                data.putExtra("ARG_RESIZE_IMAGE_VALUE_BUTTON", 0);
                break;
        }
        // A target fragment must be set before showing, or this call throws.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

}
