/*
 * Handles taps on launcher grid items. A tile tagged with plus_sign_tag opens the app picker,
 * which is built once on MainActivity and then reused. Any other tile is an AppInfo that is
 * launched at once if it is already cloned, or installed first and then launched by
 * ItemInstallCallback. Both paths set MainActivity.launching, hide both banners, show the
 * open-tips spinner and pass the outcome to a callback that clears the flag, so extra taps during
 * a launch are ignored.
 */
package dual.account.multi_account;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.custom.SelectAppDialog;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.util.analytics.EventTracker;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    AppItemClickListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The item is read before the plus-tag check, so the adapter must return an AppInfo at
        // every position, including the plus tile.
        AppInfo item = (AppInfo) adapter.getItem(position);
        // The identity test matches a tag set as Boolean.TRUE or by autoboxing true, since both
        // give the cached Boolean.TRUE instance.
        if (view.getTag(R.id.plus_sign_tag) == Boolean.TRUE) {
            EventTracker.getInstance().trackEvent("main_click", "add_item_click", false);
            if (null == activity.appPicker) {
                activity.appPicker = new SelectAppDialog(activity);
                activity.appPicker.setCanceledOnTouchOutside(true);
                activity.appPicker.setCancelable(true);
                activity.appPicker.setCallback(new PickerSelectListener(activity));
                activity.appPicker.setOnKeyListener(new PickerKeyListener(activity));
            }
            // keepShowing is cleared on every open so the back key can close the picker again;
            // PickerSelectListener sets it while a chosen batch installs.
            activity.appPicker.setKeepShowing(false);
            // The list of available apps is reloaded on every open, not only when the dialog is
            // first built.
            activity.appPicker.setApps(DualAppManager.getInstance().getAvailableApps());
            activity.appPicker.show();
            return;
        }
        // A cloned item is launched directly. Any other item is installed from its
        // source dir first, and ItemInstallCallback then launches it.
        if (item.isCloned) {
            // launching is cleared by LaunchInstallCallback, by ItemInstallCallback.onFailure and
            // in MainActivity.onResume; until then further taps return here.
            if (activity.launching) {
                return;
            }
            activity.launching = true;
            EventTracker.getInstance().trackEvent("main_click", "app_item_click", false);
            activity.appnextBanner.setVisibility(View.INVISIBLE);
            activity.bannerAd.setVisibility(View.INVISIBLE);
            String label = item.label;
            activity.openTipsView.setVisibility(View.VISIBLE);
            activity.openTipsText.setText(String.format(activity.getString(R.string.app_start), label));
            // The spinner is started only if none is attached, so a running rotation is not
            // restarted from zero.
            if (activity.circleIcon.getAnimation() == null) {
                activity.circleIcon.startAnimation(MainActivity.createSpinAnimation());
            }
            // pendingPkg lets DualAppOnResumeReceiver match the resume broadcast that belongs to
            // this launch.
            activity.pendingPkg = item.packageInfo.packageName;
            AppSettings.markExperienced();
            VirtualManager.getInstance().launchApp(item.packageInfo.packageName, new LaunchInstallCallback(activity, item));
        } else {
            if (activity.launching) {
                return;
            }
            activity.launching = true;
            activity.appnextBanner.setVisibility(View.INVISIBLE);
            activity.bannerAd.setVisibility(View.INVISIBLE);
            EventTracker.getInstance().trackEvent("main_click", "app_item_click", false);
            activity.openTipsView.setVisibility(View.VISIBLE);
            String label = item.label;
            label = String.format(activity.getString(R.string.app_installing), label);
            activity.openTipsText.setText(label);
            if (activity.circleIcon.getAnimation() == null) {
                activity.circleIcon.startAnimation(MainActivity.createSpinAnimation());
            }
            // The tile view is passed so ItemInstallCallback can show this tile's recommend badge
            // once the install succeeds.
            VirtualManager.getInstance().installApp(item.getSourceDir(), new ItemInstallCallback(this, item, view));
        }
    }
}
