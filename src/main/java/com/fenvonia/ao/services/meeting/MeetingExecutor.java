/*
 * Polls the server for meetings in progress on a dedicated background thread and posts the mapped
 * list on the event bus as a MeetingsInfoEvent. onCreate must run before startFirstRequest,
 * because it builds the client, the handler thread and the mapper. The runnable reschedules itself
 * every 30 seconds until the app is paused; then it cancels the request and stops the meeting
 * service. When the network call or the request fails, an event carrying null is posted to clear
 * the meetings, and an unauthorized response also logs the user out.
 */
package com.fenvonia.ao.services.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UserNotAuthorizedException;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.MeetingsInfoEvent;
import com.fenvonia.ao.io.AOProxyClient;
import com.fenvonia.ao.io.models.ResultError;
import com.fenvonia.ao.io.models.meeting.ApiMeetingList;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.rest.exception.BaseRequestException;
import com.fenvonia.ao.io.rest.exception.UserUnauthorizedException;
import com.fenvonia.ao.services.meeting.models.MeetingInfo;
import com.fenvonia.ao.services.meeting.models.MeetingMapper;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;

public class MeetingExecutor {

  private static final String TAG = "MeetingExecutor";
  /**
   * 30 * 1000 = 30000 ms, which is both the wait before the first poll and the gap between later
   * polls.
   */
  private static final int DURATION = 30 * 1000;

  private AOProxyClient mClient;
  private HandlerThread mHandlerThread;
  private Handler mHandler;

  private Context mContext;
  private MeetingMapper mMeetingMapper;
  private ApplicationLogoutExecutor applicationLogoutExecutor;

  /**
   * The server is called only while the app is in the foreground. Rescheduling depends only on the
   * paused check, so an app that is in the background but not paused keeps ticking without making
   * requests.
   */
  private Runnable meetingRequest = new Runnable() {
    @Override
    public void run() {
      try {
        if (AppForeground.get(mContext).isForeground()) {
          executeMeetingRequest();
        }
      } catch (IOException e) {
        // A network failure posts a null event, so previously published meetings are cleared
        // rather than kept.
        sendForceClearMeetingsEvent();
      } catch (DefaultException e) {
        // ignored, the request is retried on the next run
      }
      // This runs after success and after either caught exception, so one failure does not end the
      // polling loop.
      if (!AppForeground.get(mContext).isAppPaused()) {
        mHandler.postDelayed(meetingRequest, DURATION);
      } else {
        // The same value 92 is passed to getMeetingsInProgress, so this cancels that request.
        mClient.cancel(92);
        ApplicationUtils.stopMeetingService(mContext);
      }
    }
  };

  public MeetingExecutor(Context context) {
    mContext = context;
  }

  public void onCreate() {
    mClient = new AOProxyClient(mContext);
    mHandlerThread = new HandlerThread(TAG);
    mHandlerThread.start();
    // The handler is bound to the background looper, so the network call in the runnable runs off
    // the main thread.
    mHandler = new Handler(mHandlerThread.getLooper());
    mMeetingMapper = new MeetingMapper();

    applicationLogoutExecutor = AOApplication.getApplication(mContext).getCompatDIModule()
        .getApplicationLogoutExecutor();
  }

  public void startFirstRequest() {
    mHandler.postDelayed(meetingRequest, DURATION);
  }

  private void executeMeetingRequest() throws IOException, DefaultException {
    String userName = PrefsUtils.getSystemUserName();
    String token = PrefsUtils.getUserAuthToken();
    // If the user name or token is missing, the poll is skipped and no event is posted.
    if (userName != null && token != null) {
      try {
        ApiMeetingList list = mClient.getMeetingsInProgress(userName, token, 92);
        ArrayList<MeetingInfo> infos = mMeetingMapper.parse(list);
        BusProvider.getInstance().post(new MeetingsInfoEvent(infos));
      } catch (BaseRequestException e) {
        handleException(e);
      }

    }
  }

  private void handleException(final BaseRequestException exception)
      throws IOException {
    // Every request error clears the meetings first, whether or not it leads to a logout.
    sendForceClearMeetingsEvent();
    if (exception instanceof UserUnauthorizedException) {
      final ResultError responseError = ((UserUnauthorizedException) exception).getResponseError();
      LogoutReason logoutReason = LogoutReason.getReasonID(responseError.tokenExpiredReasonInd);
      final String errorMsg = responseError.errorMsg;
      applicationLogoutExecutor
          .logoutUserAfter401(new UserNotAuthorizedException(errorMsg, logoutReason));
    }
  }

  private void sendForceClearMeetingsEvent() {
    BusProvider.getInstance().post(new MeetingsInfoEvent(null));
  }

  public void onDestroy() {
    // Quitting the looper drops the pending delayed post, which ends the self-scheduling loop.
    mHandlerThread.quit();
  }
}
