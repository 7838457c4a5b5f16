/*
 * Opens MainActivity with the sample apps, taps the add tile at the end of the first page, and
 * checks the picker's first state and its confirm. The first offered app starts checked and
 * recommended, and the title reads one of three. Confirming clones only that app, closes the
 * picker and writes a saved list in which the unchecked apps are marked not selected.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.ObjectFileUtils;

import java.util.List;

import org.junit.Test;

/** The add tile opens the picker; confirm clones the checked apps and closes it. */
public class PickerTest extends AppTest {
    @Test
    public void addTileOpensPickerAndConfirmClonesTheCheckedApp() throws Exception {
        MainActivity activity = openWithSampleApps();
        GridView page = (GridView) activity.viewPager.getChildAt(0);
        // The add tile is the last cell of the first page, at index childCount minus one.
        int last = page.getChildCount() - 1;
        page.performItemClick(page.getChildAt(last), last, 0);
        Launcher.settle();

        assertTrue(activity.appPicker.isShowing());
        GridView grid = activity.appPicker.findViewById(R.id.grid);
        AppInfo first = (AppInfo) grid.getAdapter().getItem(0);
        assertTrue(first.checked);
        assertTrue(first.isRecommended);
        // Photos is third in the picker's order.
        assertEquals("com.example.photos", ((AppInfo) grid.getAdapter().getItem(2)).packageInfo.packageName);
        // The title is formatted with the checked count and the total, 1 and 3 here.
        assertEquals(activity.getString(R.string.add_app_to_shortcut, 1, 3),
                ((TextView) activity.appPicker.findViewById(R.id.tv_title)).getText().toString());

        activity.appPicker.findViewById(R.id.btn_ok).performClick();
        Launcher.await(() -> !activity.appPicker.isShowing());
        // Only the pre-checked first app is expected to be cloned.
        String pkg = first.packageInfo.packageName;
        assertTrue(VirtualCore.get().isAppInstalled(pkg));
        List saved = (List) ObjectFileUtils.readObjectFromFile(activity, "va_pkg_info_serial.cfg");
        // The saved file holds AppInfo.SavedApp entries for unchecked apps too, with isSelected
        // false, so entry 1 is present but not selected.
        assertEquals(pkg, ((AppInfo.SavedApp) saved.get(0)).packageName);
        assertTrue(((AppInfo.SavedApp) saved.get(0)).isSelected);
        assertFalse(((AppInfo.SavedApp) saved.get(1)).isSelected);
    }
}
