/*
 * Builds a dialog from dialog_update_agreement whose title, icon, cancel visibility, main button
 * label and scrollable description depend on the mode. In mode 0 the description is the update
 * info from UpdateChecker. The dialog attaches no click handlers of its own, so its buttons do
 * nothing until the caller sets them through the two setters, and outside touches never close it.
 */
package dual.account.multi_account.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dual.account.multi_account.R;
import dual.account.multi_account.update.UpdateChecker;

/**
 * One dialog with two modes. A mode of 0 shows update info with a cancel
 * button. Any other value shows the first-run guide text with a single button.
 */
public final class UpdateAgreementDialog extends Dialog {
    private View knowButton;
    private View cancelButton;
    private TextView descriptionView;
    private TextView titleView;
    private ImageView titleBackground;
    private Context context;

    public UpdateAgreementDialog(Context context, int mode) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_update_agreement);
        this.context = context;
        titleBackground = findViewById(R.id.iv_title_bg);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_desc);
        cancelButton = findViewById(R.id.btn_cancel);
        knowButton = findViewById(R.id.btn_i_know);
        descriptionView.setText(R.string.first_guide_text);
        // ScrollingMovementMethod lets a long description scroll inside the TextView instead of
        // being cut off.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
        if (mode == 0) {
            titleView.setText(R.string.update_dialog_title);
            titleBackground.setBackgroundResource(R.drawable.update_icon);
            cancelButton.setVisibility(View.VISIBLE);
            ((TextView) knowButton).setText(R.string.update_btn_title);
            descriptionView.setText(UpdateChecker.getInstance().getUpdateInfo());
        } else {
            titleView.setText(R.string.launcher_folder_name);
            titleBackground.setBackgroundResource(R.drawable.guide_tips_icon);
            cancelButton.setVisibility(View.GONE);
            ((TextView) knowButton).setText(R.string.i_know);
            descriptionView.setText(R.string.first_guide_text);
        }
    }

    /**
     * Overloads rather than overrides Dialog.setOnCancelListener, since it takes a
     * View.OnClickListener. It sets the cancel button's click handler, not the dialog's cancel
     * callback.
     */
    public final void setOnCancelListener(View.OnClickListener onClickListener) {
        this.cancelButton.setOnClickListener(onClickListener);
    }

    public final void setOnKnowListener(View.OnClickListener onClickListener) {
        this.knowButton.setOnClickListener(onClickListener);
    }
}
