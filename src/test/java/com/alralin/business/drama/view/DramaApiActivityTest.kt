package com.alralin.business.drama.view

import android.widget.EditText
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.soldalin.video.cucumber.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DramaApiActivityTest {
    private val activity by lazy { Robolectric.buildActivity(DramaApiActivity::class.java).setup().get() }

    @Before
    fun clearLog() = ShadowLog.clear()

    private fun logs() = ShadowLog.getLogsForTag("DramaApiActivity").map { it.msg }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()

    /** The SDK's current state of one drama. */
    private fun drama(id: Long): DPDrama {
        // The callback must run before requestDrama returns; otherwise found is still null and the
        // test fails.
        var found: DPDrama? = null
        DPSdk.factory().requestDrama(listOf(id), object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) = throw AssertionError(msg)
            override fun onSuccess(dramas: MutableList<out DPDrama?>?) {
                found = dramas!![0]
            }
        })
        return found!!
    }

    @Test
    fun allDramasRequestsTheFirstPageOfTwenty() {
        click(R.id.btn_request_all_drama)
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast())
        // The first line gives the count, then one line per drama: 1 + 20 = 21 lines.
        assertEquals("request success, drama size = 20", logs()[0])
        assertEquals(21, logs().size)
    }

    @Test
    fun byIdsParsingStopsAtTheFirstBadEntry() {
        type(R.id.et_drama_ids, "12, 13")
        click(R.id.btn_request_drama_by_ids)
        assertEquals("request success, drama size = 2", logs()[0])
        // Dramas are logged in request order, 12 at index 1 and 13 at index 2.
        assertTrue(logs()[2].startsWith("drama:DPDrama{id=13,"))
        ShadowLog.clear()
        // Parsing stops at "x", so 13 is never requested even though it is valid.
        type(R.id.et_drama_ids, "12,x,13")
        click(R.id.btn_request_drama_by_ids)
        assertEquals("request success, drama size = 1", logs()[0])
        assertTrue(logs()[1].startsWith("drama:DPDrama{id=12,"))
    }

    @Test
    fun detailSetsTheParsedIndexOrItsDefault() {
        type(R.id.et_drama_id, "31")
        type(R.id.et_selected_index, "4")
        type(R.id.et_unlock_index, "2")
        click(R.id.btn_request_drama_detail)
        assertEquals(4, drama(31).current)
        // a bad id stops parsing before the indexes: the selected index keeps its default 1
        type(R.id.et_drama_id, "32,x")
        type(R.id.et_selected_index, "5")
        click(R.id.btn_request_drama_detail)
        assertEquals(1, drama(32).current)
    }

    @Test
    fun eachRequestOnlyToastsWhileTheSdkIsNotInitialised() {
        // Makes the SDK report that it is not initialised; the finally resets it so later tests
        // see a working SDK.
        DPSdk.setFailure(true)
        try {
            for (button in listOf(R.id.btn_request_all_drama, R.id.btn_request_drama_by_ids, R.id.btn_request_drama_detail)) {
                // Clears earlier toasts so each button is checked against its own toast.
                ShadowToast.reset()
                click(button)
                assertEquals("sdk还未初始化", ShadowToast.getTextOfLatestToast())
            }
            // Nothing is logged because no request is sent.
            assertTrue(logs().isEmpty())
        } finally {
            DPSdk.setFailure(false)
        }
    }
}
