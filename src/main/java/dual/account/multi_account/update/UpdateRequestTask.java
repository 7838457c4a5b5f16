/*
 * Background fetch of the update config. If online, it encodes ModuleReporter's base JSON into a
 * form field "data" and posts it with the current language and a channel in the query. On errno 0
 * it stores data.appver in the checker. For versions above 5 with a non-empty update_info array,
 * it also stores the joined text. Each failure along the way returns or logs, leaving the earlier
 * updateInfo in place.
 */
package dual.account.multi_account.update;

import okhttp3.FormBody;
import okhttp3.Request;

import android.text.TextUtils;

import com.ludashi.framework.utils.CodecUtils;
import com.ludashi.framework.utils.NetworkUtils;
import com.ludashi.framework.utils.log.LogUtil;

import dual.account.multi_account.base.AppConfig;
import dual.account.multi_account.net.ModuleReporter;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateRequestTask implements Runnable {
    final UpdateChecker checker;

    UpdateRequestTask(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
    	// Returns without a request when offline; no retry is scheduled here.
    	if (!NetworkUtils.isConnected()) {
            return;
        }
    	final JSONObject object = ModuleReporter.newBaseObject();
        // A null base object means there is nothing to send, so the check ends.
        if (null == object) {
            return;
        }

        final String dataString = CodecUtils.toText(CodecUtils.encode(object.toString()));
        final FormBody body = new FormBody.Builder().add("data", dataString).build();

        StringBuilder sb = new StringBuilder();
        sb.append("http://config.example/cms/guoji/update/config.php");
        // AppConfig.language is read at this moment, so the query carries whatever locale value it
        // holds then.
        sb.append("?lang=").append(AppConfig.language)
        .append("&channel=multspace");

        final Request request = new Request.Builder().url(sb.toString()).post(body).build();

        String result = ModuleReporter.getInstance().executeRequest(request);
        // An empty or null response ends the check, leaving earlier results in place.
        if (TextUtils.isEmpty(result))
        {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("errno"))
            {
                int errno = jsonObject.optInt("errno");
                JSONObject data = jsonObject.optJSONObject("data");
                if ((errno == 0) && (data != null))
                {
                    // Written before the version check, so a reply with version 5 or lower still
                    // replaces latestVersion, and hasNewVersion then returns false.
                    checker.latestVersion = data.optInt("appver");
                    if (checker.latestVersion > 5) {
                        JSONArray array = data.optJSONArray("update_info");
                        if ((array != null) && (array.length() > 0)) {
                        	// The text is rebuilt only when the array has entries, and set once it
                        	// is whole. Each entry ends with a newline, so ["a","b"] gives "a\nb\n".
                        	String info = "";
                            for (int i = 0; i < array.length(); i++) {
                            	// A non-string entry makes this cast throw, which lands in the
                            	// catch below.
                            	info += ((String) array.get(i));
                            	info += "\n";
                            }
                            checker.updateInfo = info;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        	// Catches Throwable, so JSON errors and cast failures end the task with a log entry
        	// instead of propagating out of the background run.
        	LogUtil.error("requestUpdateInfo", th);
        }
    }
}
