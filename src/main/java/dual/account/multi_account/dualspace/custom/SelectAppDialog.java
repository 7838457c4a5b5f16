/*
 * Full-screen dialog, anchored to the bottom, where the user checks apps in a grid and confirms
 * them. Its views, adapter, counts and callback are package fields that separate listener classes
 * read and change: SelectCountListener keeps the title's selected count, ConfirmClickListener
 * passes the checked apps to the callback, and DialogDismissListener clears the progress views.
 * Call setApps before show, since show counts the list for the title.
 */
package dual.account.multi_account.dualspace.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dual.account.multi_account.R;
import dual.account.multi_account.dualspace.adapter.AppSelectAdapter;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.util.inject.ActivityHelper;
import dual.account.multi_account.util.inject.ViewId;

import java.util.ArrayList;
import java.util.List;

public final class SelectAppDialog extends Dialog {

    public interface SelectionCallback {
        void onConfirm(List<AppInfo> apps);
    }

    @ViewId(R.id.tv_title) TextView titleView;

    @ViewId(R.id.btn_cancel) Button cancelButton;

    @ViewId(R.id.btn_ok) Button okButton;

    @ViewId(R.id.iv_circle) ImageView circleView;

    @ViewId(R.id.ll_btn_group) View buttonGroup;

    @ViewId(R.id.grid) GridView appGrid;

    @ViewId(R.id.ll_clone_tips) View cloneTips;

    List<AppInfo> apps = new ArrayList<>();
    AppSelectAdapter adapter;
    SelectionCallback callback;
    private boolean keepShowing = false;
    /**
     * selectedCount and totalCount feed the title; they are changed here, in SelectCountListener
     * and in ConfirmClickListener.
     */
    int selectedCount = 0;
    int totalCount = 0;

    private DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);

    public SelectAppDialog(Context context) {
        super(context, R.style.select_app_dialog);

        setContentView(R.layout.dialog_select_app);

        // Runs after setContentView and before any @ViewId field is read.
        ActivityHelper.inject(this);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Full-size window attributes plus bottom, horizontally centred gravity place the dialog
        // against the bottom edge.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // The adapter wraps the same list object that setApps refills.
        adapter = new AppSelectAdapter(context, apps);
        appGrid.setAdapter(adapter);

        adapter.setOnSelectListener(new SelectCountListener(this));

        cancelButton.setOnClickListener(new DismissClickListener(this));

        okButton.setOnClickListener(new ConfirmClickListener(this));

        this.setOnDismissListener(dismissListener);
    }

    @Override
    public final void show() {
        super.show();
        // Unlocks the adapter, which ConfirmClickListener locks on confirm.
        adapter.locked = false;
        // Example: after setApps with 5 apps the title is built from 1 and 5.
        totalCount = apps == null ? 0 : apps.size();
        titleView.setText(
                getContext()
                        .getString(R.string.add_app_to_shortcut, selectedCount, totalCount)
        );
    }

    public final void setApps(List<AppInfo> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        // Resets the progress state left by a previous confirm and pre-checks the first app, so an
        // empty list gives a count of 0 and anything else a count of 1.
        selectedCount = 0;
        cloneTips.setVisibility(View.GONE);
        buttonGroup.setVisibility(View.VISIBLE);
        if (this.apps.size() > 0) {
            this.apps.get(0).checked = true;
            selectedCount = 1;
        }
        adapter.setApps(this.apps);
    }

    public final void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public final boolean isKeepShowing() {
        return keepShowing;
    }

    public final void setKeepShowing(boolean keepShowing) {
        this.keepShowing = keepShowing;
    }
}
