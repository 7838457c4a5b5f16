/*
 * Checks the crash upload that runs when SuperBoostService is created. The test makes Wi-Fi the
 * active network and writes a crash_report file in the handler's format, a prefix followed by the
 * log text. It then creates the service, waits until report_crash_count reaches 1, and checks the
 * renamed file and the server's log.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import appserver.AppServer;

import com.ludashi.framework.utils.FileUtils;

import dual.account.multi_account.service.SuperBoostService;
import dual.account.multi_account.util.pref.PrefUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** On Wi-Fi the crash log that the handler left is uploaded and marked reported. */
public class CrashReportTest extends AppTest {
    @Test
    public void crashLogIsUploadedOnWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The upload needs Wi-Fi, so the shadow connectivity manager reports a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File dir = new File(Environment.getExternalStorageDirectory(), "superboost/crash");
        dir.mkdirs();
        // nanoTime makes the log text unique, so the server-log check cannot match a line left by
        // an earlier run.
        String log = "java.lang.IllegalStateException: boom " + System.nanoTime() + "\n";
        FileUtils.writeBytes(("5===multspace===" + log).getBytes(StandardCharsets.UTF_8), new File(dir, "crash_report"));

        // Only onCreate runs here, with no start command, and that alone must trigger the upload.
        Robolectric.buildService(SuperBoostService.class).create();
        Launcher.await(() -> PrefUtils.getInt("report_crash_count", 0) == 1);
        // After a successful upload, crash_report is gone and crash_reported exists in its place.
        assertTrue(new File(dir, "crash_reported").exists());
        assertFalse(new File(dir, "crash_report").exists());
        String serverLog = new String(Files.readAllBytes(Paths.get(AppServer.LOG)), StandardCharsets.UTF_8);
        // The log is compared without its trailing newline.
        assertTrue(serverLog.contains("crash accepted over https " + log.trim()));
    }
}
