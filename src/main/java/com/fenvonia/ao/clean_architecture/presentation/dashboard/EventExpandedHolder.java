/*
 * Binds one dashboard row to an EventExpandedItem from a shared list, in one of three layouts: a
 * collapsible file group with no event of its own, a collapsible email group headed by an event,
 * or a plain event row. bind stores a (position, -1) Pair tag on the item view. Each click,
 * long-click, expand and flag handler reads that tag, from the view itself or its parent, to index
 * the same list and report to OnDashboardActionListener. Each bind path sizes the container and
 * sets texts and visibility, then applies flag, read and expand styling. The contact pill comes
 * last, and expansion state is synced with the model on bind and toggled on tap.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;

/**
 * A single holder instance is rebound to many positions, so every bind path must set each view it
 * depends on rather than assume defaults from inflation.
 */
public class EventExpandedHolder extends DashboardParentViewHolder {

    private IconedTextView itvEventIcon;
    private ImageView ivFlag;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvMessage;
    private TextView tvDate;
    private IconedTextView itvAttachments;
    private TextView itvTvIcoTxt;
    private ConstraintLayout itvContainer;
    private TextView itvTvEdited;
    private CardView itvCtcolor;
    private TextView itvCttext;
    private LinearLayout itvTitleContainer;
    /**
     * Text colours of the title as inflated, captured before any bind recolours it, so read rows
     * can restore subtitle and date to their original colours.
     */
    private ColorStateList defaultTextColor;

    private OnDashboardActionListener onDashboardActionListener;
    private IconedTextView ivExpandIco;
    /**
     * The same list the caller owns; handlers index it with the tag's first value at tap time, so
     * it must still hold the bound item at that index when the user taps.
     */
    private ArrayList<EventExpandedItem> items;
    /**
     * When false, the flag star is hidden in every bind path and setFlagStateColor is never called
     * from them.
     */
    private boolean canFlagNotifications;
    private ImageView ivExpand;
    private View vExpandClick;
    private ThemeManager themeManager;

    /**
     * The listener must be non-null: its toString is read here to decide isOutsideHistory, and
     * every handler calls it. findViews must run before setListeners and init, which both use the
     * looked-up views.
     */
    public EventExpandedHolder(View itemView, ThemeManager themeManager, boolean canFlagNotifications, OnDashboardActionListener onDashboardActionListener, ArrayList<EventExpandedItem> items) {
        super(itemView);
        this.themeManager = themeManager;
        this.canFlagNotifications = canFlagNotifications;
        this.onDashboardActionListener = onDashboardActionListener;
        this.items = items;
        findViews();
        setListeners();
        init(itemView.getContext());
        // True unless the listener's toString contains "HistoryFragment"; setContactPill reads it
        // to switch to the compact 80dp layout.
        isOutsideHistory = !onDashboardActionListener.toString().contains("HistoryFragment");
    }

    private TextView itvExpandPill;

