package dual.account.multi_account.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off starts the background insert's preload when it is nearly due; screen on shows it
 * when it is due.
 */
public class BgInsertAdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AdManager.getInstance().preloadInsertIfDue(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && AdManager.shouldShowInsertAd()) {
            AdManager.getInstance().notifyAdShown(context);
        }
    }
}
