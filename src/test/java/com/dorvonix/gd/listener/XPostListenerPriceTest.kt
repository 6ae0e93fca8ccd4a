package com.dorvonix.gd.listener

import app.ads.RecordingListener
import app.xcm.StringCipher
import com.dorvonix.base.XCM
import com.dorvonix.base.bean.PriceBean
import com.dorvonix.base.utils.XMmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XPostListenerPriceTest {
    private val listener = RecordingListener()

    /**
     * Writes XCM's private static priceBean by reflection. Null means no price rules, and setUp
     * restores it before every test.
     */
    private fun rules(bean: PriceBean?) =
        XCM::class.java.getDeclaredField("priceBean").apply { isAccessible = true }.set(null, bean)

    /**
     * Moves the window start back by the given minutes. The tests use 11 minutes to land outside
     * the counting window.
     */
    private fun windowStartedMinutesAgo(minutes: Long) =
        XMmkvUtils.set("firstLoadRequest", System.currentTimeMillis() - minutes * 60 * 1000)

    @Before
    fun setUp() {
        XCM.keyBehaviors = null
        rules(null)
    }

    @Test
    fun uploadRecordsCountsRequestsOnlyInsideTheWindowAndBeforeIsLoadEcpm() {
        // Without price rules, uploadRecords never starts a window, so the start time stays 0.
        listener.uploadRecords()
        assertEquals(0L, XMmkvUtils.getLong("firstLoadRequest"))

        // With rules set, the first call stamps the window start and each call inside the window
        // adds one to the sum.
        rules(PriceBean(bid = "10"))
        listener.uploadRecords()
        listener.uploadRecords()
        assertTrue(XMmkvUtils.getLong("firstLoadRequest") > 0)
        assertEquals(2, XMmkvUtils.getInt("firstLoadRequestSum"))

        // Neither a call made after isLoadEcpm is set nor a call made after the window ends
        // changes the sum, so it stays 2.
        XMmkvUtils.set("isLoadEcpm", true)
        listener.uploadRecords()
        XMmkvUtils.set("isLoadEcpm", false)
        windowStartedMinutesAgo(11)
        listener.uploadRecords()
        assertEquals(2, XMmkvUtils.getInt("firstLoadRequestSum"))
    }

    @Test
    fun sumPathAddsEcpmsAndResetsOnceTheThresholdIsReached() {
        rules(PriceBean(bid = "10", sumPrice = "1"))
        // The first ecpm is stored as given. Once 60 + 50 = 110 reaches the threshold, the sum is
        // stored as the Double text "110.0", isLoadEcpm is set and StringCipher.priceBean is
        // cleared.
        listener.uploadPrice(4, "60")
        assertEquals("60", XMmkvUtils.getString("sumPrice"))
        assertFalse(XMmkvUtils.getBoolean("isLoadEcpm"))

        listener.uploadPrice(4, "50")
        assertEquals("110.0", XMmkvUtils.getString("sumPrice"))
        assertTrue(XMmkvUtils.getBoolean("isLoadEcpm"))
        assertNull(StringCipher.priceBean)
    }

    @Test
    fun uploadPriceStopsAfterIsLoadEcpmOrOutsideTheWindow() {
        rules(PriceBean(bid = "10", sumPrice = "1"))
        XMmkvUtils.set("isLoadEcpm", true)
        listener.uploadPrice(4, "60")
        XMmkvUtils.set("isLoadEcpm", false)
        windowStartedMinutesAgo(11)
        listener.uploadPrice(4, "60")
        // Both calls were skipped, so no sum was ever stored.
        assertEquals("", XMmkvUtils.getString("sumPrice"))
    }

    /** The kp/qp/cp price types are emptied hidden values parsed as numbers: the per-type rules stop there. */
    @Test
    fun perTypeRulesStopAtTheHiddenPriceTypes() {
        // jlpricenew and frequency take uploadPrice into the per-type rules, where the failure
        // comes from uploadPrice itself.
        rules(PriceBean(bid = "10", jlpricenew = "1-2", frequency = "1"))
        val stop = assertThrows(NumberFormatException::class.java) { listener.uploadPrice(4, "200") }
        assertEquals("For input string: \"\"", stop.message)
    }
}
