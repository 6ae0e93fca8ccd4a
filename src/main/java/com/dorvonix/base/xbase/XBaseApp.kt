package com.dorvonix.base.xbase

import android.app.Application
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
        xApp = this
        context = this
        MMKV.initialize(this)
    }

    /**
     * Called once the launch channel is marked; starts the log files of the log SDK.
     */
    fun createLogFile() {
    }
}
