/*
 * Runs legacy requests against the stub server and waits for the event each one posts. Before each
 * test the fake key store is installed, the app is pointed at the server and an Events subscriber
 * is registered on the shared bus. After each test it is unregistered and sticky events are
 * removed. Events records every posted event of its subscribed types, and await runs the app
 * through AppHost.runUntil until one of the requested type arrives or 20 seconds pass. Some tests
 * repoint the stored API base to a localhost name, an unresolvable host or a local socket that
 * never answers.
 */
package com.fenvonia.ao.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.FakeAndroidKeyStore;
import com.fenvonia.ao.eventbus.ApiDeployBaseUrlEvent;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.RequestCanceledEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipsLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * A legacy request runs from its static call to the event its callers wait for, against the server
 * replacement: results are stored through the handlers, failures become failure events.
 */
@RunWith(RobolectricTestRunner.class)
public class AOServiceTest {

    /**
     * JUnit builds a new test instance for each test, so this list of posted events starts empty
     * every time.
     */
    private final Events mEvents = new Events();
    private Context mContext;
    private String mServer;

    @Before
    public void pointAtServer() throws Exception {
        FakeAndroidKeyStore.install();
        // The base address is kept so that the base-URL test can compare the stored value against
        // it.
        mServer = AppHost.pointAtStubServer();
        mContext = RuntimeEnvironment.getApplication();
        BusProvider.getInstance().register(mEvents);
    }

    @After
    public void unsubscribe() {
        BusProvider.getInstance().unregister(mEvents);
        // Sticky events outlive unregistering; removing them stops one test's results from being
        // delivered to the next test's subscriber.
        BusProvider.getInstance().removeAllStickyEvents();
    }

    @Test
    public void userInfoAfterLoginIsPostedAndStored() throws Exception {
        // Later calls need an auth token, which only comes from the UserLoginEvent posted after
        // the login request.
        String token = logInAlice();

        AOService.getUserInfo(mContext, "alice", token, null);

        assertEquals("Alice Archer", mEvents.await(UserInfoLoadedEvent.class).getUserInfo().personalName);
        // The handlers store the user row under a URI built from the user name; the company_ident
        // column holds the company identifier the login used.
        try (Cursor user = mContext.getContentResolver().query(AoContract.UsersContract.buildUserUri("alice"),
                null, null, null, null)) {
            assertTrue(user.moveToFirst());
            assertEquals("stayprivatemail", user.getString(user.getColumnIndexOrThrow("company_ident")));
        }
    }

    @Test
    public void relationshipsArePostedAndTheirTypesStored() throws Exception {
        String token = logInAlice();

        AOService.getUserRelations(mContext, "alice", token);

        // The stub's data yields a relation count of 4. The TEAM type must be stored exactly once,
        // so storing the types must not duplicate rows.
        assertEquals(4, mEvents.await(RelationshipsLoadedEvent.class).getUserRelations().relationCount);
        try (Cursor types = mContext.getContentResolver().query(AoContract.RelationshipTypesContract.CONTENT_URI,
                null, "rel_type_ident = ?", new String[]{"TEAM"}, null)) {
            assertEquals(1, types.getCount());
        }
    }

    @Test
    public void companyBaseUrlIsStoredForTheLaterRequests() throws Exception {
        String server = mServer.replace("127.0.0.1", "localhost");
        PrefsUtils.setApiBaseDeployUrl(server + "/ao_ws/api/");

        AOService.getCompanyApiDeployBaseUrl(mContext, "stayprivatemail", false, null);

        mEvents.await(ApiDeployBaseUrlEvent.class);
        assertEquals(mServer + "/ao_ws/api/", PrefsUtils.getApiBaseDeployUrl());
    }

    @Test
    public void wrongPasswordPostsTheServersMessage() throws Exception {
        AOService.callLogin(mContext, "alice", "stayprivatemail", "wrong-pass");

        // The failure event carries the server's own error text unchanged.
        assertEquals("The user name or password is not valid",
                mEvents.await(FailedResultEvent.class).getErrorMessage());
    }

    @Test
    public void unknownHostPostsANetworkError() throws Exception {
        // A host under the reserved .invalid domain never resolves, so the login fails before any
        // HTTP exchange and must surface as a network error.
        PrefsUtils.setApiBaseDeployUrl("http://ao-server.invalid/ao_ws/api/");

        AOService.callLogin(mContext, "alice", "stayprivatemail", "alice-pass-1");

        mEvents.await(NetworkConnectionErrorEvent.class);
    }

    @Test
    public void cancelStopsARunningRequest() throws Exception {
        // The listening socket accepts one connection and reads one request line but never
        // replies, so the request stays in flight until it is cancelled.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PrefsUtils.setApiBaseDeployUrl("http://127.0.0.1:" + silent.getLocalPort() + "/ao_ws/api/");
            // The task completes once the request line has arrived, which proves the request is
            // running before the cancel is sent.
            FutureTask<Socket> received = new FutureTask<>(() -> {
                Socket socket = silent.accept();
                new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                return socket;
            });
            new Thread(received).start();

            AOService.getMediaStreamUrlForVaultFile(mContext, "alice", "token", "101", "7", "clip.mp4", "N",
                    "video/mp4");
            assertTrue(AppHost.runUntil(received::isDone, 20000));
            // The cancel is sent only after the request is known to be in flight. The canceled
            // event therefore reflects stopping a running call, not one that never started.
            AOService.cancelRequest(mContext, 78);

            mEvents.await(RequestCanceledEvent.class);
            // The accepted socket is closed here; try-with-resources closes only the listening
            // one.
            received.get().close();
        }
    }

    /**
     * Logs in with the valid password and returns the token from the login event for the calls
     * that follow.
     */
    private String logInAlice() throws Exception {
        AOService.callLogin(mContext, "alice", "stayprivatemail", "alice-pass-1");
        return mEvents.await(UserLoginEvent.class).getAuthToken();
    }

    /** Catches the events the requests post. */
    public static class Events {
        /**
         * Events are kept in post order, so find returns the earliest match.
         */
        private final List<Object> mPosted = new ArrayList<>();

        @Subscribe
        public void on(UserLoginEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(UserInfoLoadedEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(RelationshipsLoadedEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(ApiDeployBaseUrlEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(FailedResultEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(NetworkConnectionErrorEvent event) {
            mPosted.add(event);
        }

        @Subscribe
        public void on(RequestCanceledEvent event) {
            mPosted.add(event);
        }

        <T> T await(Class<T> type) throws Exception {
            // runUntil keeps the app running for up to 20000 ms while polling. On timeout the
            // failure message lists everything that was posted, to show what arrived instead.
            if (!AppHost.runUntil(() -> find(type) != null, 20000)) {
                fail(type.getSimpleName() + " was not posted; posted: " + mPosted);
            }
            return find(type);
        }

        /**
         * isInstance also matches subclasses. Null means nothing of that type has been posted yet.
         */
        private <T> T find(Class<T> type) {
            for (Object event : mPosted) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            return null;
        }
    }
}
