package com.soldalin.video.cucumber.api

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import server.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Test rule: the app's https hosts served by a local mockwebserver. The JVM's https proxy points at it
 * (it tunnels CONNECT and serves TLS with a certificate of its own CA), and the trust store holds that CA.
 */
class TestBackend : ExternalResource() {
    /**
     * A concurrent map, because json() writes from the test thread while server threads read it in
     * dispatch.
     */
    private val responses = ConcurrentHashMap<String, MockResponse>()
    private val server = BackendServer.proxyServer(object : Dispatcher() {
        // Responses are keyed by the exact path, query string included, and any other path gets a
        // 404.
        override fun dispatch(request: RecordedRequest): MockResponse = responses[request.path] ?: MockResponse().setResponseCode(404)
    }, trust)

    override fun before() {
        server.start()
        BackendServer.pointJvmAt(server, trust)
    }

    /** Answers every request to [path] with this JSON body. */
    fun json(path: String, body: String) {
        responses[path] = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    }

    /** Host:port of the last tunnel the app opened through the proxy. */
    var tunnel: String? = null

    /** The next request the app sent to [path], others skipped (CONNECTs noted in [tunnel]). */
    fun take(path: String): RecordedRequest {
        // take removes requests, so one it skips is gone for later calls. Waiting more than 10 s
        // for one fails the test.
        while (true) {
            val r = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (r.path == path) return r
            // A CONNECT request line reads "CONNECT host:port HTTP/1.1", so the second token is
            // host:port.
            if (r.method == "CONNECT") tunnel = r.requestLine.split(" ")[1]
        }
    }

    // the proxy setting stays: late background requests then fail here, not on the internet
    override fun after() = server.shutdown()

    private companion object {
        // Kept in the companion, so one trust file in a new temp dir is shared by every instance
        // in this JVM.
        val trust = File(Files.createTempDirectory("test-backend").toFile(), "ca.p12")
    }
}

/** Runs the main looper until [done] holds (background work posts back to it), at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // done() is checked first, so a condition that already holds returns without running the
    // looper.
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The 20 ms pause gives background threads time to post their results back.
        Thread.sleep(20)
    }
}
