package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import dual.account.multi_account.settings.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first-open guide shows once; "I know" shows the content and places the add tips. */
public class GuideTest extends AppTest {
    @Test
    public void guideShowsOnceAndIKnowPlacesTheAddTips() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The main content stays GONE while the guide is up.
        assertEquals(View.GONE, activity.mainContent.getVisibility());

        guide.findViewById(R.id.btn_i_know).performClick();
        Launcher.settle();
        assertFalse(guide.isShowing());
        assertEquals(View.VISIBLE, activity.mainContent.getVisibility());
        assertEquals(View.VISIBLE, activity.addFlagTips.getVisibility());
        // A translationX other than zero shows that the tips were positioned against the layout.
        assertNotEquals(0f, activity.addFlagTop.getTranslationX());

        // Marking the update check as done keeps the second activity from opening an update
        // dialog.
        AppSettings.saveLastPopUpdateTime();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, second.mainContent.getVisibility());
        // The latest dialog is still the guide, so the second activity opened none.
        assertEquals(guide, ShadowDialog.getLatestDialog());
    }
}
