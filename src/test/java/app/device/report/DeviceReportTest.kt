package app.device.report

import app.device.core.utils.XMD5Utils
import app.device.params.DeviceParamsBuilder
import app.network2.BackendRule
import app.network2.eventually
import app.remote.config.OaidStore
import com.dorvonix.base.XCM
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xbase.XBaseApp
import com.dorvonix.base.xok.XOkCallBack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DeviceReportTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun resetSdkState() { // the SDK's objects outlive a test
        OaidStore.oaidInfo.getAppInfo().setFingerprint(null)
        OaidStore.config.isEnabled = false
    }

    private class Recorder : XOkCallBack {
        val calls = mutableListOf<String>()
        val finished = CountDownLatch(1)
        override fun success() { calls += "success" }
        override fun error() { calls += "error" }
        override fun finish() { calls += "finish"; finished.countDown() }
    }

    @Test
    fun firstServerConfigRunsToFinishAndStartsTheDownload() {
        val callback = Recorder()
        XCM.reqFirstSerConfig(callback, true)
        assertTrue(callback.finished.await(20, TimeUnit.SECONDS))
        // config on the app host, then (config not enabled) OAID -> reqBj et=4 -> switch -> download
        assertEquals("app.service-b.example", backend.take("zero/v1/luck/load").host)
        val bj = backend.take("launch/channelV1")
        assertEquals("adlog.service-a.example", bj.host)
        assertEquals("4", bj.json["et"].asString)
        backend.take("zero/v1/luck/load")
        assertEquals("app.service-b.example", backend.take("download/dx.apk").host)
        eventually { XMmkvUtils.getBoolean("key_down_dx_success") }
        assertTrue(File(XBaseApp.xApp.filesDir, "dx_download").length() > 0)
        assertEquals(listOf("finish"), callback.calls)
        assertTrue(XCM.isShow && XCM.isTagApp())
        assertEquals("900000002", XCM.getPositionDetailBean("VstYnoGzakFqVks5GHLFlg==")!!.luckId)
        assertEquals("official", OaidStore.oaidInfo.getAppInfo().getChannel())
    }

    @Test
    fun enabledConfigSkipsReqBjAndDisabledCallerDownloadsNothing() {
        OaidStore.config.isEnabled = true
        val before = backend.server.requestCount
        val callback = Recorder()
        FirstConfigCallback(callback, false).finish()
        assertTrue(callback.finished.await(20, TimeUnit.SECONDS))
        backend.take("zero/v1/luck/load")
        assertFalse(XMmkvUtils.getBoolean("key_down_dx_success"))
        assertEquals(2, backend.server.requestCount - before) // CONNECT + the switch request only
    }

    @Test
    fun reqBjMarkerDependsOnTheHiddenSwitchValue() {
        val callback = Recorder()
        runBlocking { reqBj(mutableMapOf<String, Any>("et" to "4"), callback) }
        // the expected switch is XCM.decode("U1Nf...").toInt(): hidden, so toInt() throws and the
        // 200 answer (totalSwitch 1) ends in error; the marker is not stored
        assertEquals(listOf("error", "finish"), callback.calls)
        assertEquals(0, XMmkvUtils.getInt("isMarker"))
    }

    @Test
    fun reportersPostTheirMapsToTheirHosts() {
        ActivationReporter("install").report("oaid-1")
        val activation = backend.take("s.gif")
        assertEquals("log.service-a.example", activation.host)
        assertEquals("11", activation.json["et"].asString)
        assertEquals("install", activation.json["activation_type"].asString)
        assertEquals(XMD5Utils.stringToMd5("oaid-1"), activation.json["od"].asString)

        XCM.reqReport(mapOf("scene" to "home"))
        val merged = backend.take("s.gif").json
        assertEquals("10", merged["et"].asString)
        assertEquals("home", merged["scene"].asString)

        XCM.reqReport("1000")
        assertEquals("1000", backend.take("s.gif").json["event"].asString)
        // no fingerprint yet: the extended params start the fingerprint request on the device host
        val fingerprint = backend.take("device/fingerprint")
        assertEquals("device.service-a.example", fingerprint.host)
        eventually { !OaidStore.oaidInfo.getAppInfo().getFingerprint().isNullOrEmpty() }

        UuidReporter("uuid-1").report("oaid-1")
        val antian = backend.take("device/antian")
        assertEquals("device.service-a.example", antian.host)
        assertEquals("uuid-1", antian.json["atUuid"].asString)
        eventually { !XMmkvUtils.getString("app_risk_uuid").isNullOrEmpty() }

        DeviceInfoReporter().report("oaid-1")
        val track = backend.take("track/register")
        assertEquals("applog.service-a.example", track.host)
        assertEquals("android", track.json["type"].asString)
        assertEquals("oaid-1", track.json["oaid"].asString)
        eventually { XMmkvUtils.getBoolean("track_registe") }
    }

    @Test
    fun getFingerprintHandsTheStoredFingerprintToTheCallback() {
        val got = CountDownLatch(1)
        var fingerprint: String? = null
        XCM.getFingerprint { fingerprint = it; got.countDown() }
        assertTrue(got.await(20, TimeUnit.SECONDS))
        assertNotNull(fingerprint)
        assertEquals(fingerprint, OaidStore.oaidInfo.getAppInfo().getFingerprint())
    }

    @Test
    fun paramBuildersMapTheirKeys() {
        XMmkvUtils.set("app_risk_uuid", "risk-1")
        val full = DeviceParamsBuilder.buildFullParams("uuid-1", "oaid-1")
        assertEquals("uuid-1", full["atUuid"])
        assertEquals("oaid-1", full["od"])
        val alt = DeviceParamsBuilder.buildAltParams("oaid-1")
        assertEquals(XMD5Utils.stringToMd5("oaid-1"), alt["od"])
        assertEquals("", DeviceParamsBuilder.buildAltParams("")["od"])
        assertEquals("risk-1", DeviceParamsBuilder.buildExtendedParams("oaid-1")["atUuid"])
        val did = DeviceParamsBuilder.buildDidParams("oaid-1")
        assertTrue(did.containsKey("app_source") && !did.containsKey("appSource"))
    }

    @Test
    fun paramsBuiltOffTheMainThreadCarryTheUserAgent() {
        val b = DeviceParamsBuilder
        var built: List<Map<String, Any?>> = emptyList()
        thread {
            built = listOf(b.buildBasicParams("o"), b.buildFullParams("u", "o"), b.buildExtendedParams("o"), b.buildAltParams("o"), b.buildDidParams("o"))
            DeviceInfoReporter().report("oaid-2")
        }.join()
        built.forEach { assertNotNull(it["uua"]) }
        assertTrue(backend.take("track/register").json.has("uua"))
    }
}
