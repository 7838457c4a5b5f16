/*
 * Parses the recommendation reply on the UI thread, rebuilds recommendPkgs from the package names
 * in it, and calls refreshRecommend to replace the listed recommendations.
 */
package dual.account.multi_account.settings;

import android.text.TextUtils;

import com.ludashi.framework.utils.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParseRecommendRunnable implements Runnable {
  final FetchRecommendRunnable parent;
  final String json;

  ParseRecommendRunnable(FetchRecommendRunnable fetchRecommendRunnable, String json) {
    this.parent = fetchRecommendRunnable;
    this.json = json;
  }

  @Override
  public final void run() {
    if (!TextUtils.isEmpty(this.json)) {
      try {
        JSONObject response = new JSONObject(this.json);
        // errno must be present and zero; any other reply leaves recommendPkgs unchanged.
        if (response.has("errno") && response.optInt("errno") == 0) {
          JSONArray packages = response.optJSONArray("data");
          if (packages != null && packages.length() > 0) {
            // Cleared only when the reply holds at least one package, so an empty data array keeps
            // the old recommendations.
            this.parent.outer.recommendPkgs.clear();
            for (int i = 0; i < packages.length(); i++) {
              // A non-string element throws and is caught below, leaving recommendPkgs partly
              // filled and the list not refreshed.
              String pkg = (String) packages.get(i);
              // Packages in cache were uninstalled while recommended and are not offered again.
              if (this.parent.outer.cache.get(pkg) == null) {
                this.parent.outer.recommendPkgs.add(pkg);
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
