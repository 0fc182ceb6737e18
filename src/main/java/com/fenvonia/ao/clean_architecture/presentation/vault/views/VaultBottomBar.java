/*
 * Shows a bar for the current selection: a count label, two placeholder views whose visibility
 * grows with the count, and move, delete, more-actions and attach buttons. The constructor
 * inflates the layout, caches the children and registers this view as the click listener of those
 * four buttons. onClick routes each click by view id to one method of
 * OnVaultBottomViewClickListener. Callers push state in through updateItemsInformation and the
 * visibility setters, and must call setClickListener before any button is tapped, because onClick
 * calls mListener with no null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;

public class VaultBottomBar extends FrameLayout implements View.OnClickListener{

    private TextView mTvFileCount;
    private ImageView mIvActions;
    private View mFirstPlace;
    private View mSecondPlace;
    private ImageView mIvMove;
    private ImageView mIvDelete;
    private TextView mTvSelectAttachment;
    private OnVaultBottomViewClickListener mListener;

    public VaultBottomBar(Context context) {
        this(context, null);
    }

    public VaultBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VaultBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_vault_file_selected, this);
        findViews();
        setListeners();
    }

    /**
     * Each button has one callback here. The callbacks are invoked from onClick on the UI thread.
     */
    public interface OnVaultBottomViewClickListener {
        void onBottomBarMoreActionsClick();
        void onBottomBarMoveActionClick();
        void onBottomBarDeleteActionClick();
        void onBottomBarSelectAsAttachmentClick();
    }

    private void findViews() {
        mTvFileCount = findViewById(R.id.tv_count_selected_items);
        mIvActions = findViewById(R.id.iv_selected_items_action);
        mFirstPlace = findViewById(R.id.view_first_place);
        mSecondPlace = findViewById(R.id.view_second_place);
        mIvMove = findViewById(R.id.iv_selected_items_move);
        mIvDelete = findViewById(R.id.iv_selected_items_delete);
        mTvSelectAttachment = findViewById(R.id.tv_selected_attachment);
    }

    private void setListeners() {
        mIvActions.setOnClickListener(this);
        mIvMove.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mTvSelectAttachment.setOnClickListener(this);
    }

    public void setClickListener(OnVaultBottomViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Each icon gets a drawable from Drawing.createDrawableSelector, built from the disabled and
     * normal theme colours. The attach label takes its text colour from the theme.
     */
    public void applyTheme(ThemeManager themeManager) {
        mIvMove.setImageDrawable(Drawing.createDrawableSelector(getContext(), R.drawable.ic_folder, themeManager.getColorDisabled(), themeManager.getColor()));
        mIvDelete.setImageDrawable(Drawing.createDrawableSelector(getContext(), R.drawable.ic_delete, themeManager.getColorDisabled(), themeManager.getColor()));
        mIvActions.setImageDrawable(Drawing.createDrawableSelector(getContext(), R.drawable.ic_vault_file_actions, themeManager.getColorDisabled(), themeManager.getColor()));

        themeManager.applyThemeTextColor(mTvSelectAttachment);
    }

    /**
     * The label is updated first, then the placeholders. Both ignore a count of zero, so the bar
     * keeps its previous count and layout when the last item is deselected.
     */
    public void updateItemsInformation(int numberOfSelectedFiles) {
        populateViewData(numberOfSelectedFiles);
        changeBackground(numberOfSelectedFiles);
    }

    private void populateViewData(int numberOfSelectedFiles) {
        if (isLastItemRemoved(numberOfSelectedFiles))
            return;
        // Any count above one takes the plural. For example, 1 gives "1 Item" and 3 gives "3
        // Items". String.format uses the default locale for the digits.
        String selectedItemsLabel = numberOfSelectedFiles > 1 ? "%d Items" : "%d Item";
        mTvFileCount.setText(String.format(selectedItemsLabel, numberOfSelectedFiles));
    }

    public void changeBackground(int numberOfSelectedFiles) {
        if (isLastItemRemoved(numberOfSelectedFiles))
            return;

        // A count of 1 hides both placeholders and 2 shows only the first. A count of 3 or more,
        // or a negative count, reaches the else and shows both.
        if (numberOfSelectedFiles == 1) {
            mFirstPlace.setVisibility(GONE);
            mSecondPlace.setVisibility(GONE);
        } else if (numberOfSelectedFiles == 2) {
            mFirstPlace.setVisibility(VISIBLE);
            mSecondPlace.setVisibility(GONE);
        } else {
            mFirstPlace.setVisibility(VISIBLE);
            mSecondPlace.setVisibility(VISIBLE);
        }
    }

    public void setMoveButtonVisibility(boolean isVisible) {
        mIvMove.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDeleteButtonVisibility(boolean isVisible) {
        mIvDelete.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSelectAttachmentVisibility(boolean isVisible) {
        mTvSelectAttachment.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The id is compared against the four registered buttons; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_selected_items_action:
                mListener.onBottomBarMoreActionsClick();
                break;
            case R.id.iv_selected_items_move:
                mListener.onBottomBarMoveActionClick();
                break;
            case R.id.iv_selected_items_delete:
                mListener.onBottomBarDeleteActionClick();
                break;
            case R.id.tv_selected_attachment:
                mListener.onBottomBarSelectAsAttachmentClick();
                break;
        }
    }

    /**
     * Zero selected is read as the last item having just been removed.
     */
    private boolean isLastItemRemoved(int numberOfSelectedFiles) {
        return numberOfSelectedFiles == 0;
    }
}
