package app.network2

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import server.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Runs each test with the JVM's https clients (proxy + trust store) pointed at a new back-end
 * stand-in; the stand-in's CA and the trust store stay the same from test to test.
 */
class BackendRule : ExternalResource() {
    /**
     * Requests taken off the server while waiting for another path; take() hands these out first.
     */
    private val seen = mutableListOf<Posted>()
    lateinit var server: MockWebServer

    class Posted(val host: String, val path: String, val body: String) {
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
    }

    override fun before() {
        server = BackendServer.proxyServer(BackendServer(File("stubs/server/backend.json"), dir), trust)
        server.start()
        // Runs after start() so the JVM is pointed at a server that is already listening.
        BackendServer.pointJvmAt(server, trust)
    }

    // the proxy setting stays: late background requests then fail here, not on the internet
    override fun after() = server.shutdown()

    /**
     * Waits for a request to the path; requests to other paths are kept for later calls. The server
     * queues a request before its dispatcher reads the body, so the body is read from a copy.
     */
    fun take(path: String): Posted {
        seen.firstOrNull { it.path == path }?.let { seen.remove(it); return it }
        while (true) {
            // If nothing arrives within 10 s the test fails instead of blocking forever.
            val r = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            // Proxy tunnel set-up carries no report; only the request sent through the tunnel
            // counts.
            if (r.method == "CONNECT") continue
            // The leading slash is dropped, so callers pass paths like "s.gif".
            val posted = Posted(r.getHeader("Host")!!, r.requestUrl!!.encodedPath.trimStart('/'), r.body.clone().readUtf8())
            if (posted.path == path) return posted
            seen += posted
        }
    }

    companion object {
        /**
         * One temp directory and trust store per JVM, shared by every rule instance.
         */
        private val dir: File = Files.createTempDirectory("backend").toFile()
        private val trust = File(dir, "ca.p12")
    }
}

/** Polls until the condition holds (background work), at most 10 s. */
fun eventually(condition: () -> Boolean) {
    // The condition is checked at least once, even before the deadline is looked at, with 20 ms
    // between polls.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
        Thread.sleep(20)
    }
}
