package app.ads.interstitial.video

import android.app.Activity
import app.ads.AdTestSupport
import app.ads.AdTestSupport.idle
import app.ads.RecordingListener
import app.di.modules.AdSdkInit
import app.util.AdCache
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.dorvonix.gd.utils.GMInitUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoAdLoadersTest {
    private val listener = RecordingListener()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AdTestSupport.reset()
        activity = AdTestSupport.host().first
    }

    private fun reward(id: String) = RewardVideoAd().also {
        it.setActivity(activity).setSourceId(id).setXPostListener(listener)
    }

    private fun interstitial(id: String) = InterstitialVideoAd().also {
        it.setActivity(activity).setSourceId(id).setXPostListener(listener)
    }

    @Test
    fun rewardVideoLoadsShowsRewardsAndCloses() {
        val ad = reward("reward-1")
        ad.sxOnLoadA()
        idle()
        assertEquals(listOf("request:reward-1", "records", "price:4:100", "success:pangle/reward-1/100", "reward", "close"), listener.calls)
        assertNull(ad.activity)
    }

    @Test
    fun unverifiedRewardIsNotReported() {
        reward("reward-4").rewardListener.onRewardVerify(object : RewardItem {
            override fun getCustomData(): MutableMap<String, Any>? = null
            override fun rewardVerify() = false
        })
        assertTrue(listener.calls.isEmpty())
    }

    @Test
    fun rewardVideoWaitsForTheConfigThatAdSdkInitLoads() {
        AdTestSupport.reset(configLoaded = false)
        GMInitUtil::class.java.getDeclaredField("gInit").apply { isAccessible = true }.setBoolean(null, false)
        reward("reward-2").sxOnLoadA()
        idle()
        assertTrue(listener.calls.isEmpty())

        AdSdkInit.init(RuntimeEnvironment.getApplication())
        assertEquals("YOUR_APP_ID", GMInitUtil.appId)
        idle()
        assertTrue(GMMediationAdSdk.configLoadSuccess())
        assertEquals("close", listener.calls.last())
    }

    @Test
    fun rewardVideoFillFailureReportsErrorAndTearsDown() {
        GMMediationAdSdk.setFillFailure(true)
        val ad = reward("reward-3")
        ad.sxOnLoadA()
        idle()
        assertEquals(listOf("request:reward-3", "records", "error:no ad filled"), listener.calls)
        assertNull(ad.activity)
    }

    @Test
    fun interstitialWithoutConfigReportsInitFailure() {
        AdTestSupport.reset(configLoaded = false)
        val ad = interstitial("inter-1")
        ad.sxOnLoadA()
        assertEquals(listOf("error:初始化失败"), listener.calls)
        assertNull(ad.activity)
    }

    /** The price type of the shown ad is a hidden value parsed as a number: the job stops there. */
    @Test
    fun interstitialLoadsWhenTheCachedAdIsNotReadyThenStopsAtTheHiddenPriceType() {
        AdCache.instance.setFlag("inter-2", true)
        AdCache.instance.putInterstitialAd("inter-2", GMInterstitialFullAd(activity, "inter-2"))
        interstitial("inter-2").sxOnLoadA()
        assertEquals(listOf("request:inter-2", "records"), listener.calls)
        val stop = assertThrows(NumberFormatException::class.java) { idle() }
        assertTrue(stop.message!!.contains("lqOVL7SkMR0F2TIXql6Suw=="))
    }

    @Test
    fun interstitialShowsTheReadyCachedAd() {
        val cached = GMInterstitialFullAd(activity, "inter-3")
        cached.loadAd(GMAdSlotInterstitialFull.Builder().build(), object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {}
            override fun onInterstitialFullCached() {}
            override fun onInterstitialFullLoadFail(adError: AdError) {}
        })
        idle()
        AdCache.instance.setFlag("inter-3", true)
        AdCache.instance.putInterstitialAd("inter-3", cached)
        val ad = interstitial("inter-3")
        ad.sxOnLoadA()
        // shown at once, no new load; then the hidden price type fails inside sxOnLoadA's own catch
        assertFalse(cached.isReady)
        assertEquals(3, listener.calls.size)
        assertTrue(listener.calls[2].startsWith("error:For input string: \"lqOV"))
        assertNull(ad.activity)
        idle()
        assertEquals(3, listener.calls.size)
    }

    @Test
    fun interstitialFillFailureReportsErrorAndTearsDown() {
        GMMediationAdSdk.setFillFailure(true)
        val ad = interstitial("inter-4")
        ad.sxOnLoadA()
        idle()
        assertEquals(listOf("request:inter-4", "records", "error:no ad filled"), listener.calls)
        assertNull(ad.activity)
    }
}
