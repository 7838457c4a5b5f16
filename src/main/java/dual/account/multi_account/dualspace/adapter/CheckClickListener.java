/*
 * Click handler for one AppSelectAdapter cell. Unless the adapter is locked, it toggles the cell's
 * checkbox, copies the new state into the AppInfo and reports it to the adapter's listener.
 */
package dual.account.multi_account.dualspace.adapter;

import android.view.View;

import dual.account.multi_account.dualspace.model.AppInfo;

final class CheckClickListener
        implements View.OnClickListener
{
    final AppSelectAdapter adapter;

    final AppSelectAdapter.AppSelectHolder holder;

    final AppInfo app;

    CheckClickListener(AppSelectAdapter adapter, AppSelectAdapter.AppSelectHolder holder, AppInfo app)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }
    @Override
    public final void onClick(View view)
    {
        if (this.adapter.locked) {
            return;
        }

        // The checkbox is toggled first and then read back, so the model and the callback match
        // what the box shows.
        this.holder.checkBox.toggle();

        this.app.checked = this.holder.checkBox.isChecked();

        // The second argument is the list size, not a count of checked apps; with no listener set,
        // the change is still stored in the model.
        if (this.adapter.listener != null) this.adapter.listener.onSelectChanged(this.holder.checkBox.isChecked(), this.adapter.apps.size());
        
    }
    
}
