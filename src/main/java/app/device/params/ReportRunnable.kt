package app.device.params

import android.webkit.WebSettings
import com.dorvonix.base.xbase.XBaseApp

/** Puts the WebView user agent into the map. */
class ReportRunnable(private val params: MutableMap<String, Any?>) : Runnable {
    override fun run() {
        // Any value already stored under "uua" is overwritten.
        params["uua"] = WebSettings.getDefaultUserAgent(XBaseApp.xApp)
    }
}
