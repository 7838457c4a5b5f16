/*
 * Tests DualAppManager's list handling: each test builds its own manager with fresh(), feeds it
 * with updateList or with clones installed through VirtualCore, and reads getAppList back as
 * package names. Moves are checked only after the main looper has been idled, and saved order is
 * checked by building a second manager. The last test runs ParseRecommendRunnable synchronously
 * against a FetchRecommendRunnable tied to the manager and reads the manager's recommendPkgs and
 * cache fields directly.
 */
package dual.account.multi_account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.Launcher;
import dual.account.multi_account.dualspace.model.AppInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app list: the add tile stays last, merges put clones first, moves and saves keep order. */
@RunWith(RobolectricTestRunner.class)
public class DualAppManagerTest {
    /**
     * Only the package name and the cloned flag are set; every other AppInfo field keeps its
     * default, so isAddButton is false.
     */
    static AppInfo app(String pkg, boolean cloned) {
        AppInfo info = new AppInfo();
        info.packageInfo = new PackageInfo();
        info.packageInfo.packageName = pkg;
        info.isCloned = cloned;
        return info;
    }

    static DualAppManager fresh() throws Exception {
        // setAccessible lets the test reach a constructor that need not be public, giving a new
        // manager on each call.
        Constructor<DualAppManager> constructor = DualAppManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    static List<String> names(DualAppManager manager) {
        List<String> names = new ArrayList<String>();
        for (Object item : manager.getAppList()) {
            // Each item is cast to AppInfo, so anything else in the list would throw
            // ClassCastException here.
            names.add(((AppInfo) item).isAddButton ? "+" : ((AppInfo) item).packageInfo.packageName);
        }
        return names;
    }

    @Test
    public void updatesKeepAddTileLastMergeClonesFirstAndDropDuplicates() throws Exception {
        DualAppManager manager = fresh();
        AppInfo a = app("a.a", false);
        AppInfo b = app("b.b", true);
        AppInfo c = app("c.c", false);
        manager.updateList(Arrays.asList(a, b), false, false);
        assertEquals(Arrays.asList("a.a", "b.b", "+"), names(manager));
        // With the third argument true the new list is merged with the old one: clone b comes
        // first, then c and a in the order given, and a appears once.
        manager.updateList(Arrays.asList(c, a), false, true);
        assertEquals(Arrays.asList("b.b", "c.c", "a.a", "+"), names(manager));
        // With (true, false) the old entries are replaced, leaving only c before the tile.
        manager.updateList(Arrays.asList(c), true, false);
        assertEquals(Arrays.asList("c.c", "+"), names(manager));
        // In the two-entry list c,+ the tile's slot 1, slot 5 past the end and slot -1 all count
        // as placeholders.
        assertTrue(manager.isPlaceholder(1) && manager.isPlaceholder(5) && manager.isPlaceholder(-1));
    }

    @Test
    public void moveShiftsTheItemsBetween() throws Exception {
        DualAppManager manager = fresh();
        manager.updateList(Arrays.asList(app("a.a", true), app("b.b", true), app("c.c", true), app("d.d", true)), false, false);
        // b goes from slot 1 to slot 3 while c and d each shift one slot up.
        manager.moveItem(1, 3);
        // The check runs only after the main looper is idled, so any work that moveItem posts
        // there has finished.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("a.a", "c.c", "d.d", "b.b", "+"), names(manager));
        manager.moveItem(3, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("b.b", "a.a", "c.c", "d.d", "+"), names(manager));
    }

    @Test
    public void savedOrderIsReloadedForClonedAndRecommendedApps() throws Exception {
        Launcher.installSampleApps();
        VirtualCore.get().installPackage("/data/app/com.example.photos/base.apk", 0);
        VirtualCore.get().installPackage("/data/app/com.example.notes/base.apk", 0);
        DualAppManager manager = fresh();
        assertEquals(3, manager.getAppList().size());
        manager.moveItem(0, 1);
        ShadowLooper.idleMainLooper();
        List<String> order = names(manager);
        // A second manager loads the moved order, so moveItem saves it.
        assertEquals(order, names(fresh()));
        VirtualCore.get().uninstallPackage(order.get(0));
        // Uninstalling the first entry drops it from a newly loaded list, and the other two keep
        // their saved order.
        assertEquals(order.subList(1, 3), names(fresh()));
    }

    @Test
    public void malformedRecommendationsKeepThePreviousList() throws Exception {
        DualAppManager manager = fresh();
        FetchRecommendRunnable fetch = new FetchRecommendRunnable(manager);
        manager.recommendPkgs.add("kept.app");
        // The cases are: not JSON, no errno, errno 1, an empty data array, and no data at all.
        for (String json : new String[]{"not json", "{\"data\":[\"x.y\"]}", "{\"errno\":1,\"data\":[\"x.y\"]}", "{\"errno\":0,\"data\":[]}", "{\"errno\":0}"}) {
            new ParseRecommendRunnable(fetch, json).run();
            assertEquals(Arrays.asList("kept.app"), manager.recommendPkgs);
        }
        manager.cache.put("gone.app", "gone.app");
        // gone.app is already in cache and so is left out; new.app replaces the whole earlier
        // list, kept.app included.
        new ParseRecommendRunnable(fetch, "{\"errno\":0,\"data\":[\"gone.app\",\"new.app\"]}").run();
        assertEquals(Arrays.asList("new.app"), manager.recommendPkgs);
    }
}
