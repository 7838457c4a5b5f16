/*
 * Shrinks a bitmap by JPEG re-encoding and subsampling. compressAndDownsample encodes, decodes at
 * a reduced resolution chosen from the height, then hands the result to compressToSizeLimit, which
 * lowers quality until the encoding fits and decodes again.
 */
package dual.account.multi_account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class BitmapCompressor {
    private static Bitmap compressToSizeLimit(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream;
        int quality = 90;
        byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Integer KB division means the loop runs while the encoding is at least 101 KB. For
        // example, 150 KB at quality 100 retries at 90, then 80, and stops once a pass comes in at
        // 100 KB or less.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, null);
    }

    public static Bitmap compressAndDownsample(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        if (byteArrayOutputStream.toByteArray().length / 1024 > 1024) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(byteArrayInputStream, null, options);
        options.inJustDecodeBounds = false;
        // The sample size is the height divided by 126, truncated, and at least 1. A
        // 1260-pixel-high image gives 10, and one under 252 pixels gives 1.
        int sampleSize = (int) (options.outHeight / 126.0f);
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        // A fresh stream is needed because the bounds-only decode consumed the first one.
        byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return BitmapCompressor.compressToSizeLimit(BitmapFactory.decodeStream(byteArrayInputStream, null, options));
    }
}
