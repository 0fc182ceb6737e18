/*
 * Relays call events from the event bus to the incoming call screen. attachView registers it on
 * the bus, and viewCreated sets the call id used to filter events. Each @Subscribe handler drops
 * events for other calls and passes matching ones to the attached IncomingCallView. detachView
 * clears the view and unregisters, so no handler runs after that.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming;

import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.callevents.CallAcceptedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;

import org.greenrobot.eventbus.Subscribe;

public class IncomingCallPresenter extends BasePresenter {

    private static final String TAG = "IncomingCallPresenter";
    /**
     * Set by attachView and cleared by detachView. Because registration and unregistering happen
     * in those same methods, the handlers run only while this field is non-null.
     */
    private IncomingCallView mView;
    private final ResourceManager mResourceManager;
    /**
     * Null until viewCreated is called. Since equals(null) returns false, every event is dropped
     * until then.
     */
    private String mCallId;

    public IncomingCallPresenter(ResourceManager resourceManager) {
        super();
        mResourceManager = resourceManager;
    }

    public void attachView(IncomingCallView view) {
        mView = view;
        // Registering is what makes the three @Subscribe methods start receiving events.
        BusProvider.getInstance().register(this);
    }

    /*
     *  Detaches the view from the presenter and prevents leaks
     */
    @Override
    public void detachView() {
        mView = null;
        BusProvider.getInstance().unregister(this);
    }

    public void viewCreated(String callId) {
        mCallId = callId;
    }

    @Subscribe
    public void onUserHungUp(UserHangUpEvent event) {
        // Example: when an event for call "B" arrives while mCallId is "A", it returns here and
        // the view is not told.
        if (!event.getCallId().equals(mCallId))
            return;
        mView.onHungUp(event);
    }

    @Subscribe
    public void onCallAcceptedOnOtherDevice(CallAcceptedOnOtherDeviceEvent event) {
        if (!event.getCallId().equals(mCallId))
            return;
        mView.onAcceptedOnOtherDevice(event);
    }

    @Subscribe
    public void onCallRejectedOnOtherDeviceEvent(CallRejectedOnOtherDeviceEvent event) {
        if (!event.getCallId().equals(mCallId))
            return;
        mView.onRejectedOnOtherDeviceEvent(event);
    }
}
