package dual.account.multi_account.cleanup;

import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;
import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.MainActivity;

/**
 * The app's entry to the clone engine. Installs run off the main thread and call back on it; a
 * cloned app that comes to the front is announced with MainActivity.ACTION_ON_RESUME.
 */
public final class VirtualManager {
    private static volatile VirtualManager instance;
    private Context context;

    public interface InstallCallback {
        void onSuccess();

        void onFailure();
    }

    public static VirtualManager getInstance() {
        if (instance == null) {
            synchronized (VirtualManager.class) {
                if (instance == null) {
                    instance = new VirtualManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the engine; runs in every process, from attachBaseContext.
     */
    public void startup(Context context) {
        this.context = context;
        VirtualCore.get().startup(context);
    }

    /**
     * Hooks the engine so the resume of a cloned app reaches MainActivity's receiver.
     */
    public void initialize() {
        VirtualCore.get().setAppResumeListener(new VirtualCore.AppResumeListener() {
            @Override
            public void onAppResumed(String packageName) {
                Intent intent = new Intent(MainActivity.ACTION_ON_RESUME);
                intent.setPackage(context.getPackageName());
                intent.putExtra("pkg_name", packageName);
                context.sendBroadcast(intent);
            }
        });
    }

    public void installApp(final String sourceDir, final InstallCallback callback) {
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = sourceDir != null && VirtualCore.get().installPackage(sourceDir, 104).isSuccess;
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fails when the package is not installed in the engine or has nothing to launch.
     */
    public void launchApp(String packageName, InstallCallback callback) {
        if (VirtualCore.get().launchApp(packageName)) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public static void uninstallApp(String packageName) {
        VirtualCore.get().uninstallPackage(packageName);
    }
}
