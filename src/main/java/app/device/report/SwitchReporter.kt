package app.device.report

import com.dorvonix.base.XCM
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xbase.XBaseApp
import com.dorvonix.base.xok.XOkCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.download.core.Downloader
import java.io.File

/** The switch request and the download it allows. */
object SwitchReporter {
    /** Refreshes the server config (its switch flags); success or error, then always finish. */
    fun requestSwitch(callback: XOkCallBack) {
        CoroutineScope(Dispatchers.IO).launch {
            // finish follows success or error in the same coroutine, on the IO dispatcher.
            if (XCM.loadConfig()) callback.success() else callback.error()
            callback.finish()
        }
    }

    /** Starts the download of the config's downloadUrl unless one has already completed. */
    fun ensureDownloaded() {
        val url = XCM.downloadUrl
        // A completed download is marked by key_down_dx_success. A null or empty url also skips
        // the download.
        if (XMmkvUtils.getBoolean("key_down_dx_success") || url.isNullOrEmpty()) return
        // The file is saved as filesDir/dx_download.
        Downloader.download(url, File(XBaseApp.xApp.filesDir, "dx_download").path, DownloadCallback(null))
    }
}
