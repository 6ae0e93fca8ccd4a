package com.dorvonix.gd.flow

import app.ads.AdTestSupport
import com.dorvonix.base.bean.XBean
import com.dorvonix.gd.listener.XCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XNRouteTest {
    private var closed = 0
    private val callBack = object : XCallBack {
        override fun onClose() { closed++ }
    }

    @Test
    fun missingContainerClosesAtOnce() {
        // With a null container, request() calls onClose once and returns before any ad type is
        // looked at.
        XN(AdTestSupport.host().first, null, XBean("p", 1, 3, "native-9"), true, callBack).request()
        assertEquals(1, closed)
    }

    /** XN's three type ids are emptied hidden values parsed as numbers: routing stops there. */
    @Test
    fun typeRoutingStopsAtTheEmptiedHiddenTypeIds() {
        val (activity, box) = AdTestSupport.host()
        val xn = XN(activity, box, XBean("p", 1, 3, "native-9"), true, callBack)
        // The parse failure escapes from request() itself; closed staying 0 shows that no close
        // callback runs before routing stops.
        val stop = assertThrows(NumberFormatException::class.java) { xn.request() }
        assertEquals("For input string: \"\"", stop.message)
        assertEquals(0, closed)
    }
}
