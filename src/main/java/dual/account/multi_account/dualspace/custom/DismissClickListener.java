/*
 * Closes the dialog on click; the dialog's dismiss listener then stops its spinner and hides the
 * tips.
 */
package dual.account.multi_account.dualspace.custom;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SelectAppDialog dialog;

    DismissClickListener(SelectAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
