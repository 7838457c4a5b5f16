/*
 * Watches the comment editor. After each change it sends message 12 to the layout's handler when
 * the text is non-empty, and, while limitEnabled is on, sets CommentEditorLayout.maxLength to 15
 * or 200 according to DisplayUtils.needsShortLimit.
 */
package dual.account.multi_account.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import dual.account.multi_account.util.DisplayUtils;

final class CommentTextWatcher
        implements TextWatcher {
    final CommentEditorLayout layout;

    CommentTextWatcher(CommentEditorLayout commentEditorLayout) {
        this.layout = commentEditorLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A message goes out on every change that leaves text, not only the first, so the handler
        // may get many in a row.
        if (this.layout.handler != null && editable.toString().length() > 0) {
            Message message = new Message();
            message.what = 12;
            this.layout.handler.sendMessage(message);
        }
        if (this.layout.limitEnabled) {
            // The result is applied to the static maxLength and so affects every
            // CommentEditorLayout; when limitEnabled is off the value is left as it was.
            boolean shortLimit = DisplayUtils.needsShortLimit(editable.toString());
            if (shortLimit) {
                CommentEditorLayout.maxLength = 15;
                return;
            }
            CommentEditorLayout.maxLength = 200;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
