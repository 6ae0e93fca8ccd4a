package com.dorvonix.base

import android.app.Activity
import app.device.report.EventReporter
import app.device.report.FirstConfigCallback
import app.device.report.OaidMergeReporter
import app.device.report.FingerprintRequester
import app.network2.ReportClient
import app.remote.config.OaidStore
import app.widget.fetchOaid
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.dorvonix.base.bean.PriceBean
import com.dorvonix.base.bean.XBean
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.wall.bean.WallMsg
import com.dorvonix.base.xok.XOkCallBack
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The maker SDK facade: the server config (show switch, tags, ad positions, price rules,
 * intervals), the reports and the wallpaper/widget flows.
 */
object XCM {
    private const val CONFIG_KEY = "x_ser_config"

    /** The server config, as zero/v1/luck/load answers it (its data is this object as JSON). */
    class SerConfig(
        val isShow: Boolean = false,
        val tagApp: Boolean = false,
        val tagWallpaper: Boolean = false,
        val dTInterTime: Int = 0,
        val fWInterTime: Int = 0,
        val keyBehaviors: String? = null,
        val enabled: Boolean = false,
        val open: Boolean = false,
        val downloadUrl: String? = null,
        val appSource: String? = null,
        val channel: String? = null,
        val positions: List<XBean>? = null,
        val price: PriceBean? = null
    )

    /**
     * apply() replaces this whole. The fields below are copies taken at apply time, and resetPrice
     * or a direct set can change them without touching config.
     */
    private var config = SerConfig()

    var isShow = false
    var dTInterTime = 0
    var fWInterTime = 0
    var keyBehaviors: String? = null
    var priceBean: PriceBean? = null
        private set
    /**
     * Read from config on every access, so it always follows the latest apply.
     */
    val downloadUrl get() = config.downloadUrl

    init {
        // the last config fetched serves until a new one arrives
        XMmkvUtils.getString(CONFIG_KEY, null)?.let { apply(it) }
    }

    /** Hidden strings are not decoded: the input is returned unchanged (an opaque key). */
    fun decode(text: String) = text

    fun getIsShow() = isShow

    fun isTagApp() = config.tagApp

    fun isTagWallpaper() = config.tagWallpaper

    /**
     * The first position with that name wins. The result is null when the config has no positions
     * or none matches.
     */
    fun getPositionDetailBean(key: String): XBean? {
        return config.positions?.firstOrNull { it.positionName == key }
    }

    /** MMKV key of the time the widget was last offered, and its default. */
    fun wgtime() = "wgtime"

    fun wgtimeValue() = 0L

    /**
     * Loads the server config, then runs the FirstConfigCallback chain (OAID, reqBj, switch,
     * download) that ends in callback.finish().
     */
    fun reqFirstSerConfig(callback: XOkCallBack, enabled: Boolean) {
        val next = FirstConfigCallback(callback, enabled)
        // This scope is not tied to any lifecycle. success()/error() and then finish() run on an
        // IO thread, so any UI work must switch threads.
        CoroutineScope(Dispatchers.IO).launch {
            if (loadConfig()) next.success() else next.error()
            next.finish()
        }
    }

    /** Fetches the config from the app host and applies it; false on any failure. */
    suspend fun loadConfig(): Boolean {
        return try {
            val info = OaidStore.oaidInfo.getAppInfo()
            val params = mutableMapOf<String, Any>("appver" to AppUtils.getAppVersionName(), "pkg" to AppUtils.getAppPackageName())
            // Sent only when not null; the initial empty channel is still sent.
            info.getChannel()?.let { params["channel"] = it }
            val result = ReportClient(2).service.loadLuck(params)
            val data = result.data
            // Only code 200 with data counts. The data is applied before it is stored, so JSON
            // that fails to parse throws, returns false and is never cached.
            if (result.code == 200 && data != null) {
                apply(data)
                XMmkvUtils.set(CONFIG_KEY, data)
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }

    private fun apply(json: String) {
        // Every SerConfig parameter has a default, so Kotlin generates a no-arg constructor and
        // keys missing from the JSON keep their defaults.
        val c = Gson().fromJson(json, SerConfig::class.java)
        config = c
        isShow = c.isShow
        dTInterTime = c.dTInterTime
        fWInterTime = c.fWInterTime
        keyBehaviors = c.keyBehaviors
        priceBean = c.price
        OaidStore.config.isEnabled = c.enabled
        OaidStore.config.isOpen = c.open
        val info = OaidStore.oaidInfo.getAppInfo()
        // appSource and channel change only when the config carries them; appVer is always set
        // from the installed app.
        c.appSource?.let { info.setAppSource(it) }
        c.channel?.let { info.setChannel(it) }
        info.setAppVer(AppUtils.getAppVersionName())
    }

    /** Posts the map (et=10, with the device identity) to the log host. */
    fun reqReport(params: Map<String, Any?>) = fetchOaid(OaidMergeReporter(params))

    /** Posts the event code with the extended device params to the log host. */
    fun reqReport(event: String) = fetchOaid(EventReporter(event))

    /** Asks the device host for the fingerprint; the callback gets it, or null on failure. */
    fun getFingerprint(callback: (String?) -> Unit) {
        fetchOaid(FingerprintRequester(object : XOkCallBack {
            // The fingerprint is not passed in; it is read from OaidStore once
            // FingerprintRequester reports success.
            override fun success() = callback(OaidStore.oaidInfo.getAppInfo().getFingerprint())
            override fun error() = callback(null)
            override fun finish() {}
        }))
    }

    /**
     * The price threshold was reached: the key behaviour is reported and the price rules end.
     */
    fun resetPrice() {
        // keyBehaviors is reported before the rules are cleared. When it is null, the rules simply
        // end without a report.
        keyBehaviors?.let { reqReport(it) }
        priceBean = null
    }

    /**
     * The wallpaper flow: it ends by posting WallMsg(222), which the activity waits for. Returns
     * whether the flow was started.
     */
    fun showWallWgX1(activity: Activity): Boolean {
        if (!ActivityUtils.isActivityAlive(activity)) return false
        // The post runs later on the main thread, so this method returns true before the event is
        // delivered.
        activity.window.decorView.post { EventBus.getDefault().post(WallMsg(222)) }
        return true
    }

    /** Offers the widget: records the time under wgtime() for the interval rule. */
    fun createWpWidget(activity: Activity) {
        // Nothing is recorded for a dead activity, so the interval rule still counts from the last
        // successful offer.
        if (ActivityUtils.isActivityAlive(activity)) XMmkvUtils.set(wgtime(), System.currentTimeMillis())
    }
}
