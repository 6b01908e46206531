/*
 * Checks the keep-alive daemon from start to job cancel. Starting it starts and binds the service,
 * and losing the connection starts and binds it again. Running the service schedules a periodic
 * job, a boot broadcast starts the service again, and a cancel broadcast removes every pending
 * job.
 */
package app.statusbar.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DaemonTest {

    /**
     * A concrete subclass gives the manager a service class to start and bind.
     */
    public static class KeepAlive extends DaemonService {
    }

    @Test
    public void daemonIsStartedRestartedAndItsJobCancelledByTheManifestReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // 60_000 is passed as the job interval in milliseconds.
        DaemonManager.init(app, KeepAlive.class, 60_000);
        DaemonManager.startDaemon(KeepAlive.class);
        assertEquals(KeepAlive.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        ServiceConnection connection = shadow.getBoundServiceConnections().get(0);

        connection.onServiceDisconnected(null);
        assertEquals(KeepAlive.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        // Restarting adds a new binding rather than reusing the first, so there are two.
        assertEquals(2, shadow.getBoundServiceConnections().size());

        // Running onStartCommand is what schedules the job under JOB_ID.
        Robolectric.buildService(KeepAlive.class).create().startCommand(0, 1);
        JobInfo job = app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(JobAlarmManager.JOB_ID);
        assertTrue(job.isPeriodic());
        assertEquals(DaemonJobService.class.getName(), job.getService().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the broadcast to the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeepAlive.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(DaemonReceiver.CANCEL_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
