/*
 * Checks what a tap on a launcher cell does for an app that is not cloned yet, by clicking cells
 * of MainActivity's first pager page. The test first removes Notes from the shadow package
 * manager, so tapping Notes gives an install-failed toast. Tapping Chat shows the installing tip,
 * starts Chat's activity, then hides the tip and clears pendingPkg. After the clone is
 * uninstalled, a tap shows the start-failed text and does not clone the app again.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.cleanup.VirtualManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A tap clones an app that is not cloned yet, then opens it; failures are told. */
public class OpenCloneTest extends AppTest {
    @Test
    public void tapClonesThenOpensAndTellsFailures() throws Exception {
        MainActivity activity = openWithSampleApps();
        // Notes leaves the device before its removal is delivered, so its clone fails; a later tap still opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");
        // On this page cell 1 is Notes and cell 0 is Chat, as the expected texts show; the
        // position passed to performItemClick matches the child index.
        GridView page = (GridView) activity.viewPager.getChildAt(0);
        page.performItemClick(page.getChildAt(1), 1, 0);
        // The toast count must be exactly one, so the failed Notes clone produced a single
        // message.
        Launcher.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.app_install_failed, "Notes"), ShadowToast.getTextOfLatestToast());

        page.performItemClick(page.getChildAt(0), 0, 0);
        // The tip is read right after the click, while the clone is still in progress, so it still
        // shows the installing text.
        assertEquals(View.VISIBLE, activity.openTipsView.getVisibility());
        assertEquals(activity.getString(R.string.app_installing, "Chat"), activity.openTipsText.getText().toString());

        // The launching flag turning false marks the end of the open; only then is the started
        // activity and the hidden tip checked.
        Launcher.await(() -> !activity.launching);
        assertEquals("com.example.chat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, activity.openTipsView.getVisibility());
        assertNull(activity.pendingPkg);

        VirtualManager.uninstallApp("com.example.chat");
        // The page is read again from the pager after the uninstall instead of reusing the earlier
        // reference.
        page = (GridView) activity.viewPager.getChildAt(0);
        page.performItemClick(page.getChildAt(0), 0, 0);
        assertEquals(activity.getString(R.string.app_start_failed, "Chat"), activity.openTipsText.getText().toString());
        // The failed start leaves Chat uninstalled in VirtualCore, so a tap on a removed clone
        // does not clone it again.
        assertFalse(VirtualCore.get().isAppInstalled("com.example.chat"));
    }
}
