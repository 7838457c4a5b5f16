/*
 * Ends a launch started from the grid. Success clears launching and hides the tips. Failure stops
 * and hides the spinner but leaves the tips view up with a start-failed message naming the app.
 */
package dual.account.multi_account;

import android.view.View;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.model.AppInfo;

final class LaunchInstallCallback implements VirtualManager.InstallCallback {

    final MainActivity activity;
    final AppInfo appItem;

    LaunchInstallCallback(MainActivity owner, AppInfo item) {
        activity = owner;
        appItem = item;
    }

    @Override
    public final void onSuccess() {
        activity.launching = false;
        activity.resetOpenTips();
    }

    @Override
    public final void onFailure() {
        if (null != activity.circleIcon) {
            activity.circleIcon.clearAnimation();
            activity.circleIcon.setVisibility(View.GONE);
        }
        activity.launching = false;
        activity.openTipsText.setText(String.format(activity.getString(R.string.app_start_failed), appItem.label));
    }

}
