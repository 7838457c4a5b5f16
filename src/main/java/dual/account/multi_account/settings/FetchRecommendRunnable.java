/*
 * Runs in the background and, when the device is online, posts an encoded base object to the
 * recommendation service. It then passes the raw reply to ParseRecommendRunnable on the UI thread.
 */
package dual.account.multi_account.settings;

import okhttp3.FormBody;
import okhttp3.Request;

import com.ludashi.framework.utils.CodecUtils;
import com.ludashi.framework.utils.NetworkUtils;
import com.ludashi.framework.utils.ThreadHelper;

import dual.account.multi_account.net.ModuleReporter;

import org.json.JSONObject;

final class FetchRecommendRunnable implements Runnable {
  final DualAppManager outer;

  FetchRecommendRunnable(DualAppManager dualAppManager) {
    this.outer = dualAppManager;
  }

  @Override
  public final void run() {
    // When offline, or when there is no base object, nothing is posted and recommendPkgs keeps its
    // earlier contents.
    if (NetworkUtils.isConnected()) {
      JSONObject baseObject = ModuleReporter.newBaseObject();
      if (baseObject != null) {
        // The base JSON is encoded by CodecUtils and sent as a single form field named data.
        String data = CodecUtils.toText(CodecUtils.encode(baseObject.toString()));
        FormBody body = new FormBody.Builder().add("data", data)
                .build();
        Request request = new Request.Builder().url("https://recommend.example/cms/guoji/app_recommend/config.php?type=10&channel=multspace").post(body).build();
        String response = ModuleReporter.executeRequest(request);
        // Parsing runs on the UI thread, and ParseRecommendRunnable skips an empty reply.
        ThreadHelper.runOnUiThread(new ParseRecommendRunnable(this, response));
      }
    }
  }
}
