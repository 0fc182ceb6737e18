/*
 * Builds a GridLayout of contact actions from fixed action codes, creating one cell per code in
 * CHILDREN_TAGS and keeping each cell in a SparseArray under its code. A required XML attribute
 * picks GRID or LINEAR, which sets the height of the round cells; the recent-activity cell is
 * rectangular and spans a full row. Taps on any cell come back to onClick, which turns the view
 * back into its code for the listener. Callers can remove cells or enable and disable LIVE_VIDEO
 * by code, and recreateLayout rebuilds every cell before applying a given set of removals again.
 */
package com.fenvonia.ao.ui.views.contactactionslayout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.core.content.res.ResourcesCompat;

import com.fenvonia.ao.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

public class ContactActionsLayout extends GridLayout implements View.OnClickListener {
    private final static String TAG = ContactActionsLayout.class.getSimpleName();
    public static final int LIVE_VIDEO = 1;
    public static final int EMAIL = 2;
    public static final int RECORDING = 3;
    public static final int VAULT = 4;
    public static final int PERSONAL_VAULT = 5;
    public static final int TEXT_CHAT = 6;
    public static final int SCHEDULE = 7;
    public static final int MEMO = 8;
    public static final int HISTORY = 9;
    public static final int RECENT_ACTIVITY = 10;
    /**
     * Values of the layout-type attribute; they are a separate set from the action codes above,
     * and neither may be 0, because 0 means the attribute is missing.
     */
    public static final int GRID = 1;
    public static final int LINEAR = 2;
    /**
     * The position of each code must match the same index in the ContactActionViewLabels and
     * ContactActionViewIcons arrays, since populateGrid reads all three with one index; this order
     * is also the order in which the cells appear in the grid.
     */
    static final int[] CHILDREN_TAGS = {LIVE_VIDEO, EMAIL, RECORDING, VAULT, PERSONAL_VAULT, TEXT_CHAT, SCHEDULE, MEMO, HISTORY, RECENT_ACTIVITY};
    // Index of the layout type attribute in the styleable
    private static final int LAYOUT_TYPE = 0;
    private static final int ACTIONS_INIT_COUNT = CHILDREN_TAGS.length;
    /**
     * Maps action code to its cell; removeAction drops entries, so the map mirrors the cells
     * currently shown.
     */
    private SparseArray<View> mChildren;
    private OnActionClickListener mOnActionClickListener;
    private int mLayoutType;
    private int mOldOrientation;
    /**
     * Set when the orientation changes and cleared by the next layout pass in LINEAR mode.
     */
    private boolean shouldPreventTranslation;

    public ContactActionsLayout(Context context) {
        this(context, null);
    }

