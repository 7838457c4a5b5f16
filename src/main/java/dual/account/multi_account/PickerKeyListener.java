/*
 * Swallows the back key for the app picker while keepShowing is set, so the dialog stays open
 * during an install; returning false otherwise leaves the key to the dialog's normal handling.
 */
package dual.account.multi_account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PickerKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    PickerKeyListener(MainActivity owner) {
        activity = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == code && activity.appPicker.isKeepShowing()) {
            return true;
        }
        return false;
    }

}
