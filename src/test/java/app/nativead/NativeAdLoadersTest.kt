package app.nativead

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdTestSupport
import app.ads.AdTestSupport.idle
import app.ads.RecordingListener
import app.util.AdCache
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.soldalin.video.cucumber.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NativeAdLoadersTest {
    private val listener = RecordingListener()
    private lateinit var activity: Activity
    private lateinit var box: FrameLayout

    @Before
    fun setUp() {
        AdTestSupport.reset()
        AdTestSupport.host().let { activity = it.first; box = it.second }
    }

    private fun native(id: String, style: Int) = NativeAdLoader().also {
        it.setActivity(activity).setViewGroup(box).setSourceId(id).setXPostListener(listener).setStyle(style)
    }

    private fun text(id: Int) = box.findViewById<TextView>(id)

    /** The native price type is a hidden value parsed as a number: the job stops after the view is in place. */
    @Test
    fun nativeAdRendersLargeImageLayoutThenStopsAtTheHiddenPriceType() {
        native("native-1", 0).sxOnLoadA()
        assertEquals(listOf("request:native-1", "records"), listener.calls)
        val stop = assertThrows(NumberFormatException::class.java) { idle() }
        assertTrue(stop.message!!.contains("HnMlXKQu2v8X4zXXkWa17w=="))
        assertNotNull(box.findViewById<View>(R.id.custom_g_image))
        assertEquals("Ad native-1", text(R.id.custom_g_title).text)
        assertEquals("Sponsored", text(R.id.custom_g_message).text)
        assertEquals("查看详情", text(R.id.custom_g_btn).text)
        assertEquals(View.VISIBLE, box.findViewById<View>(R.id.custom_g_fl).visibility)
        assertEquals(View.GONE, box.findViewById<View>(R.id.custom_g_logo).visibility)
    }

    @Test
    fun cachedVideoAdRendersVideoLayoutAndDislikeEmptiesTheContainer() {
        AdCache.instance.initialized = true
        AdCache.instance.nativeAd = GMNativeAd(activity, "native-2", false, 5, "T", "", null, 4, true)
        native("native-2", 1).sxOnLoadA()
        // the cached ad renders at once; the hidden price type then fails inside sxOnLoadA's own catch
        assertTrue(listener.calls[2].startsWith("error:For input string: \"HnMl"))
        assertNull(box.findViewById<View>(R.id.custom_g_image))
        assertNotNull(box.findViewById<View>(R.id.custom_g_mediaView))
        assertEquals("立即下载", text(R.id.custom_g_btn).text)
        assertEquals(View.GONE, text(R.id.custom_g_message).visibility)

        box.findViewById<View>(R.id.custom_g_dislike).performClick()
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        assertEquals(0, box.childCount)
    }

    @Test
    fun cachedAdWithoutDislikeOrActionHidesThem() {
        AdCache.instance.initialized = true
        AdCache.instance.nativeAd = GMNativeAd(activity, "native-3", false, 3, "T", "D", null, 1, false)
        native("native-3", 0).sxOnLoadA()
        assertEquals(View.GONE, box.findViewById<View>(R.id.custom_g_fl).visibility)
        assertEquals(View.GONE, text(R.id.custom_g_btn).visibility)
        assertEquals("T", text(R.id.custom_g_title).text)
    }

    @Test
    fun expressAdRendersIntoTheContainerAndPreloadRefillsTheCache() {
        val express = GMNativeAd(activity, "native-4", true, 3, "Express", "", null, 3, true)
        AdCache.instance.initialized = true
        AdCache.instance.nativeAd = express
        native("native-4", 0).sxOnLoadA()
        val stop = assertThrows(NumberFormatException::class.java) { idle() }
        assertTrue(stop.message!!.contains("HnMlXKQu2v8X4zXXkWa17w=="))
        assertEquals(listOf("request:native-4", "records", "render", "success:pangle/native-4/100"), listener.calls)
        assertSame(express.expressView, box.getChildAt(0))
        assertTrue(AdCache.instance.initialized)
        assertNotSame(express, AdCache.instance.nativeAd)
        assertTrue(AdCache.instance.nativeAd!!.isReady)
    }

    @Test
    fun nativeFailuresReportError() {
        AdTestSupport.reset(configLoaded = false)
        native("native-5", 0).sxOnLoadA()
        assertEquals(listOf("error:初始化失败"), listener.calls)

        AdTestSupport.reset()
        listener.calls.clear()
        AdCache.instance.initialized = true
        GMMediationAdSdk.setFillFailure(true)
        native("native-6", 0).sxOnLoadA()
        idle()
        assertEquals(listOf("request:native-6", "records", "error:请求失败no ad filled"), listener.calls)
        assertFalse(AdCache.instance.initialized)
    }

    private fun splash(id: String) = SplashAdLoader().also {
        it.setActivity(activity).setViewGroup(box).setSourceId(id).setXPostListener(listener)
    }

    /** The splash price type is a hidden value parsed as a number: the job stops after the ad is shown. */
    @Test
    fun splashShowsIntoTheContainerThenStopsAtTheHiddenPriceType() {
        splash("splash-1").sxOnLoadA()
        assertEquals(listOf("request:splash-1", "records"), listener.calls)
        val stop = assertThrows(NumberFormatException::class.java) { idle() }
        assertTrue(stop.message!!.contains("U1Nf9MTBe0yJ5K7DdZf/7g=="))
        assertEquals(1, box.childCount)
    }

    @Test
    fun splashFillFailureReportsErrorAndTearsDown() {
        GMMediationAdSdk.setFillFailure(true)
        val ad = splash("splash-2")
        ad.sxOnLoadA()
        idle()
        assertEquals(listOf("request:splash-2", "records", "error:no ad filled"), listener.calls)
        assertNull(ad.activity)
        assertEquals(0, box.childCount)
    }
}
