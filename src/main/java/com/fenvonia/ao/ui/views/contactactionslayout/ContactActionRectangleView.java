/*
 * Hosts the wide, clickable action cell inflated from its own layout, which ContactActionsLayout
 * places full-width at the end of its grid.
 */
package com.fenvonia.ao.ui.views.contactactionslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

public class ContactActionRectangleView extends FrameLayout {
    private final static String TAG = ContactActionRectangleView.class.getSimpleName();

    private HelveticaNeueTextView mTvRecentActivity, mTvShowAllHistory;

    public ContactActionRectangleView(Context context) {
        this(context, null);
    }

    public ContactActionRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactActionRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.view_contact_rectangle_action, this);
        // Clickable from construction, so the cell takes touches and shows pressed state even
        // before ContactActionsLayout attaches its listener.
        setClickable(true);
    }
}
