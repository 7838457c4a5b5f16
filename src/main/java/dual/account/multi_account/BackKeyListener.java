/*
 * Dialog key listener that, on the back key's press-down event only, makes the main content
 * visible again and repositions the guide, then lets the key pass through.
 */
package dual.account.multi_account;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements DialogInterface.OnKeyListener {

        final MainActivity activity;

        BackKeyListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.mainContent.setVisibility(View.VISIBLE);
                activity.positionGuide();
            }
            // Returning false leaves the event unconsumed, so the dialog's own back handling still
            // runs after this.
            return false;
        }
    }