    public ContactActionsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactActionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactActionsLayout);
        mLayoutType = a.getInt(LAYOUT_TYPE, 0);
        a.recycle();
        // Fails early when the XML leaves out the type, instead of building a grid with no cell
        // height chosen.
        if (mLayoutType == 0) {
            throw new IllegalArgumentException("Provide type for ContactActionsLayout");
        }
        mChildren = new SparseArray<>(ACTIONS_INIT_COUNT);
        populateGrid(mLayoutType);
        // Baseline against which onConfigurationChanged detects a rotation.
        mOldOrientation = getResources().getConfiguration().orientation;
    }

    private void populateGrid(final int layoutType) {
        String[] actionLabels = getResources().getStringArray(R.array.ContactActionViewLabels);
        TypedArray iconIDs = getResources().obtainTypedArray(R.array.ContactActionViewIcons);
        View contactActionView;
        for (int i = 0; i < ACTIONS_INIT_COUNT; i++) {

            if (CHILDREN_TAGS[i] == RECENT_ACTIVITY) {
                contactActionView = createRectangleAction();
            } else {
                if (CHILDREN_TAGS[i] == LIVE_VIDEO) {
                    // LIVE_VIDEO passes its drawable id and a null glyph, which sends
                    // createRoundAction down its drawable branch.
                    contactActionView = createRoundAction(layoutType, actionLabels[i], iconIDs.getResourceId(i, -1), null, null);
                } else {
                    // For the other round actions, the icons array entry names a string resource
                    // whose text is the glyph to draw.
                    String icon = getContext().getString(iconIDs.getResourceId(i, -1));
                    Typeface typeface = null;
                    // MEMO uses the regular-weight icon font; every other glyph uses the default
                    // one.
                    if (CHILDREN_TAGS[i] == MEMO)
                        typeface = ResourcesCompat.getFont(getContext(), R.font.font_awesome_regular);
                    else
                        typeface = ResourcesCompat.getFont(getContext(), R.font.fontawesome);
                    contactActionView = createRoundAction(layoutType, actionLabels[i], -1, icon, typeface);
                }
            }

            // The map entry is stored under the same code that onClick later reports for this
            // view.
            mChildren.put(CHILDREN_TAGS[i], contactActionView);
            addView(contactActionView, generateLayoutParams(layoutType, CHILDREN_TAGS[i] == RECENT_ACTIVITY));


        }
        // The TypedArray has to be recycled after use; the cell views have already taken the
        // resource ids they need.
        iconIDs.recycle();
    }

    private ContactActionRoundView createRoundAction(final int layoutType, String actionName, @DrawableRes int resId, String icon, Typeface typeFace) {
        ContactActionRoundView roundAction = new ContactActionRoundView(getContext());
        roundAction.setOnClickListener(this);

        // Certain action names get fixed drawables whichever glyph was passed. With a glyph, five
        // names are checked and any other name falls back to glyph plus typeface. Without a glyph,
        // only three names are checked and the rest use resId.
        if (icon != null) {
            if (actionName.equals("n_personal_vault")) {
                roundAction.setIcon(R.drawable.home_vault);
            } else if (actionName.equals("n_memo_title")) {
                roundAction.setIcon(R.drawable.home_notes);
            } else if (actionName.equals("rel_history_label")) {
                roundAction.setIcon(R.drawable.home_mail);
            } else if (actionName.equals("widget_text_chat_l")) {
                roundAction.setIcon(R.drawable.home_chat);
            } else if (actionName.equals("widget_vault_l")) {
                roundAction.setIcon(R.drawable.home_shared);
            } else {
                roundAction.setIcon(icon, typeFace);
            }

        } else {
            if (actionName.equals("n_personal_vault")) {
                roundAction.setIcon(R.drawable.home_vault);
            } else if (actionName.equals("n_memo_title")) {
                roundAction.setIcon(R.drawable.home_notes);
            } else if (actionName.equals("rel_history_label")) {
                roundAction.setIcon(R.drawable.home_mail);
            } else {
                roundAction.setIcon(resId);
            }
        }

        // Also makes the label visible; the text shown is actionName itself.
        roundAction.setLabelText(actionName);


        return roundAction;
    }

    private View createRectangleAction() {
        ContactActionRectangleView rectangleAction = new ContactActionRectangleView(getContext());
        // Rectangle and round cells both report to this class, so a single onClick serves every
        // action.
        rectangleAction.setOnClickListener(this);
        return rectangleAction;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clears the rotation flag once a layout pass has run after the change, but only in LINEAR
        // mode.
        if (mLayoutType == LINEAR && shouldPreventTranslation) {
            shouldPreventTranslation = false;
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        // Only a change of orientation sets the flag; other configuration changes are ignored.
        if (newOrientation != mOldOrientation) {
            mOldOrientation = newOrientation;
            shouldPreventTranslation = true;
        }
    }

    private LayoutParams generateLayoutParams(final int layoutType, boolean isRecentActivity) {
        LayoutParams lp = new LayoutParams();
        // Width 0 together with weight 1 in the column spec makes GridLayout share the row width
        // evenly. With 4 columns each round cell gets a quarter, and the recent-activity cell
        // spans all 4 columns. A start of Integer.MIN_VALUE leaves placement to GridLayout.
        lp.width = 0;
        lp.height = getContactActionViewHeight(layoutType, isRecentActivity);
        lp.columnSpec = spec(Integer.MIN_VALUE, isRecentActivity ? getColumnCount() : 1, 1f);
        return lp;
    }

    private int getContactActionViewHeight(final int layoutType, boolean isRecentActivity) {
        // The rectangle cell sizes to its content; round cells take a fixed dimension, and any
        // type other than GRID uses the linear height.
        if (isRecentActivity) return ViewGroup.LayoutParams.WRAP_CONTENT;
        final int actionViewHeightResId = layoutType == GRID ? R.dimen.height_grid_contact_action_view : R.dimen.height_linear_contact_action_view;
        return getResources().getDimensionPixelSize(actionViewHeightResId);
    }

    @Override
    public void onClick(View v) {
        if (mOnActionClickListener != null) {
            // SparseArray.indexOfValue compares with ==, so it finds this exact view; the search
            // is linear over at most ten entries.
            int index = mChildren.indexOfValue(v);
            int action = mChildren.keyAt(index);
            mOnActionClickListener.onClick(action);
        }
    }

    public void removeAction(int action) {
        View child = mChildren.get(action);
        // Unknown or already removed codes are ignored, so repeats in removeActions do no harm.
        if (child != null) {
            removeView(child);
            mChildren.remove(action);
        }
    }

    public void removeActions(Collection<Integer> actions) {
        for (int action : actions) {
            removeAction(action);
        }
    }

    public void setConnectionState(boolean enable) {
        // Does nothing if LIVE_VIDEO was removed.
        View child = mChildren.get(LIVE_VIDEO);
        if (child != null) {
            ((ContactActionRoundView) child).enableOption(enable);
        }
    }

    public void recreateLayout(Collection<Integer> actionsToRemove) {
        // Order matters: views and map are cleared together, every cell is rebuilt, and only then
        // are removals applied, so earlier removals come back unless they are listed again.
        removeAllViews();
        mChildren.clear();
        populateGrid(mLayoutType);
        removeActions(actionsToRemove);
    }

    /**
     * Receives the action code of the tapped cell, one of the ContactAction values.
     */
    public interface OnActionClickListener {
        void onClick(@ContactAction int action);
    }

    /**
     * Source-only IntDef so lint checks that callers pass one of the action codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LIVE_VIDEO, EMAIL, RECORDING, VAULT, PERSONAL_VAULT, TEXT_CHAT, SCHEDULE, MEMO, HISTORY, RECENT_ACTIVITY})
    public @interface ContactAction {
    }
}
