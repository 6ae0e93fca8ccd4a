package com.soldalin.video.cucumber.app

import android.content.Context
import app.di.modules.AdSdkInit
import app.di.modules.appModules
import com.bytedance.sdk.dp.DPSdk
import com.dorvonix.base.xbase.XBaseApp
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class CkMyApplication : XBaseApp() {
    companion object {
        private lateinit var instance: CkMyApplication

        fun context(): Context = instance
    }

    /** When an ad video last started playing (0: none yet). */
    var playbackStartedAt = 0L
        /**
         * Only onPlaybackStarted sets it.
         */
        private set

    override fun onCreate() {
        // XBaseApp starts MMKV and utilcodex
        super.onCreate()
        // This is set right after super.onCreate, so context() works for everything started below;
        // calling it before onCreate throws UninitializedPropertyAccessException.
        instance = this
        // A host that makes a new Application in the same process (Robolectric) gets a fresh Koin
        stopKoin()
        startKoin {
            androidContext(this@CkMyApplication)
            modules(appModules)
        }
        AdSdkInit.init(this)
        DPSdk.init(this)
        // Analytics: pre-init only; it collects and sends nothing before the full init (after consent)
        UMConfigure.preInit(this, "YOUR_APP_KEY", "official")
    }

    fun onPlaybackStarted() {
        // This is wall-clock milliseconds, so changing the device clock shifts it.
        playbackStartedAt = System.currentTimeMillis()
    }
}
