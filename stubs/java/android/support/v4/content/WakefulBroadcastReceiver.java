// Stand-in for the support library's WakefulBroadcastReceiver: holds a partial wake lock until the started service completes.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    private static int nextId = 1;

    /** Starts the service while holding a wake lock; the service must call {@link #completeWakefulIntent}. */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            int id = nextId;
            nextId = nextId == Integer.MAX_VALUE ? 1 : nextId + 1;

            ComponentName target = intent.getComponent();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "wake:" + (target != null ? target.flattenToShortString() : intent.getAction()));
            lock.setReferenceCounted(false);
            lock.acquire();
            wakeLocks.put(id, lock);

            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName started = context.startService(intent);
            if (started == null) {
                lock.release();
                wakeLocks.remove(id);
            }
            return started;
        }
    }

    /** Releases the wake lock taken for this intent; false when it carried none or it was already released. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent == null ? 0 : intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (wakeLocks) {
            PowerManager.WakeLock lock = wakeLocks.get(id);
            if (lock == null) {
                return false;
            }
            lock.release();
            wakeLocks.remove(id);
            return true;
        }
    }
}
