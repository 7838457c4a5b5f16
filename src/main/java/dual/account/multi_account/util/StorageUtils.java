/*
 * Reports the total capacity in bytes of the external storage volume and falls back to 0 on any
 * failure.
 */
package dual.account.multi_account.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ludashi.framework.utils.log.LogUtil;

import java.io.File;

public final class StorageUtils {

	
	/**
	 * An empty path or any StatFs error yields 0.
	 */
	private static long getTotalBytes(String path) {
		if(!TextUtils.isEmpty(path)){
			try {
				StatFs statfs = new StatFs(path);
				long blockSize = statfs.getBlockSizeLong();
				// Capacity is block count times block size, e.g. 1,000,000 blocks of 4096 bytes
				// give 4,096,000,000; long arithmetic keeps this from overflowing.
				return statfs.getBlockCountLong() * blockSize;
			}catch(Throwable e) {

			}
		}
        return 0L;
    }
	
	public static long getExternalTotalBytes() {
        long totalBytes = 0L; 
        try {
            File sdpath = Environment.getExternalStorageDirectory();
            totalBytes = getTotalBytes(sdpath.getPath());
        } catch (Exception e) {
            LogUtil.log("SDCardUtils", new Object[]{e.getMessage()});
            totalBytes = 0L;
        }
        return totalBytes;
    }
	

}
