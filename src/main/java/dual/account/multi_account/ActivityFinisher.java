/*
 * Closes the main activity when the animated frame layout reports a touch outside its content, by
 * calling finish on the held activity.
 */
package dual.account.multi_account;

import dual.account.multi_account.dualspace.custom.AnimFrameLayout;

        class ActivityFinisher implements AnimFrameLayout.OutsideTouchListener {
            final MainActivity activity;

            ActivityFinisher(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onOutsideTouch() {
                activity.finish();
            }
        }
