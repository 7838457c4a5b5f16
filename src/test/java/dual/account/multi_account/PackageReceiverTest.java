/*
 * Sends hand-built package broadcasts to AppUninstallReceiver and checks DualAppManager's lists
 * and VirtualCore's install state. An added package appears among the available apps. Once Chat is
 * cloned, a removal marked as replacing keeps the clone. A plain removal uninstalls the clone and
 * drops Chat from both the app list and the available apps.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.ui.AppUninstallReceiver;
import dual.account.multi_account.util.ObjectFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An added app can be picked; a removed one loses its clone and its place. */
public class PackageReceiverTest extends AppTest {
    /**
     * Maps a raw list to its package names in list order; every item must be an AppInfo, or the
     * cast throws ClassCastException.
     */
    static List<String> packages(List apps) {
        List<String> names = new ArrayList<String>();
        for (Object app : apps) {
            names.add(((AppInfo) app).packageInfo.packageName);
        }
        return names;
    }

    @Test
    public void addedAppIsOfferedAndRemovedCloneIsDropped() throws Exception {
        Launcher.installSampleApps();
        Application app = RuntimeEnvironment.getApplication();
        // The package gets an ApplicationInfo with the same package name and a fixed label, and it
        // is registered before the broadcast, so the package manager already knows it when the
        // receiver runs.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.maps";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The receiver reads the package from the intent's data, written as a package: URI.
        new AppUninstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        assertTrue(packages(DualAppManager.getInstance().getAvailableApps()).contains("com.example.maps"));

        // Only Chat is taken from the available apps, so installApps clones that one app.
        List chat = new ArrayList();
        for (Object item : DualAppManager.getInstance().getAvailableApps()) {
            if ("com.example.chat".equals(((AppInfo) item).packageInfo.packageName)) {
                chat.add(item);
            }
        }
        DualAppManager.getInstance().installApps(chat);
        // The saved-app file becoming readable is the awaited condition, taken as the sign that
        // installApps has finished.
        Launcher.await(() -> ObjectFileUtils.readObjectFromFile(app, "va_pkg_info_serial.cfg") != null);
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat"));
        // EXTRA_REPLACING marks the removal as part of an update, and the clone must survive it.
        replaced.putExtra(Intent.EXTRA_REPLACING, true);
        new AppUninstallReceiver().onReceive(app, replaced);
        assertTrue(VirtualCore.get().isAppInstalled("com.example.chat"));

        // The same removal without the extra counts as a real uninstall.
        new AppUninstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        Launcher.settle();
        assertFalse(VirtualCore.get().isAppInstalled("com.example.chat"));
        // Chat must be gone from the cloned list and also from the apps offered for picking.
        assertFalse(packages(DualAppManager.getInstance().getAppList()).contains("com.example.chat"));
        assertFalse(packages(DualAppManager.getInstance().getAvailableApps()).contains("com.example.chat"));
    }
}
