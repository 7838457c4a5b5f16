/*
 * Checks recommended apps on the launcher page and how they are refreshed. Chat is first on the
 * first page and carries the recommend badge. After Chat's clone is removed, fetchRecommendations
 * sends a new list through the listener's onListChanged. Chat stays out of that list, leaving two
 * apps.
 */
package dual.account.multi_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.settings.DualAppManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Recommended apps come from the server, show with a badge, and a removed one stays away. */
public class RecommendTest extends AppTest {
    @Test
    public void recommendedAppsShowWithBadgeAndARemovedOneIsNotOfferedAgain() throws Exception {
        MainActivity activity = openWithSampleApps();
        // The first cell of the first page is Chat, and its iv_recommend badge is visible.
        View cell = ((GridView) activity.viewPager.getChildAt(0)).getChildAt(0);
        assertEquals("Chat", ((TextView) cell.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_recommend).getVisibility());

        // Chat's clone is removed by its index in the list.
        DualAppManager.getInstance().uninstallAt(0);
        Launcher.settle();
        final List<List> changes = new ArrayList<List>();
        // The listener collects each list passed to onListChanged; onChanged is ignored.
        DualAppManager.getInstance().setListener(new DualAppManager.AppListListener() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onListChanged(List list) {
                changes.add(list);
            }
        });
        DualAppManager.getInstance().fetchRecommendations();
        // The first list delivered after the fetch ends the wait.
        Launcher.await(() -> !changes.isEmpty());
        for (Object item : DualAppManager.getInstance().getAppList()) {
            assertFalse("com.example.chat".equals(((AppInfo) item).packageInfo.packageName));
        }
        // Three sample apps minus the removed Chat leave two, so the fetch did not add Chat back.
        assertEquals(2, DualAppManager.getInstance().getAppList().size());
    }
}
