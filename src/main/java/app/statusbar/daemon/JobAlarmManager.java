/*
 * Schedules and cancels the one periodic job, identified by JOB_ID, that runs DaemonJobService at
 * DaemonManager's interval. Both calls do nothing until DaemonManager is initialized, because they
 * need its app context.
 */
package app.statusbar.daemon;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * The periodic DaemonJobService job that restarts the daemon every DaemonManager interval.
 */
public final class JobAlarmManager {

    public static final int JOB_ID = 0x0DAE;

    public static void schedule() {
        if (!DaemonManager.initialized) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(DaemonManager.appContext, DaemonJobService.class))
                .setPeriodic(DaemonManager.getIntervalMs())
                .build();
        // Scheduling again under the same id replaces the earlier job rather than adding a second
        // one.
        getScheduler().schedule(job);
    }

    public static void cancel() {
        if (!DaemonManager.initialized) {
            return;
        }
        getScheduler().cancel(JOB_ID);
    }

    public static JobScheduler getScheduler() {
        return (JobScheduler) DaemonManager.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
