package com.sdk.engine.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.sdk.engine.log.components.LogStorage;
import com.sdk.engine.log.components.SDKLogConfiguration;
import com.sdk.engine.log.data.LogConfParams;
import com.sdk.engine.log.data.LogHeader2;
import com.sdk.engine.log.data.TrackLog;
import com.sdk.engine.log.exception.ResponseError;
import com.sdk.engine.log.option.IHttpClientCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The log SDK through LogApi, its files and its upload to a local server. */
@RunWith(RobolectricTestRunner.class)
public class LogApiTest {

    private Context context;
    private final MockWebServer server = new MockWebServer();
    private final List<Object> results = new ArrayList<>();
    private LogConfParams params;
    private File logDir;

    @Before
    public void setUp() throws Exception {
        // LogApi keeps its reporter and configuration in statics. Clearing them lets each test's
        // init() build new ones from its own params.
        setStatic(LogApi.class, "sLogReporter", null);
        setStatic(LogApi.class, "sLogConfiguration", null);
        context = RuntimeEnvironment.getApplication();
        // the sender looks in every module dir built so far; forget the earlier tests' dirs
        ((java.util.Set<?>) getField(LogStorage.class, null, "sModuleDirs")).clear();
        server.start();
        params = new LogConfParams();
        params.setChannel("ch1");
        params.setLogUrl(server.url("/log/upload").toString());
        // The current file PROFILE_AVL_LOG and the closed files PROFILE_AVL_LOG.* are all looked
        // for here.
        logDir = new File(context.getFilesDir(), "sdk_log");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void init() {
        // The callback records "ok" for each successful upload and the exception for each failure,
        // in the order they happen.
        LogApi.init(SDKLogConfiguration.Builder.createDefaultBuilder(context, params).build(), new IHttpClientCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailed(Exception e) {
                results.add(e);
            }
        });
    }

    private String current() throws Exception {
        // Writes happen on the writer thread, so the file is read only after the writer's queue
        // has been run.
        drain();
        return new String(Files.readAllBytes(new File(logDir, "PROFILE_AVL_LOG").toPath()), StandardCharsets.UTF_8);
    }

    private void sendAndWait() throws Exception {
        // Draining before sending puts the queued events in the file, and draining after lets the
        // upload finish before anything is asserted.
        drain();
        LogApi.sendLog();
        drain();
    }

    /** Waits until the writer and sender threads ran all tasks queued so far. */
    private static void drain() throws Exception {
        Object reporter = getField(LogApi.class, null, "sLogReporter");
        ((ExecutorService) getField(reporter.getClass(), reporter, "mLogExecutor")).submit(() -> { }).get();
        Object sender = getField(reporter.getClass(), reporter, "mLogSender");
        ((ExecutorService) getField(sender.getClass(), sender, "mExecutor")).submit(() -> { }).get();
    }

    private static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private String[] closedFiles() {
        // list() returns null when the directory does not exist, which is read here as no closed
        // files.
        String[] names = logDir.list((dir, name) -> name.startsWith("PROFILE_AVL_LOG."));
        return names == null ? new String[0] : names;
    }

