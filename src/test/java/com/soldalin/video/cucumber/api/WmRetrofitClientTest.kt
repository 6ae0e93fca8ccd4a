package com.soldalin.video.cucumber.api

import com.dorvonix.ok.XokUtils
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.dorvonix.base.utils.XMmkvUtils as MmkvUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WmRetrofitClientTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun commonClientSendsCommonHeadersToTheAppApiHost() = runBlocking {
        // The channel header is taken from the stored dst_chl value.
        MmkvUtil.set("dst_chl", "store7")
        backend.json(UPDATE, """{"code":200,"message":"ok","data":{"version":"1.0.1","content":"fixes","url":"u"}}""")
        val result = WmRetrofitClient(NEW_URL).service.getUpdate(WmUpdateRequest("1.0.0"))
        assertEquals("1.0.1", result.apiData()!!.version)
        val r = backend.take(UPDATE)
        // The tunnel shows which host was reached: the app-api host under XokUtils.baseUrl, on
        // port 443.
        assertEquals("app-api.${XokUtils.baseUrl}:443", backend.tunnel)
        assertEquals("""{"version":"1.0.0"}""", r.body.readUtf8())
        assertEquals("hgdj", r.getHeader("reqAppSource"))
        assertEquals("100", r.getHeader("appver")) // versionName 1.0.0
        assertEquals("robolectric", r.getHeader("brand"))
        assertEquals("store7", r.getHeader("channel"))
        // reqimei is sent as an empty header, not left out.
        assertEquals("", r.getHeader("reqimei"))
        assertTrue(r.getHeader("reqtime")!!.toLong() > 0)
        // The common client sends no token header.
        assertNull(r.getHeader("token"))
    }

    @Test
    fun hgClientSendsTokenHeadersToTheHgHost() = runBlocking {
        // The token header is taken from the stored token.
        MmkvUtil.set("token", "tk1")
        backend.json("/v1/loginById", """{"code":10000,"message":"ok","data":{}}""")
        WmRetrofitClient(HG_URL).service.getToken(mapOf("id" to 1)).apiData()
        val r = backend.take("/v1/loginById")
        assertEquals("app.hgvideo.example:443", backend.tunnel)
        assertEquals("hgsp", r.getHeader("appSource"))
        assertEquals("tk1", r.getHeader("token"))
        assertEquals("100", r.getHeader("appVersion"))
        // The two clients use different header sets, so reqAppSource is absent here.
        assertNull(r.getHeader("reqAppSource"))
    }

    @Test
    fun baiduTypeUsesBaiduHostAndUnknownTypeFails() {
        assertEquals("https://aip.baidubce.com/", getHost(BAIDU_URL))
        try {
            // Type 5 sets no base URL, and the constructor fails on the unset lateinit property.
            WmRetrofitClient(5)
            fail("unknown type must fail")
        } catch (expected: UninitializedPropertyAccessException) {
        }
    }

    @Test
    fun apiDataChecksEachFamilysSuccessCode() {
        // WmApiResult succeeds on 200 and WmHsApiResult on 10000. Each family's success code fails
        // the other family, with a WmApiException that carries the result's message.
        assertEquals("d", WmApiResult(200, "ok", "d").apiData())
        assertEquals("d", WmHsApiResult(10000, "ok", "d").apiData())
        for (result in listOf({ WmApiResult(10000, "m1", "d").apiData() }, { WmHsApiResult(200, "m1", "d").apiData() })) {
            try {
                result()
                fail("wrong code must throw")
            } catch (e: WmApiException) {
                assertEquals("m1", e.message)
                assertTrue(e.code == 200 || e.code == 10000)
            }
        }
    }

    companion object {
        const val UPDATE = "/gj_app/v1/configInfo/list.json"
    }
}
