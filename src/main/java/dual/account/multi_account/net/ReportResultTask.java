/*
 * Delivers a report outcome to its module on the UI thread: success means a non-null reply, and
 * the module gets its own entry from that reply, or null when the post failed or had no such
 * entry.
 */
package dual.account.multi_account.net;

import org.json.JSONObject;

    final class ReportResultTask implements Runnable {

        final JSONObject result;

        final ModuleReportTask task;

        ReportResultTask(ModuleReportTask task, JSONObject result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            // 上报失败也回调结果，只是数据不同
            JSONObject moduleResultData = null != result ? result.optJSONObject(task.module.getModuleName()) : null;
            task.module.onReportResult(null != result, moduleResultData);
        }
    }
