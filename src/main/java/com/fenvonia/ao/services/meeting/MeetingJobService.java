/*
 * Hosts one MeetingExecutor for the life of the service: it is built in onCreate, polling starts
 * on the first start command, and its thread is stopped in onDestroy.
 */
package com.fenvonia.ao.services.meeting;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class MeetingJobService extends JobService {

  private MeetingExecutor mExecutor;
  private boolean mPollingStarted;

  @Override
  public void onCreate() {
    super.onCreate();
    if (mExecutor == null) {
      mExecutor = new MeetingExecutor(this);
      mExecutor.onCreate();
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    mExecutor.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // This flag stops repeated start commands from queuing extra parallel polling loops.
    if (!mPollingStarted) {
      mPollingStarted = true;
      mExecutor.startFirstRequest();
    }
    return START_STICKY;
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Returning false asks the system not to reschedule the job.
    return false;
  }
}
