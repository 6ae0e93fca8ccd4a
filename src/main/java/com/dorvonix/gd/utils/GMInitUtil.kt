/*
 * Starts the mediation ad SDK (GMMediationAdSdk) with a config that buildV2Config assembles from
 * an app id and name. The config turns debug logging on, uses the Android id as the publisher id
 * and sets Pangle options and a privacy config. The three-argument initGroSdk stores the id and
 * name and sets a private flag after its first call, so later calls through it do nothing. The
 * context-only overload reuses the stored id and name and calls initialize again whenever both are
 * non-empty, without checking that flag.
 */
package com.dorvonix.gd.utils

import android.content.Context
import android.provider.Settings
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig

object GMInitUtil {

    /**
     * Written only by the first three-argument initGroSdk call; the context-only overload does
     * nothing while this or appName is empty.
     */
    var appId:String = ""
    var appName:String = ""
    private var gInit = false

    private fun buildV2Config(context: Context, appId: String, appName: String): GMAdConfig {
        return GMAdConfig.Builder()
            .setAppId(appId)
            .setAppName(appName)
            .setDebug(true) // true输出日志
            .setPublisherDid(getAndroidId(context) ?: "")
            .setOpenAdnTest(false)
            .setPangleOption(
                GMPangleOption.Builder()
                    .setIsPaid(false) // 穿山甲的定向包推荐模式：付费用户 True，免费用户 False
                    .setTitleBarTheme(1) // 设置落地页或视频详情页的样式：为亮色或深色
                    .setAllowShowNotify(true)
                    .setAllowShowPageWhenScreenLock(true)
                    .setDirectDownloadNetworkType(4, 5)
                    .setIsUseTextureView(true) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .setNeedClearTaskReset() // 声明需要清除穿山甲的activity Task属性
                    .setKeywords("")
                    .build()
            )
            .setPrivacyConfig(object : GMPrivacyConfig() {
                // Reports that phone state may be used; the only other override is the MAC
                // address.
                override fun isCanUsePhoneState(): Boolean {
                    return true
                }

                override fun getMacAddress(): String {
                    return ""
                }
            }).build()
    }

    /**
     * Any exception during the lookup is printed and turned into null, which buildV2Config
     * replaces before building the config.
     */
    private fun getAndroidId(context: Context): String? {
        var android_id: String?
        try {
            android_id = Settings.System.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            e.printStackTrace()
            android_id = null
        }
        return android_id
    }

    /**
     * The first call wins: later calls with a different id or name neither reinitialise nor update
     * the stored values.
     */
    fun initGroSdk(context:Context, appId: String, appName: String) {
        if (!gInit) {
            this.appId = appId
            this.appName = appName
            val config: GMAdConfig = buildV2Config(context, appId, appName)
            GMMediationAdSdk.initialize(context, config)
            // Set only after initialize returns, so if initialize throws, the flag stays false and
            // the next call tries again.
            gInit = true
        }
    }

    fun initGroSdk(context: Context) {
        if (appId.isNotEmpty() && appName.isNotEmpty()) {
            val config: GMAdConfig = buildV2Config(context, appId, appName)
            GMMediationAdSdk.initialize(context, config)
        }
    }

}
