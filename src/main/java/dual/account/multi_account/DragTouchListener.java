/*
 * Reacts to drag gestures on the launcher grid. Starting a drag switches to fullscreen and slides
 * a panel down; releasing slides delView back up, hides it through HideAnimationListener and
 * redraws the list. The preview callbacks tint deleteIcon or shortcutIcon while an item hovers
 * over them. Lifting an item deletes its clone and shortcut, dropping creates a shortcut
 * (installing first if needed), and swaps reorder DualAppManager's list. Each grid position is
 * local to the current page and becomes a list index as page * pageSize + position.
 */
package dual.account.multi_account;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.lody.virtual.client.core.VirtualCore;
import com.ludashi.framework.utils.ScreenUtils;

import dual.account.multi_account.cleanup.VirtualManager;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.ui.DragGridView;
import dual.account.multi_account.util.analytics.EventTracker;

final class DragTouchListener implements DragGridView.DragListener {

    final MainActivity activity;

    DragTouchListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void onDragStarted() {
        activity.frameRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The animation starts 55dp above the resting place and ends at 0, so the view slides down
        // into place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0 - ScreenUtils.dpToPx(activity, 55), 0);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        // The slide-in is handed to ShowViewRunnable and runs 200 ms after the drag starts.
        new Handler().postDelayed(new ShowViewRunnable(activity, animation), 200);
    }

    @Override
    public final void onDragReleased() {
        activity.frameRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0 - ScreenUtils.dpToPx(activity, 55));
        animation.setDuration(400);
        // fillAfter keeps delView at its raised end position until HideAnimationListener sets it
        // GONE.
        animation.setFillAfter(true);
        animation.setAnimationListener(new HideAnimationListener(activity));
        activity.delView.startAnimation(animation);
        // The grid is redrawn from DualAppManager's list so removals and moves made during the
        // drag show up.
        activity.onListChanged(DualAppManager.getInstance().getAppList());
    }

    @Override
    public final void onPreviewRight() {
        activity.deleteIcon.setColorFilter(activity.getResources().getColor(R.color.Drag_del_focus));
    }

    @Override
    public final void onPreviewLeft() {
        activity.shortcutIcon.setColorFilter(activity.getResources().getColor(R.color.Drag_del_focus));
    }

    @Override
    public final void clearPreview() {
        // Only deleteIcon is reset here; restorePreview resets shortcutIcon.
        activity.deleteIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public final void restorePreview() {
        activity.shortcutIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public final void onItemLifted(int position) {
        // For example, on the second page (getCurrentItem() is 1) with a page size of 9, position
        // 3 gives index 12.
        int index = activity.viewPager.getCurrentItem() * activity.pagerAdapter.getPageSize() + position;
        AppInfo item = DualAppManager.getInstance().getAppAt(index);
        // A null entry at this index leaves nothing to delete.
        if (item == null) {
            return;
        }
        String label = activity.getString(R.string.app_deleted);
        label = String.format(label, item.label);
        Toast.makeText(activity, label, Toast.LENGTH_SHORT).show();
        // The shortcut is removed by package name while item still holds its package info.
        VirtualCore.get().removeShortcut(0, item.packageInfo.packageName, null, new RemoveShortcutListener(this));
        // uninstallAt works by index, so item has to be read first; after the removal the same
        // index can hold another app.
        DualAppManager.getInstance().uninstallAt(index);
    }

    @Override
    public final void onItemDropped(int position) {
        int index = activity.viewPager.getCurrentItem() * activity.pagerAdapter.getPageSize() + position;
        AppInfo item = DualAppManager.getInstance().getAppAt(index);
        if (item == null) {
            return;
        }
        // An app on the list may not be installed in the virtual environment yet; in that case it
        // is installed first and ShortcutInstallCallback takes over.
        if (VirtualCore.get().isAppInstalled(item.packageInfo.packageName)) {
            VirtualCore.get().createShortcut(0, item.packageInfo.packageName, new CreateShortcutListener(this));
            Toast.makeText(activity, String.format(activity.getString(R.string.create_short_cut_success), item.label), Toast.LENGTH_SHORT).show();
        } else {

            activity.appnextBanner.setVisibility(View.INVISIBLE);
            activity.bannerAd.setVisibility(View.INVISIBLE);
            activity.openTipsView.setVisibility(View.VISIBLE);
            String label = String.format(activity.getString(R.string.app_installing), item.label);
            activity.openTipsText.setText(label);
            if (activity.circleIcon.getAnimation() == null) {
                activity.circleIcon.startAnimation(MainActivity.createSpinAnimation());
            }
            VirtualManager.getInstance().installApp(item.getSourceDir(), new ShortcutInstallCallback(this, item));

        }
        // This event is tracked in both branches, even when the shortcut still waits on an
        // install.
        EventTracker.getInstance().trackEvent("create_shortcut", item.packageInfo.packageName, false);
    }

    @Override
    public final void onItemSwapped(int position1, int position2) {
        int currentPos = activity.viewPager.getCurrentItem();
        // Both positions are on the current page, so both get the same page offset.
        int firstItem = activity.pagerAdapter.getPageSize() * currentPos + position1;
        int secondItem = currentPos * activity.pagerAdapter.getPageSize() + position2;
        DualAppManager.getInstance().moveItem(firstItem, secondItem);
    }

    @Override
    public final boolean canSwapTo(int position) {
        int pos = activity.viewPager.getCurrentItem() * activity.pagerAdapter.getPageSize() + position;
        // A swap is allowed only where the target index holds a placeholder in DualAppManager.
        return DualAppManager.getInstance().isPlaceholder(pos);
    }
}
