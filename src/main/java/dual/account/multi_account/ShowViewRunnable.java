/*
 * Runnable that reveals the activity's delete area and delete icon, then starts the given
 * translate animation on the delete area; the views are made visible first so the animation can be
 * seen.
 */
package dual.account.multi_account;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ShowViewRunnable implements Runnable {

        final MainActivity mainActivity;
        final TranslateAnimation animation;

        ShowViewRunnable(MainActivity mainActivity, TranslateAnimation animation) {
            this.mainActivity = mainActivity;
            this.animation = animation;
        }

        @Override
        public void run() {
            mainActivity.delView.setVisibility(View.VISIBLE);
            mainActivity.deleteIcon.setVisibility(View.VISIBLE);
            mainActivity.delView.startAnimation(animation);
        }
    }
