/*
 * Binds one team row of the expandable relationships list: a round gradient badge with up to two
 * initials, the name, an avatar border coloured by presence or theme, default-client and meeting
 * indicators, and four activity counters shown or hidden by the user's permissions. TeamsAdapter
 * creates it with the shared item list, meeting list and click listener, then calls bind for each
 * position with its shared group-position and last-in-section maps. bind stores the position as
 * the view tag, and the click listener and the expansion callback read it back, so bind must run
 * before either. For most team types, binding also records the team's group id and position in the
 * adapter's groups map.
 */
package com.fenvonia.ao.ui.adapters.relationships.team;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.services.meeting.models.MeetingInfo;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class TeamContentViewHolder extends TeamViewHolder {

    private View listGroupDivider;
    private TextView tvGroupName;
    private TextView tvAvatarShortName;
    private TextView tvDefaultClientIndicator;
    private IconedTextView itvCallsCount;
    private IconedTextView itvMessagesCount;
    private IconedTextView itvChatsCount;
    private IconedTextView itvFilesCount;
    private TextView tvCallsCount;
    private TextView tvMessagesCount;
    private TextView tvChatsCount;
    private TextView tvFilesCount;
    private LinearLayout llCallsCount;
    private LinearLayout llMessagesCount;
    private LinearLayout llChatsCount;
    private LinearLayout llFilesCount;
    private TextView tvMeetingIndicator;
    /**
     * Same list the adapter holds; it is scanned by group id on each bind to decide the meeting
     * indicator.
     */
    private List<MeetingInfo> mMeetingInfoList;
    private List<TeamViewItem> teamViewItemList;
    /**
     * Replaced by the adapter's shared map on every bind; the map created in the constructor is
     * only used until the first bind.
     */
    private HashMap<Integer, Boolean> mGroupsLastPositionMap;
    private CardView itvCtcolor;
    private TextView itvCttext;

    private TeamsAdapter.OnItemClickListener itemClickListener;

    private UserShortNameCreator userShortNameCreator;

    public TeamContentViewHolder(View view, List<TeamViewItem> teamViewItemList, List<MeetingInfo> meetingInfoList, TeamsAdapter.OnItemClickListener itemClickListener) {
        super(view);

        mMeetingInfoList = meetingInfoList;
        this.itemClickListener = itemClickListener;
        this.teamViewItemList = teamViewItemList;
        userShortNameCreator = new UserShortNameCreator();
        mGroupsLastPositionMap = new HashMap<>();

        findViews();
        setListeners();
    }

    private void findViews() {
        tvDefaultClientIndicator = itemView.findViewById(R.id.tv_default_client_indicator);
        tvGroupName = itemView.findViewById(R.id.tv_name);
        itvCtcolor = itemView.findViewById(R.id.itv_ctcolor);
        itvCttext = itemView.findViewById(R.id.itv_cttext);
        tvCallsCount = itemView.findViewById(R.id.tv_calls_count);
        tvMessagesCount = itemView.findViewById(R.id.tv_messages_count);
        tvChatsCount = itemView.findViewById(R.id.tv_chats_count);
        tvFilesCount = itemView.findViewById(R.id.tv_files_count);
        itvCallsCount = itemView.findViewById(R.id.itv_calls_count);
        itvMessagesCount = itemView.findViewById(R.id.itv_messages_count);
        itvChatsCount = itemView.findViewById(R.id.itv_chats_count);
        itvFilesCount = itemView.findViewById(R.id.itv_files_count);
        llCallsCount = itemView.findViewById(R.id.ll_calls_count);
        llMessagesCount = itemView.findViewById(R.id.ll_messages_count);
        llChatsCount = itemView.findViewById(R.id.ll_chats_count);
        llFilesCount = itemView.findViewById(R.id.ll_files_count);
        tvMeetingIndicator = itemView.findViewById(R.id.tv_meeting_indicator);
        tvAvatarShortName = itemView.findViewById(R.id.htv_contact_avatar_short_name);
        listGroupDivider = itemView.findViewById(R.id.v_list_group_divider);
    }

    private void setListeners() {
        itemView.setOnClickListener((view) -> {
            // The tag is the adapter position set in populateContentItem; the item at that
            // position must be a TeamContentItem, as bind also assumes.
            int position = (int) itemView.getTag();
            TeamViewItem teamViewItem = teamViewItemList.get(position);
            Team team = ((TeamContentItem) teamViewItem).getTeam();
            // A minimal relationship carrying the team's name, id and type is handed to the
            // listener together with the team.
            ApiRelationship relation = new ApiRelationship();
            relation.displayName = team.getGroupName();
            relation.id = team.getGroupId();
            relation.typeIdent = team.getTypeIdent();

            itemClickListener.onTeamContentClicked(position, team, relation);
            // The chat flag is stored after the listener has run, from the team's canChat value.
            PrefsUtils.setPickedRelationshipChatFlag(team.canChat());
        });
    }

    public void bind(TeamViewItem teamViewItem, HashMap<String, Integer> groupsMap, int position, UserController userController, ThemeManager themeManager, HashMap<Integer, Boolean> mGroupsLastPositionMap) {
        // Only content items may reach here; any other TeamViewItem fails the cast.
        Team team = ((TeamContentItem) teamViewItem).getTeam();
        populateContentItem(team, itemView.getContext(), groupsMap, userController, themeManager, position, mGroupsLastPositionMap);
    }

    private void populateContentItem(Team team, Context context, HashMap<String, Integer> groupsMap, UserController userController, ThemeManager themeManager, int position, HashMap<Integer, Boolean> mGroupsLastPositionMap) {
        // The click listener and onExpansionToggled read this tag to find the row's position.
        itemView.setTag(position);
        // Reset first because a recycled row may still show a previous team's indicator; only a
        // matching meeting turns it back on.
        tvMeetingIndicator.setVisibility(View.GONE);
        this.mGroupsLastPositionMap = mGroupsLastPositionMap;
        itvCtcolor.setBackground(getCtColor(team.getGroupName(), team.getGroupId()));
        itvCttext.setText(getCtInit(team.getGroupName()));

        // The map lookup unboxes the entry that TeamsAdapter adds before calling bind; a missing
        // entry would throw.
        if (isExpanded()) {
            listGroupDivider.setVisibility(View.GONE);
        } else {
            listGroupDivider.setVisibility(mGroupsLastPositionMap.get(position) ? View.GONE : View.GONE);
        }

        // SALESCLIENT and COLLEAGUE teams skip the meeting check and stay out of the groups map;
        // other teams map their group id to this position, overwriting any earlier position for
        // the same id.
        if (!team.getTypeIdent().equals("SALESCLIENT") && !team.getTypeIdent().equals("COLLEAGUE")) {
            String collapseExpandIconName = isExpanded() ?
                    context.getResources().getString(R.string.ic_chevron_up) : context.getResources().getString(R.string.ic_chevron_down);
            changeMeetingIndicatorVisibilityState(team.getGroupId());
            groupsMap.put(team.getGroupId(), position);
        }

        int groupBorderColor = themeManager.getColor();
        // mutate gives this row its own drawable state, so setting the stroke does not change
        // other views that share the background.
        GradientDrawable backgroundDrawable = (GradientDrawable) tvAvatarShortName.getBackground().mutate();
        if (PrefsUtils.getShowPresenceIndicatorFlag().equals("Y")) {
            // Any active-member count of 1 or more gives a green border. A count of 0 gives red.
            int groupColor = team.getActiveMembCount() > 0 ? R.color.scheme_color_green : R.color.scheme_color_red;
            backgroundDrawable.setStroke(Utils.dpToPx(2), ContextCompat.getColor(itemView.getContext(), groupColor));
        } else {
            backgroundDrawable.setStroke(Utils.dpToPx(2), groupBorderColor);
        }

        // The default-client marker needs both the company setting and the team flag; otherwise it
        // is hidden so recycled rows do not keep it.
        if (userController.isCompanyWithDefaultRelationships() && team.isClientDefault()) {
            tvDefaultClientIndicator.setVisibility(View.VISIBLE);
            tvDefaultClientIndicator.setTextColor(themeManager.getColor());
        } else {
            tvDefaultClientIndicator.setVisibility(View.GONE);
        }

        tvAvatarShortName.setText(userShortNameCreator.createShortName(team.getGroupName()));

        tvGroupName.setText(team.getGroupName());

        // Each of the four counters follows one rule: hidden when the permission check fails or
        // the count is 0, otherwise shown, with counts above 100 replaced by the max_stat_count
        // string (100 shows "100", 101 shows the string) and the icon tinted with the theme
        // colour.
        if (!userController.canDoSystemCalls()) {
            llCallsCount.setVisibility(View.GONE);
        } else if (team.getCallItemsCount() == 0) {
            llCallsCount.setVisibility(View.GONE);
        } else {
            llCallsCount.setVisibility(View.VISIBLE);
            tvCallsCount.setText((team.getCallItemsCount() > 100) ? context.getString(R.string.max_stat_count) : String.valueOf(team.getCallItemsCount()));
            itvCallsCount.setTextColor(themeManager.getColor());
        }

        if (!userController.canDoTextChat()) {
            llChatsCount.setVisibility(View.GONE);
        } else if (team.getTextChatItemsCount() == 0) {
            llChatsCount.setVisibility(View.GONE);
        } else {
            llChatsCount.setVisibility(View.VISIBLE);
            tvChatsCount.setText((team.getTextChatItemsCount() > 100) ? context.getString(R.string.max_stat_count) : String.valueOf(team.getTextChatItemsCount()));
            itvChatsCount.setTextColor(themeManager.getColor());
        }
        // For files the check is inverted: a true isVaultAccessTypeNo hides the counter.
        if (userController.isVaultAccessTypeNo()) {
            llFilesCount.setVisibility(View.GONE);
        } else if (team.getFileAccessItemsCount() == 0) {
            llFilesCount.setVisibility(View.GONE);
        } else {
            llFilesCount.setVisibility(View.VISIBLE);
            tvFilesCount.setText((team.getFileAccessItemsCount() > 100) ? context.getString(R.string.max_stat_count) : String.valueOf(team.getFileAccessItemsCount()));
            itvFilesCount.setTextColor(themeManager.getColor());
        }
        if (!userController.canSendMessage()) {
            llMessagesCount.setVisibility(View.GONE);
        } else if (team.getMessageItemsCount() == 0) {
            llMessagesCount.setVisibility(View.GONE);
        } else {
            llMessagesCount.setVisibility(View.VISIBLE);
            tvMessagesCount.setText((team.getMessageItemsCount() > 100) ? context.getString(R.string.max_stat_count) : String.valueOf(team.getMessageItemsCount()));
            itvMessagesCount.setTextColor(themeManager.getColor());
        }
    }

    /**
     * Shows the indicator at the first meeting whose relation id equals the group id and never
     * hides it, so the caller resets visibility beforehand; an empty list leaves it hidden.
     */
    private void changeMeetingIndicatorVisibilityState(String relationId) {
        for (MeetingInfo info : mMeetingInfoList) {
            if (info.getRelationId().equals(relationId)) {
                tvMeetingIndicator.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Builds the initials from the first character of each space-separated word. Before splitting,
     * every character other than letters, digits, @, comma and dot becomes a space and "Sent to"
     * is blanked. Commas are then removed, the result is upper-cased and cut to two characters.
     * Example: "acme-sales, ltd" becomes "acme sales, ltd", giving "asl" and then "AS". The two
     * special names return "Me", which is not upper-cased, and a null name throws.
     */
    private String getCtInit(String name) {
        String[] words = name.replaceAll("[^A-Za-z0-9@,.]", " ").replace("Sent to", " ").split(" ");
        String initials = "";
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0 && words[i] != "") {
                initials = initials + words[i].charAt(0);
            }
        }
        initials = initials.replace(",", "").toUpperCase();

        if (name.equals("STAY PRIVATE Messages") || name.equals("My Area")) {
            initials = "Me";
        }
        return initials.length() >= 2 ? initials.substring(0,2) : initials;
    }

    // Builds a gradient whose colours are derived from the numeric group id.
    private GradientDrawable getCtColor(String name, String groupId) {
        // A missing name or id returns a flat purple fill with no corner radius set.
        if (name == null || name.equals("") || groupId == null || groupId.equals("")) {
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")});
        }
        // groupId must be a decimal int string, or parseInt throws NumberFormatException. Multiplying
        // by a double avoids int overflow for large ids. Example, id "1": seed 611953, base 208,
        // red 3, green 252, blue 203.2. The total of 458.2 is over 384, so the channels become about
        // 2.5, 211.2 and 170.3. The odd seed and remainder 1 then give r 2.5, g 211.2, b 170.3, so
        // the gradient runs from rgb(2, 211, 170) to rgb(14, 212, 173).
        double seed = Integer.parseInt(groupId) * 611953.0;
        double base = seed % 255.0;
        double red = seed % 50.0;
        double green = 255.0 - red;
        double blue = base - (base - 128.0) * red / 50.0;
        double channelSum = green + blue + red;
        double scaledRed;
        if (channelSum > 384.0) {
            green = green * 384.0 / channelSum;
            blue = blue * 384.0 / channelSum;
            scaledRed = 384.0 * red / channelSum;
        } else {
            scaledRed = red;
        }
        // For odd seeds, red takes the blue value and blue takes the scaled red; green is
        // unchanged.
        if (seed % 2.0 != 0.0) {
            red = blue;
            blue = scaledRed;
        }
        // Remainder 0 swaps green and blue, remainder 1 swaps red and blue, and remainder 2 swaps
        // red and green.
        double rem = seed % 3.0;
        double swap;
        if (rem == 0.0) {
            swap = green;
            green = blue;
            blue = swap;
        } else {
            if (rem == 1.0) {
                swap = blue;
                blue = red;
            } else {
                swap = green;
                green = red;
            }
            red = swap;
        }
        // Tones down a strong green when red and blue are both low: green becomes 0.7 times green
        // plus 36.6, so 200 becomes 176.6.
        if (green > 122.0 && red + blue < 110.0) {
            green = green * 0.7 + 122.0 - 85.4;
        }
        // The second stop is 95% of each channel plus 12, a slightly lighter shade; the int casts
        // truncate every channel.
        int lightRed = (int) (red * .95 + 12);
        int lightGreen = (int) (green * .95 + 12);
        int lightBlue = (int) (blue * .95 + 12);

        int[] gradientColors = {Color.rgb((int) red, (int) green, (int) blue), Color.rgb(lightRed, lightGreen, lightBlue)};
        // The two special names always get the flat purple, whatever their id.
        if (name.equals("STAY PRIVATE Messages") || name.equals("My Area")) {
            gradientColors = new int[]{Color.parseColor("#720ea4"), Color.parseColor("#720ea4")};
        }

        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        // The large radius rounds the badge's corners completely.
        gradient.setCornerRadius(360f);
        return gradient;
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        // Uses the position stored by bind. Expanding hides the divider, and collapsing leaves it
        // as it was.
        int pos = (int) itemView.getTag();
        if (expanded) {
            listGroupDivider.setVisibility(mGroupsLastPositionMap.get(pos) ? View.GONE : View.GONE);
        }
    }
}
