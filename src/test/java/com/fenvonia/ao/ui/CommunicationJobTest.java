/*
 * Drives the app's communication screens end to end under Robolectric: each test logs in through
 * AppHost, taps views to move from screen to screen, and then checks the effect from another
 * user's side with OtherSide, which calls the same server scripts and publish/subscribe paths over
 * HTTP. The helpers open, closed and backTo share the static screens map, which ties each activity
 * they start to its controller so that later steps can move it through its lifecycle. Teardown
 * runs in a fixed order: remaining screens are destroyed, PubnubManager is stopped, the looper
 * runs briefly, and then the EventBus maps are emptied. The @Before method also empties those maps
 * before each test.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatActivity;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoActivity;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.ChipsInputLayout;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.views.chat.InputMessageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ActivityReflector;

/** E-mail, chat, memos, voice, meetings, calls, sharing in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CommunicationJobTest {

    /** The device plays the app's sounds. */
    @Before
    public void soundsPlay() {
        // Each MediaPlayer data source gets media info with a 100 ms duration and no preparation
        // delay, so any sound the screens load has known media info under the shadow player.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Screens of an earlier test stay registered on the process-wide EventBus: drop them. */
    @After
    public void forgetEarlierScreens() throws Exception {
        // Only screens that no test has closed are still here, because closed removes each entry
        // once it has destroyed it.
        for (org.robolectric.android.controller.ActivityController<?> c : screens.values()) {
            c.pause().stop().destroy();
        }
        // Emptying the static map keeps the next test from driving these destroyed controllers
        // again.
        screens.clear();
        com.fenvonia.ao.pubnub.PubnubManager.unsubscribeAndStop();
        // A condition that is never true turns runUntil into a plain wait for its full time limit,
        // so work queued by the teardown can run before the bus is emptied.
        AppHost.runUntil(() -> false, 300);
        // This step comes last, after the destroyed screens have had their chance to unregister
        // themselves.
        forgetEarlierSubscribers();
    }

    /** Screens of an earlier test class stay registered on the process-wide EventBus too. */
    @Before
    public void forgetEarlierSubscribers() throws Exception {
        // These are private maps of the default EventBus that hold its subscribers by event type,
        // the event types by subscriber, and the sticky events. The default bus lives for the
        // whole process, so it is reached by reflection and emptied, which forgets every
        // subscriber and sticky event at once.
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).clear();
        }
    }

    /**
     * Does a depth-first search from v for the first TextView whose text equals text exactly, and
     * returns null when none matches. Children are searched in index order, so a match inside an
     * earlier child's subtree wins over a later sibling. String.valueOf turns a null text into the
     * string "null".
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first non-null result is returned at once, so later children are not
                // visited.
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // This is reached for a leaf that does not match and for a group in which no descendant
        // matches.
        return null;
    }

    /** Another user's app, talking to the server replacement and PubNub replacement directly. */
    static final class OtherSide {
        /**
         * Sent as UserName with every call and used as the uuid on publish and subscribe.
         */
        final String user;
        /**
         * It is set from the login reply and replaced after the PIN step. call leaves it out of
         * the query while it is still null.
         */
        String token;

        /**
         * Logs in with a fixed company identifier and its own device identifier, then keeps the
         * AuthToken from the reply. When a PIN is given, the PIN script is called with that first
         * token, and the token in its reply replaces the first one. getString throws JSONException
         * when a reply has no AuthToken, so a failed login fails the test here.
         */
        OtherSide(String user, String password, String pin) throws Exception {
            this.user = user;
            token = new org.json.JSONObject(call("authUserLogin.php", "UserName", user, "UserPwd", password,
                    "CompanyIdent", "stayprivatemail", "DeviceIdentifier", "other-device")).getString("AuthToken");
            if (pin != null) {
                token = new org.json.JSONObject(call("processPinForLogin.php", "UserPin", pin)).getString("AuthToken");
            }
        }

        /**
         * Builds a GET query from the user name, the token if there is one, and kv read as
         * name/value pairs, so kv must have an even length. Only the values are URL-encoded, and
         * "+" is then turned into "%20": "Quarterly figures" becomes "Quarterly+figures" and then
         * "Quarterly%20figures". The script name picks the path under the api directory, and the
         * raw reply text is returned.
         */
        String call(String script, String... kv) throws Exception {
            StringBuilder form = new StringBuilder("UserName=" + user + (token != null ? "&AuthToken=" + token : ""));
            for (int i = 0; i < kv.length; i += 2) {
                form.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8").replace("+", "%20"));
            }
            return get("/ao_ws/api/" + script + "?" + form);
        }

        /**
         * Serialises event to JSON with Gson and puts it, URL-encoded with spaces as %20, into the
         * publish path for channel. The uuid query names this user as the publisher, and the reply
         * is not used.
         */
        void publish(String channel, Object event) throws Exception {
            get("/publish/pub-c-local/sub-c-local/0/" + channel + "/0/"
                    + java.net.URLEncoder.encode(new com.google.gson.Gson().toJson(event), "UTF-8").replace("+", "%20")
                    + "?uuid=" + user);
        }

        /** Starts a call as the caller's app does: the server keeps it, the others are called. */
        String ring(String relId) throws Exception {
            // The server stores the call for relation relId and answers with the CallId it
            // assigned. The indicator and type strings are passed as they stand.
            String callId = new org.json.JSONObject(call("storeCallInfo.php", "RelationId", relId, "CallInfoInd", "CC",
                    "CallType", "V")).getString("CallId");
            // The "calling" event goes on the relation's channel and names the caller and the
            // callee, so an app that listens on that channel learns of the incoming call.
            publish("ao_stayprivatemail_" + relId, new com.fenvonia.ao.pubnub.models.CallEvent(relId, user, "Bob Baker",
                    "Alice Archer", callId, "calling", false));
            // Returned so that a test can compare it with the call id the call screen was started
            // with.
            return callId;
        }

        /** Subscribes to a channel; the answer is the point from which messages are read. */
        String listen(String channel) throws Exception {
            // Subscribing with tt=0 returns no messages, only a timetoken in the reply's t.t
            // field. Passing that value as since to received returns what was published on the
            // channel after it.
            return new org.json.JSONObject(get("/v2/subscribe/sub-c-local/" + channel + "/0?tt=0&uuid=" + user))
                    .getJSONObject("t").getString("t");
        }

        String received(String channel, String since) throws Exception {
            // Returns the raw reply so callers can search it for event names. Callers pass the
            // same since on every poll, so each read starts from that same point instead of moving
            // forward.
            return get("/v2/subscribe/sub-c-local/" + channel + "/0?tt=" + since + "&uuid=" + user);
        }

        /**
         * Replies with a status of 400 or more are read from the error stream, so a failed request
         * returns the server's body instead of throwing from getInputStream. The body is decoded
         * as UTF-8, and try-with-resources closes the stream.
         */
        static String get(String path) throws Exception {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    com.fenvonia.ao.StubServer.address() + path).openConnection();
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
    }

    /** The text on screen once the screen has been drawn (frames advance with the clock). */
    static View shown(Activity a, String text) {
        // Advancing the paused main looper's clock by 50 ms runs the layout and draw work due in
        // that window, so text bound during a frame is in the tree before the search. Each call
        // moves the clock forward, so polling shown inside runUntil also advances time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return findText(a.getWindow().getDecorView(), text);
    }

    static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();

    /**
     * Waits up to 10 s for the application to record a started activity and checks that its class
     * is the expected one. It then builds and sets up that activity from the same intent, so any
     * extras the app put in reach the new screen. getNextStartedActivity consumes the intent it
     * returns, so an unexpected earlier start fails the class check and is not skipped.
     */
    static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        // A one-element array lets the polling lambda hand back the intent it took.
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertNotNull(next[0]);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the screen that
        // is returned is in front. The screen it was started from is not paused.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(expected, next[0]).setup();
        // Registered before it is returned, so that closed, backTo and the teardown can drive it.
        screens.put(c.get(), c);
        return c.get();
    }

    /** The system ends a screen that has finished. */
    static void closed(Activity a) {
        // Only a finishing activity may be closed. a must have been registered through open or by
        // hand, because remove returns null for an unknown activity and the chained pause would
        // then throw NullPointerException.
        assertTrue(a.isFinishing());
        screens.remove(a).pause().stop().destroy();
    }

    /** The screen on top has finished: the one below gets its result and comes back to the front. */
    static void backTo(Activity top, Activity below) {
        // Delivers top's result code and result data to below, with top's own intent as the
        // request, the way the system does when top finishes. If top set no result, its default
        // result code is delivered.
        shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        // top is destroyed before below comes back, in the same order the system uses.
        closed(top);
        // below stayed resumed while top was opened over it, so it is paused and stopped first.
        // That makes restart and resume run its onRestart and onResume as a real return to the
        // front would.
        screens.get(below).pause().stop().restart().resume();
    }

    /** Relationships tab, tap the relationship's row: its hub (ContactActionsActivity) opens. */
    static ContactActionsActivity openHub(Activity main, String name) throws Exception {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        // Holds the row text that the polling lambda found.
        View[] row = new View[1];
        main.findViewById(R.id.rbtn_colleagues).performClick();
        AppHost.runUntil(() -> (row[0] = shown(main, name)) != null, 10000);
        assertNotNull("row " + name, row[0]);
        View v = row[0];
        // The matching TextView usually has no listener of its own, so the loop walks up the
        // parents to the first view that has an OnClickListener, which is the clickable row. At
        // least one ancestor must have a listener, because the window root's parent is not a View
        // and the cast would throw.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        ContactActionsActivity hub = open(main, ContactActionsActivity.class);
        // A 300 ms wait after opening lets the hub finish setting up before any action is sent to
        // its fragment.
        AppHost.runUntil(() -> false, 300);
        return hub;
    }

    /**
     * Calls onClick on the hub's ContactActionsFragment, found by its tag, as if the user had
     * tapped that action. The ids the tests pass are used as they stand, and a missing fragment
     * throws NullPointerException.
     */
    static void action(Activity hub, int actionId) {
        ((ContactActionsFragment) ((androidx.fragment.app.FragmentActivity) hub).getSupportFragmentManager()
                .findFragmentByTag("ContactActionsFragment")).onClick(actionId);
    }

    /**
     * Composes a quick e-mail with a suggested To recipient and a Cc recipient, then sends it.
     * Along the way it checks that Send stays disabled without a recipient and that text matching
     * no one gives no suggestions. It then reads relation 101's conversation history as bob until
     * the subject appears.
     */
    @Test
    public void quickEmailToNewAddressIsSentAndKept() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        main.startQuickEmail();
        QuickEmailActivity email = open(main, QuickEmailActivity.class);
        // A 2 s wait lets the composer finish setting up before anything is typed.
        AppHost.runUntil(() -> false, 2000);
        ChipsInputLayout to = email.findViewById(R.id.chips_input);
        ViewGroup suggestions = typeAndSettle(to, "Bo");
        android.view.MenuItem send = shadowOf(email).getOptionsMenu().findItem(R.id.action_send);
        ((EditText) email.findViewById(R.id.et_message_subject)).setText("Quarterly figures");
        // With only a subject and no recipient, the Send item must still be disabled.
        assertTrue("no recipient, no send", !send.isEnabled());
        assertTrue(((TextView) suggestions.getChildAt(0)).getText().toString().contains("Bob Baker"));
        suggestions.getChildAt(0).performClick();
        // Selecting a suggestion becomes a chip later, so the test polls for up to 5 s.
        assertTrue(AppHost.runUntil(() -> to.getSelectedChips().size() > 0, 5000));
        View expander = email.findViewById(R.id.ll_expander);
        // A height greater than zero shows the Cc expander has been laid out as visible now that a
        // recipient is set.
        assertTrue("the arrow that opens Cc shows", expander.getHeight() > 0);
        expander.performClick();
        AppHost.runUntil(() -> false, 500);
        ChipsInputLayout cc = email.findViewById(R.id.chips_cc_input);
        // typeAndSettle returns the suggestion list, so zero children means no suggestion was
        // offered.
        assertEquals("a name that matches nobody", 0, typeAndSettle(cc, "Zq").getChildCount());
        typeAndSettle(cc, "Car").getChildAt(0).performClick();
        assertTrue(AppHost.runUntil(() -> cc.getSelectedChips().size() > 0, 5000));
        ((ViewGroup) cc.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(send.isEnabled());
        shadowOf(email).clickMenuItem(R.id.action_send);
        AppHost.runUntil(() -> email.isFinishing(), 10000);
        assertTrue(email.isFinishing());
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        String[] history = new String[1];
        // runUntil's condition cannot throw checked exceptions, so they are wrapped in
        // RuntimeException. The last reply stays in history[0] so the assertion can print it.
        AppHost.runUntil(() -> {
            try {
                return (history[0] = bob.call("getConverseHist.php", "RelationId", "101")).contains("Quarterly figures");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(history[0], history[0].contains("Quarterly figures"));
    }

    /**
     * Opens the memo list from main's own ContactActionsFragment, waits for an existing memo, and
     * adds a new one. Once the create screen finishes, its result goes back to the list, which
     * must then show the new subject.
     */
    @Test
    public void memoIsCreatedAndListed() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        // get() throws NoSuchElementException when main has no ContactActionsFragment.
        ContactActionsFragment myArea = (ContactActionsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactActionsFragment).findFirst().get();
        myArea.onClick(8);
        MemoListActivity list = open(main, MemoListActivity.class);
        AppHost.runUntil(() -> shown(list, "Team memo") != null, 10000);
        // Only one of the two add buttons is shown, depending on the list's state, so the first
        // one is used when shown and the second one otherwise.
        View add = list.findViewById(R.id.btn_add_first).isShown() ? list.findViewById(R.id.btn_add_first) : list.findViewById(R.id.btn_add_channel);
        add.performClick();
        CreateMemoActivity create = open(list, CreateMemoActivity.class);
        AppHost.runUntil(() -> false, 500);
        ((EditText) create.findViewById(R.id.het_subject)).setText("Call the bank");
        ((EditText) create.findViewById(R.id.het_input_message)).setText("Ask about the loan");
        shadowOf(create).clickMenuItem(R.id.mi_done);
        // runUntil's return value is the assertion, so a screen that does not finish within 10 s
        // fails here.
        assertTrue(AppHost.runUntil(create::isFinishing, 10000));
        // The list only shows the memo after create's result is delivered and the list has
        // resumed.
        backTo(create, list);
        assertTrue(AppHost.runUntil(() -> shown(list, "Call the bank") != null, 10000));
    }

    /**
     * Starts a call to bob from his hub, waits for the meeting URL on the call screen, and hangs
     * up. From bob's subscription it then checks that a hang-up event arrived, that the call is no
     * longer in progress on the server, and that the history keeps it as ended.
     */
    @Test
    public void callToBobStartsAndHangsUp() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        // The read point is taken before the call starts, so every event of this call comes after
        // it.
        String since = bob.listen("ao_stayprivatemail_101");
        ContactActionsActivity hub = openHub(main, "Bob Baker");
        action(hub, 1);
        com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity call =
                open(hub, com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity.class);
        TextView url = call.findViewById(R.id.tv_jitsi_meeting_url);
        // contentEquals compares against any CharSequence, so the TextView's text does not need to
        // be a String.
        assertTrue(AppHost.runUntil(() -> "https://atlassian.video/101".contentEquals(url.getText()), 10000));
        call.findViewById(R.id.btn_jitsi_hang_up).performClick();
        assertTrue(AppHost.runUntil(call::isFinishing, 5000));
        String[] got = new String[1];
        AppHost.runUntil(() -> {
            try {
                return (got[0] = bob.received("ao_stayprivatemail_101", since)).contains("hangingup");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(got[0], got[0].contains("hangingup"));
        // The hang-up ends the call the calling event named: no longer in progress, kept as ended.
        java.util.regex.Matcher called = java.util.regex.Pattern.compile("\"call-event-data\": \"(\\d+)\"").matcher(got[0]);
        // The first "call-event-data" value in the reply names the call. For example,
        // "call-event-data": "57" gives group(1) 57, and callId becomes "57" with its quotes, so
        // that it matches the JSON string value in the server replies below.
        assertTrue(got[0], called.find());
        String callId = "\"" + called.group(1) + "\"";
        // Polls until the meetings-in-progress reply no longer contains that quoted id. The query
        // is empty here.
        assertTrue(AppHost.runUntil(() -> !Screens.serverHas("getMeetingsInProgress", "", callId), 10000));
        // One history entry must hold both that CallId and the status string exactly as given.
        assertTrue(Screens.serverHas("getConverseHist", "RelationId=101", "\"CallId\": " + callId, "\"CallStatus\": \"CD\""));
    }

    /**
     * bob rings twice on relation 101. The first ringing screen is rejected, and bob must see a
     * "userbusy" event. The second is answered, and the call screen must carry the id of the
     * second call, then show the meeting URL.
     */
    @Test
    public void incomingCallIsRejectedOrAnswered() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        // The read point is taken before the first ring, so the reject reply can be found after
        // it.
        String since = bob.listen("ao_stayprivatemail_101");
        bob.ring("101");
        IncomingCallActivity ringing = open(main, IncomingCallActivity.class);
        ringing.findViewById(R.id.ibtn_reject_call).performClick();
        String[] got = new String[1];
        AppHost.runUntil(() -> {
            try {
                return (got[0] = bob.received("ao_stayprivatemail_101", since)).contains("userbusy");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(got[0], got[0].contains("userbusy"));

        // closed asserts isFinishing, so the test first waits for the ringing screen to finish
        // after the reject.
        AppHost.runUntil(ringing::isFinishing, 5000);
        closed(ringing);
        // The second ring stores a new call on the server, and its id is kept for the check below.
        String callId = bob.ring("101");
        IncomingCallActivity again = open(main, IncomingCallActivity.class);
        AppHost.runUntil(() -> false, 500);
        again.findViewById(R.id.ibtn_answer_call).performClick();
        com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity call =
                open(again, com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity.class);
        // The call screen must be started with the id of the call just answered, not the rejected
        // one.
        assertEquals(callId, call.getIntent().getStringExtra("call_id"));
        assertTrue(AppHost.runUntil(() -> shown(call, "https://atlassian.video/101") != null, 10000));
    }

    /**
     * Builds ShareWithRelationshipActivity directly from an ACTION_SEND intent that carries a file
     * URI, as another app's share would start it. Because open did not start it, the activity is
     * put in screens by hand. Picking bob and the chat option must lead to ShareActivity and to a
     * message on relation 101 whose file name starts with "minutes_".
     */
    @Test
    public void fileSharedFromAnotherAppGoesToChat() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File file = new java.io.File(main.getExternalCacheDir(), "minutes.txt");
        // The file is written into the app's external cache directory and passed as a file URI in
        // EXTRA_STREAM.
        java.nio.file.Files.write(file.toPath(), "Minutes of the meeting\n".getBytes());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
        org.robolectric.android.controller.ActivityController<ShareWithRelationshipActivity> c =
                Robolectric.buildActivity(ShareWithRelationshipActivity.class, send).setup();
        ShareWithRelationshipActivity share = c.get();
        screens.put(share, c);
        share.findViewById(R.id.btn_shared).performClick();
        View[] row = new View[1];
        AppHost.runUntil(() -> (row[0] = shown(share, "Bob Baker")) != null, 10000);
        View v = row[0];
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.runUntil(() -> false, 300);
        // The dialog is found by its tag once the 300 ms wait after the row click has passed.
        androidx.fragment.app.DialogFragment how = (androidx.fragment.app.DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag("SelectHowToShareDialog");
        assertNotNull(how);
        how.getDialog().findViewById(R.id.bsdi_share_to_chat).performClick();
        // Only the start of ShareActivity is checked here; the effect is checked on the server.
        open(share, com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity.class);
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        String[] history = new String[1];
        AppHost.runUntil(() -> {
            try {
                // Only the stored name's prefix is required, so any text that follows it in the
                // name still matches.
                return (history[0] = bob.call("getMessageHist.php", "RelationId", "101", "MsgTypeFilter", "T")).contains("\"Name\": \"minutes_");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 15000);
        assertTrue(history[0], history[0].contains("\"Name\": \"minutes_"));
    }

    /**
     * bob rings on relation 103, and the badge text expected on main's bottom navigation comes
     * from the number of meetings the server then reports in progress. A count above 9 is shown as
     * "9+": 3 gives "3", and 12 gives "9+".
     */
    @Test
    public void meetingsInProgressShowOnTheBadge() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        bob.ring("103");
        // The count is read after the ring, so it includes the new call and any other meeting the
        // server holds.
        int count = new org.json.JSONObject(bob.call("getMeetingsInProgress.php")).getJSONArray("MeetingIPList").length();
        String badge = count > 9 ? "9+" : String.valueOf(count);
        View nav = main.findViewById(R.id.bottom_navigation);
        assertTrue(AppHost.runUntil(() -> {
            // Each poll advances the main looper's clock by 5 s, so work the app has scheduled on
            // it can run. Within the 20 s limit this gives several jumps in time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            return findText(nav, badge) != null;
        }, 20000));
    }

    /**
     * Opens the meeting form from bob's hub and taps Send once with the form empty, which must put
     * nothing in the history. It then fills in the name and description and sends again, after
     * which the history must contain "Event: " with the name and also the description.
     */
    @Test
    public void meetingWithBobIsScheduled() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        ContactActionsActivity hub = openHub(main, "Bob Baker");
        action(hub, 7);
        OfficeToolsActivity tools = open(hub, OfficeToolsActivity.class);
        tools.findViewById(R.id.btn_send_invite).performClick();
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        // The history is checked right after the empty tap with no wait, so this only shows that
        // nothing had arrived by then.
        assertTrue("an empty form is not sent", !bob.call("getConverseHist.php", "RelationId", "101").contains("Budget review"));
        ((EditText) tools.findViewById(R.id.et_event_name)).setText("Budget review");
        ((EditText) tools.findViewById(R.id.et_event_description)).setText("Bring the figures");
        tools.findViewById(R.id.btn_send_invite).performClick();
        String[] history = new String[1];
        AppHost.runUntil(() -> {
            try {
                return (history[0] = bob.call("getConverseHist.php", "RelationId", "101")).contains("Event: Budget review");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(history[0], history[0].contains("Event: Budget review") && history[0].contains("Bring the figures"));
    }

    /**
     * The first tap on the record button starts recording. The recorder's private output path is
     * polled by reflection until it is set, the test writes the recording there, and a second tap
     * ends the recording and sends it. bob's history must then contain "RecordMsgItem".
     */
    @Test
    public void voiceMessageIsRecordedAndSent() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContactActionsActivity hub = openHub(main, "Bob Baker");
        action(hub, 3);
        ActionActivity recorder = open(hub, ActionActivity.class);
        recorder.findViewById(R.id.itv_record_big).performClick();
        com.fenvonia.ao.utils.SoundRecorder sound = com.fenvonia.ao.AOApplication.getApplication(recorder).getSoundRecorder();
        // getDeclaredField looks only at the recorder's exact runtime class, so the field must be
        // declared there and not in a superclass.
        java.lang.reflect.Field out = sound.getClass().getDeclaredField("mOutputFilePath");
        out.setAccessible(true);
        assertTrue(AppHost.runUntil(() -> {
            try {
                return out.get(sound) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }, 5000));
        // What the microphone gives: an AMR recording at the path the app chose.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) out.get(sound)), "#!AMR\n<voice frames>".getBytes());
        // The second tap comes after the file exists, so whatever the app sends is read from that
        // file.
        recorder.findViewById(R.id.itv_record_big).performClick();
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        String[] history = new String[1];
        AppHost.runUntil(() -> {
            try {
                return (history[0] = bob.call("getConverseHist.php", "RelationId", "101")).contains("RecordMsgItem");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(history[0], history[0].contains("RecordMsgItem"));
    }

    /** Types in a recipient field; once the suggestions show, the composer lays itself out no more. */
    static ViewGroup typeAndSettle(ChipsInputLayout field, String text) {
        // The field gets focus before the text changes, so the change is handled as typing in a
        // focused field.
        field.mChipsInput.requestFocus();
        field.mChipsInput.setText(text);
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        // Runs queued main-looper tasks one at a time, at most 1000, instead of idling, so a
        // composer that keeps posting work cannot loop forever. If work is still queued after 1000
        // tasks, the assertion below fails.
        for (int task = 0; task < 1000 && !main.isIdle(); task++) {
            main.runOneTask();
        }
        assertTrue(text + " typed: the composer settles", main.isIdle());
        // The field's third child is used as the suggestion list, and callers click its children
        // as suggestion rows.
        return (ViewGroup) field.getChildAt(2);
    }

    /** Types the name in the composer's To field and picks the first suggestion. */
    static void addRecipient(QuickEmailActivity email, String name) {
        typeAndSettle(email.findViewById(R.id.chips_input), name).getChildAt(0).performClick();
    }

    /** alice's composer: Bob, the subject, the files named from her own vault, the privacy level picked on its screen; sent. */
    static void sendToBob(MainActivity main, String subject, String level, String... files) throws Exception {
        // Sends one e-mail as alice to Bob. For each file named, the file is put in her vault,
        // attached from the vault screen, and confirmed. Then the privacy level is chosen by its
        // row text on a screen that must offer five options, and the e-mail is sent, which must
        // finish the composer within 10 s.
        main.startQuickEmail();
        QuickEmailActivity email = open(main, QuickEmailActivity.class);
        AppHost.runUntil(() -> false, 500);
        addRecipient(email, "Bob");
        ((EditText) email.findViewById(R.id.et_message_subject)).setText(subject);
        for (String file : files) {
            // The file is put in the vault first, so the vault screen opened next can list it.
            MessagingJobTest.putInOwnVault(file);
            shadowOf(email).clickMenuItem(R.id.action_attach);
            AppHost.runUntil(() -> false, 300);
            ((androidx.fragment.app.DialogFragment) email.getSupportFragmentManager().findFragmentByTag("AttachItemDialog"))
                    .getDialog().findViewById(R.id.bsdi_attach_select_file_from_my_area).performClick();
            com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity vault =
                    open(email, com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity.class);
            assertTrue(AppHost.runUntil(() -> VaultJobTest.file(vault, file) != null, 10000));
            VaultJobTest.tap(vault, file);
            Screens.confirm();
            // The vault screen's result reaches the composer here, and the composer then resumes.
            // The 2 s wait that follows lets the attachment settle before the next file.
            backTo(vault, email);
            AppHost.runUntil(() -> false, 2000);
        }
        assertTrue(shadowOf(email).getOptionsMenu().findItem(R.id.action_choose_encryption).isVisible());
        shadowOf(email).clickMenuItem(R.id.action_choose_encryption);
        com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionActivity privacy =
                open(email, com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionActivity.class);
        AppHost.runUntil(() -> false, 300);
        androidx.recyclerview.widget.RecyclerView options = privacy.findViewById(R.id.rv_email_encryption_options);
        assertEquals(5, options.getAdapter().getItemCount());
        // Screens.row finds the option by its text, for example "Signed" or "Maximum security".
        Screens.row(options, level).performClick();
        shadowOf(privacy).clickMenuItem(R.id.mi_done);
        assertTrue(privacy.isFinishing());
        backTo(privacy, email);
        // The wait for Send to be enabled is not asserted; the click that follows and the
        // finishing check decide the outcome.
        AppHost.runUntil(() -> shadowOf(email).getOptionsMenu().findItem(R.id.action_send).isEnabled(), 5000);
        shadowOf(email).clickMenuItem(R.id.action_send);
        assertTrue(AppHost.runUntil(email::isFinishing, 10000));
    }

    /**
     * Sends at the "Signed" level with no files, and bob must then see that e-mail with
     * AttachReqSignFlag "Y".
     */
    @Test
    public void privacyLevelIsChosenForTheEmail() throws Exception {
        sendToBob((MainActivity) AppHost.loginAs("alice", "alice-pass-1"), "Signed offer", "Signed");
        assertTrue(AppHost.runUntil(() -> MessagingJobTest.bobSees("Signed offer", "\"AttachReqSignFlag\": \"Y\""), 10000));
    }

    /** Bob's e-mail from alice, opened from her hub in his app. */
    static Activity emailFrom(ContactActionsActivity hub, String subject) throws Exception {
        // Waits up to 5 s for the row in the hub's last-events list, then looks it up again to
        // click it.
        AppHost.runUntil(() -> Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), subject) != null, 5000);
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), subject).performClick();
        Activity details = open(hub, ItemDetailsActivity.class);
        // A 1.5 s wait lets the details screen load before the test acts on it.
        AppHost.runUntil(() -> false, 1500);
        return details;
    }

    /**
     * Waits up to 10 s for a snackbar text view to appear in a's tree and returns its text. If
     * none appears, the test fails with "no message shown".
     */
    static String snackbar(Activity a) throws Exception {
        assertTrue("no message shown", AppHost.runUntil(() -> a.findViewById(R.id.snackbar_text) != null, 10000));
        return ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /**
     * alice sends three e-mails. bob's forward of the "Maximum security" one must be refused, and
     * the file of "Plain note" must move to his vault. bob forwards "Two papers" to Dave with the
     * first tile removed, and forwards "Welcome" with no files. Dave then sees only the kept file,
     * whose download shows its contents below the title bar. The server history for relation 104
     * must hold the "Welcome" entry with an empty file list.
     */
    @Test
    public void privacyLevelBarsForwardingInBobsApp() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        sendToBob(main, "Not to forward", "Maximum security");
        sendToBob(main, "Plain note", "Reduced security", "plain-note.txt");
        sendToBob(main, "Two papers", "Reduced security", "agenda.txt", "budget.txt");
        // alice logs out before bob signs in, so each user's screens start from the app's start.
        logOut(main);

        MainActivity bobs = signIn("bob", "bob-pass-1", "2468", false);
        ContactActionsActivity hub = openHub(bobs, "Alice Archer");
        Activity barred = emailFrom(hub, "Not to forward");
        shadowOf(barred).clickMenuItem(R.id.menu_item_forward);
        assertEquals("You are not allowed to forward this message.", snackbar(barred));
        // The back press finishes the details screen, so backTo can then close it and resume the
        // hub.
        barred.onBackPressed();
        backTo(barred, hub);

        Activity plain = emailFrom(hub, "Plain note");
        shadowOf(plain).clickMenuItem(R.id.menu_item_move_to_vault);
        assertEquals("The file has been moved to the vault.", snackbar(plain));
        shadowOf(plain.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        plain.onBackPressed();
        backTo(plain, hub);

        // Bob forwards the two papers to Dave without the first tile, and an e-mail without files.
        String[] papers = forwardToDave(hub, "Two papers", true);
        forwardToDave(hub, "Welcome", false);
        logOut(bobs);
        // Dave signs in from the app's start (setting his PIN): one file, which downloads and shows the kept paper's text.
        ContactActionsActivity withBob = openHub(signIn("dave", "dave-pass-1", "1357", true), "Bob Baker");
        Activity details = emailFrom(withBob, "Two papers");
        androidx.recyclerview.widget.RecyclerView files = details.findViewById(R.id.rv_preview);
        // Only the kept file reaches Dave, so the preview list has exactly one item.
        assertEquals(1, files.getAdapter().getItemCount());
        VaultJobTest.grantStorage();
        Screens.row(files, "File").performClick();
        Activity preview = open(details, com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity.class);
        shadowOf(preview).clickMenuItem(R.id.action_download);
        assertTrue(AppHost.runUntil(() -> {
            try {
                // Each poll completes pending downloads, then looks for the kept file's text in
                // the preview.
                AppHost.completeDownloads();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return Screens.holds(preview.getWindow().getDecorView(), "Contents of " + papers[1]);
        }, 10000));
        // The text begins below the title bar, which stands over the preview.
        int[] text = new int[2], bar = new int[2];
        preview.findViewById(R.id.tv_preview).getLocationInWindow(text);
        preview.findViewById(R.id.tb_preview).getLocationInWindow(bar);
        // The text's top y must be at or below the title bar's bottom. For example, with the bar
        // at y 0 and 56 high, the text must start at y 56 or lower on screen.
        assertTrue(text[1] >= bar[1] + preview.findViewById(R.id.tb_preview).getHeight());
        String history = Screens.server("getConverseHist", "RelationId=104");
        assertTrue(history, MessagingJobTest.oneEntryHas(history, "Welcome", "\"FileInfoList\": []"));
    }

    /** The user logs out from the settings screen: the app starts again. */
    static void logOut(MainActivity main) throws Exception {
        // Logging out is confirmed in a dialog, and the next started activity must then be
        // SplashActivity.
        main.findViewById(R.id.iv_dashboard_action_settings).performClick();
        open(main, SettingsActivity.class).findViewById(R.id.ll_log_out).performClick();
        Screens.confirm();
        assertEquals(SplashActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** Signs in from the app's start; the PIN screen (the PIN typed twice when it is new) covers the login screen until it closes. */
    static MainActivity signIn(String user, String password, String pinCode, boolean newPin) throws Exception {
        // The login screen is not held by a controller here, so it is paused and stopped by hand
        // through ActivityReflector while the PIN screen covers it.
        Activity login = AppHost.openLogin();
        Intent toPin = AppHost.logIn(login, user, password);
        ActivityReflector covered = reflector(ActivityReflector.class, login);
        covered.performPause();
        covered.performStop(false, "host");
        Activity pin = AppHost.open(toPin);
        PinJobTest.type(pin, pinCode);
        // A new PIN is typed a second time to confirm it.
        if (newPin) PinJobTest.type(pin, pinCode);
        assertTrue(PinJobTest.closes(pin));
        // The PIN screen pauses, the login screen restarts and resumes, and only then is the PIN
        // screen stopped and destroyed: the order the system uses when a top screen finishes.
        reflector(ActivityReflector.class, pin).performPause();
        covered.performRestart(true);
        covered.performResume(false, "host");
        reflector(ActivityReflector.class, pin).performStop(false, "host");
        reflector(ActivityReflector.class, pin).performDestroy();
        // The intent the login screen started once the PIN screen closed, which is opened below as
        // the main screen.
        Intent toMain = AppHost.nextStarted();
        // The login screen finished itself: the system ends it once the next screen is in front.
        covered.performPause();
        covered.performStop(false, "host");
        covered.performDestroy();
        return (MainActivity) AppHost.open(toMain);
    }

    /** Bob forwards the e-mail to Dave, the first file's tile removed if asked; the removed and the kept file's names. */
    static String[] forwardToDave(ContactActionsActivity hub, String subject, boolean dropFirst) throws Exception {
        // Opens the e-mail from the hub, forwards it, and adds Dave as the recipient. When
        // dropFirst is set, it removes the first preview tile through its action dialog, after
        // which one file must remain. It then sends the e-mail and goes back through the details
        // screen to the hub.
        Activity details = emailFrom(hub, subject);
        shadowOf(details).clickMenuItem(R.id.menu_item_forward);
        QuickEmailActivity email = open(details, QuickEmailActivity.class);
        AppHost.runUntil(() -> false, 500);
        addRecipient(email, "Dave");
        com.fenvonia.ao.ui.views.HorizontalListView tiles = email.findViewById(R.id.rv_preview);
        // kept is the adapter's list as the adapter holds it, and the size check after the removal
        // relies on that.
        java.util.List<com.fenvonia.ao.io.models.vault.FileInfo> kept = ((com.fenvonia.ao.ui.adapters.PreviewAdapter) tiles.getAdapter()).getFiles();
        // The names are copied before any removal, so the returned array still names the removed
        // file at index 0.
        String[] names = kept.stream().map(f -> f.name).toArray(String[]::new);
        if (dropFirst) {
            // Clicking the first tile opens the tile's action dialog, which is found by its tag
            // after the 300 ms wait.
            tiles.performItemClick(tiles.getChildAt(0), 0, 0);
            AppHost.runUntil(() -> false, 300);
            ((androidx.fragment.app.DialogFragment) email.getSupportFragmentManager().findFragmentByTag("PreviewActionDialog"))
                    .getDialog().findViewById(R.id.bsdi_preview_action_remove).performClick();
            assertEquals(1, kept.size());
        }
        AppHost.runUntil(() -> shadowOf(email).getOptionsMenu().findItem(R.id.action_send).isEnabled(), 5000);
        shadowOf(email).clickMenuItem(R.id.action_send);
        assertTrue(AppHost.runUntil(email::isFinishing, 10000));
        // The composer's result goes to the details screen, which is then backed out of so the hub
        // resumes for the next forward.
        backTo(email, details);
        details.onBackPressed();
        backTo(details, hub);
        return names;
    }

    /**
     * In the hub's chat with bob, the test waits for his earlier message, sends a reply that must
     * reach the server's text history, and then plays bob's side. bob stores a message on the
     * server and publishes it on the relation's channel, and the chat screen must show it.
     */
    @Test
    public void chatWithBob() throws Exception {
        MainActivity main = (MainActivity) AppHost.loginAs("alice", "alice-pass-1");
        ContactActionsActivity hub = openHub(main, "Bob Baker");
        action(hub, 6);
        ChatActivity chat = open(hub, ChatActivity.class);
        AppHost.runUntil(() -> shown(chat, "Hi Alice, are you there?") != null, 10000);
        assertNotNull(findText(chat.getWindow().getDecorView(), "Hi Alice, are you there?"));
        InputMessageView input = chat.findViewById(R.id.imv_chat_message);
        ((EditText) input.getChildAt(0)).setText("Yes, here");
        input.getChildAt(1).performClick();
        OtherSide bob = new OtherSide("bob", "bob-pass-1", "2468");
        String[] history = new String[1];
        AppHost.runUntil(() -> {
            try {
                return (history[0] = bob.call("getMessageHist.php", "RelationId", "101", "MsgTypeFilter", "T")).contains("Yes, here");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10000);
        assertTrue(history[0], history[0].contains("Yes, here"));

        // The server assigns the ChatId for bob's message, and that id is carried in the published
        // event.
        String chatId = new org.json.JSONObject(bob.call("storeTextChatInfo.php", "RelationId", "101", "TextInfoInd", "MS",
                "TextMsg", "See you at noon", "MsgIdent", "bob-1")).getString("ChatId");
        // The event is built with the app's own TextChatManager, so it has the form the chat
        // screen reads from the channel.
        bob.publish("ao_stayprivatemail_101", com.fenvonia.ao.utils.TextChatManager.getInstance(chat)
                .buildChatTextMessage("See you at noon", chatId, "101", System.currentTimeMillis(), "Bob Baker", "Alice Archer", "bob"));
        assertTrue(AppHost.runUntil(() -> shown(chat, "See you at noon") != null, 10000));
    }
}
