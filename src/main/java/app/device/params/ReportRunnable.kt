package app.device.params

import android.webkit.WebView
import com.dorvonix.base.xbase.XBaseApp

/** Puts the WebView user agent into the map; runs on the UI thread. */
class ReportRunnable(private val params: MutableMap<String, Any?>) : Runnable {
    override fun run() {
        params["uua"] = WebView(XBaseApp.xApp).settings.userAgentString
    }
}
