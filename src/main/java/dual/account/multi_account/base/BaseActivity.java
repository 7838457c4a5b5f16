/*
 * Base activity that tracks whether it has been destroyed. It runs view injection through
 * ActivityHelper each time a content view is set, so subclasses get their fields bound right after
 * setContentView.
 */
package dual.account.multi_account.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import dual.account.multi_account.util.inject.ActivityHelper;

public class BaseActivity extends FragmentActivity {
    /**
     * Reset in onCreate and set in onDestroy; read through isActivityDestroyed.
     */
    private boolean destroyed = false;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Injection runs after the content view is set, so lookups by id can find the inflated
        // views.
        ActivityHelper.inject(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        ActivityHelper.inject(this);
    }

    public final boolean isActivityDestroyed() {
        return destroyed;
    }
}
