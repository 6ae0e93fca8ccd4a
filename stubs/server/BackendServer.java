/*
 * Stand-in for the app's back end (its servers cannot be had here): one program on okhttp's
 * MockWebServer answering every endpoint the app calls on its hosts - ReportApi (report, ad-log,
 * device and app-log hosts), XCM's config/switch call (zero/v1/luck/load) and download, the log
 * SDK's multipart upload, and WmApiService. It listens as an https proxy: it tunnels CONNECT and
 * serves TLS with a certificate its own CA signs for the app's host names. What is posted is kept
 * under the output directory; config and canned update data come from backend.json beside it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.Protocol;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class BackendServer extends Dispatcher {
    private static final String[] HOSTS = {"*.service-a.example", "*.service-b.example", "*.service-c.example",
            "*.hgvideo.example", "*.sample-ads.example", "aip.baidubce.com"};
    private static final String TRUST_PASSWORD = "changeit";

    private final JsonObject data;
    private final File filesDir;
    private final File outDir;
    private final Map<String, String> uuids = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    public BackendServer(File json, File outDir) throws Exception {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.filesDir = new File(json.getParentFile(), "files");
        this.outDir = outDir;
        new File(outDir, "uploads").mkdirs();
    }

    /** An https proxy server (CONNECT tunnel, TLS for the app's hosts); its CA goes to trustStore. */
    public static MockWebServer proxyServer(Dispatcher dispatcher, File trustStore) throws Exception {
        HeldCertificate ca = authority();
        HeldCertificate.Builder cert = new HeldCertificate.Builder().signedBy(ca).commonName("backend stand-in");
        for (String host : HOSTS) {
            cert.addSubjectAlternativeName(host);
        }
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(cert.build(), ca.certificate()).build();
        MockWebServer server = new MockWebServer();
        server.useHttps(certificates.sslSocketFactory(), true);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1)); // requests keep their Host header
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // the proxy's CONNECT: go on with TLS on the same socket
                return "CONNECT".equals(request.getMethod())
                        ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                        : dispatcher.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // read by the server before each tunnel request: the CONNECT ends the tunnel
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("backend-ca", ca.certificate());
        trustStore.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, TRUST_PASSWORD.toCharArray());
        }
        return server;
    }

    private static HeldCertificate authority;

    /** One CA per process: a client built against an earlier server still trusts a later one. */
    private static synchronized HeldCertificate authority() {
        if (authority == null) {
            authority = new HeldCertificate.Builder().certificateAuthority(0).commonName("backend stand-in CA").build();
        }
        return authority;
    }

    /** The JVM settings that send the app's https clients to the server (README gives them as -D flags). */
    public static void pointJvmAt(MockWebServer server, File trustStore) {
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath().replaceFirst("^/+", "");
            byte[] body = request.getBody().clone().readByteArray();
            String text = new String(body, StandardCharsets.UTF_8);
            if (path.startsWith("download/")) {
                File file = new File(filesDir, path.substring("download/".length()));
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            }
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                File upload = new File(outDir, "uploads/" + System.currentTimeMillis() + "-" + uploads.incrementAndGet() + ".bin");
                Files.write(upload.toPath(), body);
                return answer(200, JsonNull.INSTANCE);
            }
            keep(request.getHeader("Host"), path, text);
            JsonObject posted = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            switch (path) {
                case "zero/v1/luck/load":
                    return answer(200, new JsonPrimitive(new Gson().toJson(data.get("config"))));
                case "launch/channelV1":
                    JsonObject bj = new JsonObject();
                    bj.add("totalSwitch", data.get("totalSwitch"));
                    return answer(200, bj);
                case "device/antian":
                    JsonObject risk = new JsonObject();
                    risk.addProperty("uuid", uuids.computeIfAbsent(deviceKey(posted), k -> UUID.randomUUID().toString()));
                    return answer(200, risk);
                case "device/fingerprint":
                    JsonObject fingerprint = new JsonObject();
                    fingerprint.addProperty("fingerprint", md5(deviceKey(posted)));
                    return answer(200, fingerprint);
                case "s.gif":
                case "hlAdLog/report":
                case "track/register":
                    return answer(200, JsonNull.INSTANCE);
                case "gj_app/v1/feedback/add.json":
                    return answer(200, new JsonPrimitive("ok"));
                case "gj_app/v1/configInfo/list.json":
                    // the update data only for an app older than the version it offers
                    JsonElement update = data.getAsJsonObject("responses").get(path);
                    String latest = update.getAsJsonObject().getAsJsonObject("data").get("version").getAsString();
                    return compareVersions(latest, posted.get("version").getAsString()) > 0
                            ? new MockResponse().setBody(update.toString()) : answer(404, JsonNull.INSTANCE);
                default:
                    JsonObject responses = data.getAsJsonObject("responses");
                    if (responses.has(path)) {
                        return new MockResponse().setBody(responses.get(path).toString());
                    }
                    if (path.startsWith("gj_app/v1/imageProcess/")) {
                        // no image engine here: the picture sent is the picture returned
                        return answer(10000, posted);
                    }
                    return new MockResponse().setResponseCode(404);
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** Compares dotted version names part by part as numbers ("1.10" after "1.9"); a missing part is 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static MockResponse answer(int code, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", "ok");
        result.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(result.toString());
    }

    private synchronized void keep(String host, String path, String body) throws Exception {
        JsonObject line = new JsonObject();
        line.addProperty("time", System.currentTimeMillis());
        line.addProperty("host", host);
        line.addProperty("path", path);
        line.addProperty("body", body);
        Files.write(new File(outDir, "posted.jsonl").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** The posted device identity: OAID and Android id (hashed or raw, as each report sends them). */
    private static String deviceKey(JsonObject posted) {
        return String.valueOf(posted.get("od")) + posted.get("azidm") + posted.get("ml");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Args: [port (8443)] [backend.json (stubs/server/backend.json)] [output dir (target/backend)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File json = new File(args.length > 1 ? args[1] : "stubs/server/backend.json");
        File out = new File(args.length > 2 ? args[2] : "target/backend");
        File trustStore = new File(out, "backend-ca.p12");
        MockWebServer server = proxyServer(new BackendServer(json, out), trustStore);
        server.start(port);
        System.out.println("back-end stand-in on port " + server.getPort() + "; point the app at it with:");
        System.out.println("  -Dhttps.proxyHost=" + server.getHostName() + " -Dhttps.proxyPort=" + server.getPort()
                + " -Djavax.net.ssl.trustStore=" + trustStore.getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + TRUST_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }
}
