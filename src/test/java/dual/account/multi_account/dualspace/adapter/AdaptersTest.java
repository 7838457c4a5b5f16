/*
 * Checks AppGridAdapter's reordering and removal, and how LauncherPagerAdapter splits its items
 * into pages of nine GridViews. swapItems moves one item to a new position and shifts the items
 * between. An index out of range leaves the list unchanged, for a move and for a drop.
 */
package dual.account.multi_account.dualspace.adapter;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.GridView;

import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's swaps and drops, and the split of the list into pages of nine. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Builds count AppInfo items named app0, app1 and so on, with a package name only.
     */
    static List<AppInfo> apps(int count) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < count; i++) {
            AppInfo app = new AppInfo();
            app.packageInfo = new PackageInfo();
            app.packageInfo.packageName = "app" + i;
            apps.add(app);
        }
        return apps;
    }

    /**
     * Reads the adapter's names in position order through getCount and getItem.
     */
    static List<String> names(AppGridAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((AppInfo) adapter.getItem(i)).packageInfo.packageName);
        }
        return names;
    }

    @Test
    public void swapShiftsItemsAndDropRemovesOne() {
        AppGridAdapter adapter = new AppGridAdapter(RuntimeEnvironment.getApplication(), apps(3));
        // Moving item 0 to position 2 shifts the others up, giving app1, app2, app0 rather than
        // swapping two items; the reverse move restores the order.
        adapter.swapItems(0, 2);
        assertEquals(Arrays.asList("app1", "app2", "app0"), names(adapter));
        adapter.swapItems(2, 0);
        assertEquals(Arrays.asList("app0", "app1", "app2"), names(adapter));
        // Index 3 is past the end of three items, so nothing changes.
        adapter.swapItems(0, 3);
        assertEquals(Arrays.asList("app0", "app1", "app2"), names(adapter));
        adapter.commitDrop(1);
        // commitDrop(1) removes app1, and the out-of-range 5 removes nothing.
        adapter.commitDrop(5);
        assertEquals(Arrays.asList("app0", "app2"), names(adapter));
    }

    @Test
    public void listIsSplitIntoPagesOfNine() {
        LauncherPagerAdapter pager = new LauncherPagerAdapter(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The page count is the item count divided by nine, rounded up: 0 items give 0 pages, 9
        // give 1 and 10 give 2.
        assertEquals(0, pager.getCount());
        pager.setItems(apps(9));
        assertEquals(1, pager.getCount());
        pager.setItems(apps(10));
        assertEquals(2, pager.getCount());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Page 1 holds only the tenth item, app9, while page 0 is full with nine.
        GridView second = (GridView) pager.instantiateItem(container, 1);
        assertEquals(1, second.getAdapter().getCount());
        assertEquals("app9", ((AppInfo) second.getAdapter().getItem(0)).packageInfo.packageName);
        assertEquals(9, ((GridView) pager.instantiateItem(container, 0)).getAdapter().getCount());
    }
}
