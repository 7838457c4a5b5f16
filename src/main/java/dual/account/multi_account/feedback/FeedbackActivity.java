/*
 * Collects one comment and submits it through ModuleReporter as a FeedbackModule, whose result
 * callback restores the button and shows the outcome. The submit button is disabled while a report
 * is in flight and re-enabled by the callback on either outcome; only a success closes the screen.
 */
package dual.account.multi_account.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dual.account.multi_account.R;
import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.base.BaseActivity;
import dual.account.multi_account.net.ModuleReporter;
import dual.account.multi_account.net.ReportModule;
import dual.account.multi_account.util.inject.ViewId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback screen: the trimmed comment is sent to the server as the "feedback" module. The screen
 * closes once it is sent; an empty comment sends nothing.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(id = R.id.editor)
    EditText editor;
    @ViewId(id = R.id.btn_submit)
    View submitButton;

    /**
     * Carries NEW_TASK, so any context may start it.
     */
    public static Intent createIntent() {
        // Built on the application instance rather than a caller's context, so callers pass
        // nothing and must start it with the returned intent.
        Intent intent = new Intent(SuperBoostApplication.getInstance(), FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a comment of only spaces count as empty, which shows the toast and sends
        // nothing.
        String comment = editor.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabling before sending stops repeated taps from queueing duplicate reports until
        // onReportResult runs.
        submitButton.setEnabled(false);
        ModuleReporter.getInstance().reportModule(new FeedbackModule(comment));
    }

    final class FeedbackModule implements ReportModule {
        final String comment;

        FeedbackModule(String comment) {
            this.comment = comment;
        }

        @Override
        public String getModuleName() {
            return "feedback";
        }

        @Override
        public JSONObject buildData() {
            JSONObject data = new JSONObject();
            try {
                // The payload is a single "content" field holding the trimmed comment.
                data.put("content", comment);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return data;
        }

        @Override
        public boolean onReportResult(boolean result, JSONObject data) {
            // Re-enabled on both outcomes so a failed send can be retried from the same screen.
            submitButton.setEnabled(true);
            Toast.makeText(FeedbackActivity.this, result ? R.string.feedback_thanks : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
            if (result) {
                finish();
            }
            // The result is handed back to the reporter unchanged.
            return result;
        }
    }
}
