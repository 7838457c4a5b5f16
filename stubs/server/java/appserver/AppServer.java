/*
 * Stand-in for the app's HTTP server, which can't be had: it listens on 127.0.0.1:80 and :443
 * (a self-signed certificate for recommend.example and crash-report.example) and answers from
 * stubs/server/config.json. Modules that the config names get its answer; any other module is
 * accepted and logged to target/server-log.txt, as are crash reports, with the scheme they came
 * over. Tokens are checked as the client makes them.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppServer implements HttpHandler {
    public static final String CONFIG = "stubs/server/config.json";
    public static final String LOG = "target/server-log.txt";

    /** Serves until the process ends. */
    public static void main(String[] args) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", new AppServer());
        https.createContext("/", new AppServer());
        http.start();
        https.start();
        System.out.println("listening on 127.0.0.1:80 and :443");
    }

    /**
     * Starts the server in a process of its own, outside the test's sandbox, unless one is running
     * already (its port is held). It ends with the JVM that started it.
     */
    public static synchronized void startOnce() throws Exception {
        if (running()) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), AppServer.class.getName());
        Files.createDirectories(Paths.get(LOG).getParent());
        builder.redirectErrorStream(true).redirectOutput(new java.io.File("target/server-out.txt"));
        final Process process = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                process.destroy();
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        for (int i = 0; i < 100 && !running(); i++) {
            Thread.sleep(100);
        }
    }

    static boolean running() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8));
            // A '+' in the query is the token's own, not a space.
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> query = form(rawQuery == null ? null : rawQuery.replace("+", "%2B"));
            Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/intf/index")) {
                answer = modules(config, query.get("token"), body.get("data"));
            } else if (path.equals("/cms/guoji/app_recommend/config.php")) {
                new JSONObject(new String(Base64.getUrlDecoder().decode(body.get("data")), StandardCharsets.UTF_8));
                answer = new JSONObject().put("errno", 0).put("data", config.getJSONArray("recommend")).toString();
            } else if (path.equals("/cms/guoji/update/config.php")) {
                answer = update(config.getJSONObject("update"), query.get("lang"));
            } else if (path.equals("/errorlog/crash.php")) {
                boolean valid = md5(body.get("LOGCAT") + config.getString("crash_salt")).equals(query.get("token"))
                        && query.get("token").equals(body.get("token"));
                log("crash " + (valid ? "accepted" : "refused") + (exchange instanceof HttpsExchange ? " over https " : " over http ") + body.get("LOGCAT"));
                status = valid ? 200 : 403;
                answer = valid ? "ok" : "bad token";
            } else {
                status = 404;
                answer = "not found";
            }
        } catch (Exception e) {
            status = 400;
            answer = "bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers each posted module: from the config when it names it, else accepted and logged. */
    static String modules(JSONObject config, String token, String data) throws Exception {
        if (token == null || !token.equals(encode("acme_" + encode(data) + "_mobile_sstart"))) {
            return new JSONObject().put("errno", 403).put("msg", "bad token").toString();
        }
        byte[] bytes = Base64.getDecoder().decode(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
        byte[] key = config.getString("codec_key").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        JSONObject posted = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject("modules");
        JSONObject answers = new JSONObject();
        JSONObject known = config.getJSONObject("modules");
        for (Iterator<String> names = posted.keys(); names.hasNext(); ) {
            String name = names.next();
            if (known.has(name)) {
                answers.put(name, known.getJSONObject(name));
            } else {
                log("module " + name + " " + posted.get(name));
                answers.put(name, new JSONObject().put("errno", 0));
            }
        }
        return new JSONObject().put("errno", 0).put("msg", "ok").put("modules", answers).toString();
    }

    static String update(JSONObject update, String lang) throws Exception {
        JSONObject texts = update.getJSONObject("update_info");
        JSONArray info = texts.optJSONArray(lang) != null ? texts.getJSONArray(lang) : texts.getJSONArray("en");
        JSONObject data = new JSONObject().put("appver", update.getInt("appver")).put("update_info", info);
        return new JSONObject().put("errno", 0).put("data", data).toString();
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static synchronized void log(String line) throws IOException {
        Files.createDirectories(Paths.get(LOG).getParent());
        try (Writer out = new FileWriter(LOG, true)) {
            out.write(line + "\n");
        }
    }
}
