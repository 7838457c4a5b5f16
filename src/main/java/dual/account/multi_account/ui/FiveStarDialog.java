/*
 * Builds a five-star rating dialog from its layout and wires its controls. Each star gets its
 * index as a tag and a StarClickListener, while close and cancel get listeners that log an event
 * and dismiss. The star list, the operation content view and the cancel and submit texts are
 * package-visible so StarClickListener can recolor stars and switch buttons after a pick.
 * Submitting is left to the caller through setOnSubmitListener.
 */
package dual.account.multi_account.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dual.account.multi_account.R;

import java.util.ArrayList;

public final class FiveStarDialog extends Dialog {
    private TextView close;
    private ImageView firstStar;
    private ImageView fifthStar;
    private ImageView fourthStar;
    private ImageView secondStar;
    TextView submitTextView;
    private ImageView thirdStar;
    TextView cancelTextView;
    private View starContentView;
    View itemContentView;
    private Context context;
    ArrayList<ImageView> stars = new ArrayList<>();

    public FiveStarDialog(Context context) {
        super(context, R.style.dialog);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_five_star);
        this.context = context;
        close = findViewById(R.id.tv_close);
        cancelTextView = findViewById(R.id.tv_cancel);
        submitTextView = findViewById(R.id.tv_submit);
        starContentView = findViewById(R.id.ll_star_content);
        itemContentView = findViewById(R.id.rl_operation_content);

        firstStar = findViewById(R.id.iv_star_1);
        secondStar = findViewById(R.id.iv_star_2);
        thirdStar = findViewById(R.id.iv_star_3);
        fourthStar = findViewById(R.id.iv_star_4);
        fifthStar = findViewById(R.id.iv_star_5);

        // The order of adding sets each star's index, and a click fills every star from index 0 up
        // to the clicked one, so this order must follow the stars' intended sequence.
        stars.add(firstStar);
        stars.add(secondStar);
        stars.add(thirdStar);
        stars.add(fourthStar);
        stars.add(fifthStar);
        int n = 0;
        for (ImageView star : stars) {
            star.setTag(n);
            star.setOnClickListener(new StarClickListener(this));
            n++;
        }
        close.setOnClickListener(new CloseClickListener(this));
        cancelTextView.setOnClickListener(new CancelClickListener(this));
        // Touches outside the dialog do not dismiss it, so close, cancel and the caller's submit
        // handler are the ways out.
        this.setCanceledOnTouchOutside(false);
    }

    public final void setOnSubmitListener(View.OnClickListener onClickListener) {
        submitTextView.setOnClickListener(onClickListener);
    }
}
