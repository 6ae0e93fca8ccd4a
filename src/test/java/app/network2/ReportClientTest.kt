package app.network2

import app.remote.config.OaidStore
import com.dorvonix.ok.XokUtils
import com.dorvonix.ok.yapi.BuConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ReportClientTest {
    @get:Rule
    val backend = BackendRule()

    private fun hostOf(type: Int): String {
        runBlocking { ReportClient(type).service.trackPixel(mapOf("k" to "v")) }
        return backend.take("s.gif").host
    }

    @Test
    fun hostByTypeAndTestEnv() {
        // isTestEnv is global; the finally below puts it back so later tests get the production
        // hosts.
        OaidStore.isTestEnv = false
        assertEquals("app.service-b.example", hostOf(2))
        assertEquals("log.service-a.example", hostOf(4))
        assertEquals("adlog.service-a.example", hostOf(5))
        assertEquals("device.service-a.example", hostOf(6))
        assertEquals("applog.service-a.example", hostOf(7))
        OaidStore.isTestEnv = true
        try {
            assertEquals("t-app.service-b.example", hostOf(2))
            assertEquals("t-log.service-a.example", hostOf(4))
            assertEquals("t-app-log.service-a.example", hostOf(7))
        } finally {
            OaidStore.isTestEnv = false
        }
    }

    @Test
    fun unknownTypeFailsOnFirstService() {
        // Construction succeeds for type 3; only the first access to service throws, as the
        // property was never set.
        val client = ReportClient(3)
        assertThrows(UninitializedPropertyAccessException::class.java) { client.service }
    }

    @Test
    fun headerInterceptorAddsHeadersAndRetriesNextDomainAfterDnsFailure() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("ok"))
        server.start()
        try {
            val client = OkHttpClient.Builder()
                .dns(object : Dns {
                    // Every service-b host fails to resolve so the interceptor must move to the
                    // next domain; every other host resolves to loopback, which reaches the mock
                    // server.
                    override fun lookup(hostname: String): List<InetAddress> =
                        if (hostname.endsWith("service-b.example")) throw UnknownHostException(hostname) else listOf(InetAddress.getLoopbackAddress())
                })
                .addInterceptor(HeaderInterceptor(mapOf("X-App" to 7)))
                .build()
            val url = "http://app-api.service-b.example:${server.port}/x"
            val response = client.newCall(Request.Builder().url(url).build()).execute()
            assertEquals("ok", response.body!!.string())
            val recorded = server.takeRequest()
            // The retry keeps the subdomain and the port and only swaps the domain.
            assertEquals("app-api.service-c.example:${server.port}", recorded.getHeader("Host"))
            // The Int header value is sent as its text form.
            assertEquals("7", recorded.getHeader("X-App"))
        } finally {
            XokUtils.setConfig(BuConfig(false)) // back to the first domain for later tests
            server.shutdown()
        }
    }

    @Test
    fun loggingInterceptorHandsOnACopyOfTheBody() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"a\":1}").setHeader("Content-Type", "application/json; charset=utf-8"))
        server.start()
        try {
            // The interceptor reads the body for logging; the caller must still get the whole body
            // and its content type.
            val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build()
            val body = client.newCall(Request.Builder().url(server.url("/")).build()).execute().body!!
            assertEquals("application/json; charset=utf-8".toMediaType(), body.contentType())
            assertEquals("{\"a\":1}", body.string())
        } finally {
            server.shutdown()
        }
    }
}
