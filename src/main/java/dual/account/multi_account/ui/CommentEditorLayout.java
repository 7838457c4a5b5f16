/*
 * Layout holding the comment EditText with id editor; once inflated it attaches a
 * CommentTextWatcher that reads this layout's handler and limitEnabled and updates the shared
 * maxLength.
 */
package dual.account.multi_account.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import dual.account.multi_account.R;

public class CommentEditorLayout extends LinearLayout {
    /**
     * Static, so every instance shares one value; CommentTextWatcher sets it to 15 or 200.
     */
    static int maxLength = 200;
    /**
     * Stays null unless set from outside; while null, text changes send no message.
     */
    Handler handler;
    boolean limitEnabled;
    private EditText editor;

    public CommentEditorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.handler = null;
        this.limitEnabled = false;
        this.textWatcher = new CommentTextWatcher(this);
    }

    private final TextWatcher textWatcher;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.editor = (EditText)this.findViewById(R.id.editor);
        this.editor.addTextChangedListener(this.textWatcher);
    }
}
