/*
 * Holds static keep-alive state: init stores the application context, service class and interval
 * and sets the initialized flag, which each entry point checks first. startDaemon starts the
 * service and binds to it, keeping one connection per class in a shared map. When the bound
 * service disconnects, the connection removes itself, starts the service again and rebinds.
 * getIntervalMs clamps the stored interval to a floor.
 */
package app.statusbar.daemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Manage daemon
 *
 */
public final class DaemonManager {

  // keep-alive service class
  public static Class<? extends DaemonService> serviceClass;

  // control interval
  public static int intervalMs = DaemonManager.DEFAULT_INTERVAL_MS;
  /**
   * Floor applied by getIntervalMs: 3 minutes, 180000 ms.
   */
  public static final int MIN_INTERVAL_MS = 1000 * 60 * 3;
  /**
   * 6 minutes, 360000 ms; the starting value of intervalMs, kept when init gets a null interval.
   */
  public static final int DEFAULT_INTERVAL_MS = 1000 * 60 * 6;

  // Initialization
  public static boolean initialized;
  public static Context appContext;

  // keep-alive medium
  public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

  /**
   * @param context        Programme context
   * @param serviceClass 　residence service
   * @param intervalMill   interval in milliseconds
   */
  public static void init(@NonNull Context context
          , @NonNull Class<? extends DaemonService> serviceClass, @Nullable Integer intervalMill) {
    appContext = context;
    DaemonManager.serviceClass = serviceClass;
    if (intervalMill != null) {
      DaemonManager.intervalMs = intervalMill;
    }

    initialized = true;
  }


  public static void startDaemon(@NonNull final Class<? extends Service> serviceClass) {
    if (!initialized) {
      return;
    }

    final Intent intent = new Intent(appContext, serviceClass);
    startServiceSafely(intent);

    // A stored connection means this class is already bound, so only the start above runs.
    ServiceConnection connection = connections.get(serviceClass);
    if (connection == null) {
      connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          connections.put(serviceClass, this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          // Dropping the entry first lets a later startDaemon bind afresh; the service is then
          // restarted and rebound with this same connection.
          connections.remove(serviceClass);

          startServiceSafely(intent);
          if (!initialized) {
            return;
          }
          appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
      };
      appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
  }


  public static void startServiceSafely(Intent intent) {
    if (!initialized) {
      return;
    }

    try {
      appContext.startService(intent);
    } catch (Exception ignored) {
    }
  }

  public static int getIntervalMs() {
    // A value below the floor is raised, so 60000 returns 180000.
    return Math.max(intervalMs, MIN_INTERVAL_MS);
  }
}
