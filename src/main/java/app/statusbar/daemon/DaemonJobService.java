/*
 * Scheduled job that starts the configured keep-alive service through DaemonManager once init has
 * run, then reports its work as done.
 */
package app.statusbar.daemon;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * Job that restarts the daemon service when it runs.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DaemonJobService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {
    if (!DaemonManager.initialized) {
      return false;
    }

    DaemonManager.startDaemon(DaemonManager.serviceClass);
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Returning false asks the system not to reschedule a job stopped early.
    return false;
  }
}
