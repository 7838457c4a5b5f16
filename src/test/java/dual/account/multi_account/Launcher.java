package dual.account.multi_account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.ui.AppUninstallReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part, under Robolectric: sample apps in the package manager, the app created from its
 * manifest, its services and MainActivity started. It prints the screen's texts and saves PNGs
 * under target/screens/. Run it with {@code mvn -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    static final String[][] SAMPLE_APPS = {
            {"com.example.chat", "Chat"}, {"com.example.photos", "Photos"}, {"com.example.notes", "Notes"}};

    /** Installs the sample apps, each with a launcher activity and an APK path, as the system would. */
    public static void installSampleApps() {
        // The app builds its list off the main thread at start; it is built before the packages change.
        DualAppManager.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String[] sample : SAMPLE_APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = sample[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = sample[0];
            info.applicationInfo.nonLocalizedLabel = sample[1];
            info.applicationInfo.sourceDir = "/data/app/" + sample[0] + "/base.apk";
            pm.installPackage(info);
            ComponentName main = new ComponentName(sample[0], sample[0] + ".MainActivity");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, filter);
            // Robolectric leaves out a manifest receiver's data scheme, so the system's delivery is done here.
            new AppUninstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + sample[0])));
        }
        settle();
    }

    /** Runs the main looper until the background work has landed. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** Creates and starts each service the app asked for. */
    static void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** The app's server stand-in runs before the app starts and asks it for its config. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startOnce();
    }

    @Test
    public void launch() throws Exception {
        installSampleApps();
        startServices();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        startServices();
        settle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = drawn(screen);
        Canvas canvas = new Canvas(bitmap);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (!dialog.isShowing()) {
                continue;
            }
            View content = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            printTexts(content);
            save(drawn(content), dialog.getClass().getSimpleName());
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - content.getWidth()) / 2f, (screen.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
            canvas.restore();
        }
        save(bitmap, "main");
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getPath());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
