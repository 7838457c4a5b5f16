/*
 * Sync adapter whose only job is to wake the app: each sync run started by the system for the
 * daemon account starts SuperBoostService with wake_msg "waked_by_syncAdapter". It reads and
 * writes no provider data and reports nothing in SyncResult, so every run ends with no changes.
 */
package dual.account.multi_account.service.alive.accountsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import dual.account.multi_account.service.SuperBoostService;

public final class DaemonSyncAdapter extends AbstractThreadedSyncAdapter {
    ContentResolver resolver;

    public DaemonSyncAdapter(Context context) {
        // True is autoInitialize.
        super(context, true);
        this.resolver = context.getContentResolver();
    }

    @Override
    public final void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        // AbstractThreadedSyncAdapter calls onPerformSync on its own background thread, so only
        // the service start happens here and the work runs in SuperBoostService.
        Context context = this.getContext();
        Intent intent = new Intent(context, SuperBoostService.class);
        Bundle extras = new Bundle();
        extras.putString("wake_msg", "waked_by_syncAdapter");
        extras.putBoolean("wake_statis", true);
        intent.putExtras(extras);
        context.startService(intent);
    }
}
