/*
 * Turns a flat list of subheader and colleague rows into a RecyclerView of grouped cards, each
 * card with an avatar, name, presence ring and activity counters. `updateList` replaces the row
 * list, and each row's layout resource both picks its view type and is the layout inflated for it.
 * Binding reads the `UserController` to decide which counters may appear, and `ThemeManager`
 * supplies accent colours. Row clicks go back to the caller through `OnItemClickListener`. The
 * same `ArrayList` instance is shared with every colleague view holder, so its contents must stay
 * in step with what the adapter last reported.
 */
package com.fenvonia.ao.ui.adapters.relationships;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.io.models.relations.colleague.Colleague;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueContentItem;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueSubheaderItem;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueViewItem;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.ui.views.recyclerview.RecyclerViewFastScroller;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ColleaguesAdapter extends RecyclerView.Adapter implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * Created once and never reassigned here, because colleague view holders keep this exact
     * instance to resolve clicks; `updateList` refills it in place so those references stay valid.
     */
    private ArrayList<ColleagueViewItem> mColleagueList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Read on every bind to gate the calls, chats, files and messages counters; replacing it
     * through `setUserController` only affects rows bound afterwards.
     */
    private UserController mUserController;
    private UserShortNameCreator userShortNameCreator;
    private ThemeManager themeManager;


    public ColleaguesAdapter(OnItemClickListener mItemClickListener, UserController mUserController, ThemeManager themeManager) {
        this.mItemClickListener = mItemClickListener;
        this.mUserController = mUserController;
        this.userShortNameCreator = new UserShortNameCreator();
        this.themeManager = themeManager;
    }

    /**
     * The view type is itself a layout resource id, so it is inflated directly and then matched
     * against the two known layouts; any other value from `getLayout` throws
     * `IllegalArgumentException`.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.list_item_relationships:
                return new ColleaguesViewHolder(view, mColleagueList, mItemClickListener);

            case R.layout.list_item_subheader:
                return new SubheaderViewHolder(view, mItemClickListener);

            default:
                throw new IllegalArgumentException("Incorrect list item type.");
        }
    }

    public ColleagueViewItem getItem(int position) {
        return mColleagueList.get(position);
    }

    /**
     * Does not trigger a rebind, so rows already on screen keep the visibility chosen with the
     * previous controller until they are bound again.
     */
    public void setUserController(UserController mUserController) {
        this.mUserController = mUserController;
    }

    @Override
    public int getItemCount() {
        return mColleagueList.size();
    }

    /**
     * Returns the row's layout resource id rather than a small index, which is what lets
     * `onCreateViewHolder` inflate it without a lookup table.
     */
    @Override
    public int getItemViewType(int position) {
        return mColleagueList.get(position).getLayout();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case R.layout.list_item_relationships:
                // A colleague row hides its divider when it ends a group, meaning the list ends or
                // a subheader follows. For rows [subheader A, Alice, Adam, subheader B, Bob], Adam
                // and Bob lose their dividers and Alice keeps hers.
                int nextPosition = position + 1;
                boolean isLastInGroup = nextPosition >= mColleagueList.size() ||
                        getItemViewType(nextPosition) == R.layout.list_item_subheader;

                populateContentItem((ColleaguesViewHolder) holder, position, isLastInGroup);
                break;
            case R.layout.list_item_subheader:
                populateSubheaderItem((SubheaderViewHolder) holder, position);
                break;
            default:
                throw new IllegalArgumentException("Incorrect list item type.");
        }
    }

    /**
     * The cast relies on the row's layout being the subheader layout; `onBindViewHolder` only
     * calls this in that case.
     */
    private void populateSubheaderItem(SubheaderViewHolder holder, int position) {
        ColleagueSubheaderItem subheaderPart = (ColleagueSubheaderItem) mColleagueList.get(position);
        holder.bindTo(subheaderPart.getSubheaderName());
    }

    private void populateContentItem(ColleaguesViewHolder holder, int position, boolean isLastInGroup) {
        Context context = holder.tvRelName.getContext();
        ColleagueContentItem contentPart = (ColleagueContentItem) mColleagueList.get(position);
        Colleague colleague = contentPart.getColleague();

        // The avatar colour depends on both the display name and the relation id, and the initials
        // depend only on the name.
        holder.itvCtcolor.setBackground(getCtColor(colleague.getRelDisplayName(), colleague.getRelId()));
        holder.itvCttext.setText(getCtInit(colleague.getRelDisplayName()));
        holder.tvAvatarShortName.setText(userShortNameCreator.createShortName(colleague.getRelDisplayName()));
        holder.tvRelName.setText(colleague.getRelDisplayName());
        // The visibility is set in both directions because recycled holders keep whatever state
        // their previous row left.
        holder.listColleaguesDivider.setVisibility(isLastInGroup ? View.GONE : View.VISIBLE);

        int colorPrimary = themeManager.getColor();
        // The background is mutated before its stroke is changed, so the stroke colour stays on
        // this view's drawable instead of spreading to other views that share the same drawable
        // state.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvAvatarShortName.getBackground().mutate();

        // Only the exact string "Y" turns on presence colouring. Otherwise the ring uses the
        // theme's primary colour at the same 2 dp width.
        if (PrefsUtils.getShowPresenceIndicatorFlag().equals("Y")) {

            // Any `isOnline` value other than 0 counts as online and shows green.
            int color = (colleague.isOnline() == 0) ? R.color.scheme_color_red : R.color.scheme_color_green;

            gradientDrawable.setStroke(Utils.dpToPx(2), ContextCompat.getColor(context, color));
        } else {

            gradientDrawable.setStroke(Utils.dpToPx(2), colorPrimary);
        }

        // This adapter never shows the checked marker, but it still hides it on every bind so a
        // recycled view cannot keep it visible.
        holder.tvChecked.setVisibility(View.GONE);

        // Each of the four counters follows the same rule. It is hidden when the user lacks the
        // capability or when the count parses to 0. Otherwise it is shown, with counts above 100
        // replaced by the `max_stat_count` string, so "100" shows as is and "101" shows the capped
        // text. Counts must be numeric strings, because `Integer.parseInt` throws on anything
        // else.
        if (!mUserController.canDoSystemCalls()) {
            holder.llCallsCount.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(colleague.getCallItemsCount()) == 0) {
                holder.llCallsCount.setVisibility(View.GONE);
            } else {
                holder.llCallsCount.setVisibility(View.VISIBLE);
                holder.tvCallsCount.setText((Integer.parseInt(colleague.getCallItemsCount()) > 100)
                        ? context.getString(R.string.max_stat_count) : colleague.getCallItemsCount());
                holder.itvCallsCount.setTextColor(themeManager.getColor());;
            }
        }

        if (!mUserController.canDoTextChat()) {
            holder.llChatsCount.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(colleague.getTextChatItemsCount()) == 0) {
                holder.llChatsCount.setVisibility(View.GONE);
            } else {
                holder.llChatsCount.setVisibility(View.VISIBLE);
                holder.tvChatsCount.setText((Integer.parseInt(colleague.getTextChatItemsCount()) > 100)
                        ? context.getString(R.string.max_stat_count) : colleague.getTextChatItemsCount());
                holder.itvChatsCount.setTextColor(themeManager.getColor());
            }
        }

        // Unlike the other three counters, files are gated by the vault access type rather than a
        // `can...` permission check.
        if (mUserController.isVaultAccessTypeNo()) {
            holder.llFilesCount.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(colleague.getFileAccessItemsCount()) == 0) {
                holder.llFilesCount.setVisibility(View.GONE);
            } else {
                holder.llFilesCount.setVisibility(View.VISIBLE);
                holder.tvFilesCount.setText((Integer.parseInt(colleague.getFileAccessItemsCount()) > 100)
                        ? context.getString(R.string.max_stat_count) : colleague.getFileAccessItemsCount());
                holder.itvFilesCount.setTextColor(themeManager.getColor());
            }
        }

        if (!mUserController.canSendMessage()) {
            holder.llMessagesCount.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(colleague.getMessageItemsCount()) == 0) {
                holder.llMessagesCount.setVisibility(View.GONE);
            } else {
                holder.llMessagesCount.setVisibility(View.VISIBLE);
                holder.tvMessagesCount.setText((Integer.parseInt(colleague.getMessageItemsCount()) > 100)
                        ? context.getString(R.string.max_stat_count) : colleague.getMessageItemsCount());
                holder.itvMessagesCount.setTextColor(themeManager.getColor());
            }
        }
    }

    /**
     * Clears and refills the shared list instead of assigning a new one, then redraws everything.
     * Holders created earlier therefore resolve positions against the new contents.
     */
    public void updateList(List<ColleagueViewItem> relationshipViewItemList) {
        mColleagueList.clear();
        mColleagueList.addAll(relationshipViewItemList);
        notifyDataSetChanged();
    }

    /**
     * Feeds the fast scroller's bubble with the row's subheader letter, so subheader rows and
     * content rows can both supply one.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        return mColleagueList.get(pos).getSubheaderLetter();
    }

    /**
     * Created only for the colleague content layout, which is why its click handler can cast the
     * clicked row to `ColleagueContentItem`.
     */
    private static class ColleaguesViewHolder extends RecyclerView.ViewHolder {
        private View listColleaguesDivider;
        private CardView itvCtcolor;
        private TextView itvCttext;
        private TextView tvRelName;
        private TextView tvChecked;
        private TextView tvCallsCount;
        private TextView tvMessagesCount;
        private TextView tvChatsCount;
        private TextView tvFilesCount;
        private TextView tvAvatarShortName;
        private IconedTextView itvCallsCount;
        private IconedTextView itvMessagesCount;
        private IconedTextView itvChatsCount;
        private IconedTextView itvFilesCount;
        private LinearLayout llCallsCount;
        private LinearLayout llMessagesCount;
        private LinearLayout llChatsCount;
        private LinearLayout llFilesCount;


        /**
         * Receives the adapter's live row list rather than a snapshot, so a click always reads the
         * row currently at that position.
         */
        public ColleaguesViewHolder(View itemView, ArrayList<ColleagueViewItem> mColleagueList, OnItemClickListener mItemClickListener) {
            super(itemView);
            findViews();
            setListeners(mColleagueList, mItemClickListener);
        }

        private void findViews() {

            listColleaguesDivider = itemView.findViewById(R.id.v_list_colleagues_divider);
            itvCtcolor = itemView.findViewById(R.id.itv_ctcolor);
            itvCttext = itemView.findViewById(R.id.itv_cttext);
            tvRelName = itemView.findViewById(R.id.tv_name);
            tvChecked = itemView.findViewById(R.id.tv_checked);
            tvCallsCount = itemView.findViewById(R.id.tv_calls_count);
            tvMessagesCount = itemView.findViewById(R.id.tv_messages_count);
            tvChatsCount = itemView.findViewById(R.id.tv_chats_count);
            tvFilesCount = itemView.findViewById(R.id.tv_files_count);
            tvAvatarShortName = itemView.findViewById(R.id.htv_contact_avatar_short_name);

            itvCallsCount = itemView.findViewById(R.id.itv_calls_count);
            itvMessagesCount = itemView.findViewById(R.id.itv_messages_count);
            itvChatsCount = itemView.findViewById(R.id.itv_chats_count);
            itvFilesCount = itemView.findViewById(R.id.itv_files_count);

            llCallsCount = itemView.findViewById(R.id.ll_calls_count);
            llMessagesCount = itemView.findViewById(R.id.ll_messages_count);
            llChatsCount = itemView.findViewById(R.id.ll_chats_count);
            llFilesCount = itemView.findViewById(R.id.ll_files_count);
        }

        private void setListeners(ArrayList<ColleagueViewItem> mColleagueList, OnItemClickListener mItemClickListener) {

            itemView.setOnClickListener(v -> {
                // `NO_POSITION` is returned while the row is being removed or laid out after a
                // data change, and the click is dropped then instead of indexing the list with -1.
                int adapterPosition = getAdapterPosition();

                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                mItemClickListener.onColleagueContentClicked(((ColleagueContentItem) mColleagueList.get(adapterPosition)).getColleague());
            });

        }

    }

    private static class SubheaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubheaderTitle;


        SubheaderViewHolder(View itemView, OnItemClickListener mItemClickListener) {
            super(itemView);
            findViews();
            setListeners(mItemClickListener);
        }

        /**
         * Reports the subheader's adapter position rather than its title, leaving the caller to
         * look the row up.
         */
        private void setListeners(OnItemClickListener mItemClickListener) {

            itemView.setOnClickListener(view -> {
                int adapterPosition = getAdapterPosition();

                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mItemClickListener.onColleagueSubheaderClicked(adapterPosition);
            });
        }

        private void findViews() {
            tvSubheaderTitle = itemView.findViewById(R.id.tv_subheader_name);
        }

        /**
         * The title "favorite" is shown as a star icon with no text. Any other title clears the
         * icon, so a recycled holder never keeps the star.
         */
        public void bindTo(String title) {
            if (title.equals("favorite")) {

                tvSubheaderTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_favorite, 0, 0, 0);
                tvSubheaderTitle.setText("");
            } else {
                tvSubheaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvSubheaderTitle.setText(title);
            }
        }
    }

    /**
     * This adapter calls `onColleagueContentClicked` and `onColleagueSubheaderClicked`, and its
     * rows never call `onColleagueExitRelation`.
     */
    public interface OnItemClickListener {
        void onColleagueContentClicked(Colleague colleague);

        void onColleagueSubheaderClicked(int subheaderPosition);

        void onColleagueExitRelation(String relationId, String displayName, String relationType);
    }

    /**
     * Builds up to two uppercase initials from the name, one from each word's first character. For
     * example, "mary ann lee" gives "MAL", which is cut to "MA". "Sent to Ann" drops the "Sent to"
     * prefix and gives "A", and the two special names always give "Me".
     */
    private String getCtInit(String ctName) {
        // Characters other than letters, digits, '@', ',' and '.' become spaces, so punctuation
        // separates words. Repeated spaces then leave empty strings after the split, which the
        // length check skips.
        String cleanedName = ctName.replaceAll("[^A-Za-z0-9@,.]", " ").replace("Sent to", " ");
        String[] words = cleanedName.split(" ");
        String initials = "";

        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0 && (words[i] != "")) {
                initials = initials + words[i].charAt(0);
            }
        }

        // Commas are removed after picking initials, so a word like ",x" contributes nothing
        // rather than "x".
        initials = initials.replace(",", "");
        initials = initials.toUpperCase();

        if (ctName.equals("STAY PRIVATE Messages") || ctName.equals("My Area")) {
            initials = "Me";
        }

        if (initials.length() < 2) {
            return initials;
        } else {
            return initials.substring(0, 2);
        }
    }

    // Builds the avatar gradient; the colour channels are derived from the contact code.
    private GradientDrawable getCtColor(String ctName, String ctCode) {

        // A name and code that are both non-empty are required to derive colours, and the code
        // must parse as an `int` or `parseInt` throws. The two special names still go through the
        // arithmetic but end up with the fixed purple.
        if (ctName != null && !ctName.equals("") && ctCode != null && !ctCode.equals("")) {

            // int times double gives a double, so the product cannot overflow int. For code "1":
            // seed = 611953, base = 208, red = 3, green = 252, blue = 208 - 80*3/50 = 203.2.
            double seed = Integer.parseInt(ctCode) * 611953.0;

            // The seed's magnitude stays below 2^53 for any `int` code, so these `double`
            // remainders are exact.
            double base = seed % 255.0;
            double red = seed % 50.0;
            double green = 255.0 - red;
            double blue = base - (base - 128.0) * red / 50.0;

            // Continuing code "1": the sum is 458.2, which is above 384, so green becomes 211.19,
            // blue becomes 170.29 and `scaledRed` becomes 2.51. The unscaled red survives unless
            // the seed is odd.
            double channelSum = green + blue + red;
            double scaledRed;

            if (channelSum > 384.0) {
                green = green * 384.0 / channelSum;
                blue = blue * 384.0 / channelSum;
                scaledRed = 384.0 * red / channelSum;
            } else {
                scaledRed = red;
            }

            // On odd seeds, red takes the scaled blue and blue takes the scaled red. For code "1"
            // (odd) this gives red 170.29 and blue 2.51.
            if (seed % 2.0 != 0.0) {
                red = blue;
                blue = scaledRed;
            }

            // The seed's remainder mod 3 chooses which pair of channels to swap. For code "1" the
            // digit sum 25 gives remainder 1, so red and blue swap back to 2.51 and 170.29.
            double remainder = seed % 3.0;
            double swap;

            if (remainder == 0.0) {
                swap = green;
                green = blue;
                blue = swap;
            } else if (remainder == 1.0) {
                swap = blue;
                blue = red;
                red = swap;
            } else {
                swap = green;
                green = red;
                red = swap;
            }

            // A strong green with little red and blue is softened to 0.7 of itself plus 36.6, so
            // 255 becomes 215.1. Code "1" is not affected because red plus blue is 172.8.
            if (green > 122.0 && red + blue < 110.0) {
                green = green * 0.7 + 122.0 - 85.4;
            }

            // The lower gradient stop is a lighter version of each channel. For code "1", (2, 211,
            // 170) on top gives (14, 212, 173) at the bottom.
            int lightRed = (int) (red * 0.95 + 12.0);
            int lightGreen = (int) (green * 0.95 + 12.0);
            int lightBlue = (int) (0.95 * blue + 12.0);

            GradientDrawable gradient;

            if (!ctName.equals("STAY PRIVATE Messages") && !ctName.equals("My Area")) {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.rgb((int) red, (int) green, (int) blue), Color.rgb(lightRed, lightGreen, lightBlue)});
            } else {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")});
            }

            // A radius this large rounds the drawable into a circle or pill at avatar sizes.
            gradient.setCornerRadius(360.0F);

            return gradient;
        }

        // When the name or code is null or empty, the avatar gets the same solid purple as the
        // special names.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")});
    }
}
