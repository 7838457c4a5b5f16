/*
 * Plain stand-in for the app-clone engine (a host program, not rebuilt): a "clone" is the record
 * of an installed app, kept in a file so it survives a restart; launching one starts the app
 * itself, and shortcuts go to the launcher by its install/uninstall broadcasts.
 */
package com.lody.virtual.client.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

public final class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private Context context;
    private String processName;
    private final Set<String> installed = new LinkedHashSet<String>();
    private AppResumeListener resumeListener;

    /** Changes the name and icon of an emitted shortcut. */
    public interface OnEmitShortcutListener {
        Bitmap getIcon(Bitmap originIcon);

        String getName(String originName);
    }

    /** Told when a cloned app comes to the front. */
    public interface AppResumeListener {
        void onAppResumed(String packageName);
    }

    public static final class InstallResult {
        public boolean isSuccess;
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    public synchronized void startup(Context ctx) {
        context = ctx;
        processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (processName == null) {
            processName = readCmdline();
        }
        installed.clear();
        try {
            for (String line : new String(Files.readAllBytes(store().toPath()), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty()) {
                    installed.add(line);
                }
            }
        } catch (IOException e) {
            // no clones yet
        }
    }

    public void setAppResumeListener(AppResumeListener listener) {
        resumeListener = listener;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isMainProcess() {
        return context.getPackageName().equals(processName);
    }

    public boolean isServerProcess() {
        return (context.getPackageName() + ":x").equals(processName);
    }

    public boolean isVAppProcess() {
        return processName != null && processName.startsWith(context.getPackageName() + ":p");
    }

    /** Clones the installed app whose APK is at apkPath. */
    public synchronized InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        // The flags argument is ignored and no file is copied: only an app already installed on
        // the device whose sourceDir equals apkPath is recorded. VirtualApp's installPackage
        // instead installs the APK into its own virtual space.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (apkPath.equals(info.sourceDir)) {
                installed.add(info.packageName);
                result.isSuccess = save();
                break;
            }
        }
        return result;
    }

    public synchronized boolean isAppInstalled(String packageName) {
        return installed.contains(packageName);
    }

    public synchronized boolean uninstallPackage(String packageName) {
        return installed.remove(packageName) && save();
    }

    /** Starts a clone's launch activity; the app then comes to the front. */
    public boolean launchApp(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (!isAppInstalled(packageName) || intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (resumeListener != null) {
            resumeListener.onAppResumed(packageName);
        }
        return true;
    }

    public boolean createShortcut(int userId, String packageName, OnEmitShortcutListener listener) {
        // userId is ignored, and the shortcut opens the device app itself. In VirtualApp the user
        // id chooses which virtual user's copy the shortcut launches.
        return emitShortcut("com.android.launcher.action.INSTALL_SHORTCUT", packageName, listener);
    }

    public boolean removeShortcut(int userId, String packageName, Intent splash, OnEmitShortcutListener listener) {
        return emitShortcut("com.android.launcher.action.UNINSTALL_SHORTCUT", packageName, listener);
    }

    private boolean emitShortcut(String action, String packageName, OnEmitShortcutListener listener) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (launch == null) {
            return false;
        }
        Intent shortcut = new Intent(action);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, listener.getName(String.valueOf(info.loadLabel(pm))));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, listener.getIcon(toBitmap(info.loadIcon(pm))));
        context.sendBroadcast(shortcut);
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private File store() {
        return new File(context.getFilesDir(), "virtual_installed.txt");
    }

    private boolean save() {
        try (FileOutputStream out = new FileOutputStream(store())) {
            out.write(String.join("\n", installed).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String readCmdline() {
        try {
            return new String(Files.readAllBytes(new File("/proc/" + Process.myPid() + "/cmdline").toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
