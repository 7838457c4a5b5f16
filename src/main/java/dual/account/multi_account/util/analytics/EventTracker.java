/*
 * Every public method funnels into send, which wraps its arguments in an EventModule and hands it
 * to ModuleReporter. The reporter then uses the module's name and buildData for the request and
 * calls onReportResult with the outcome. The public methods differ only in whether they carry a
 * value or a keep flag; each method that takes a value passes keep as false.
 */
package dual.account.multi_account.util.analytics;

import dual.account.multi_account.net.ModuleReporter;
import dual.account.multi_account.net.ReportModule;
import dual.account.multi_account.util.pref.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends events to the app's server, one module per event, named by its category. When keep is
 * true, the outcome is stored under "sp_cache_report_prefix_" + event, false until it is sent, so
 * ReportScheduler.start can send it again. "service_alive" reports stamp the day they were sent or
 * failed.
 */
public final class EventTracker {
    private static volatile EventTracker instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create one
     * instance.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String category, String event, boolean keep) {
        send(category, event, null, keep);
    }

    public void track(String category, String event, boolean keep) {
        send(category, event, null, keep);
    }

    /**
     * Value-bearing calls always pass keep as false, so their outcome is never cached for a
     * resend.
     */
    public void track(String category, String event, String value) {
        send(category, event, value, false);
    }

    public void report(String category, String event, boolean keep) {
        send(category, event, null, keep);
    }

    public void reportValue(String category, String event, String value) {
        send(category, event, value, false);
    }

    private void send(String category, String event, String value, boolean keep) {
        ModuleReporter.getInstance().reportModule(new EventModule(category, event, value, keep));
    }

    static final class EventModule implements ReportModule {
        final String category;
        final String event;
        final String value;
        final boolean keep;

        EventModule(String category, String event, String value, boolean keep) {
            this.category = category;
            this.event = event;
            this.value = value;
            this.keep = keep;
        }

        @Override
        public String getModuleName() {
            return category;
        }

        @Override
        public JSONObject buildData() {
            // For event "appnext_banner_failed" with value "timeout", this yields
            // {"event":"appnext_banner_failed","value":"timeout"}; a null value leaves the "value"
            // key out.
            JSONObject data = new JSONObject();
            try {
                data.put("event", event);
                if (value != null) {
                    data.put("value", value);
                }
            } catch (JSONException e) {
                // JSONObject.put only throws here for invalid input such as a non-finite number,
                // so the checked exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return data;
        }

        @Override
        public boolean onReportResult(boolean result, JSONObject data) {
            if (keep) {
                // The key uses the event alone, not the category, so two categories sending the
                // same event name share one flag.
                PrefUtils.putBoolean("sp_cache_report_prefix_" + event, result);
            }
            if ("service_alive".equals(category)) {
                // Each outcome writes its own key, so a failure leaves the last success time in
                // place and the reverse.
                PrefUtils.saveTimestamp(result ? "sp_report_daily_notify_succ_timestamp"
                        : "sp_report_daily_notify_failed_timestamp");
            }
            // The result goes back to the reporter unchanged.
            return result;
        }
    }
}
