/*
 * Supplies the icon and label for a home-screen shortcut that the virtual core emits for a cloned
 * app, shrinking large icons and marking the name so it differs from the original app's.
 */
package dual.account.multi_account;

import android.graphics.Bitmap;

import com.lody.virtual.client.core.VirtualCore;

import dual.account.multi_account.util.BitmapCompressor;

    final class ShortcutIconNamer implements VirtualCore.OnEmitShortcutListener {

        final ShortcutInstallCallback callback;

        ShortcutIconNamer(ShortcutInstallCallback callback) {
            this.callback = callback;
        }

        @Override
        public Bitmap getIcon(Bitmap originIcon) {
            // Icons of 1 MB or more are shrunk before use
            if (originIcon.getByteCount() >= 1024 * 1024) {
                // A 512 by 512 ARGB_8888 icon is exactly 1,048,576 bytes, so it already takes this
                // path.
                return BitmapCompressor.compressAndDownsample(originIcon);
            }
            return originIcon;
        }

        @Override
        public String getName(String originName) {
            // Example: an app labelled "Mail" gets a shortcut named "Mail+".
            return originName + "+";
        }
    }
