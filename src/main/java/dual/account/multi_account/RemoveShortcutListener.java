/*
 * Passed to VirtualCore when a shortcut is removed. It returns the icon unchanged and adds the
 * same trailing plus sign that CreateShortcutListener gives shortcut names.
 */
package dual.account.multi_account;

import android.graphics.Bitmap;

import com.lody.virtual.client.core.VirtualCore;

final class RemoveShortcutListener implements VirtualCore.OnEmitShortcutListener {

    final DragTouchListener owner;

    RemoveShortcutListener(DragTouchListener _owner) {
        owner = _owner;
    }

    @Override
    public final Bitmap getIcon(Bitmap originIcon) {
        return originIcon;
    }

    @Override
    public final String getName(String originName) {
        return originName + '+';
    }
}
