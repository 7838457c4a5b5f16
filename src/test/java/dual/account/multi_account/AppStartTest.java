/*
 * Opens MainActivity with the guide and update dialogs already handled, then checks that the main
 * content is visible and that the last cell of the first grid page is the add tile.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import dual.account.multi_account.settings.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts and MainActivity shows the grid with its add tile. */
public class AppStartTest extends AppTest {
    @Test
    public void startShowsGridWithAddTile() throws Exception {
        AppSettings.markFirstOpenGuideShown();
        AppSettings.saveLastPopUpdateTime();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.settle();
        assertEquals(View.VISIBLE, activity.mainContent.getVisibility());
        GridView page = (GridView) activity.viewPager.getChildAt(0);
        // The add tile is the page's last child. It carries Boolean.TRUE under plus_sign_tag and
        // its name label is GONE.
        View tile = page.getChildAt(page.getChildCount() - 1);
        assertEquals(Boolean.TRUE, tile.getTag(R.id.plus_sign_tag));
        assertEquals(View.GONE, tile.findViewById(R.id.tv_appname).getVisibility());
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
