/*
 * Checks FeedbackActivity's submit button. A comment of only whitespace shows the empty-comment
 * toast and keeps the screen open. A real comment is sent to the server's feedback module, then
 * the screen finishes with a thank-you toast.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import appserver.AppServer;

import dual.account.multi_account.feedback.FeedbackActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen sends the comment; an empty one sends nothing. */
public class FeedbackTest extends AppTest {
    @Test
    public void commentIsSentAndEmptyOneIsNot() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editor)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // nanoTime keeps the comment unique, so an earlier run's log line cannot match it.
        String comment = "Clone nr " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.editor)).setText("  " + comment + " ");
        activity.findViewById(R.id.btn_submit).performClick();
        // The send is asynchronous, so the test waits for the activity to finish.
        Launcher.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        String log = new String(Files.readAllBytes(Paths.get(AppServer.LOG)), StandardCharsets.UTF_8);
        assertTrue(log.contains("module feedback {\"content\":\"" + comment + "\"}"));
    }
}
