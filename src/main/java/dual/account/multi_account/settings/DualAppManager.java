/*
 * Keeps one shared, ordered list of app entries for the cloning screen. It is built from the
 * device's launcher apps and a saved order file. The constructor scans eligible apps into allApps,
 * then loadSavedApps builds appList and ensurePlaceholder appends an add-button entry at the end.
 * Changes go through updateList, which takes that entry off, applies the change, puts it back,
 * removes duplicates and notifies the listener on the UI thread. Install, uninstall, move and
 * recommendation runnables read and change appList, cache and recommendPkgs directly, and
 * saveAppList writes the order back to the file that loadSavedApps reads.
 */
package dual.account.multi_account.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.lody.virtual.GmsSupport;
import com.lody.virtual.client.core.VirtualCore;
import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.ListUtils;
import dual.account.multi_account.util.ObjectFileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DualAppManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built manager; building
     * scans packages, so the first getInstance call is the costly one.
     */
    private static volatile DualAppManager instance = null;
    /**
     * Map of package names the user uninstalled while they were recommended, each mapped to
     * itself; ParseRecommendRunnable skips any package found here.
     */
    HashMap cache = null;
    /**
     * Package name to entry for every eligible app; the same AppInfo objects sit in appList and
     * displayList, so a flag set through one is seen through all.
     */
    private Map allApps = new HashMap();
    /**
     * Reused by getAvailableApps, which clears and refills it on each call.
     */
    private ArrayList displayList = new ArrayList();
    /**
     * The order shown to the user, normally ending with the add-button entry; getAppList returns
     * it without copying, so holders see later edits.
     */
    ArrayList appList = new ArrayList();
    /**
     * Filled only by ParseRecommendRunnable, after skipping packages present in cache.
     */
    ArrayList recommendPkgs = new ArrayList();
    public String sourceTag = "";
    private Context context = SuperBoostApplication.getInstance();
    /**
     * A single listener; setListener replaces any earlier one.
     */
    AppListListener listener;

    public interface AppListListener {
        void onChanged();

        void onListChanged(List list);
    }

    private DualAppManager() {
        // Runs inside getInstance, so the first caller blocks on package queries and a file read.
        loadInstalledApps();
    }

    public static DualAppManager getInstance() {
        if (instance == null) {
            synchronized (DualAppManager.class) {
                if (instance == null) {
                    instance = new DualAppManager();
                }
            }
        }
        return instance;
    }

    private void loadInstalledApps() {
        PackageInfo packageInfo;
        PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only apps with a launcher activity are found; an app with several launcher activities
        // comes back more than once, and the later put just overwrites the same key.
        for (ResolveInfo ri : pm.queryIntentActivities(launcherIntent, 0)) {
            try {
                packageInfo = pm.getPackageInfo(ri.activityInfo.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between the query and this lookup is skipped.
                continue;
            }
            // Skip system apps, updated system apps, this app itself and Google apps.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && !TextUtils.equals(packageInfo.packageName, SuperBoostApplication.getInstance().getPackageName()) && !GmsSupport.GOOGLE.contains(packageInfo.packageName)) {
                // The second argument passes whether VirtualCore already has the package
                // installed.
                allApps.put(packageInfo.packageName, new AppInfo(packageInfo, VirtualCore.get().isAppInstalled(packageInfo.packageName)));
            }
        }
        // Must run after allApps is filled, because saved entries are checked against it.
        loadSavedApps();
    }

    /**
     * Rebuilds appList in this order: saved entries in their saved order, then remaining cloned
     * apps not in the file, then the add-button entry.
     */
    private void loadSavedApps() {
        ArrayList arrayList = null;
        // Reads the file that saveAppList writes.
        Object obj = ObjectFileUtils.readObjectFromFile(context, "va_pkg_info_serial.cfg");
        // Only a non-empty list whose first element is a SavedApp is used; a missing, empty or
        // other-typed file leaves arrayList null, and then only cloned apps are listed.
        boolean isValid = obj != null && (obj instanceof List) && !((List) obj).isEmpty() && (((List) obj).get(0) instanceof AppInfo.SavedApp);
        if (isValid) {
            arrayList = (ArrayList) obj;
        }
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                String pkg = ((AppInfo.SavedApp) arrayList.get(i)).packageName;
                boolean isRec = ((AppInfo.SavedApp) arrayList.get(i)).isRecommended;
                // A saved entry survives only if the filter accepts it, it is still in allApps,
                // and it is a recommendation or still installed in VirtualCore; a saved
                // non-recommended app that was removed from VirtualCore is dropped.
                if (com.ludashi.framework.utils.PackageFilter.accept(pkg) && allApps.keySet().contains(pkg) && (isRec || VirtualCore.get().isAppInstalled(pkg))) {
                    AppInfo info = (AppInfo) allApps.get(pkg);
                    info.isRecommended = isRec;
                    if (info != null) {
                        appList.add(info);
                    }
                }
            }
        }
        // A copy of allApps minus the packages already placed, so no package is appended twice.
        Map map = new HashMap();
        map.putAll(allApps);
        for (int i2 = 0; i2 < appList.size(); i2++) {
            map.remove(((AppInfo) appList.get(i2)).packageInfo.packageName);
        }
        Iterator entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            // Only cloned apps are appended here; an app that is not cloned reaches appList only
            // as a saved recommendation.
            if (((AppInfo) entry.getValue()).isCloned) {
                appList.add(entry.getValue());
            }
        }
        // Loaded after appList so that a missing store still leaves an empty map that later code
        // can use.
        cache = AppSettings.loadRecommendApps();
        if (cache == null) {
            cache = new HashMap();
        }
        ensurePlaceholder();
    }

    /**
     * With no recommendations this only refreshes and notifies. Otherwise every recommended,
     * not yet cloned entry is replaced by the current recommendPkgs. Packages missing from allApps
     * or already cloned are skipped.
     */
    final synchronized void refreshRecommend() {
        if (recommendPkgs.size() == 0) {
            // No recommendations, so nothing is replaced; this only redraws.
            updateList(null, false, false);
        } else {
            // Collected first so appList is not changed while it is being iterated.
            ArrayList toRemove = new ArrayList();
            Iterator iter = appList.iterator();
            while (iter.hasNext()) {
                AppInfo info = (AppInfo) iter.next();
                if (!info.isCloned && info.isRecommended) {
                    toRemove.add(info);
                }
            }
            if (toRemove.size() > 0) {
                appList.removeAll(toRemove);
            }
            ArrayList newItems = new ArrayList();
            Iterator iter2 = recommendPkgs.iterator();
            while (iter2.hasNext()) {
                String pkg = (String) iter2.next();
                AppInfo info2 = (AppInfo) allApps.get(pkg);
                // Cloned packages are already in appList, so they are not added again as
                // recommendations.
                if (info2 != null && !info2.isCloned) {
                    info2.isRecommended = true;
                    newItems.add(info2);
                }
            }
            // merge is false, so the new recommendations go after the current entries and before
            // the add button; for example, [A(cloned), R1, +] with recommendPkgs [R2] becomes [A,
            // R2, +].
            updateList(newItems, false, false);
        }
    }

    /**
     * replace clears the list first. merge re-sorts so cloned entries lead. The add-button entry
     * is removed before adding and appended again afterwards, so it stays last. Listeners are
     * notified on the UI thread.
     */
    public final synchronized void updateList(List items, boolean replace, boolean merge) {
        if (replace) {
            appList.clear();
        }
        dropPlaceholder(appList);
        if (items != null) {
            appList.addAll(items);
            if (merge) {
                // The sort runs on a copy, and appList is refilled from it in sorted order.
                ArrayList copy = new ArrayList(appList);
                Collections.sort(copy, new CheckedFirstComparator(this));
                appList.clear();
                appList.addAll(copy);
            }
        }
        ensurePlaceholder();
        // Runs after the add button is back, on the full list including it.
        ListUtils.deduplicateKeepLast(appList);
        // The listener is called later on the UI thread and gets appList itself.
        ThreadHelper.runOnUiThread(new ListenerNotifier(this));
    }

    /**
     * Takes the package out of allApps, then out of appList, and marks the first matching entry as
     * not cloned; if no entry in appList matches, nothing is redrawn.
     */
    public final void removeByPackage(String packageName) {
        forgetPackage(packageName);
        Iterator it = appList.iterator();
        AppInfo target = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            target = (AppInfo) it.next();
            // target is reset on each mismatch, so it is non-null after the loop only when a match
            // was found.
            if (!TextUtils.equals(target.packageInfo.packageName, packageName)) {
                target = null;
            } else {
                target.isCloned = false;
                break;
            }
        }
        if (target != null) {
            removeFromList(target);
            updateList(null, false, false);
        }
    }

    synchronized void removeFromList(AppInfo app) {
        if (app != null) {
            appList.remove(app);
        }
    }

    private synchronized void forgetPackage(String packageName) {
        // A null name is ignored.
        if (packageName != null) {
            allApps.remove(packageName);
        }
    }

    /**
     * Uses the same eligibility test as loadInstalledApps, but the entry starts as not cloned and
     * goes only into allApps, not appList; an unknown package returns without change.
     */
    public final synchronized void addPackage(String pkg) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && !TextUtils.equals(packageInfo.packageName, SuperBoostApplication.getInstance().getPackageName()) && !GmsSupport.GOOGLE.contains(packageInfo.packageName)) {
            allApps.put(packageInfo.packageName, new AppInfo(packageInfo, false));
        }
    }

    public final void setListener(AppListListener appListListener) {
        listener = appListListener;
    }

    public final void clearListener(AppListListener appListListener) {
        // Clears only if the caller is the current listener, so a screen that was replaced cannot
        // remove the newer screen's registration.
        if (appListListener == listener) {
            listener = null;
        }
    }

    /**
     * The parameter shadows the field, so this works on any list, such as the copy in sortList.
     */
    private synchronized void dropPlaceholder(ArrayList appList) {
        if (appList != null && appList.size() != 0) {
            AppInfo lastEntry = (AppInfo) appList.get(appList.size() - 1);
            // Only a trailing add-button entry is removed; an add-button entry anywhere else
            // stays.
            if (lastEntry.isAddButton) {
                appList.remove(lastEntry);
            }
        }
    }

    // Keeps a trailing "add" entry at the end of the list.
    private void ensurePlaceholder() {
        if (appList.isEmpty() || !((AppInfo) appList.get(appList.size() - 1)).isAddButton) {
            AppInfo addEntry = new AppInfo();
            addEntry.isAddButton = true;
            // An empty PackageInfo, so code reading packageInfo.packageName finds a null name
            // instead of a null packageInfo.
            addEntry.packageInfo = new PackageInfo();
            appList.add(addEntry);
        }
    }

    public final List getAppList() {
        return appList;
    }

    /**
     * Collections.sort is stable, so order within the cloned and not yet cloned groups is kept.
     */
    public final synchronized void sortList() {
        // The add button is taken off the copy so the sort cannot move it; updateList with replace
        // then adds it back at the end.
        ArrayList copy = new ArrayList(appList);
        dropPlaceholder(copy);
        Collections.sort(copy, new SelectedFirstComparator(this));
        updateList(copy, true, false);
    }

    /**
     * Lists every app not yet cloned, recommended packages first, and clears each checked flag.
     * Order inside each group follows HashMap iteration. The same displayList instance is
     * overwritten on every call.
     */
    public final List getAvailableApps() {
        // Two lists keep recommended packages ahead of the rest in the result.
        ArrayList recommended = new ArrayList();
        ArrayList remaining = new ArrayList();
        Iterator iter = allApps.values().iterator();
        while (iter.hasNext()) {
            AppInfo info = (AppInfo) iter.next();
            if (!info.isCloned) {
                info.checked = false;
                if (recommendPkgs.contains(info.packageInfo.packageName)) {
                    recommended.add(info);
                } else {
                    remaining.add(info);
                }
            }
        }
        displayList.clear();
        displayList.addAll(recommended);
        displayList.addAll(remaining);
        return displayList;
    }

    public final void installApps(List list) {
        // InstallPendingRunnable installs in the background and posts the result back for merging
        // and saving.
        ThreadHelper.runInBackground(new InstallPendingRunnable(this, list));
    }

    public final boolean isPlaceholder(int position) {
        // Out-of-range positions also return true.
        return position < 0 || position >= appList.size() || ((AppInfo) appList.get(position)).isAddButton;
    }

    public final AppInfo getAppAt(int position) {
        if (position < 0 || position >= appList.size()) {
            return null;
        }
        return (AppInfo) appList.get(position);
    }

    public final void uninstallAt(int position) {
        // The position is looked up only when the runnable runs, so a list change made before then
        // changes which entry is removed.
        ThreadHelper.runOnUiThread(new UninstallRunnable(this, position));
    }

    public final void moveItem(int from, int to) {
        ThreadHelper.runOnUiThread(new MoveItemRunnable(this, from, to));
    }

    /**
     * Every entry is saved, including the add button with its null package name.
     */
    public final synchronized void saveAppList() {
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < appList.size(); i++) {
            AppInfo app = (AppInfo) appList.get(i);
            tmp.add(new AppInfo.SavedApp(app.packageInfo.packageName, app.isCloned, app.isRecommended));
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // MODE_PRIVATE, so each save replaces the whole file.
            fileOutputStream = context.openFileOutput("va_pkg_info_serial.cfg", Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Writes one ArrayList of SavedApp, the shape that loadSavedApps checks for.
            objectOutputStream.writeObject(tmp);
        } catch (Exception e) {
            // Failures are only printed. If openFileOutput succeeded the file was already emptied,
            // so the next load finds no valid list and lists cloned apps only.
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public final void saveCache() {
        // Persists cache through AppSettings; loadSavedApps reads it back with loadRecommendApps.
        AppSettings.saveRecommendApps(cache);
    }

    public final void fetchRecommendations() {
        ThreadHelper.runInBackground(new FetchRecommendRunnable(this));
    }
}
