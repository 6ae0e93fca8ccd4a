/*
 * Decides whether the device has a usable internet connection: it reports true only when
 * NetworkUtils sees a connection and a second check also passes. On devices whose Build.BRAND is
 * GOOGLE or ANDROID, or below API 23, that check is a one-packet ping; otherwise it asks
 * ConnectivityManager whether the active network is validated. The lateinit fields must be
 * assigned before they are read, but isNetworkAvailable itself does not read them.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.network.config.AppConfig
import app.network.config.prefs.AppPreferences
import com.app.core.base.ActivityHolder
import com.app.core.base.ImageLoader
import com.app.core.config.ContextProvider
import com.blankj.utilcode.util.NetworkUtils

object NetworkChecker {
    lateinit var activityHolder: ActivityHolder
    lateinit var appConfig: AppConfig
    lateinit var appPreferences: AppPreferences
    lateinit var imageLoader: ImageLoader

    val isNetworkAvailable: Boolean
        get() {
            val context = ContextProvider.activity().context
            // The && short-circuits, so when NetworkUtils reports no connection neither the ping
            // nor the capability query runs. Below API 23 the ping path is used because
            // ConnectivityManager.activeNetwork exists only from API 23.
            return NetworkUtils.isConnected() && if (android.os.Build.BRAND.equals("GOOGLE", ignoreCase = true) || android.os.Build.BRAND.equals("ANDROID", ignoreCase = true) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                var status = false
                val runtime = Runtime.getRuntime()
                var ipProcess: Process? = null
                try {
                    // Sends a single packet. waitFor blocks the calling thread until ping exits,
                    // at the latest after the 1 s deadline; exit code 0 means a reply came back.
                    ipProcess = runtime.exec("ping -c 1 -w 1 www.baidu.com")
                    val exitValue = ipProcess.waitFor()
                    status = exitValue == 0
                } catch (e: Exception) {
                    // Any failure to start or wait for ping leaves status false, so the getter
                    // returns false.
                    e.printStackTrace()
                } finally {
                    ipProcess?.destroy()
                }
                status
            } else {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                // NET_CAPABILITY_VALIDATED is set once the system has confirmed that internet
                // access works; a missing active network gives null capabilities and therefore
                // false.
                networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }
}
