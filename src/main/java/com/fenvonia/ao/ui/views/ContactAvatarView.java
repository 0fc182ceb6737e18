/*
 * Layout that shows a round avatar image with a contact status indicator, inflated from one layout
 * resource. Online, connecting and enabled states go straight to the indicator, and the connecting
 * animation is restarted whenever the configuration changes. In the layout editor nothing is
 * inflated, so the child fields stay null there.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvonia.ao.R;

public class ContactAvatarView extends FrameLayout {

    private static final String TAG = ContactAvatarView.class.getSimpleName();
    private ImageView mAvatarImage;
    private ContactStatusIndicator mStatusIndicator;

    public ContactAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (!isInEditMode()) {
            initView(context);

            // The enabled state comes from the ContactState attribute and defaults to false.
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ContactState);
            setEnabledState(a.getBoolean(R.styleable.ContactState_state_enabled, false));
            a.recycle();
        }
    }

    public ContactAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);

            // Same as above, but lets the given style attribute supply defaults.
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ContactState, defStyleAttr, 0);
            setEnabledState(a.getBoolean(R.styleable.ContactState_state_enabled, false));
            a.recycle();
        }
    }

    public void setOnline(boolean state) {
        mStatusIndicator.setOnlineState(state);
    }

    public void setConnecting(boolean connecting) {
        mStatusIndicator.setConnectingState(connecting);
    }

    public void setEnabledState(boolean enabled) {
        mStatusIndicator.setEnabledState(enabled);
    }

    /**
     * Setter for resource id of image, which will be used as rounded avatar.
     *
     * @param contactImageResId - resource id, that represents avatar image in drawables.
     */
    public void setAvatarImage(int contactImageResId) {
        final Resources res = getResources();
        // Decodes the drawable resource to a bitmap and wraps it in a rounded drawable; the bitmap
        // is decoded again on every call.
        final Bitmap bitmap = BitmapFactory.decodeResource(res, contactImageResId);
        final RoundedAvatarDrawable avatar = new RoundedAvatarDrawable(bitmap);
        mAvatarImage.setImageDrawable(avatar);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restarts the indicator's connecting animation after any configuration change.
        relaunchAnimation();
    }

    public void relaunchAnimation() {
        // Calls the indicator directly, without checking the connecting state here.
        mStatusIndicator.startConnectingAnimation();
    }

    private void initView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout, so the children are found in this
        // view's own tree.
        final View view = inflater.inflate(R.layout.view_contact, this);

        mStatusIndicator = view.findViewById(R.id.status_indicator);
        mAvatarImage = view.findViewById(R.id.iv_contact_avatar);
    }

    public void hideAvatar(boolean hide) {
        if (hide) {
            // GONE also removes the image's space from layout; the status indicator is not
            // affected.
            mAvatarImage.setVisibility(GONE);
        } else {
            mAvatarImage.setVisibility(VISIBLE);
        }
    }
}
