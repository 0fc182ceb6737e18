/*
 * Drives login under Robolectric through AppHost: a valid account lands on MainActivity with the
 * relationships table filled, and a wrong password leaves the form open with the server's refusal
 * shown.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.provider.AoContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with user name and password; the preload fills the tables and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void loginFillsTablesAndOpensMainScreen() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        assertTrue(main instanceof MainActivity);
        assertNotNull(main.findViewById(R.id.bottom_navigation));
        try (Cursor relationships = main.getContentResolver().query(AoContract.RelationshipsContract.CONTENT_URI, null, null, null, null)) {
            // The preload must leave exactly 4 rows in the relationships table.
            assertEquals(4, relationships.getCount());
        }
    }

    @Test
    public void wrongPasswordStaysOnForm() throws Exception {
        Activity login = AppHost.openLogin();
        AppHost.submitLogin(login, "alice", "wrong");
        // The server's refusal shows on the form, and no screen follows it.
        assertTrue(AppHost.runUntil(() -> Screens.holds(login.findViewById(android.R.id.content), "not valid"), 10000));
        // No activity may be started after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }
}
