package app.network2

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.TemporaryFolder
import org.junit.runner.Description
import org.junit.runners.model.Statement
import server.BackendServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Runs each test with the JVM's https clients pointed (proxy + trust store) at the back-end
 * stand-in, or at the given dispatcher; keeps the requests it answered.
 */
class BackendRule(private val dispatcher: ((File) -> Dispatcher)? = null) : TemporaryFolder() {
    lateinit var server: okhttp3.mockwebserver.MockWebServer
    private val seen = mutableListOf<Posted>()

    class Posted(val host: String, val path: String, val body: String) {
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
    }

    override fun apply(base: Statement, description: Description): Statement = super.apply(object : Statement() {
        override fun evaluate() {
            val trust = newFile("ca.p12")
            val out = newFolder("out")
            server = BackendServer.proxyServer(dispatcher?.invoke(out) ?: BackendServer(File("stubs/server/backend.json"), out), trust)
            server.start()
            BackendServer.pointJvmAt(server, trust)
            try {
                base.evaluate()
            } finally {
                // the proxy setting stays: late background requests then fail here, not on the internet
                server.shutdown()
            }
        }
    }, description)

    /** Waits for a request to the path; requests to other paths are kept for later calls. */
    fun take(path: String): Posted {
        seen.firstOrNull { it.path == path }?.let { seen.remove(it); return it }
        while (true) {
            val r: RecordedRequest = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (r.method == "CONNECT") continue
            val posted = Posted(r.getHeader("Host")!!, r.requestUrl!!.encodedPath.trimStart('/'), r.body.readUtf8())
            if (posted.path == path) return posted
            seen += posted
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
