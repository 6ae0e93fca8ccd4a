package com.soldalin.video.cucumber.vm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldalin.video.cucumber.api.TestBackend
import com.soldalin.video.cucumber.api.waitUntil
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun koinResolvesEveryViewModel() {
        val koin = GlobalContext.get()
        // Each of these view models must resolve through Koin, or get() throws.
        listOf(MainViewModel::class, SplashViewModel::class, FeedbackViewModel::class, HsAiViewModel::class, MakeMoneyViewModel::class)
            .forEach { assertNotNull(koin.get<Any>(it)) }
    }

    /** The code-200 answer is tested with the back-end stand-in, through the mine tab (AppShellTest). */
    @Test
    fun otherCodeOrFailureShowsLatestVersionToast() {
        // Both a non-200 code and an unparseable body must end in the latest-version toast.
        for (answer in listOf("""{"code":500,"message":"busy","data":null}""", "not json")) {
            backend.json(UPDATE, answer)
            val vm = GlobalContext.get().get<MainViewModel>()
            ShadowToast.reset()
            val job = vm.getMainUpdate(WmUpdateRequest("1.0.0"))
            // The toast may come after the job completes, so both conditions are awaited.
            waitUntil { job.isCompleted && ShadowToast.getLatestToast() != null }
            assertEquals("您已是最新版本", toastText())
            assertNull(vm.updateLiveData.value)
        }
    }

    /** Text of the latest toast (ToastUtils shows it in a view of its own). */
    private fun toastText(): String? {
        fun find(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getTextOfLatestToast() ?: find(ShadowToast.getLatestToast()?.view)
    }

    companion object {
        const val UPDATE = "/gj_app/v1/configInfo/list.json"
    }
}
