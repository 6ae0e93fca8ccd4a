package com.common.module.base.watcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Watches the home key: the system closes its dialogs with reason "homekey" (home pressed) or
 * "recentapps" (home long-pressed / recent apps) and the listener is told.
 */
class HomeWatcher(private val context: Context) {
    private var listener: OnHomePressedListener? = null
    private var receiver: BroadcastReceiver? = null

    interface OnHomePressedListener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    fun setOnHomeListener(listener: OnHomePressedListener) {
        this.listener = listener
    }

    fun startWatch() {
        // A second start is ignored, so the same receiver is never registered twice.
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getStringExtra("reason")) {
                    "homekey" -> listener?.onHomePressed()
                    "recentapps" -> listener?.onHomeLongPressed()
                }
            }
        }
        // ContextCompat requires an explicit export flag, and this broadcast is sent from outside
        // the app, so it is registered as exported.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun stopWatch() {
        // Does nothing when not watching. Because receiver is cleared afterwards, startWatch can
        // register again.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
