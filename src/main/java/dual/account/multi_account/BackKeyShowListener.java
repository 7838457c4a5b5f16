/*
 * Dialog key listener that shows the main content again on any back key event, both press and
 * release, and never consumes the key, so the dialog still handles back itself.
 */
package dual.account.multi_account;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class BackKeyShowListener implements DialogInterface.OnKeyListener {

        final MainActivity activity;

        BackKeyShowListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                activity.mainContent.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }
