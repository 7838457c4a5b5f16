/*
 * Starts installing the apps chosen in the picker through DualAppManager, first setting
 * keepShowing so the back key cannot close the picker meanwhile. A null or empty selection does
 * nothing.
 */
package dual.account.multi_account;

import dual.account.multi_account.dualspace.custom.SelectAppDialog;
import dual.account.multi_account.settings.DualAppManager;

import java.util.List;

final class PickerSelectListener implements SelectAppDialog.SelectionCallback {

    final MainActivity activity;

    PickerSelectListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final void onConfirm(List list) {
        if (null == list || list.size() == 0) {
            return;
        }
        activity.appPicker.setKeepShowing(true);
        DualAppManager.getInstance().installApps(list);
    }

}
