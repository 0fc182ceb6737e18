package com.fenvonia.ao.ui;

import static org.junit.Assert.assertArrayEquals;

import com.fenvonia.ao.utils.DBQueryHelper;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the history lists rest on: the recent, flagged and missed filters narrow the read/flagged columns. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    @Test
    public void filtersNarrowReadAndFlagged() {
        FiltersStateManager filters = FiltersStateManager.getInstance();
        filters.showAll("RELATIONSHIP_TYPE_NOTIFICATIONS");
        assertArrayEquals(new String[]{"%", "%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
        filters.showFlagged("RELATIONSHIP_TYPE_NOTIFICATIONS");
        assertArrayEquals(new String[]{"%", "Y%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
        filters.showMissed("RELATIONSHIP_TYPE_NOTIFICATIONS");
        assertArrayEquals(new String[]{"N%", "%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
    }
}
