/*
 * Abstract base that caches the framework FragmentManager in onCreate, after the base activity
 * setup, for subclasses; the field is null before onCreate runs.
 */
package dual.account.multi_account.base;

import android.app.FragmentManager;
import android.os.Bundle;

public abstract class BaseFragmentActivity extends BaseActivity {
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
    }
}
