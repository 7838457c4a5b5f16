/*
 * Sends encrypted device and module reports to a remote server over HTTP and returns the reply
 * data for each module. A static initializer captures device facts once into a base JSON string;
 * each post copies it, stamps the time, adds a "modules" object keyed by module name, then
 * encrypts and encodes the whole and sends it as a form field. reportModule runs this off the main
 * thread through ModuleReportTask. One lazily created OkHttpClient serves every request method.
 */
package dual.account.multi_account.net;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.os.Build;
import android.text.TextUtils;

import com.ludashi.framework.utils.CodecUtils;
import com.ludashi.framework.utils.ThreadHelper;
import com.ludashi.framework.utils.collection.CollectionUtils;
import com.ludashi.framework.utils.log.LogUtil;

import dual.account.multi_account.base.AppConfig;
import dual.account.multi_account.util.CpuHelper;
import dual.account.multi_account.util.DeviceIdUtils;
import dual.account.multi_account.util.MemoryUtils;
import dual.account.multi_account.util.StorageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleReporter {

    private static ModuleReporter instance = null;
    /**
     * Device snapshot serialized once at class load; newBaseObject parses a fresh copy per
     * request, so timestamps and modules never accumulate in it.
     */
    private static String baseJson;

    static {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("appVer", 5);
            json.put("channel", "multspace");
            json.put("mid", DeviceIdUtils.getUid());
            json.put("cpu_id", CpuHelper.getCpuSignature());
            json.put("ram_size", MemoryUtils.getTotalMemoryMb());
            // Bytes become megabytes by integer division, e.g. 64,424,509,440 bytes gives 61440.
            json.put("rom_size", StorageUtils.getExternalTotalBytes() / (1024 * 1024));
            json.put("lang", AppConfig.language);
            json.put("area", "apse");
            // Assigned only when every put succeeded; after a JSONException baseJson stays null,
            // and newBaseObject then logs and returns null.
            baseJson = json.toString();
        } catch (JSONException e) {
            LogUtil.e("HttpClient", e);
        }
    }

    private ModuleReporter() {
    }

    public static ModuleReporter getInstance() {
        if (null == instance) {
            instance = new ModuleReporter();
        }

        return instance;
    }

    private static OkHttpClient httpClient;

    /**
     * Created on first use and reused afterwards, so requests share one client and its connection
     * pool.
     */
    public static OkHttpClient getHttpClient() {
        if (null == httpClient) {
            // Build a connection that can be reused.
            httpClient = new OkHttpClient();
        }

        return httpClient;
    }

    /**
     * Upload module in the background
     *
     * @param module Report module; its onReportResult callback receives the result
     */
    public void reportModule(final ReportModule module) {
        // Returns at once; the upload runs on a background thread and the result callback later on
        // the UI thread.
        ThreadHelper.runInBackground(new ModuleReportTask(this, module));
    }

    /**
     * Batch upload module, upload immediately
     *
     * @param modules List of modules to report
     * @return Return the reported module data, if it fails it returns null
     */
    static JSONObject postModules(List<ReportModule> modules) {
        // Null or empty input is rejected before any network work.
        if (CollectionUtils.isEmpty(modules)) {
            LogUtil.e("HttpClient", "shit, module list is empty");
            return null;
        }

        JSONObject baseData = newBaseObject();
        try {
            JSONObject modulesData = new JSONObject();
            for (ReportModule module : modules) {
                // 模块名为空
                if (!TextUtils.isEmpty(module.getModuleName())) {
                    // buildData runs twice per module, here and in the log line below, so both
                    // calls should yield the same data.
                    modulesData.put(module.getModuleName(), module.buildData());
                    LogUtil.d("HttpClient", module.getModuleName(), module.buildData().toString());
                } else {
                    LogUtil.e("HttpClient", String.format("shit, module %s got empty moduleName", module.getClass().getSimpleName()));
                }
            }
            // If baseData is null because the base object could not be built, this put throws and
            // the catch returns null.
            baseData.put("modules", modulesData);
        } catch (Throwable e) {
            LogUtil.d("HttpClient", "shit, construct post data failed, module list: " + modules.toString(), e);
            return null;
        }
        // The JSON text is encrypted, then encoded; this same string is both the form body and the
        // input to the token.
        String finalData = CodecUtils.encode(CodecUtils.encrypt(baseData.toString()));
        // token is derived from the encoded payload
        String requestUrl = String.format("http://apse-sstart.acme.example/intf/index?token=%s", CodecUtils.encode("acme_" + CodecUtils.encode(finalData) + "_mobile_sstart"));


        FormBody reqBody = new FormBody.Builder()
                .add("data", finalData)
                .build();

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(reqBody)
                .build();

        try {

            // Blocking call, so this method must not run on the main thread.
            Response response = getHttpClient().newCall(request).execute();
            String responseText = response.body().string();
            if (response.isSuccessful() && !TextUtils.isEmpty(responseText)) {
                try {
                    JSONObject jsonResponse = new JSONObject(responseText);
                    // Success needs errno 0; a missing errno defaults to -1 and counts as failure.
                    // On success the reply's modules object is returned, which is null if absent.
                    boolean result = jsonResponse.optInt("errno", -1) == 0;
                    LogUtil.d("HttpClient", String.format("success to get result from acme server, errno=%d, msg=%s", jsonResponse.optInt("errno", -1), jsonResponse.optString("msg")));
                    if (result) {
                        return jsonResponse.optJSONObject("modules");
                    }
                } catch (Throwable e) {
                    LogUtil.d("HttpClient", "invalid response: " + responseText, e);
                }
            } else {
                LogUtil.e("HttpClient", "post failed, responseCode:" + response.code() + " str:" + responseText);
            }
        } catch (Throwable e) {
            LogUtil.d("HttpClient", "post failed becoz of unknown reason", e);
        }

        return null;
    }

    /**
     * Executes the request synchronously and reports only whether the HTTP status was successful;
     * any exception yields false.
     */
    public static boolean isRequestSuccessful(Request request) {
        boolean successful = false;
        try {
            Response response = getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                successful = true;
            }
            response.close();
        } catch (Throwable e) {
            LogUtil.w("HttpClient", e);
        }
        return successful;
    }

    /**
     * Returns the body text only when the status is successful; a failed status or any exception
     * gives null.
     */
    public static String executeRequest(Request request) {
        String result = null;
        try {
            Response response = getHttpClient().newCall(request).execute();
            String rsp = response.body().string();
            if (response.isSuccessful()) {
                result = rsp;
            }
        } catch (Throwable e) {
            LogUtil.w("HttpClient", e);
        }
        return result;
    }

    /**
     * Copies baseJson and adds the current time in milliseconds as t; returns null if the copy
     * fails.
     */
    public static JSONObject newBaseObject() {
        JSONObject o = null;
        try {
            o = new JSONObject(baseJson);
            o.put("t", System.currentTimeMillis());
        } catch (Throwable e) {
            LogUtil.e("HttpClient", "build base object failed", e);
        }
        return o;
    }


}
