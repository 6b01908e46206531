package app.statusbar.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the keep-alive service DaemonManager starts and binds. Each start schedules the job that
 * restarts it; the binder lets DaemonManager notice when the service goes away.
 */
public abstract class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobAlarmManager.schedule();
        // START_STICKY asks the system to recreate the service after it is killed, then calling
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
