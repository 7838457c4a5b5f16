/*
 * Runs UpdateRequestTask synchronously against an HTTP client double that answers every call with
 * a fixed body. The double is put into ModuleReporter's static httpClient by reflection after
 * start-up has settled. The first good reply sets the update text, and each later malformed or
 * refused reply must leave that text alone.
 */
package dual.account.multi_account.update;

import static org.junit.Assert.assertEquals;

import dual.account.multi_account.Launcher;
import dual.account.multi_account.net.ModuleReporter;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check keeps what it had when the server's reply is malformed or refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRequestTaskTest {
    /** Answers every request of the app's HTTP client with this body. */
    static void reply(final String body) throws Exception {
        // The field is static, so field.set takes null as its target, and every later request in
        // this process gets the fixed 200 reply without touching the network.
        Field field = ModuleReporter.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        field.set(null, new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build()).build());
    }

    static UpdateChecker check(UpdateChecker checker, String body) throws Exception {
        reply(body);
        // run() is called directly, so the request and parse are done before check returns.
        new UpdateRequestTask(checker).run();
        return checker;
    }

    @Test
    public void malformedRepliesKeepTheKnownUpdate() throws Exception {
        // The app's own start-up requests make their client first; the double replaces it after.
        Launcher.settle();
        UpdateChecker checker = check(new UpdateChecker(), "{\"errno\":0,\"data\":{\"appver\":7,\"update_info\":[\"a\",\"b\"]}}");
        // Each update_info line is followed by a newline: ["a","b"] gives "a\nb\n".
        assertEquals("a\nb\n", checker.updateInfo);
        for (String body : new String[]{"not json", "", "{\"data\":{\"appver\":8,\"update_info\":[\"c\"]}}",
                "{\"errno\":2,\"data\":{\"appver\":8,\"update_info\":[\"c\"]}}", "{\"errno\":0,\"data\":\"c\"}",
                "{\"errno\":0,\"data\":{\"appver\":8,\"update_info\":[]}}"}) {
            check(checker, body);
            assertEquals("a\nb\n", checker.updateInfo);
        }
        // The text stayed the same, yet the version is now 8, so the version from at least one of
        // those replies was stored.
        assertEquals(8, checker.latestVersion);
        check(checker, "{\"errno\":0,\"data\":{\"appver\":5,\"update_info\":[\"c\"]}}");
        // A lower appver of 5 is still stored as the latest version, but its non-empty text does
        // not replace the known one.
        assertEquals(5, checker.latestVersion);
        assertEquals("a\nb\n", checker.updateInfo);
    }
}
