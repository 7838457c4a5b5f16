/*
 * Drags on the grid of a MainActivity opened with the sample apps. Dropping Chat onto Notes must
 * swap them in the saved order file. With the language set to Arabic, a drop in the top-left zone
 * must delete the clone, where in DragTest it makes a shortcut.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import dual.account.multi_account.base.AppConfig;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.ObjectFileUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A drag onto another item reorders and saves; in Arabic the two zones swap sides. */
public class DragRulesTest extends AppTest {
    @Test
    public void dragOntoAnItemReordersAndArabicSwapsTheZones() throws Exception {
        MainActivity activity = openWithSampleApps();
        View target = ((GridView) activity.viewPager.getChildAt(0)).getChildAt(1);
        // Chat at position 0 is dropped on the centre of the cell at position 1 (Notes), so the
        // saved list becomes Notes, then Chat.
        DragTest.drag(activity, 0, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
        Launcher.settle();
        // va_pkg_info_serial.cfg holds the order as a list of AppInfo.SavedApp.
        List saved = (List) ObjectFileUtils.readObjectFromFile(activity, "va_pkg_info_serial.cfg");
        assertEquals("com.example.notes", ((AppInfo.SavedApp) saved.get(0)).packageName);
        assertEquals("com.example.chat", ((AppInfo.SavedApp) saved.get(1)).packageName);

        // After the language switch, the same top-left drop (10, -300) hits the delete zone. It
        // removes Notes, now at position 0, and the toast shows its name.
        AppConfig.language = "ar";
        DragTest.drag(activity, 0, 10, -300);
        Launcher.settle();
        assertEquals(activity.getString(R.string.app_deleted, "Notes"), ShadowToast.getTextOfLatestToast());
    }
}
