/*
 * Drives a long-press drag on the first grid page through raw touch events and checks both drop
 * zones above the grid. A cancelled drag must change nothing. A drop at the top-left clones Chat
 * and broadcasts an install-shortcut intent. A drop at the top-right uninstalls it, broadcasts an
 * uninstall-shortcut intent, shows a toast and removes it from DualAppManager's list. The helpers
 * are shared with DragRulesTest.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.DualAppManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Dragging a clone to the top makes a shortcut (left) or removes the clone (right). */
public class DragTest extends AppTest {
    /** Long-presses the item at position and drags it to (toX, toY), in the grid's coordinates. */
    static void drag(MainActivity activity, int position, float toX, float toY) {
        // Ends the drag with ACTION_UP, which counts as a real drop.
        drag(activity, position, toX, toY, MotionEvent.ACTION_UP);
    }

    /** The same drag, ended by endAction (ACTION_UP or ACTION_CANCEL). */
    static void drag(MainActivity activity, int position, float toX, float toY, int endAction) {
        // Coordinates are the grid's own. The drag starts at the centre of the cell, so a cell at
        // left 0 and width 200 starts at x = 100.
        GridView grid = (GridView) activity.viewPager.getChildAt(0);
        View cell = grid.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // All events share this down time, as one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the tap timeout plus the long-press timeout, with 100 ms to spare, lets the
        // long press fire and the drag start before any move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // One move jumps straight to the target. A negative toY, such as -300, lies above the
        // grid, where the drop zones are.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), endAction, toX, toY, 0));
        // This idle runs the drop handling that the end event queued.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The application's sent broadcasts in order; the tests read the last one.
     */
    static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void dropOnLeftMakesShortcutAndDropOnRightRemovesClone() throws Exception {
        MainActivity activity = openWithSampleApps();
        // A cancelled drag drops nothing and shows the dragged cell again.
        drag(activity, 0, 10, -300, MotionEvent.ACTION_CANCEL);
        Launcher.settle();
        GridView grid = (GridView) activity.viewPager.getChildAt(0);
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        // Chat has not been installed into the virtual space.
        assertFalse(VirtualCore.get().isAppInstalled("com.example.chat"));

        // A top-left drop (10, -300) installs Chat into the virtual space and makes a shortcut.
        // The test waits until the last broadcast is INSTALL_SHORTCUT.
        drag(activity, 0, 10, -300);
        Launcher.await(() -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcasts().get(broadcasts().size() - 1).getAction()));
        Intent shortcut = broadcasts().get(broadcasts().size() - 1);
        assertTrue(VirtualCore.get().isAppInstalled("com.example.chat"));
        // The shortcut name is the label with "+" appended.
        assertEquals("Chat+", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // A top-right drop (300, -300) removes the clone. The test expects the deletion toast, an
        // UNINSTALL_SHORTCUT broadcast, and Chat gone from both the virtual space and the app
        // list.
        drag(activity, 0, 300, -300);
        Launcher.settle();
        assertEquals(activity.getString(R.string.app_deleted, "Chat"), ShadowToast.getTextOfLatestToast());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", broadcasts().get(broadcasts().size() - 1).getAction());
        assertFalse(VirtualCore.get().isAppInstalled("com.example.chat"));
        for (Object item : DualAppManager.getInstance().getAppList()) {
            assertFalse("com.example.chat".equals(((AppInfo) item).packageInfo.packageName));
        }
    }
}
