/*
 * Renders one child row of the expandable dashboard list and turns taps on it into listener calls.
 * The constructor looks up the row's views, attaches click, long-click and flag handlers, then
 * captures the title's default text color and left padding and builds the two star drawables, so
 * bind can restore defaults when a recycled row is reused. bind fills the text, toggles the
 * attachment, edited and flag views, applies read and flag styling, and finally stores a Pair of
 * group and child index as the row's tag. The handlers read that tag back, so they depend on bind
 * having run for the row's current position.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ChildViewHolder;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;

public class EventHolder extends ChildViewHolder {

    /**
     * Receives the click, long-click and flag actions raised by this row.
     */
    private final OnDashboardActionListener onDashboardActionListener;
    /**
     * Shared list of group entries; the long-click handler indexes it with the tag's group index,
     * so it must match the data bound to this row.
     */
    private final ArrayList<EventExpandedItem> items;
    private final ThemeManager themeManager;

    /**
     * Fixed at construction; when false the flag star is set GONE on every bind, so its click
     * handler cannot fire.
     */
    private final boolean canFlagNotifications;
    private CardView itvCtcolor;
    private IconedTextView itvEventIcon;
    private IconedTextView itvAttachments;
    private ImageView ivFlag;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvMessage;
    private TextView tvDate;
    private TextView itvTvEdited;

    /**
     * Title colors captured before any bind changes them; reused for subtitle and date on read
     * rows.
     */
    private ColorStateList defaultTextColor;
    /**
     * Original left padding of the title, restored for rows whose title lacks the "Sent to" text.
     */
    private int defaultTitlePaddingLeft;
    /**
     * Star drawables built once per holder in init and swapped by setFlagStateColor.
     */
    private Drawable IC_STAR_FAVORITE;
    private Drawable IC_STAR_UNFAVORITE;

    public EventHolder(View itemView, ThemeManager themeManager, boolean canFlagNotifications,
                        OnDashboardActionListener onDashboardActionListener, ArrayList<EventExpandedItem> items) {
        super(itemView);
        this.themeManager = themeManager;
        this.canFlagNotifications = canFlagNotifications;
        this.onDashboardActionListener = onDashboardActionListener;
        this.items = items;

        // Views must be found before listeners are attached and before init reads the title's
        // colors and padding.
        findViews();
        setListeners();

        init(itemView.getContext());
    }

    private void findViews() {
        this.itvEventIcon = itemView.findViewById(R.id.itv_icon);
        this.itvCtcolor = itemView.findViewById(R.id.itv_ctcolor);
        this.itvAttachments = itemView.findViewById(R.id.itv_has_attachments);
        this.ivFlag = itemView.findViewById(R.id.iv_icon_flagged);
        this.tvTitle = itemView.findViewById(R.id.tv_title);
        this.tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        this.tvMessage = itemView.findViewById(R.id.tv_message);
        this.tvDate = itemView.findViewById(R.id.tv_date);
        this.itvTvEdited = itemView.findViewById(R.id.tv_edited_attachment);
    }

    private void setListeners() {
        // The tag is the (group, child) Pair set at the end of bind; both indices are passed to
        // the listener unchanged.
        itemView.setOnClickListener(view -> {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) view.getTag();
            onDashboardActionListener.onDashboardEventClick(pair.first, pair.second);
        });
        // Looks up the child event in items by the tagged indices and lets the listener decide
        // whether the long press is consumed; returns false when the group has no event item of
        // its own.
        itemView.setOnLongClickListener(view -> {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) view.getTag();
            if (items.get(pair.first).getEventItem() != null) {
                return onDashboardActionListener.onDashboardEventLongClick(items.get(pair.first).getChildEventItems().get(pair.second));
            }
            return false;
        });
        ivFlag.setOnClickListener(view -> {
            // The flag view has no tag of its own, so the Pair is read from its parent
            // ConstraintLayout; this works only while that parent is the row view that bind tags.
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) ((ConstraintLayout) (view.getParent())).getTag();
            onDashboardActionListener.onFlagClick(pair.first, pair.second);
        });
    }

    private void init(Context context) {
        // Read here, before any bind alters them, so these are the layout's original values.
        defaultTextColor = tvTitle.getTextColors();
        defaultTitlePaddingLeft = tvTitle.getPaddingLeft();
        int favoriteColor = context.getResources().getColor(R.color.favorite);
        // Both selectors are built once with the favorite color passed for both color arguments.
        IC_STAR_FAVORITE = Drawing.createDrawableSelector(context, R.drawable.ic_star_favorite, favoriteColor, favoriteColor);
        IC_STAR_UNFAVORITE = Drawing.createDrawableSelector(context, R.drawable.ic_star_unfavorite, favoriteColor, favoriteColor);
    }

    /**
     * Every view is set on each call, including the empty-text and GONE branches, because holders
     * are recycled and would otherwise keep the previous event's state.
     */
    public void bind(EventItem eventItem, int groupIndex, int childIndex) {
        tvTitle.setText(eventItem.getTitle());
        itvEventIcon.setVisibility(View.GONE);
        // Titles containing the literal text "Sent to" show the edited marker and get a fixed left
        // padding of 20 px with top, right and bottom set to zero; other titles get the saved left
        // padding back with their current other paddings.
        if (eventItem.getTitle().contains("Sent to")) {
            itvTvEdited.setVisibility(View.VISIBLE);
            tvTitle.setPadding(20, 0, 0, 0);
        } else {
            itvTvEdited.setVisibility(View.GONE);
            tvTitle.setPadding(defaultTitlePaddingLeft, tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
        }
        // A null subtitle or message is shown as empty text so text from a previously bound event
        // does not remain.
        if (eventItem.getSubtitle() != null) tvSubtitle.setText(eventItem.getSubtitle());
        else tvSubtitle.setText("");
        if (eventItem.getMessage() != null) tvMessage.setText(eventItem.getMessage());
        else tvMessage.setText("");
        tvDate.setText(eventItem.getData());
        if (eventItem.isHasAttachments()) {
            itvAttachments.setVisibility(View.VISIBLE);
        } else {
            itvAttachments.setVisibility(View.GONE);
        }
        if (canFlagNotifications) {
            ivFlag.setVisibility(View.VISIBLE);
            setFlagStateColor(eventItem.isFlagged());
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        itvEventIcon.setText(eventItem.getIcon());
        setReadStateColor(eventItem.isRead());
        // Set last; the click and flag handlers read it back as (groupIndex, childIndex).
        itemView.setTag(new Pair<>(groupIndex, childIndex));
    }

    public void setFlagStateColor(boolean isFlagged) {
        if (isFlagged)
            ivFlag.setImageDrawable(IC_STAR_FAVORITE);
        else {
            ivFlag.setImageDrawable(IC_STAR_UNFAVORITE);
        }

    }

    /**
     * Read rows get a grey icon, regular title font and the layout's default colors for subtitle
     * and date; unread rows get the theme color on the icon, a semibold title and black subtitle
     * and date. The title is black in both cases.
     */
    public void setReadStateColor(boolean isRead) {
        if (isRead) {
            itvEventIcon.setTextColor(Color.LTGRAY);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(AOApplication.getHelveticaRegularTypeface(tvTitle.getContext()));
            tvSubtitle.setTextColor(defaultTextColor);
            tvDate.setTextColor(defaultTextColor);
        } else {
            itvEventIcon.setTextColor(themeManager.getColor());
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(AOApplication.getHelveticaSemiBoldTypeface(tvTitle.getContext()));
            tvSubtitle.setTextColor(Color.BLACK);
            tvDate.setTextColor(Color.BLACK);
        }
    }
}
