package com.dorvonix.base

import android.app.Activity
import android.os.Looper
import app.network2.BackendRule
import com.dorvonix.base.utils.XIActivityUtil
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.wall.bean.WallMsg
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XCMTest {
    @get:Rule
    val backend = BackendRule()

    private val codes = mutableListOf<Int>()

    @Subscribe
    fun onEvent(msg: WallMsg) {
        codes += msg.code
    }

    @Test
    fun wallpaperFlowEndsWithWallMsg222AndWidgetRecordsItsTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, XIActivityUtil.INSTANCE.getActivity(Activity::class.java))
        // Registered before the flow starts so its WallMsg is not missed; unregistered in the
        // finally so the default bus does not keep this test object.
        EventBus.getDefault().register(this)
        try {
            assertTrue(XCM.showWallWgX1(activity))
            // The message is delivered through the main looper; idling runs it before the assert.
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one message is posted, with code 222.
            assertEquals(listOf(222), codes)
        } finally {
            EventBus.getDefault().unregister(this)
        }
        XCM.createWpWidget(activity)
        // A positive stored value shows that createWpWidget wrote the time.
        assertTrue(XMmkvUtils.getLong(XCM.wgtime(), XCM.wgtimeValue()) > 0)
    }

    @Test
    fun reachedPriceReportsTheKeyBehaviourAndEndsThePriceRules() {
        assertTrue(runBlocking { XCM.loadConfig() })
        assertEquals("5", XCM.priceBean!!.sumPrice)
        XCM.resetPrice()
        assertNull(XCM.priceBean)
        // The report may be sent in the background; take() waits up to 10 s for it.
        val report = backend.take("s.gif")
        assertEquals("log.service-a.example", report.host)
        assertEquals("2001", report.json["event"].asString)
    }
}
