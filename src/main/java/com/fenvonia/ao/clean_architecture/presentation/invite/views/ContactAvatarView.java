/*
 * Circular contact avatar widget that shows one of three faces (a remote image loaded through
 * Glide, a default picture, or a short-name text badge) plus an optional selection marker. Each
 * show method hides the other two faces before revealing its own, so the last call wins. The
 * selection marker is separate from the face. setContactSelected toggles one of two indicator
 * images, picked by the horizontal-list flag, so callers must set that flag before selecting.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ThemeManager;

public class ContactAvatarView extends FrameLayout {

    private HelveticaNeueTextView mHtvShortName;
    private ImageView mIvStateSelected;
    private ImageView mIvStateClosed;
    private ImageView mIvPreview;
    private ImageView mIvDefault;
    /**
     * Picks which indicator setContactSelected drives: true uses the closed-state image, false
     * (the default) uses the selected-state image. Changing the flag does not hide an indicator
     * that is already shown.
     */
    private boolean isInHorizontalList;

    public void setInHorizontalList(boolean inHorizontalList) {
        isInHorizontalList = inHorizontalList;
    }

    public ContactAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public ContactAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because findViews looks up the children it adds, and the tint
        // below needs the short-name view to be found.
        inflate(context, R.layout.view_contact_avatar, this);
        findViews();

        ThemeManager themeManager = AOApplication.getApplication(context).getThemeManager();
        // SRC_IN keeps the background's own shape and alpha but paints it in the theme colour, so
        // the badge follows the current theme.
        mHtvShortName.getBackground().setColorFilter(themeManager.getColor(), PorterDuff.Mode.SRC_IN);
    }

    private void findViews() {
        mHtvShortName = findViewById(R.id.htv_contact_avatar_short_name);
        mIvStateSelected = findViewById(R.id.iv_contact_avatar_state_selected);
        mIvStateClosed = findViewById(R.id.iv_contact_avatar_state_closed);
        mIvPreview = findViewById(R.id.iv_contact_avatar_preview);
        mIvDefault = findViewById(R.id.iv_contact_avatar_default);
    }

    public void showAvatar(String imageUrl) {
        mHtvShortName.setVisibility(GONE);
        mIvDefault.setVisibility(GONE);
        mIvPreview.setVisibility(VISIBLE);

        // Glide ties the request to this view's context. The placeholder is shown while the URL
        // loads, then the image is cropped to a circle.
        Glide.with(getContext()).
                load(imageUrl)
                .placeholder(R.drawable.ic_avatar_default)
                .centerCrop()
                .transform(new CircleCrop())
                .into(mIvPreview);
    }

    public void showDefaultAvatar() {
        mHtvShortName.setVisibility(GONE);
        mIvPreview.setVisibility(GONE);
        mIvDefault.setVisibility(VISIBLE);
        Glide.with(getContext()).load(R.drawable.contact_avatar_default).into(mIvPreview);
    }

    public void showShortName(String shortName) {
        mIvPreview.setVisibility(GONE);
        mIvDefault.setVisibility(GONE);
        mHtvShortName.setVisibility(VISIBLE);
        mHtvShortName.setText(shortName);
    }

    public void setContactSelected(boolean isSelected) {
        ImageView view = isInHorizontalList ? mIvStateClosed : mIvStateSelected;
        setContactSelectedInternal(view, isSelected);
    }

    private void setContactSelectedInternal(@NonNull ImageView view, boolean isSelected) {
        if (isSelected) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }
}
