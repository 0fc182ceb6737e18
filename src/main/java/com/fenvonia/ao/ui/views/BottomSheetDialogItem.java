/*
 * Reads the icon and label attributes once in the constructor, inflates the row layout into
 * itself, and tints both texts with the theme manager's color; setLabel later replaces only the
 * label.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;

/**
 * Represents item on a bottom sheet dialog with possibility to specify customised icon and label.
 * The label is a required attribute; if no icon is specified, the icon view is hidden.
 * Otherwise, you will get icon with text.
 */
public class BottomSheetDialogItem extends LinearLayout {
    private static final String TAG = BottomSheetDialogItem.class.getSimpleName();

    private IconedTextView mItvIcon;
    private HelveticaNeueTextView mHtvLabel;

    public BottomSheetDialogItem(Context context) {
        this(context, null);
    }

    public BottomSheetDialogItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetDialogItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both texts are copied out before recycle, which releases the array.
        final TypedArray customAttrs = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetDialogItem);
        final CharSequence iconText = customAttrs.getText(R.styleable.BottomSheetDialogItem_iconText);
        final CharSequence labelText = customAttrs.getText(R.styleable.BottomSheetDialogItem_labelText);
        customAttrs.recycle();

        // The shorter constructors pass null attributes, so creating this view in code without
        // attributes throws here.
        if (TextUtils.isEmpty(labelText)) {
            throw new IllegalArgumentException("Provide labelText.");
        }

        View.inflate(getContext(), R.layout.view_bottom_sheet_dialog_item, this);
        mItvIcon = findViewById(R.id.itv_bottom_sheet_dialog_item_icon);
        mHtvLabel = findViewById(R.id.htv_bottom_sheet_dialog_item_label);

        final int color = AOApplication.getApplication(context).getThemeManager().getColor();
        mHtvLabel.setTextColor(color);
        mHtvLabel.setText(labelText);

        // Without an icon, the glyph view is removed from layout and the label keeps its layout
        // padding; with one, the label gets a left inset and the glyph uses the icon typeface.
        if (TextUtils.isEmpty(iconText)) {
            mItvIcon.setVisibility(GONE);
        } else {
            final int leftPadding = getResources().getDimensionPixelSize(R.dimen.padding_left_bottom_sheet_dialog_item_label_text);
            mHtvLabel.setPadding(leftPadding, 0, 0, 0);
            mItvIcon.setText(iconText);
            mItvIcon.setTextColor(color);
            mItvIcon.setTypeface(AOApplication.getIconedStayPrivateTypeface(getContext()));
        }
    }

    /**
     * Replaces only the label text; the color and padding set at construction stay.
     */
    public void setLabel(String label){
        mHtvLabel.setText(label);
    }
}
