package dual.account.multi_account.settings;

import android.text.TextUtils;

import com.ludashi.framework.utils.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces recommendPkgs only when errno is 0 and data is a non-empty array. Any other response
 * keeps the previous list.
 */
final class ParseRecommendRunnable implements Runnable {
  final FetchRecommendRunnable parent;
  final String json;

  ParseRecommendRunnable(FetchRecommendRunnable fetchRecommendRunnable, String str) {
    this.parent = fetchRecommendRunnable;
    this.json = str;
  }

  @Override
  public final void run() {
    if (!TextUtils.isEmpty(this.json)) {
      try {
        JSONObject jSONObject = new JSONObject(this.json);
        if (jSONObject.has("errno") && jSONObject.optInt("errno") == 0) {
          JSONArray optJSONArray = jSONObject.optJSONArray("data");
          if (optJSONArray != null && optJSONArray.length() > 0) {
            this.parent.outer.recommendPkgs.clear();
            for (int i = 0; i < optJSONArray.length(); i++) {
              // A non-string element throws, which is caught below. recommendPkgs is then left
              // partly filled and refreshRecommend is not called.
              String str = (String) optJSONArray.get(i);
              // Packages the user uninstalled after a recommendation are in cache and are skipped.
              if (this.parent.outer.cache.get(str) == null) {
                this.parent.outer.recommendPkgs.add(str);
              }
            }
            this.parent.outer.refreshRecommend();
          }
        }
      } catch (Throwable th) {
        LogUtil.error("VaPkgMgr", th);
      }
    }
  }
}
