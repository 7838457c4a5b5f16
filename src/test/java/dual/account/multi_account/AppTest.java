package dual.account.multi_account;

import appserver.AppServer;

import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.settings.DualAppManager;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the server stand-in runs before the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startOnce();
    }

    /**
     * Installs the sample apps, waits for the server's two recommendations to land (Chat and Notes
     * before the add tile), then opens MainActivity past its guide and update dialogs.
     */
    static MainActivity openWithSampleApps() throws Exception {
        Launcher.installSampleApps();
        Launcher.await(() -> DualAppManager.getInstance().getAppList().size() == 3);
        AppSettings.markFirstOpenGuideShown();
        AppSettings.saveLastPopUpdateTime();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.settle();
        return activity;
    }
}
