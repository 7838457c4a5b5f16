/*
 * Updates the dialog's title each time an app is checked or unchecked.
 */
package dual.account.multi_account.dualspace.custom;

import dual.account.multi_account.R;
import dual.account.multi_account.dualspace.adapter.AppSelectAdapter;

final class SelectCountListener implements AppSelectAdapter.OnSelectChangeListener {
    final SelectAppDialog dialog;

    SelectCountListener(SelectAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelectChanged(boolean checked, int totalCount) {
        // Steps the count by one and floors it at zero: unchecking at 0 gives -1, then 0. The
        // total comes from the adapter.
        dialog.selectedCount = checked ? ++dialog.selectedCount : --dialog.selectedCount;
        dialog.selectedCount = dialog.selectedCount < 0 ? 0 : dialog.selectedCount;
        dialog.titleView.setText(dialog.getContext()
                .getString(R.string.add_app_to_shortcut, dialog.selectedCount, totalCount)
        );
    }
}
