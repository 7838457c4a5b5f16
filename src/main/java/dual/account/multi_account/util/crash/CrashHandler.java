/*
 * Two halves joined by a file: uncaughtException writes a scrubbed trace with a code and name
 * prefix to "crash_report" in the crash directory and ends the process. sendCrashReport, run later
 * off the main thread, uploads that file over Wi-Fi and renames it to "crash_reported", so the
 * next call can tell identical text was already sent. Preferences hold a daily count of successful
 * uploads, checked before each attempt. The first half runs only once this object is registered as
 * an uncaught-exception handler.
 */
package dual.account.multi_account.util.crash;

import okhttp3.FormBody;
import okhttp3.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ludashi.framework.utils.AppContextHolder;
import com.ludashi.framework.utils.FileUtils;
import com.ludashi.framework.utils.HashUtils;
import com.ludashi.framework.utils.TimeUtils;
import com.ludashi.framework.utils.log.LogUtil;

import dual.account.multi_account.application.SuperBoostApplication;
import dual.account.multi_account.base.AppConfig;
import dual.account.multi_account.net.ModuleReporter;
import dual.account.multi_account.util.DeviceIdUtils;
import dual.account.multi_account.util.pref.PrefUtils;

import java.io.File;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{

    private static CrashHandler instance = null;

    private CrashHandler() {}

    /**
     * Created lazily on first call, without locking.
     */
    public static CrashHandler getInstance() {
        if(instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

	
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.debug("CrashHandler", "Crash Log BEGIN");
        LogUtil.debug("CrashHandler", ex);
        LogUtil.debug("CrashHandler", "Crash Log END");
		
        String uname = !TextUtils.isEmpty("multspace") ? "multspace" : "NULL";
		
        // The written text is "5===<name>===<trace>", the three-field layout sendCrashReport
        // splits on "===".
        String errorLog = "5===" + uname + "===";
        errorLog += buildCrashLog(ex);

        File dir = getCrashDir();
		File reported = new File(dir, "crash_report");
		
        if (null != errorLog) {
            FileUtils.writeBytes(errorLog.getBytes(), reported);
        }

		
        // Exiting right after the write ends the process, so the file is the only record of the
        // crash.
        System.exit(1);
    }


    public static void sendCrashReport() {
		
		// Only a Wi-Fi connection passes; on mobile data or with no network the file stays for a
		// later call.
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isWifi = activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;

        if (isWifi) {
            long lastReportTime = PrefUtils.getLong("last_report_crash_time");
            // isReported is true when the stored day stamp is today (daysSince is 0 or less) and
            // non-zero.
            boolean isReported = lastReportTime != 0 && TimeUtils.daysSince(lastReportTime) <= 0;
            // An upload is attempted if no success is stamped for today or today's count is below
            // 10; with 10 successes today, calls skip until the day changes.
            if (!isReported || PrefUtils.getInt("report_crash_count", 0) < 10) {
                File report = new File(getCrashDir(), "crash_report");
                String reportText = FileUtils.readText(report);
                String reportedText = FileUtils.readText(new File(getCrashDir(), "crash_reported"));
                // An empty report, or one identical to the last uploaded text, is deleted without
                // sending, so the same crash goes up once.
                if (TextUtils.isEmpty(reportText) || TextUtils.equals(reportText, reportedText)) {
                    FileUtils.deleteFile(report);
                } else {
                    if (!TextUtils.isEmpty(reportText)) {
                        try {
                            String crashLogs = reportText.trim();
                            // "5===name===at Foo.run(Foo.java:L0)" splits into three parts; a
                            // trace that itself contains "===" gives more, so the defaults stay
                            // and the whole trimmed text is sent as the log.
                            String[] crashInfo = crashLogs.split("===");
                            String code = "5";
							String uname = "multspace";

                            if (crashInfo.length == 3) {
                                code = crashInfo[0];
                                uname = crashInfo[1];
                                crashLogs = crashInfo[2];
                            }

                            uname = TextUtils.isEmpty(uname) ? "" : uname;

                            // The token hashes the log text joined with a fixed string and is sent
                            // both as a form field and in the query.
                            String signStr = HashUtils.hash(crashLogs + "YOUR_TOKEN_SALT");
                            FormBody formBody = new FormBody.Builder()
                                    .add("APP_VERSION_CODE", code)
                                    .add("APP_VERSION_NAME", com.ludashi.framework.utils.AppInfoUtils.getVersionName())
                                    .add("PHONE_MODEL", android.os.Build.MODEL)
                                    .add("ANDROID_VERSION", android.os.Build.VERSION.RELEASE)
                                    .add("BRAND", android.os.Build.BRAND)
                                    .add("LOGCAT", crashLogs)
                                    .add("MID", DeviceIdUtils.getUid())
                                    .add("my_app_info", uname)
                                    .add("appVer", code)
									.add("lang", AppConfig.language)
                                    .add("area", "apse")
									.add("pname", "sstart_guojiban")
                                    .add("token", signStr)
                                    .build();
                            String url = "https://crash-report.example/errorlog/crash.php?pname=sstart_guojiban&" + "token=" + signStr;
                            Request request = new Request.Builder().url(url).post(formBody).build();
                            // The request is made synchronously, which is why callers must be off
                            // the main thread.
                            boolean success = ModuleReporter.getInstance().isRequestSuccessful(request);
                            if (success) {
                                // The old "crash_reported" is removed first so renameTo can take
                                // its name; if the rename still fails the report is deleted, so it
                                // is not resent either way.
                                File reported = new File(getCrashDir(), "crash_reported");
                                FileUtils.deleteFile(reported);
                                File reportFile = new File(getCrashDir(), "crash_report");
                                if (reportFile.exists() && !reportFile.renameTo(reported)) {
                                    FileUtils.deleteFile(reportFile);
                                }

                                // The first success on a new day resets the count to 1 and stamps
                                // the time; later successes that day add one, so 3 becomes 4. Only
                                // the first success of a day moves the stamp.
                                long lastTime = PrefUtils.getLong("last_report_crash_time");
                                if (lastTime == 0L || TimeUtils.daysSince(lastTime) > 0) {
                                    PrefUtils.putInt("report_crash_count", 1);
                                    PrefUtils.putLong("last_report_crash_time", System.currentTimeMillis());
                                } else {
                                    PrefUtils.putInt("report_crash_count", PrefUtils.getInt("report_crash_count", 0) + 1);
                                }

                            }
                        } catch (Throwable t) {
                            // Any failure, network errors included, is only logged; a failure
                            // before the rename keeps "crash_report" for the next attempt.
                            LogUtil.error("CrashHandler", t);
                        }
                    }

                }
            }
        }
    }


	private static String buildCrashLog(Throwable throwable) {
        StringBuilder log = new StringBuilder();
        Throwable ex = throwable;

        // Walks the cause chain, appending each throwable's toString and then its frames, one per
        // line.
        while(ex != null) {
            String message = ex.toString();
            if (!TextUtils.isEmpty(message)) {
                // Digit runs are replaced in lines holding neither of two package markers: a
                // message "code 500" becomes "code L00", and a frame "Foo.run(Foo.java:42)"
                // becomes "Foo.run(Foo.java:L0)".
                if (!message.contains("ludashi") && !message.contains("qihoo")) {
                    message = message.replaceAll("\\d+", "L00");
                }

                log.append(message).append("\n");
            }

            StackTraceElement[] elements = ex.getStackTrace();
            StackTraceElement[] frames = elements;
            int frameCount = elements.length;

            for(int i = 0; i < frameCount; ++i) {
                StackTraceElement element = frames[i];
                String trace = element.toString();
                if (!TextUtils.isEmpty(trace)) {
                    if (!trace.contains("ludashi") && !trace.contains("qihoo")) {
                        trace = trace.replaceAll("\\d+", "L0");
                    }

                    log.append(trace).append("\n");
                }
            }

            ex = ex.getCause();
        }

        String result = log.toString();
        if (!TextUtils.isEmpty(result)) {
            // Only lines that kept their digits can still match; "pid=812, uid=10123" becomes
            // "pid=1, uid=2" and "user 10" becomes "user 3".
            result = result.replaceAll("pid=\\d+, uid=\\d+", "pid=1, uid=2").replaceAll("user \\d+", "user 3").replaceAll("uid \\d+", "uid 4");
        }

        return result;
    }
	
	
	private static File getCrashDir(){
        // The external-storage directory is tried first and used as is when it already exists.
        File crashDir = new File(Environment.getExternalStorageDirectory(), AppConfig.StoragePaths.crashDir);
        if (!crashDir.exists()) {
            boolean res = crashDir.mkdirs();
            if(!res) {
                // When mkdirs fails, a "crash" folder under the app's files directory is used
                // instead, and created if missing.
                crashDir = SuperBoostApplication.getInstance().getFilesDir();
                if(crashDir != null) {
                    crashDir = new File(crashDir.getAbsolutePath(), "crash");
                    if(!crashDir.exists()) {
                        crashDir.mkdirs();
                    }
                }
            }
        }
		
		return crashDir;
	}	

}
