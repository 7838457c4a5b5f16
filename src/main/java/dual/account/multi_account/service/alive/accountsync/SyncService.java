/*
 * Bound service that gives the sync framework the binder of DaemonSyncAdapter. One adapter is
 * shared by all instances: onCreate builds it under syncLock only if none exists, and onBind
 * relies on onCreate having run first.
 */
package dual.account.multi_account.service.alive.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static final Object syncLock = new Object();
    private static DaemonSyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        return SyncService.syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            if (syncAdapter == null) {
                // The application context is used so the shared adapter does not hold on to this
                // service instance.
                syncAdapter = new DaemonSyncAdapter(this.getApplicationContext());
            }
            return;
        }
    }
}
