package dual.account.multi_account;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;


import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsGridWithAddTile() {
        AppSettings.markFirstOpenGuideShown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GridView page = (GridView) activity.viewPager.getChildAt(0);
        AppInfo last = (AppInfo) page.getAdapter().getItem(page.getAdapter().getCount() - 1);
        assertTrue(last.isAddButton);
    }
}
