/*
 * Model for one installed app in the clone screens, carrying its PackageInfo, resolved label and
 * display flags. A no-arg instance with isAddButton set stands for the grid's add cell. Icon and
 * source path are looked up from the package manager on each call rather than cached, so they
 * reflect the current install. SavedApp is a serializable record of just a package name and its
 * selection and recommendation flags.
 */
package dual.account.multi_account.dualspace.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import dual.account.multi_account.application.SuperBoostApplication;

import java.io.Serializable;

public final class AppInfo {
    public PackageInfo packageInfo;

    public String label;

    public boolean isCloned;

    public boolean isHidden;

    /**
     * The no-arg constructor leaves packageInfo null, and loadIcon and getSourceDir read
     * packageInfo.packageName. Only items built from a PackageInfo can call them; the grid adapter
     * skips loadIcon for add-button items.
     */
    public boolean isAddButton;
    
    /**
     * Selection state written by CheckClickListener and read when binding the select grid.
     */
    public boolean checked;

    public boolean isRecommended;

    public AppInfo()
    {
    }

    /**
     * isCloned tells whether the clone engine already holds the app. The label is resolved once
     * here, so packageInfo must carry applicationInfo.
     */
    public AppInfo(PackageInfo packageInfo, boolean isCloned)
    {
        this.isCloned = isCloned;
        this.packageInfo = packageInfo;
        this.isHidden = false;
        this.isAddButton = false;
        this.isRecommended = false;

        PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
        this.label = packageInfo.applicationInfo.loadLabel(pm).toString();
    }

    public final Drawable loadIcon()
    {
        Drawable icon = null;
        PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
        try {
            // Fetches fresh package data by name with no flags. If the package is gone, the error
            // is printed and null is returned, which leaves the image view empty.
            icon = pm.getPackageInfo(packageInfo.packageName, 0)
                    .applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public final String getSourceDir()
    {
        PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
        String sourceDir = null;
        try {
            // Path of the installed APK, or null if the package is no longer installed.
            sourceDir = pm.getPackageInfo(packageInfo.packageName, 0).applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sourceDir;
    }

    /**
     * Its fields are a String and booleans, so standard Java serialization can write the whole
     * object.
     */
    public final static class SavedApp implements Serializable
    {
        public String packageName;

        public boolean isSelected;

        public boolean isRecommended;

        public SavedApp(String packageName, boolean isSelected, boolean isRecommended)
        {
            this.packageName = packageName;
            this.isSelected = isSelected;
            this.isRecommended = isRecommended;
        }
    }
}
