package com.dorvonix.base.xbase

import android.app.Application
import app.remote.config.OaidStore
import com.blankj.utilcode.util.Utils
import com.sdk.engine.log.LogApi
import com.sdk.engine.log.components.SDKLogConfiguration
import com.sdk.engine.log.data.LogConfParams
import com.sdk.engine.log.option.IHttpClientCallback
import com.tencent.mmkv.MMKV

/**
 * The maker SDK's base Application: holds the process-wide application references and sets up storage.
 */
open class XBaseApp : Application() {
    companion object {
        lateinit var xApp: Application
        lateinit var context: XBaseApp
    }

    override fun onCreate() {
        super.onCreate()
        // Both are lateinit, so reading them before this line throws.
        xApp = this
        context = this
        MMKV.initialize(this)
        // utilcodex (called from background threads by the SDK) starts through a manifest provider
        // that only a merged manifest holds; started here on the main thread it works either way
        Utils.init(this)
    }

    /**
     * Called once the launch channel is marked; starts the log files of the log SDK.
     */
    fun createLogFile() {
        val params = LogConfParams()
        // An unset channel is sent as empty text.
        params.channel = OaidStore.oaidInfo.getAppInfo().getChannel() ?: ""
        // The host is chosen from isTestEnv at the moment of this call; changing the flag later
        // does not move the log upload.
        params.logUrl = if (OaidStore.isTestEnv) "https://t-log.service-a.example/log/upload" else "https://log.service-a.example/log/upload"
        LogApi.init(SDKLogConfiguration.Builder.createDefaultBuilder(this, params).build(), object : IHttpClientCallback {
            override fun onSuccess() {}
            override fun onFailed(e: Exception?) {}
        })
    }
}
