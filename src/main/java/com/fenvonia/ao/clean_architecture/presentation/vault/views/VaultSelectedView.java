/*
 * Draws the selection marker of a vault tile as two images, one for unselected and one for
 * selected, inflated and looked up once in the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvonia.ao.R;

public class VaultSelectedView extends FrameLayout {

    private ImageView mIvUnselected;
    private ImageView mIvSelected;

    public VaultSelectedView(Context context) {
        this(context, null);
    }

    public VaultSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VaultSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_vault_item_selected, this);

        mIvUnselected = findViewById(R.id.iv_vault_item_unselected);
        mIvSelected = findViewById(R.id.iv_vault_item_selected);
    }

    /**
     * After each call exactly one of the two images is visible, so callers need only pass the
     * item's current flag.
     */
    public void setViewSelected(boolean isSelected) {
        if (isSelected) {
            mIvSelected.setVisibility(VISIBLE);
            mIvUnselected.setVisibility(GONE);
        } else {
            mIvUnselected.setVisibility(VISIBLE);
            mIvSelected.setVisibility(GONE);
        }
    }
}
