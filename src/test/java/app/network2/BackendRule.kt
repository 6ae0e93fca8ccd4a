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
 * Points the JVM's https clients (proxy + trust store) at the back-end stand-in before each test;
 * one server serves all tests, and each test takes the requests it caused.
 */
class BackendRule : ExternalResource() {
    private val seen = mutableListOf<Posted>()

    class Posted(val host: String, val path: String, val body: String) {
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
    }

    override fun before() {
        BackendServer.pointJvmAt(server, trust)
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit // earlier tests' late requests
    }

    /** Waits for a request to the path; requests to other paths are kept for later calls. */
    fun take(path: String): Posted {
        seen.firstOrNull { it.path == path }?.let { seen.remove(it); return it }
        while (true) {
            val r = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (r.method == "CONNECT") continue
            val posted = Posted(r.getHeader("Host")!!, r.requestUrl!!.encodedPath.trimStart('/'), r.body.readUtf8())
            if (posted.path == path) return posted
            seen += posted
        }
    }

    companion object {
        private val dir: File = Files.createTempDirectory("backend").toFile()
        private val trust = File(dir, "ca.p12")
        val server: MockWebServer by lazy {
            BackendServer.proxyServer(BackendServer(File("stubs/server/backend.json"), dir), trust).apply { start() }
        }
    }
}

/** Polls until the condition holds (background work), at most 10 s. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
        Thread.sleep(20)
    }
}
