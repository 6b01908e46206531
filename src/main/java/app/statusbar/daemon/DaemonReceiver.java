package app.statusbar.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Cancels the job alarm on the cancel action, otherwise restarts the daemon service.
 */
public class DaemonReceiver extends BroadcastReceiver {

  public static final String CANCEL_ACTION = "com.xdandroid.hellodaemon.CANCEL_JOB_ALARM_SUB";

  @Override
  public void onReceive(Context context, Intent intent) {
    // The cancel action only cancels the job alarm and never restarts the service.
    if (intent != null && CANCEL_ACTION.equals(intent.getAction())) {
      JobAlarmManager.cancel();
      return;
    }

    if (!DaemonManager.initialized) {
      return;
    }

    DaemonManager.startDaemon(DaemonManager.serviceClass);
  }

  // restarts the daemon service on any broadcast
  public static class RestartReceiver extends BroadcastReceiver {
    /**
     * Any broadcast restarts the daemon, but only after DaemonManager.init has run.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!DaemonManager.initialized) {
        return;
      }

      DaemonManager.startDaemon(DaemonManager.serviceClass);
    }
  }
}
