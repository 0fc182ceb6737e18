/*
 * Robolectric tests for two expandable list adapters: the dashboard adapter is driven through a
 * real RecyclerView by clicking rows, while the teams adapter is driven directly through its
 * expand and refresh methods. After each click the list is measured and laid out again so view
 * holders exist at the new positions, and the asserts read each row's view tag, which holds a pair
 * of parent index and child index, with -1 for a parent row.
 */
package com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardAdapter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.OnDashboardActionListener;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamSubheaderItem;
import com.fenvonia.ao.io.models.relations.team.TeamUser;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.ui.adapters.relationships.team.TeamsAdapter;
import com.fenvonia.ao.utils.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Expanding a parent shows its children right under it and moves the later parents down; collapsing takes them back. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableRecyclerAdapterTest {

    @Test
    public void tappingADashboardGroupShowsItsEventsUnderItAndTappingAgainHidesThem() {
        // Done first, before the application context and ThemeManager are created.
        FakeAndroidKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        // A collapsed group (the false argument) holding two events, so expanding it adds exactly
        // two rows.
        EventExpandedItem files = new EventExpandedItem("File item collection", "Expand collection of 2 file events",
                "from channel Vault", R.drawable.ic_remove_white, R.drawable.ic_add_white,
                new ArrayList<>(Arrays.asList(event("1"), event("2"))), false, EventExpandedType.FILE);
        // A parent with no children; it only moves down when the group above it expands.
        EventExpandedItem single = new EventExpandedItem(event("3"), EventExpandedType.UNKNOWN);
        DashboardAdapter adapter = new DashboardAdapter(Arrays.asList(files, single), new Listener(),
                new ThemeManager(context), false);
        RecyclerView list = new RecyclerView(context);
        // Without an animator, adapter changes are applied on the next layout pass, so holders are
        // found at their final positions.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layout(list);

        // Rows become group, event 1, event 2, single: 2 parents plus 2 children gives 4. Row 2 is
        // child 1 of parent 0, row 3 is parent 1, and adapter position 3 maps back to parent 1.
        tap(list, 0);
        assertEquals(4, adapter.getItemCount());
        assertEquals(new Pair<>(0, 1), tag(list, 2));
        assertEquals(new Pair<>(1, -1), tag(list, 3));
        assertEquals(1, adapter.getNearestParentPosition(3));

        // A second click on the same row collapses it, so the single item returns to row 1.
        tap(list, 0);
        assertEquals(2, adapter.getItemCount());
        assertEquals(new Pair<>(1, -1), tag(list, 1));
    }

    @Test
    public void aTeamExpandedAfterItsMembersLoadStaysExpandedWhenTheListIsRefreshed() {
        TeamContentItem team = new TeamContentItem(new Team("103", "Project team", "TEAM", "N", "Y", "N",
                0, 0, 0, 0, 1, 4), "P");
        // Two members are set before expansion, and a third is added after it.
        team.setTeamUsers(new ArrayList<>(Arrays.asList(new TeamUser("bob", 1), new TeamUser("carol", 0))));
        TeamContentItem next = new TeamContentItem(new Team("104", "Support", "TEAM", "N", "Y", "N",
                0, 0, 0, 0, 1, 2), "S");
        List<TeamViewItem> items = new ArrayList<>(Arrays.asList(new TeamSubheaderItem("Teams", "P"), team, next));
        // Index 1 of this list is the team, which the next line expands.
        TeamsAdapter adapter = new TeamsAdapter(items, Collections.emptyList(), null, null, null);

        adapter.expandParent(1);
        team.setTeamUsers(new ArrayList<>(Arrays.asList(new TeamUser("bob", 1), new TeamUser("carol", 0),
                new TeamUser("dave", 0))));
        // With 3 members the rows are subheader, team, bob, carol, dave, next, giving 6. Row 4 is
        // the added member and takes its team's bubble letter "P", and row 5 is the next team with
        // its own letter "S".
        adapter.notifyParentDataSetChanged(true);

        assertEquals(6, adapter.getItemCount());
        assertEquals(R.layout.list_item_team, adapter.getItemViewType(4));
        assertEquals("P", adapter.getTextToShowInBubble(4));
        assertEquals(R.layout.list_group_team, adapter.getItemViewType(5));
        assertEquals("S", adapter.getTextToShowInBubble(5));
    }

    private static EventItem event(String id) {
        return new EventItem(id, "Shared file " + id, "From Bob", "101", "Bob Baker", "report.pdf",
                "05 Feb, 2024", "a", false, false, true);
    }

    /**
     * A fixed 1080 by 1920 area is used so the few rows here are created and bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out, or the lookup returns null and this throws. The list
        // is laid out again after the click so the new rows get holders.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list);
    }

    private static Object tag(RecyclerView list, int position) {
        // Reads the tag the adapter set when binding the row.
        return list.findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    /**
     * No-op callbacks, so a click only exercises the adapter's own expand and collapse logic.
     */
    public static class Listener implements OnDashboardActionListener {
        @Override
        public void onDashboardExpandEventClick(int position) {
        }

        @Override
        public void onDashboardEventClick(int eventPosition, int eventInGroupPosition) {
        }

        @Override
        public boolean onDashboardEventLongClick(EventItem eventItem) {
            return false;
        }

        @Override
        public void onFlagClick(int eventPosition, int eventInGroupPosition) {
        }

        @Override
        public void onBottomReached() {
        }
    }
}
