package app.ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.util.AdCache
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.dorvonix.gd.listener.XPostListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared set-up of the ad tests: static SDK state outlives a test in Robolectric's sandbox. */
object AdTestSupport {
    fun reset(configLoaded: Boolean = true) {
        GMMediationAdSdk.setFillFailure(false)
        AdCache.instance.flags.clear()
        AdCache.instance.nativeAd = null
        AdCache.instance.initialized = false
        GMMediationAdSdk::class.java.getDeclaredField("configLoaded").apply { isAccessible = true }.setBoolean(null, false)
        if (configLoaded) {
            GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), GMAdConfig.Builder().setAppId("test-app").build())
            idle()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A started activity whose content is an empty container for the ads. */
    fun host(): Pair<Activity, FrameLayout> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = FrameLayout(activity)
        activity.setContentView(box)
        return activity to box
    }
}

/** Records the loader's reports in order; price and record uploads still run their own rules. */
class RecordingListener : XPostListener {
    val calls = mutableListOf<String>()

    override fun sxRequest(scene: String?, adId: String?, statusMsg: String?) { calls += "request:$adId" }
    override fun sxSuccess(scene: String?, adId: String?, network: String?, networkId: String?, price: String?, statusMsg: String?) {
        calls += "success:$network/$networkId/$price"
    }
    override fun sxExpore(scene: String?, adId: String?, statusMsg: String?) { calls += "expose" }
    override fun sxClick(scene: String?, adId: String?, statusMsg: String?) { calls += "click" }
    override fun sxError(scene: String?, adId: String?, statusMsg: String?) { calls += "error:$statusMsg" }
    override fun sxRenderSuccess(scene: String?, adId: String?, statusMsg: String?) { calls += "render" }
    override fun sxRewardVerify(scene: String?, adId: String?, statusMsg: String?) { calls += "reward" }
    override fun sxClose(scene: String?, adId: String?, statusMsg: String?) { calls += "close" }
    override fun uploadPrice(priceType: Int, ecpm: String) {
        calls += "price:$priceType:$ecpm"
        super.uploadPrice(priceType, ecpm)
    }
    override fun uploadRecords() {
        calls += "records"
        super.uploadRecords()
    }
}
