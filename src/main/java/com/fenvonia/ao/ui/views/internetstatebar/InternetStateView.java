/*
 * A FrameLayout banner whose background, text colour and message text are set from the state codes
 * "D", "S" and "C", using either normal or preview colours. After each layout pass it reports its
 * bounds to an optional OnLayoutChangedListener; InternetStateBar uses this to start the slide-in
 * once the banner's height is known. The message TextView comes from the inflated layout, so the
 * view has to be built from XML for the update methods to work.
 */
package com.fenvonia.ao.ui.views.internetstatebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.ao.R;

public class InternetStateView extends FrameLayout {

    private static final String CONNECTED = "Connected";
    private static final int CONNECTED_BACKGROUND = Color.parseColor("#97D9AF");
    /**
     * Preview backgrounds, used only by updateStateForPreview; the text colours are the same as in
     * the normal style.
     */
    private static final int CONNECTED_BACKGROUND_PREVIEW = Color.parseColor("#7797d9af");
    private static final int CONNECTED_TEXT_COLOR = Color.parseColor("#2F5D43");

    private static final String DISCONNECTED = "No Internet Connection";
    private static final int DISCONNECTED_BACKGROUND = Color.parseColor("#102231");
    private static final int DISCONNECTED_BACKGROUND_PREVIEW = Color.parseColor("#98102231");
    private static final int DISCONNECTED_TEXT_COLOR = Color.parseColor("#ffffff");

    /**
     * Looked up only in onFinishInflate, so tv_internet_state_message must be a descendant in the
     * inflated layout before any update method is called.
     */
    private TextView mTvMessage;
    private OnLayoutChangedListener mOnLayoutChangedListener;

    public InternetStateView(Context context) {
        this(context, null);
    }

    public InternetStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnLayoutChangedListener(OnLayoutChangedListener onLayoutChangedListener) {
        mOnLayoutChangedListener = onLayoutChangedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvMessage = findViewById(R.id.tv_internet_state_message);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener fires after the children have been laid out and on every layout pass, until
        // the listener clears itself.
        super.onLayout(changed, l, t, r, b);
        if (mOnLayoutChangedListener != null) {
            mOnLayoutChangedListener.onLayoutChanged(this, l, t, r, b);
        }
    }

    void updateState(String internetState) {

        // "D" and "S" share the disconnected styling.
        if (internetState.equals("D") || internetState.equals("S")) {
            updateStateInternal(DISCONNECTED_BACKGROUND, DISCONNECTED_TEXT_COLOR, DISCONNECTED);
        } else if (internetState.equals("C")) {
            updateStateInternal(CONNECTED_BACKGROUND, CONNECTED_TEXT_COLOR, CONNECTED);
        } else if (internetState.equals("CING")) {
            // TODO connecting State;
        }
    }

    private void updateStateInternal(int backgroundColor, int textColor, String message) {
        setBackgroundColor(backgroundColor);
        mTvMessage.setTextColor(textColor);
        mTvMessage.setText(message);
    }

    interface OnLayoutChangedListener {
        void onLayoutChanged(View view, int l, int t, int r, int b);
    }

    void updateStateForPreview(String internetState) {

        if (internetState.equals("D") || internetState.equals("S")) {
            updateStateInternal(DISCONNECTED_BACKGROUND_PREVIEW, DISCONNECTED_TEXT_COLOR, DISCONNECTED);
        } else if (internetState.equals("C")) {
            updateStateInternal(CONNECTED_BACKGROUND_PREVIEW, CONNECTED_TEXT_COLOR, CONNECTED);
        } else if (internetState.equals("CING")) {
            // TODO connecting State;
        }

    }
}
