/*
 * Builds a stable per-install identifier and checks the CPU architecture. getUid joins the
 * telephony device ID with two framework-supplied IDs, putting a digit string built from build
 * properties in place of any empty part. It hashes the joined string and stores it under "pre_uid"
 * in preferences. Later calls read it from a static field or from preferences, so it is built only
 * once. isX86Device reads the product ABI system property.
 */
package dual.account.multi_account.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.util.pref.PrefUtils;

@SuppressLint("DefaultLocale")
public class DeviceIdUtils {

    /**
     * Holds the identifier once it is loaded or built, so later getUid calls skip preferences.
     */
    private static String cachedUid;
    private static final String TAG = DeviceIdUtils.class.getSimpleName() + ":dev";
    private static int cachedValue = -1;
	
    /**
     * 获取设备ID<br/>
     */
    private static String getDeviceId() {
        // Returns "" when the telephony service is absent, the ID is null, or the call throws,
        // e.g. a SecurityException without phone-state permission.
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) SuperBoostApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return imei;
            }

            imei = tm.getDeviceId();
            if (imei == null) {
				imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * 返回设备信息
     */
    private static String getBuildInfoCode() {
        StringBuilder sb = new StringBuilder();
        // Each build field adds its length mod 10 as one digit, giving 13 digits; for example, a
        // 12-character MODEL adds '2'.
        sb.append(android.os.Build.BOARD.length() % 10).append(
                android.os.Build.BRAND.length() % 10).append(
                android.os.Build.CPU_ABI.length() % 10).append(
                android.os.Build.DEVICE.length() % 10).append(
                android.os.Build.DISPLAY.length() % 10).append(
                android.os.Build.HOST.length() % 10).append(
                android.os.Build.ID.length() % 10).append(
                android.os.Build.MANUFACTURER.length() % 10).append(
                android.os.Build.MODEL.length() % 10).append(
                android.os.Build.PRODUCT.length() % 10).append(
                android.os.Build.TAGS.length() % 10).append(
                android.os.Build.TYPE.length() % 10).append(
                android.os.Build.USER.length() % 10);
        return sb.toString();
    }
	

    /**
     * 获取唯一ID<br/>
     * 设备ID与两个设备标识拼接后取哈希，并缓存到偏好设置
     */
    public static String getUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            cachedUid = PrefUtils.getString("pre_uid", "");
            if (TextUtils.isEmpty(cachedUid)) {
				String primaryId = com.ludashi.framework.utils.device.PrimaryDeviceId.get();
				String secondaryId = com.ludashi.framework.utils.device.SecondaryDeviceId.get();
                String deviceId = getDeviceId();
				// Each empty part falls back to the build digits, so the joined string is
				// non-empty and gets hashed before it is stored.
				if(TextUtils.isEmpty(deviceId)){
					deviceId = getBuildInfoCode();
				}
				if(TextUtils.isEmpty(primaryId)){
					primaryId = getBuildInfoCode();
				}
				if(TextUtils.isEmpty(secondaryId)){
					secondaryId = getBuildInfoCode();
				}
				cachedUid = deviceId + primaryId + secondaryId;
				if(!TextUtils.isEmpty(cachedUid)){
					cachedUid = com.ludashi.framework.utils.HashUtils.hash(cachedUid);
				}				
                PrefUtils.putString("pre_uid", cachedUid);
            }
        }
        return cachedUid;
    }
	
    public static boolean isX86Device() {
        try {
            // Any Throwable from the property lookup or the checks is logged at debug level and
            // yields false.
            String cpuAbi = com.ludashi.framework.utils.SystemPropUtils.get("ro.product.cpu.abi");
            if (cpuAbi.contains("x86") || cpuAbi.contains("x32")) {
                return true;
            }
        } catch (Throwable e) {
            com.ludashi.framework.utils.log.LogUtil.debug(TAG, e.getMessage());
        }
        return false;
    }


}
