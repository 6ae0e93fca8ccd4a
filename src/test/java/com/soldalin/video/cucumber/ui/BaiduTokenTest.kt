package com.soldalin.video.cucumber.ui

import com.soldalin.video.cucumber.api.TestBackend
import com.soldalin.video.cucumber.api.waitUntil
import com.dorvonix.base.utils.XMmkvUtils as MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaiduTokenTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun mainActivityFetchesAndStoresTheBaiduToken() {
        // The token is data.access_token, stored as is under baidu_token.
        backend.json(TOKEN, """{"code":200,"message":"ok","data":{"access_token":"24.abc"}}""")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Fetching and storing the token are asynchronous.
        waitUntil { MmkvUtil.getString("baidu_token", null) != null }
        assertEquals("24.abc", MmkvUtil.getString("baidu_token", null))
        // Also checks that the token path was actually requested.
        backend.take(TOKEN)
    }

    companion object {
        const val TOKEN = "/gj_app/v1/camera/getBaiduToken.json"
    }
}
