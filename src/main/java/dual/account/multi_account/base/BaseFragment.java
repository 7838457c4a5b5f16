/*
 * Fragment base that keeps the hosting activity as its context from attach until detach; the other
 * lifecycle overrides only forward to the framework.
 */
package dual.account.multi_account.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public class BaseFragment extends Fragment {

    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the first non-null activity is kept; onDetach clears it so a later attach picks up
        // the new host.
        if (context == null && activity != null) {
            context = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the old activity after detach.
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
