package com.soldalin.video.cucumber.app

import android.content.Context
import com.dorvonix.base.xbase.XBaseApp

class CkMyApplication : XBaseApp() {
    companion object {
        private lateinit var instance: CkMyApplication

        fun context(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
