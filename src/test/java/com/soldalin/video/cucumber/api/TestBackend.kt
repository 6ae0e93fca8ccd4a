package com.soldalin.video.cucumber.api

import com.dorvonix.ok.XokUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.rules.ExternalResource
import java.io.File
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Test rule: the app's https hosts served by a local mockwebserver. The JVM's https proxy points at it
 * (it tunnels CONNECT and serves TLS with a certificate of its own CA), and the trust store holds that CA.
 */
class TestBackend : ExternalResource() {
    private val server = MockWebServer()
    private val responses = ConcurrentHashMap<String, MockResponse>()

    override fun before() {
        val ca = HeldCertificate.Builder().certificateAuthority(0).build()
        val cert = HeldCertificate.Builder().apply {
            listOf("app-api.${XokUtils.baseUrl}", "app.hgvideo.example", "aip.baidubce.com").forEach { addSubjectAlternativeName(it) }
        }.signedBy(ca).build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert, ca.certificate).build().sslSocketFactory(), true)
        server.dispatcher = object : Dispatcher() {
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.method == "CONNECT") peek() else responses[request.path] ?: MockResponse().setResponseCode(404)
        }
        server.start()
        val store = File.createTempFile("test-ca", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("ca", ca.certificate)
            store.outputStream().use { store(it, PASS.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASS)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("https.proxyHost", server.hostName)
        System.setProperty("https.proxyPort", server.port.toString())
    }

    /** Answers every request to [path] with this JSON body. */
    fun json(path: String, body: String) {
        responses[path] = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    }

    /** Host:port of the last tunnel the app opened through the proxy. */
    var tunnel: String? = null

    /** The next request the app sent to [path], others skipped (CONNECTs noted in [tunnel]). */
    fun take(path: String): RecordedRequest {
        while (true) {
            val r = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (r.path == path) return r
            if (r.method == "CONNECT") tunnel = r.requestLine.split(" ")[1]
        }
    }

    override fun after() {
        listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
            .forEach { System.clearProperty(it) }
        server.shutdown()
    }

    private companion object {
        const val PASS = "changeit"
    }
}

/** Runs the main looper until [done] holds (background work posts back to it), at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