    private void findViews() {
        itvContainer = itemView.findViewById(R.id.itv_container);
        itvTitleContainer = itemView.findViewById(R.id.ll_title_container);
        ivExpandIco = itemView.findViewById(R.id.iconedTextView);
        itvEventIcon = itemView.findViewById(R.id.itv_icon);
        itvCtcolor = itemView.findViewById(R.id.itv_ctcolor);
        itvCttext = itemView.findViewById(R.id.itv_cttext);
        itvTvEdited = itemView.findViewById(R.id.tv_edited_attachment);
        itvAttachments = itemView.findViewById(R.id.itv_has_attachments);
        ivFlag = itemView.findViewById(R.id.iv_icon_flagged);
        ivIcon = itemView.findViewById(R.id.itv_ico_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        tvMessage = itemView.findViewById(R.id.tv_message);
        itvTvIcoTxt = itemView.findViewById(R.id.itv_ico_txt);
        tvDate = itemView.findViewById(R.id.tv_date);
        itvExpandPill = itemView.findViewById(R.id.itv_expand_pill);
        ivExpand = itemView.findViewById(R.id.iv_expand);
        vExpandClick = itemView.findViewById(R.id.v_expand_click);
    }

    private void setListeners() {
        // Handles taps on the dedicated expand area of expandable rows; non-expandable rows hide
        // this view in bindItem.
        vExpandClick.setOnClickListener((v -> {
            // The tag is read from the tapped view's parent, so this view must sit directly inside
            // a ConstraintLayout carrying the Pair set by bind.
            Pair<Integer, Integer> position = (Pair<Integer, Integer>) ((ConstraintLayout) v.getParent()).getTag();
            if (items.get(position.first).isExpandableItem()) {
                // The icon is switched to the state the row is about to enter (the negation of the
                // current state), before the superclass toggles it below.
                setExpandStateIcon(!isExpanded(), items.get(position.first).getExpandIcon(), items.get(position.first).getCollapseIcon());
                onDashboardActionListener.onDashboardExpandEventClick(position.first);
                // Collapses when currently expanded and expands otherwise; the listener has
                // already been told the position, so it sees the tap before the superclass state
                // changes.
                if (isExpanded()) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        }));

        // A tap on the whole row toggles only file groups, which have no event of their own; email
        // groups and plain rows open their event through onDashboardEventClick, with -1 as the
        // second value.
        itemView.setOnClickListener((v -> {
            Pair<Integer, Integer> position = (Pair<Integer, Integer>) v.getTag();
            if (items.get(position.first).isExpandableItem()) {
                if (items.get(position.first).getEventItem() == null) {
                    setExpandStateIcon(!isExpanded(), items.get(position.first).getExpandIcon(), items.get(position.first).getCollapseIcon());
                    onDashboardActionListener.onDashboardExpandEventClick(position.first);
                    if (isExpanded()) {
                        collapseView();
                    } else {
                        expandView();
                    }
                } else {
                    // Already known to be non-null from the enclosing else branch; the check has
                    // no effect on which path runs.
                    if (items.get(position.first).getEventItem() != null) {
                        onDashboardActionListener.onDashboardEventClick(position.first, -1);
                    }
                }
            } else {
                if (items.get(position.first).getEventItem() != null) {
                    onDashboardActionListener.onDashboardEventClick(position.first, -1);
                }
            }
        }));

        // Returns the listener's result so it decides whether the long press is consumed; rows
        // without an EventItem, such as file groups, return false and leave it unconsumed.
        itemView.setOnLongClickListener((v -> {
            Pair<Integer, Integer> position = (Pair<Integer, Integer>) v.getTag();
            EventItem item = items.get(position.first).getEventItem();
            if (items.get(position.first).isExpandableItem()) {
                if (item != null) {
                    return onDashboardActionListener.onDashboardEventLongClick(item);
                }
                return false;
            } else {
                if (item != null) {
                    return onDashboardActionListener.onDashboardEventLongClick(item);
                }

            }
            return false;
        }));

        // Like the expand area, the flag icon reads the Pair from its parent, so it must stay a
        // direct child of the tagged ConstraintLayout.
        ivFlag.setOnClickListener((v -> {
            Pair<Integer, Integer> position = (Pair<Integer, Integer>) ((ConstraintLayout) v.getParent()).getTag();
            onDashboardActionListener.onFlagClick(position.first, -1);
        }));
    }

    /**
     * isExpand true shows the model's expand icon with an up arrow; false shows the collapse icon
     * with a down arrow. Both ids come from the model, so each expandable item must supply valid
     * drawable ids.
     */
    private void setExpandStateIcon(boolean isExpand, int expandIco, int collapseIco) {
        if (isExpand) {
            ivExpand.setImageDrawable(ivExpand.getResources().getDrawable(expandIco));
            ivExpandIco.setBackgroundResource(R.drawable.ic_arrow_up);
        } else {
            ivExpand.setImageDrawable(ivExpand.getResources().getDrawable(collapseIco));
            ivExpandIco.setBackgroundResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Fixed for the holder's lifetime, since it is set once in the constructor from the listener.
     */
    private boolean isOutsideHistory;

    private void init(Context context) {
        // Runs before any bind, so it records the layout's own colour list rather than one set by
        // setReadStateColor.
        defaultTextColor = tvTitle.getTextColors();
        int color = context.getResources().getColor(R.color.favorite);
        // Both states of each selector use the same favourite colour; the drawables are built once
        // per holder and reused by setFlagStateColor on every bind.
        IC_STAR_FAVORITE = Drawing.createDrawableSelector(context, R.drawable.ic_star_favorite, color, color);
        IC_STAR_UNFAVORITE = Drawing.createDrawableSelector(context, R.drawable.ic_star_unfavorite, color, color);
    }

    /**
     * Chooses the layout: expandable without an event binds as a file group, expandable with an
     * event as an email group, and otherwise as a plain row. The tag is set after binding, and the
     * handlers above read it with position as its first value.
     */
    public void bind(EventExpandedItem model, int position) {
        onDashboardActionListener.toString().contains("HistoryFragment");
        if (model.isExpandableItem()) {
            if (model.getEventItem() == null) {
                bindExpandedFileItem(model);
            } else {
                bindExpandedEmailItem(model);
            }
        } else {
            // Reads the event from the shared list at position rather than from model, so the two
            // must refer to the same entry; a null event leaves the row's views as they were from
            // its previous binding.
            EventItem item = items.get(position).getEventItem();
            if (item != null) {
                bindItem(item);
            }
        }
        itemView.setTag(new Pair<>(position, -1));
    }

    /**
     * A null item hides the colour pill. Otherwise title, subtitle and message are indented 30dp
     * to make room for the pill, e.g. 90px on a density-3 screen.
     */
    private void setContactPill(EventItem item) {
        if (item != null) {
            itvCtcolor.setVisibility(View.VISIBLE);
            float offsetPx = (30 * itvTitleContainer.getResources().getDisplayMetrics().density);
            tvTitle.setPadding((int) offsetPx, 0, 0, 0);
            tvSubtitle.setPadding((int) offsetPx, 0, 0, 0);
            tvMessage.setPadding((int) offsetPx, 0, 0, 0);
            itvCtcolor.setBackground(getCtColor(item.getRelName(), item.getRelId()));
            itvCttext.setText(getCtInit(item.getRelName()));
            itvTvIcoTxt.setText(item.getIcon());
            // Icon codes a, Z and b select the file image with 4px padding; G selects chat; any
            // other code, including an empty one, falls back to mail. Padding is reset on the
            // other branches because the view is recycled.
            switch (item.getIcon()) {
                case "a":
                case "Z":
                case "b":
                    // file
                    ivIcon.setImageResource(R.drawable.activity_file);
                    ivIcon.setPadding(4, 4, 4, 4);
                    break;
                case "G":
                    ivIcon.setImageResource(R.drawable.activity_chat);
                    ivIcon.setPadding(0, 0, 0, 0);
                    break;
                default:
                    ivIcon.setImageResource(R.drawable.activity_mail);
                    ivIcon.setPadding(0, 0, 0, 0);
            }
            // Outside history the row becomes compact: message, flag, attachment marker and expand
            // pill are hidden, title and subtitle get a 25dp top margin, and the container is
            // fixed at 80dp. This runs after the bind path's own settings and replaces them.
            if (isOutsideHistory) {
                tvMessage.setVisibility(View.GONE);
                ivFlag.setVisibility(View.GONE);
                itvAttachments.setVisibility(View.GONE);
                itvExpandPill.setVisibility(View.GONE);
                ivExpandIco.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itvTitleContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams paramsSub = (ViewGroup.MarginLayoutParams) tvSubtitle.getLayoutParams();
                float offsetSubPx = (25 * itvTitleContainer.getResources().getDisplayMetrics().density);
                params.setMargins(0, (int) offsetSubPx, 0, 0);
                paramsSub.setMargins(0, (int) offsetSubPx, 0, 0);

                ViewGroup.LayoutParams containerLayout = itvContainer.getLayoutParams();
                float containerHeightPx = 80 * itvContainer.getResources().getDisplayMetrics().density;
                containerLayout.height = (int) containerHeightPx;
                itvContainer.setLayoutParams(containerLayout);
            }
        } else {
            itvCtcolor.setVisibility(View.GONE);
        }
    }

    /**
     * Used for groups without an event of their own: date, flag, attachments and the event icon
     * are hidden. Title, subtitle and message come from the group model, and the expand button is
     * shown.
     */
    private void bindExpandedFileItem(EventExpandedItem model) {
        itvExpandPill.setVisibility(View.GONE);
        ivExpandIco.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = itvContainer.getLayoutParams();
        float containerHeightPx = (90 * itvContainer.getResources().getDisplayMetrics().density);
        layoutParams.height = (int) containerHeightPx;
        itvContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tvSubtitle.getLayoutParams();
        // The 2 is raw pixels, not dp, and the bottom margin is reset to 0, undoing the 50 an
        // email group may have left on this recycled view.
        marginParams.setMargins(0, 2, 0, 0);
        ivExpand.setVisibility(View.VISIBLE);
        vExpandClick.setVisibility(View.VISIBLE);
        itvEventIcon.setVisibility(View.GONE);
        ivFlag.setVisibility(View.GONE);
        itvAttachments.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        tvTitle.setText(model.getTitle());
        tvSubtitle.setText(model.getSubtitle());
        tvMessage.setText(model.getMessage());
        // File groups are styled as never flagged, so only read state decides the background.
        setReadStateColor(model.isRead(), false, model.getType());

        // Icon and superclass state are both taken from the model, so a recycled holder shows this
        // item's expansion, not the previous one's.
        setExpandStateIcon(model.isExpand(), model.getExpandIcon(), model.getCollapseIcon());
        setExpanded(model.isExpand());

        // bind only routes items without an event here, so in practice the first child event
        // supplies the pill; the child list must then be non-empty or get(0) throws.
        if (model.getEventItem() != null) {
            setContactPill(model.getEventItem());
        } else {
            setContactPill(model.getChildEventItems().get(0));
        }
    }

    /**
     * Email groups show the head event's date, flag, attachments and text, plus a pill counting
     * the group's children. The early return leaves views unchanged when the event is missing.
     */
    private void bindExpandedEmailItem(EventExpandedItem model) {
        EventItem eventItem = model.getEventItem();
        if (eventItem == null) return;

        ivExpand.setVisibility(View.VISIBLE);
        vExpandClick.setVisibility(View.VISIBLE);
        itvEventIcon.setVisibility(View.GONE);
        itvExpandPill.setVisibility(View.VISIBLE);
        ivExpandIco.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = itvContainer.getLayoutParams();
        // Email groups are 120dp tall, plain rows 90dp and contact-pill rows outside history 80dp.
        float containerHeightPx = (120 * itvContainer.getResources().getDisplayMetrics().density);
        layoutParams.height = (int) containerHeightPx;
        itvContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tvSubtitle.getLayoutParams();
        // The 50px bottom margin is specific to email groups; the other bind paths set it back to
        // 0.
        marginParams.setMargins(0, 2, 0, 50);

        // The pill shows the child count, e.g. a group with three children reads "3 similar"; an
        // empty child list reads "0 similar".
        itvExpandPill.setText(model.getChildList().size() + " similar");

        if (canFlagNotifications) {
            ivFlag.setVisibility(View.VISIBLE);
            // setFlagStateColor sets the star and a background colour, but setReadStateColor below
            // sets the background again, so only its star image survives.
            setFlagStateColor(eventItem.isFlagged());
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        if (eventItem.isHasAttachments()) {
            itvAttachments.setVisibility(View.VISIBLE);
        } else {
            itvAttachments.setVisibility(View.GONE);
        }

        tvDate.setVisibility(View.VISIBLE);
        tvDate.setText(eventItem.getData());
        tvTitle.setText(eventItem.getTitle());
        // Null subtitle or message is replaced by an empty string so text from a previously bound
        // item is cleared.
        if (eventItem.getSubtitle() != null) {
            tvSubtitle.setText(eventItem.getSubtitle());
        } else {
            tvSubtitle.setText("");
        }
        if (eventItem.getMessage() != null) {
            tvMessage.setText(eventItem.getMessage());
        } else {
            tvMessage.setText("");
        }


        setExpandStateIcon(model.isExpand(), model.getExpandIcon(), model.getCollapseIcon());
        // Runs after setFlagStateColor so that read state, combined with the flag, decides the
        // final background.
        setReadStateColor(eventItem.isRead(), eventItem.isFlagged(), model.getType());
        setExpanded(model.isExpand());

        // Called last because outside history it overrides visibility and layout set above.
        setContactPill(model.getEventItem());
    }

    /**
     * Plain events are 90dp tall with no expand controls, and show their own icon, date,
     * attachments and optional flag.
     */
    private void bindItem(EventItem item) {
        itvExpandPill.setVisibility(View.GONE);
        ivExpandIco.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = itvContainer.getLayoutParams();
        float containerHeightPx = (90 * itvContainer.getResources().getDisplayMetrics().density);
        layoutParams.height = (int) containerHeightPx;
        itvContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tvSubtitle.getLayoutParams();
        marginParams.setMargins(0, 2, 0, 0);

        ivExpand.setVisibility(View.GONE);
        vExpandClick.setVisibility(View.GONE);
        tvTitle.setText(item.getTitle());

        if (item.getSubtitle() != null) {
            tvSubtitle.setText(item.getSubtitle());
        } else {
            tvSubtitle.setText("");
        }
        if (item.getMessage() != null) {
            tvMessage.setText(item.getMessage());
        } else {
            tvMessage.setText("");
        }
        tvDate.setVisibility(View.VISIBLE);
        tvDate.setText(item.getData());
        if (item.isHasAttachments()) {
            itvAttachments.setVisibility(View.VISIBLE);
        } else {
            itvAttachments.setVisibility(View.GONE);
        }
        if (canFlagNotifications) {
            ivFlag.setVisibility(View.VISIBLE);
            setFlagStateColor(item.isFlagged());
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        itvEventIcon.setVisibility(View.VISIBLE);
        itvEventIcon.setText(item.getIcon());
        // UNKNOWN is passed so the expand button gets non-email styling, though it is hidden here
        // anyway.
        setReadStateColor(item.isRead(), item.isFlagged(), EventExpandedType.UNKNOWN);

        // Called last so that, outside history, its compact layout overrides the height and
        // visibility set above.
        setContactPill(item);
    }

    private Drawable IC_STAR_FAVORITE;
    private Drawable IC_STAR_UNFAVORITE;

    /**
     * Sets both the star image and the background; when called before setReadStateColor, the
     * background is overwritten and only the star remains.
     */
    public void setFlagStateColor(boolean isFlagged) {
        if (isFlagged) {
            ivFlag.setImageDrawable(IC_STAR_FAVORITE);
            itvContainer.setBackgroundColor(Color.parseColor("#fff8e6"));
        } else {
            itvContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            ivFlag.setImageDrawable(IC_STAR_UNFAVORITE);
        }
    }

    /**
     * Picks one of four backgrounds from the read and flagged states, then styles the text. Read
     * rows use the regular typeface with grey icon and default colours; unread rows use semibold,
     * black text and the theme colour.
     */
    public void setReadStateColor(boolean isRead, boolean isFlagged, EventExpandedType type) {
        if (isRead) {
            if (isFlagged) {
                itvContainer.setBackgroundColor(Color.parseColor("#fff8e6"));
            } else {
                itvContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.foreground_white));
            }
            itvEventIcon.setTextColor(Color.LTGRAY);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(AOApplication.getHelveticaRegularTypeface(tvTitle.getContext()));
            tvSubtitle.setTextColor(defaultTextColor);
            tvDate.setTextColor(defaultTextColor);
            // Non-email groups get a filled button with a white icon; email groups invert this to
            // a white button whose icon is tinted grey when read or in the theme colour when
            // unread.
            if (type != EventExpandedType.EMAIL) {
                ivExpand.setBackground(createExpandBackground(Color.LTGRAY));
                ivExpand.setImageTintList(Drawing.createColorSimpleSelector(Color.WHITE, Color.WHITE, Color.WHITE));
            } else {
                ivExpand.setBackground(createExpandBackground(Color.WHITE));
                ivExpand.setImageTintList(Drawing.createColorSimpleSelector(Color.LTGRAY, Color.LTGRAY, Color.LTGRAY));
            }
        } else {
            if (isFlagged) {
                itvContainer.setBackgroundColor(Color.parseColor("#f8efda"));
            } else {
                itvContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.foreground_grey));
            }
            itvEventIcon.setTextColor(themeManager.getColor());
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(AOApplication.getHelveticaSemiBoldTypeface(tvTitle.getContext()));
            tvSubtitle.setTextColor(Color.BLACK);
            tvDate.setTextColor(Color.BLACK);
            if (type != EventExpandedType.EMAIL) {
                ivExpand.setBackground(createExpandBackground(themeManager.getColor()));
                ivExpand.setImageTintList(Drawing.createColorSimpleSelector(Color.WHITE, Color.WHITE, Color.WHITE));
            } else {
                ivExpand.setBackground(createExpandBackground(Color.WHITE));
                ivExpand.setImageTintList(Drawing.createColorSimpleSelector(themeManager.getColor(), themeManager.getColor(), themeManager.getColor()));
            }
        }
    }

    /**
     * Builds a new solid rectangle on each call, with 5dp corners converted by Utils.dpToPx; it is
     * not shared between views.
     */
    private Drawable createExpandBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(Utils.dpToPx(5));
        return shape;
    }

    /**
     * Returns at most two uppercase initials, or an empty string for null or blank input. Example:
     * "Sent to Ann Lee, Bob" becomes "  Ann Lee, Bob", splits into "", "", "Ann", "Lee,", "Bob",
     * yields "ALB", then "AL". A single word gives one letter.
     */
    private String getCtInit(String relName) {
        // Choose what goes into initials.
        String initials = "";
        if (relName != null && !relName.trim().isEmpty()) {

            // Add here what should be removed if needed.
            String cleanStr = relName.replaceAll("[^A-Za-z0-9@,.]", " ");
            // Runs after the character filter, so the phrase matches only when its letters and
            // space survive it.
            cleanStr = cleanStr.replace("Sent to", " ");
            String[] names = cleanStr.split(" ");

            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    initials = initials + name.charAt(0);
                }
            }
            // Removes commas that became initials, e.g. a part such as ",x" left by splitting on
            // spaces.
            initials = initials.replace(",", "");
            initials = initials.toUpperCase();
            // Compares the original relName, so these two names get "Me" whatever the initials
            // were.
            if ("STAY PRIVATE Messages".equals(relName) || "My Area".equals(relName)) {
                initials = "Me";
            }

            if (initials.length() >= 2) {
                initials = initials.substring(0, 2);
            }
        }
        return initials;
    }

    // Derives a stable gradient colour from the contact id.
    private GradientDrawable getCtColor(String relName, String relId) {
        // A null or empty name or id gets a fixed solid colour without the corner radius set at
        // the end, so its shape depends on the view.
        if (relName == null || relName.equals("") || relId == null || relId.equals("")) {
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")});
        }
        // relId must parse as a decimal integer, or Integer.valueOf throws NumberFormatException.
        // Worked example for id "1": result 611953, base 208, r 3, g 252, b 203.2; the sum 458.2
        // exceeds 384, so g becomes about 211.19, b 170.29 and scaledR 2.51.
        double result = Integer.valueOf(relId) * 611953.;

        double base = result % 255;
        double r = result % 50;
        double g = 255 - r;
        double b = base - (base - 128) * r / 50;

        double sum = g + b + r;
        double scaledR;
        // if its too bright
        if (sum > 384) {
            g = g * 384 / sum;
            b = b * 384 / sum;
            scaledR = 384 * r / sum;
        } else {
            scaledR = r;
        }

        // swap 2 colours based current colour
        if (result % 2 != 0) {
            r = b;
            b = scaledR;
        }

        if (result % 3 == 0) {
            double tmp = g;
            g = b;
            b = tmp;
        } else if (result % 3 == 1) {
            double tmp = b;
            b = r;
            r = tmp;
        } else {
            double tmp = g;
            g = r;
            r = tmp;
        }
        // if too much green and too little of the others
        if (g > 122) {
            if (r + b < 110) {
                g = .7 * g + 122 - 85.4;
            }
        }
        // The end colour is 95% of each channel plus 12, a lighter variant of the start. The
        // example gives a gradient from rgb(2,211,170) to rgb(14,212,173).
        int r2 = (int) (.95 * r + 12);
        int g2 = (int) (.95 * g + 12);
        int b2 = (int) (.95 * b + 12);

        relName.equals("person@mail.example");

        GradientDrawable drawable;
        // These two names share the same fixed colour as the empty-name case, matching the "Me"
        // initials chosen in getCtInit.
        if (relName.equals("STAY PRIVATE Messages") || relName.equals("My Area")) {
            drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")});
        } else {
            drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.rgb((int) r, (int) g, (int) b), Color.rgb(r2, g2, b2)});
        }
        // A radius of 360px fully rounds the ends of any pill up to 720px across.
        drawable.setCornerRadius(360);

        return drawable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
    }
}
