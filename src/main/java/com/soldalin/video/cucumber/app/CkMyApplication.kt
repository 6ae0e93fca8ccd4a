package com.soldalin.video.cucumber.app

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.dorvonix.base.xbase.XBaseApp
import com.umeng.commonsdk.UMConfigure

class CkMyApplication : XBaseApp() {
    companion object {
        private lateinit var instance: CkMyApplication

        fun context(): Context = instance
    }

    /** When an ad video last started playing (0: none yet). */
    var playbackStartedAt = 0L
        private set

    override fun onCreate() {
        // XBaseApp starts MMKV
        super.onCreate()
        instance = this
        Utils.init(this)
        // Analytics: pre-init only; it collects and sends nothing before the full init
        UMConfigure.preInit(this, "YOUR_APP_KEY", "official")
    }

    fun onPlaybackStarted() {
        playbackStartedAt = System.currentTimeMillis()
    }
}
