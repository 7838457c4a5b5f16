/*
 * Background job that posts a single module through ModuleReporter.postModules, then hands the
 * reply, possibly null, to the UI thread, where ReportResultTask delivers it.
 */
package dual.account.multi_account.net;

import com.ludashi.framework.utils.ThreadHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ModuleReportTask implements Runnable {
        final ReportModule module;

        final ModuleReporter reporter;

        ModuleReportTask(ModuleReporter reporter, ReportModule module) {
            this.reporter = reporter;
            this.module = module;
        }

        @Override
        public void run() {
            // The single module is wrapped in a one-element list because postModules only takes
            // lists.
            ReportModule[] modules = {module};
            List<ReportModule> list = new ArrayList<ReportModule>();
            Collections.addAll(list, modules);
            JSONObject postResult = ModuleReporter.postModules(list);
            if (null != module) {
                ThreadHelper.runOnUiThread(new ReportResultTask(this, postResult));
            }
        }
    }
