package com.dorvonix.gd.video

import app.ads.AdTestSupport
import com.dorvonix.base.bean.XBean
import com.dorvonix.gd.listener.XCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XVRouteTest {
    private val calls = mutableListOf<String>()
    private val callBack = object : XCallBack {
        override fun onClose() { calls += "close" }
        override fun onSuccess() { calls += "success" }
        override fun onPlaying() { calls += "playing" }
        override fun onRewardVerify() { calls += "reward" }
    }

    @Before
    fun setUp() = AdTestSupport.reset()

    @Test
    fun positionWithoutSlotClosesAtOnce() {
        // A null bean and a bean with an empty slot id both end in a single onClose, with no other
        // callback.
        XV(AdTestSupport.host().first, null, true, callBack).request()
        XV(AdTestSupport.host().first, XBean("p", 1, 4, ""), true, callBack).request()
        assertEquals(listOf("close", "close"), calls)
    }

    /** Every report parses the hidden scene as a number (as XN does): the reward flow stops at its first report. */
    @Test
    fun rewardTypeRunsTheRewardLoaderUpToTheHiddenSceneReport() {
        // Position type 4 selects the reward loader.
        val xv = XV(AdTestSupport.host().first, XBean("p", 1, 4, "reward-9"), true, callBack)
        val stop = assertThrows(NumberFormatException::class.java) { xv.request() }
        // Only part of the message is checked, not its whole text.
        assertTrue(stop.message!!.contains("FkAr7HtmW+iBD+q0cVx/EQ=="))
    }

    /** The interstitial's type id is hidden: any other type stops there. */
    @Test
    fun otherTypesStopAtTheHiddenInterstitialType() {
        // Type 7 is not the reward type, so routing goes on to the interstitial check.
        val xv = XV(AdTestSupport.host().first, XBean("p", 1, 7, "inter-9"), true, callBack)
        val stop = assertThrows(NumberFormatException::class.java) { xv.request() }
        assertTrue(stop.message!!.contains("lqOVL7SkMR0F2TIXql6Suw=="))
    }
}