    @Test
    public void onEventWritesTrackLineAfterHeader() throws Exception {
        init();
        LogApi.onEvent(new TrackLog("ev_open", "a;b"));

        String[] lines = current().split("\n");
        // A new file holds the #ID and #INFO header lines before the first #TRACK line, and the
        // channel is the third field of #INFO.
        assertEquals(3, lines.length);
        assertTrue(lines[0].startsWith("#ID;"));
        assertTrue(lines[1].startsWith("#INFO;"));
        assertEquals("ch1", lines[1].split(";")[2]);
        String[] track = lines[2].split(";");
        assertEquals("#TRACK", track[0]);
        // The track time is in seconds, written in hex. The 5 s delta allows for the time that
        // passes before the check.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(track[1], 16), 5);
        assertEquals("ev_open", track[2]);
        // The payload is Base64 without line wrap, so its own ';' cannot split the record.
        assertEquals("a;b", new String(Base64.decode(track[3], Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertTrue(LogApi.isAllowRecordLog());
    }

    @Test
    public void cachedLogsAreWrittenAfterInitAndEventsBeforeInitDropped() throws Exception {
        // onEvent before init is dropped, while cacheLog holds its event until writeCacheLogs runs
        // after init.
        LogApi.onEvent(new TrackLog("dropped", null));
        LogApi.cacheLog(new TrackLog("early", null));
        assertFalse(LogApi.isAllowRecordLog());
        init();
        LogApi.writeCacheLogs();
        LogApi.onEvent(new TrackLog("late", null));

        String log = current();
        assertFalse(log.contains("dropped"));
        assertTrue(log.indexOf(";early;") > 0);
        // Cached events are written ahead of events logged after them.
        assertTrue(log.indexOf(";late;") > log.indexOf(";early;"));
    }

    @Test
    public void recordSwitchStopsWriting() throws Exception {
        init();
        LogApi.setLogRecordEnabled(false);
        assertFalse(LogApi.isAllowRecordLog());
        LogApi.onEvent(new TrackLog("off", null));
        // The "off" event must be processed while recording is still off, before the switch turns
        // it back on.
        drain();
        LogApi.setLogRecordEnabled(true);
        LogApi.onEvent(new TrackLog("on", null));

        String log = current();
        assertFalse(log.contains(";off;"));
        assertTrue(log.contains(";on;"));
    }

    @Test
    public void configLogSwitchOffOverridesRuntimeSwitch() throws Exception {
        // A logSwitch of 0 in the config wins over setLogRecordEnabled(true).
        params.setLogSwitch(0);
        init();
        LogApi.setLogRecordEnabled(true);
        assertFalse(LogApi.isAllowRecordLog());
    }

    @Test
    public void sendLogUploadsFilesAsOneMultipartPartAndDeletesThemOn200() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        init();
        LogApi.onEvent(new TrackLog("ev_send", null));
        sendAndWait();

        assertEquals(1, server.getRequestCount());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/log/upload?channel=ch1&pkg=" + context.getPackageName(), request.getPath());
        // The boundary is the fixed ******, and one part named avlLogFile carries the text of all
        // the files.
        assertEquals("multipart/form-data;boundary=******", request.getHeader("Content-Type"));
        assertEquals("1.1", request.getHeader("X-Log-Version"));
        String body = request.getBody().readUtf8();
        assertTrue(body.startsWith("--******\r\nContent-Disposition: form-data; name=\"avlLogFile\""));
        assertTrue(body.contains("\r\n\r\n#ID;"));
        assertTrue(body.contains(";ev_send;"));
        assertTrue(body.endsWith("\r\n--******--\r\n"));
        // Counting the opening delimiters shows there is exactly one part.
        assertEquals(1, body.split("--\\*\\*\\*\\*\\*\\*\r\n").length - 1);

        assertEquals(List.of("ok"), results);
        // On a 200 response, both the closed files and the current file are deleted.
        assertEquals(0, closedFiles().length);
        assertFalse(new File(logDir, "PROFILE_AVL_LOG").exists());
    }

    @Test
    public void failedUploadKeepsFilesReportsErrorAndKeepsMaxFileCount() throws Exception {
        // Each failed send leaves one closed file. With a maximum of 2, the oldest file (ev0) is
        // dropped.
        params.setMaxLogFileCount(2);
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        init();
        for (int i = 0; i < 3; i++) {
            LogApi.onEvent(new TrackLog("ev" + i, null));
            sendAndWait();
        }

        assertEquals(3, results.size());
        ResponseError error = (ResponseError) results.get(2);
        // Any status other than 200 is reported as a ResponseError with code 30300.
        assertEquals("30300", error.getErrorCode());
        assertTrue(error.getMessage().startsWith("response code is 500"));
        String[] kept = closedFiles();
        assertEquals(2, kept.length);
        StringBuilder all = new StringBuilder();
        for (String name : kept) {
            all.append(new String(Files.readAllBytes(new File(logDir, name).toPath()), StandardCharsets.UTF_8));
        }
        assertFalse(all.toString().contains(";ev0;"));
        assertTrue(all.toString().contains(";ev1;") && all.toString().contains(";ev2;"));
        // the last request carried both kept files
        RecordedRequest last = null;
        for (int i = 0; i < 3; i++) {
            last = server.takeRequest();
        }
        // Each file starts with one #ID header, so two headers mean two files.
        assertEquals(2, last.getBody().readUtf8().split("#ID;").length - 1);
    }

    @Test
    public void regionSwitchClearsEveryHeaderId() throws Exception {
        init();
        // With these counters, every #ID field is empty and the #INFO line starts with an empty
        // field before the channel.
        String header = new LogHeader2().buildLogHeader("ch1", new AtomicInteger(1), new AtomicInteger(-1));
        assertTrue(header, header.startsWith("#ID;;;;;;;;;;\n#INFO;;ch1;"));
    }

    @Test
    public void unreachableServerReportsIOException() throws Exception {
        // Shutting the server down first makes the connection fail. The callback then gets an
        // IOException and the closed file is kept for the next try.
        server.shutdown();
        init();
        LogApi.onEvent(new TrackLog("ev", null));
        sendAndWait();

        assertTrue(results.get(0) instanceof java.io.IOException);
        assertEquals(1, closedFiles().length);
    }

    @Test
    public void noUploadUrlSendsNothingAndUploadSwitchOffSendsNothing() throws Exception {
        // An empty URL is kept as null and nothing is sent, so the current file stays in place.
        params.setLogUrl("");
        init();
        LogApi.onEvent(new TrackLog("ev", null));
        sendAndWait();
        assertTrue(new File(logDir, "PROFILE_AVL_LOG").exists());
        assertNull(LogApi.getLogConfiguration().getLogUploadUrl());

        // Clearing only the reporter lets init() run again with the new URL.
        setStatic(LogApi.class, "sLogReporter", null);
        params.setLogUrl(server.url("/u").toString());
        init();
        LogApi.setLogUploadEnabled(false);
        sendAndWait();
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void quietPeriodHoldsTheNextSendAfterASuccess() throws Exception {
        // With a one-hour period, the next send within the hour after a success is skipped and the
        // second file stays closed. The success time is stored under log_last_send_time.
        params.setLogPeriod(3600_000L);
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setResponseCode(200));
        init();
        LogApi.onEvent(new TrackLog("first", null));
        sendAndWait();
        LogApi.onEvent(new TrackLog("second", null));
        sendAndWait();

        assertEquals(1, server.getRequestCount());
        assertEquals(1, closedFiles().length);
        assertTrue(LogApi.getLogConfiguration().getSharedPreference().getLong("log_last_send_time", 0) > 0);
    }

    @Test
    public void mobileByteBudgetIsCountedPerDayAndWifiIsNotLimited() throws Exception {
        // The mobile budget is 2000 bytes per day. Bytes sent are counted per date under
        // log_send_bytes_yyyyMMdd.
        params.setMobileRestrict(2000);
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setResponseCode(200));
        }
        init();
        LogApi.onEvent(new TrackLog("small", null));
        drain();
        long firstSize = new File(logDir, "PROFILE_AVL_LOG").length();
        sendAndWait();
        assertEquals(1, server.getRequestCount());
        String key = "log_send_bytes_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertEquals(firstSize, LogApi.getLogConfiguration().getSharedPreference().getLong(key, 0));

        // fits the budget alone, but not with what was sent today (Base64 makes 4 bytes of 3)
        int extra = (int) ((2000 - 1.5 * firstSize) * 0.75);
        // For example, with a first file of 400 bytes, extra is (2000 - 600) * 0.75 = 1050 chars,
        // which is 1400 Base64 bytes. That fits alone, but 400 already sent plus the new file goes
        // over 2000.
        LogApi.onEvent(new TrackLog("big", new String(new char[extra]).replace('\0', 'x')));
        sendAndWait();
        assertEquals(1, server.getRequestCount());
        assertEquals(1, closedFiles().length);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On wifi the budget does not apply, so the held file is sent and deleted.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        sendAndWait();
        assertEquals(2, server.getRequestCount());
        assertEquals(0, closedFiles().length);
    }
}
