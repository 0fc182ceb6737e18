/*
 * Provides the round action cell: an icon that is either an image or a text glyph, drawn over a
 * circular background whose stroke and whose label and glyph colours come from the app theme
 * manager. The constructor inflates the layout and colours it, and the setters then switch between
 * the two icon modes or reveal the label. ContactActionsLayout creates these cells, fills them in
 * through setIcon and setLabelText, and greys one out through enableOption.
 */
package com.fenvonia.ao.ui.views.contactactionslayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.Utils;

public class ContactActionRoundView extends FrameLayout {
    private final static String TAG = ContactActionRoundView.class.getSimpleName();
    private ImageView mIvIcon;
    private ImageView mIvBackground;
    private TextView mTvIcon;
    private HelveticaNeueTextView mTvLabel;

    public ContactActionRoundView(Context context) {
        this(context, null);
    }

    public ContactActionRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactActionRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.view_contact_round_action, this);

        // Resolves the theme's selectableItemBackground to a resource id so the whole cell shows
        // the standard touch feedback.
        TypedValue outValue = new TypedValue();
        getContext().getTheme()
                .resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        mIvIcon = findViewById(R.id.iv_contact_action_view_icon);
        mIvBackground = findViewById(R.id.iv_contact_action_view_background);
        mTvIcon = findViewById(R.id.tv_contact_action_view_icon);
        mTvLabel = findViewById(R.id.htv_contact_action_view_label);
        // The label stays hidden until setLabelText is called, so a cell without a label takes no
        // space for one.
        mTvLabel.setVisibility(GONE);
        mTvLabel.setTextColor(AOApplication.getApplication(context).getThemeManager().getColor());
        mTvIcon.setTextColor(AOApplication.getApplication(getContext()).getThemeManager().getColor());
        // Expects the background view's drawable to be a GradientDrawable (a shape); the 1.5 dp
        // stroke in the theme colour draws the ring around the icon.
        GradientDrawable shape = ((GradientDrawable) mIvBackground.getBackground());
        shape.setStroke(Utils.dpToPx(1.5f), AOApplication.getApplication(getContext()).getThemeManager().getColor());

    }

    public void setLabelText(String label) {
        mTvLabel.setVisibility(VISIBLE);
        mTvLabel.setText(label);
    }

    /**
     * Hides the text glyph but does not change the image view's visibility, so the image shows
     * only if nothing has hidden it before.
     */
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
        mTvIcon.setVisibility(GONE);
    }

    /**
     * Hides the image and shows the glyph, so the text icon takes the place of the drawable.
     */
    public void setIcon(String iconText, Typeface typeface) {
        mIvIcon.setVisibility(GONE);
        mTvIcon.setVisibility(VISIBLE);
        mTvIcon.setText(iconText);
        mTvIcon.setTypeface(typeface);
    }

    /**
     * Enabling the background view lets a state-aware background drawable switch its look; the
     * label goes back to the theme colour or turns to the disabled colour, while the glyph colour
     * is left as it is.
     */
    public void enableOption(final boolean enable) {
        mIvBackground.setEnabled(enable);
        setEnabled(enable);
        if (enable) mTvLabel.setTextColor(AOApplication.getApplication(getContext()).getThemeManager().getColor());
        else mTvLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_color));
    }
}
