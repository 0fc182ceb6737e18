/*
 * Runs conversation-history loading requests one at a time on a background HandlerThread. The
 * static starters put a request code in an Intent, onStartCommand posts it with the start id to
 * ServiceHandler, and the handler records that id and calls the matching presenter method; the
 * presenter ends the work through finishLoading, which stops the service for the recorded start
 * id. While the service exists it also listens for internet state events on the bus.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryServiceModule;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.network.InternetStateChangedEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ConverseHistoryService extends Service implements ConverseHistoryServiceView {

    public static final String TAG = "ConverseHistoryService";
    private static final String ARG_LOADING_REQUEST = "arg_loading_request";
    /**
     * UNDEFINED is the default when the extra is missing, which marks an Intent not built by the
     * static starters.
     */
    private static final int UNDEFINED = 1000;
    private static final int INITIALIZATION = 1001;
    private static final int PULL_TO_REFRESH = 1002;
    private static final int PUBNUB_EVENT = 1003;

    @Inject
    ConverseHistoryServicePresenter mPresenter;

    private Looper mLooper;

    private ServiceHandler mHandler;

    /**
     * Written on the handler thread and read in finishLoading, hence volatile; it holds the start
     * id of the request handled last.
     */
    private volatile int mCurrentStartId;

    public static void initialize(Context context) {
        Intent intent = new Intent(context, ConverseHistoryService.class);
        intent.putExtra(ARG_LOADING_REQUEST, INITIALIZATION);
        context.startService(intent);
    }

    public static void refreshEvents(Context context) {
        Intent intent = new Intent(context, ConverseHistoryService.class);
        intent.putExtra(ARG_LOADING_REQUEST, PULL_TO_REFRESH);
        context.startService(intent);
    }

    public static void loadPubnubEvents(Context context) {
        throw new IllegalStateException("Not implemented yet.");
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Request{}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Injection must come before attachView, since it supplies mPresenter; the handler thread
        // is started before its looper is taken.
        super.onCreate();
        logEvent("Service onCreate.");
        ((AOApplication) getApplication())
                .plusConverseHistoryComponent()
                .plusConverseHistoryServiceComponent(new ConverseHistoryServiceModule())
                .inject(this);
        logEvent("Thread before start.");

        HandlerThread thread = new HandlerThread(TAG);
        thread.start();

        this.mLooper = thread.getLooper();
        this.mHandler = new ServiceHandler(mLooper);

        mPresenter.attachView(this);
        BusProvider.getInstance().register(this);

        logEvent("Thread started.");
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and detaches the view before quitting the looper; quit drops
        // any messages still queued.
        super.onDestroy();
        logEvent("Service onDestroy.");
        BusProvider.getInstance().unregister(this);
        mPresenter.detachView();
        mLooper.quit();
        logEvent("Thread quieted.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logEvent("Service onStartCommand.");
        @Request int request = intent.getIntExtra(ARG_LOADING_REQUEST, UNDEFINED);
        if (request == UNDEFINED) {
            throw new IllegalArgumentException("Use static method to start service.");
        }
        Message message = mHandler.obtainMessage();
        message.arg1 = startId;
        message.what = request;
        mHandler.sendMessage(message);
        logEvent("Message posted.");
        // With START_NOT_STICKY, a killed process does not bring the service back until it is
        // started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void finishLoading() {
        // stopSelf(startId) stops the service only if no later start has arrived, so a newer
        // queued request keeps it running.
        stopSelf(mCurrentStartId);
    }

    @Subscribe
    public void onInternetStateChanged(InternetStateChangedEvent event) {
        String state = event.state;
        logEvent("Internet changes detected: " + state);
        // State "C" turns the presenter's online flag on and queues a pull-to-refresh request; any
        // other state turns it off.
        if (state.equals("C")) {
            mPresenter.internetStateChanged(true);
            refreshEvents(this);
        }else {
            mPresenter.internetStateChanged(false);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        logEvent("Service task removed.");
        stopSelf();
    }

    public static void logEvent(String message) {
    }

    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logEvent("Message before handle.");
            mCurrentStartId = msg.arg1;
            @Request int request = msg.what;
            // Any code other than INITIALIZATION and PULL_TO_REFRESH goes to pubnubEventRequested.
            if (request == INITIALIZATION) {
                mPresenter.initializationRequested();
            } else if (request == PULL_TO_REFRESH) {
                mPresenter.pullToRefreshRequested();
            } else {
                mPresenter.pubnubEventRequested();
            }
            logEvent("Message handled.");
        }
    }
}
