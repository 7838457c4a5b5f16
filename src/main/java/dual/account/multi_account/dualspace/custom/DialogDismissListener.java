/*
 * On dismiss, stops the spinner and hides the tips that the confirm button started, so the dialog
 * reopens without them.
 */
package dual.account.multi_account.dualspace.custom;

import android.content.DialogInterface;
import android.view.View;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SelectAppDialog dialog;

    DialogDismissListener(SelectAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field, so the SelectAppDialog is reached through this.dialog.
        if (this.dialog.circleView != null) {
            this.dialog.circleView.clearAnimation();
        }

        if (this.dialog.cloneTips != null) {
            this.dialog.cloneTips.setVisibility(View.GONE);
        }
    }
}
