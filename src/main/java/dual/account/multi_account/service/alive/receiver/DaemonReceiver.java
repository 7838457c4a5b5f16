/*
 * Broadcast receiver that wakes SuperBoostService for whatever broadcast it is registered for,
 * tagging wake_msg with the action, and then saves a timestamp under
 * sp_report_daily_notify_succ_timestamp.
 */
package dual.account.multi_account.service.alive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dual.account.multi_account.service.SuperBoostService;
import dual.account.multi_account.util.pref.PrefUtils;

public class DaemonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, SuperBoostService.class);
        Bundle bundle = new Bundle();
        String action = intent.getAction();
        StringBuilder sb = new StringBuilder();
        sb.append("waked_by_receiver_for_");
        // A null action gives "waked_by_receiver_for_" with nothing after it.
        String actionText = action != null ? intent.getAction() : "";
        sb.append(actionText);
        bundle.putString("wake_msg", sb.toString());
        bundle.putBoolean("wake_statis", true);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);

        // The timestamp is saved after the service start call, on every broadcast received.
        PrefUtils.saveTimestamp("sp_report_daily_notify_succ_timestamp");
    }
}
