/*
 * Supplies the name and icon that VirtualCore uses for a new home-screen shortcut: the name gets a
 * trailing plus sign and large icons are shrunk first.
 */
package dual.account.multi_account;

import android.graphics.Bitmap;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.util.BitmapCompressor;

final class CreateShortcutListener implements VirtualCore.OnEmitShortcutListener {

    final DragTouchListener owner;

    CreateShortcutListener(DragTouchListener _owner) {
        owner = _owner;
    }

    @Override
    public final Bitmap getIcon(Bitmap originIcon) {
        // The threshold is 1024 * 1024 = 1,048,576 bytes. A 512x512 ARGB_8888 bitmap at 4 bytes
        // per pixel is exactly that and is compressed, while a 511x511 one is not.
        if (originIcon.getByteCount() >= 1024 * 1024) {
            originIcon = BitmapCompressor.compressAndDownsample(originIcon);
        }
        return originIcon;
    }

    @Override
    public final String getName(String originName) {
        return originName + '+';
    }
}
