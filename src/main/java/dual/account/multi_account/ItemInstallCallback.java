/*
 * Continues a tap on a tile that is not yet cloned, once its install ends. On success it marks the
 * item cloned, shows its recommend badge, re-sorts the list and launches the app as
 * AppItemClickListener does for cloned items, with LaunchInstallCallback clearing the launching
 * flag. On failure it clears the flag and the tips view and shows a toast.
 */
package dual.account.multi_account;

import android.view.View;
import android.widget.Toast;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.util.analytics.EventTracker;

final class ItemInstallCallback implements VirtualManager.InstallCallback {

    final AppItemClickListener parent;
    final AppInfo item;
    final View itemView;

    ItemInstallCallback(AppItemClickListener owner, AppInfo _item, View _itemView) {
        parent = owner;
        item = _item;
        itemView = _itemView;
    }

    @Override
    public final void onSuccess() {
        EventTracker.getInstance().trackEvent("install_vapp", item.packageInfo.packageName, false);
        // resetOpenTips stops the spinner, so the getAnimation check below starts it again for the
        // launch phase.
        parent.activity.resetOpenTips();
        item.isCloned = true;
        View recommendBadge = itemView.findViewById(R.id.iv_recommend);
        recommendBadge.setVisibility(View.VISIBLE);
        // isCloned is set before the sort so the sort sees the new state.
        DualAppManager.getInstance().sortList();
        MainActivity activity = parent.activity;
        String label = item.label;
        activity.openTipsView.setVisibility(View.VISIBLE);
        activity.openTipsText.setText(String.format(activity.getString(R.string.app_start), label));
        if (activity.circleIcon.getAnimation() == null) {
            activity.circleIcon.startAnimation(MainActivity.createSpinAnimation());
        }
        activity.pendingPkg = item.packageInfo.packageName;
        AppSettings.markExperienced();
        VirtualManager.getInstance().launchApp(item.packageInfo.packageName, new LaunchInstallCallback(activity, item));
    }

    @Override
    public final void onFailure() {
        // The flag is cleared here because no launch follows that would clear it.
        parent.activity.launching = false;
        parent.activity.resetOpenTips();
        String label = parent.activity.getString(R.string.app_install_failed);
        label = String.format(label, item.label);
        Toast.makeText(parent.activity, label, Toast.LENGTH_SHORT).show();
    }
}
