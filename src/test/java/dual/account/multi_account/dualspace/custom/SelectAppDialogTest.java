/*
 * Checks SelectAppDialog's title count and an empty confirm. Two apps are given, and the first
 * shows as checked once the dialog is up, so the title reads one of two. Tapping a cell toggles
 * its check and the count follows. Confirming with nothing checked closes the dialog without
 * calling the callback and leaves circleView with no animation.
 */
package dual.account.multi_account.dualspace.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The picker's count follows the checks; confirming nothing closes it. */
@RunWith(RobolectricTestRunner.class)
public class SelectAppDialogTest {
    @Test
    public void countFollowsChecksAndEmptyConfirmCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectAppDialog dialog = new SelectAppDialog(activity);
        final List<List<AppInfo>> confirmed = new ArrayList<List<AppInfo>>();
        // Each list passed to onConfirm is recorded, so the test can check that no confirm
        // happened.
        dialog.setCallback(new SelectAppDialog.SelectionCallback() {
            @Override
            public void onConfirm(List<AppInfo> apps) {
                confirmed.add(apps);
            }
        });
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < 2; i++) {
            AppInfo app = new AppInfo();
            app.packageInfo = new PackageInfo();
            app.packageInfo.packageName = "app" + i;
            app.label = "App " + i;
            apps.add(app);
        }
        dialog.setApps(apps);
        dialog.show();
        // The main looper is idled after show so the grid is filled before its cells are clicked.
        ShadowLooper.idleMainLooper();
        // Neither app was checked by the test, yet the count is 1, so the dialog checks the first
        // app itself.
        assertEquals("Add apps (1/2)", dialog.titleView.getText().toString());
        GridView grid = dialog.appGrid;
        grid.getChildAt(1).performClick();
        assertEquals("Add apps (2/2)", dialog.titleView.getText().toString());
        // Tapping both cells again clears both checks: 2 minus 2 gives 0 of 2.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("Add apps (0/2)", dialog.titleView.getText().toString());

        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        // With zero checked apps the dialog closes without calling onConfirm.
        assertEquals(0, confirmed.size());
        assertNull(dialog.circleView.getAnimation());
    }
}
