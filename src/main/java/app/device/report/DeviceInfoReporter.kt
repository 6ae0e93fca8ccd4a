package app.device.report

import android.os.Build
import app.device.params.DeviceParamsBuilder
import app.device.params.ReportRunnable
import app.device.utils.XMD5Utils
import app.network2.ReportClient
import app.remote.config.OaidStore
import app.widget.IdCallback
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.ok.utils.DeviceUtils
import com.dorvonix.ok.utils.ThreadUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设备信息上報
 */
class DeviceInfoReporter : IdCallback {

    /**
     * Receiving the OAID is what triggers the whole device report, so it runs once per OAID
     * delivery.
     */
    override fun onOaidReceived(oaid: String) {
        val builderMap = mutableMapOf<String, Any?>()
        builderMap["oaid"] = oaid
        // Appending an empty string turns a null ID into the text "null" rather than leaving the
        // entry null.
        builderMap["azid"] = DeviceParamsBuilder.androidId + ""
        builderMap["sn"] = "" + Build.SERIAL
        builderMap["imei"] = DeviceParamsBuilder.imeiMd5
        builderMap["mac"] = DeviceParamsBuilder.cachedMac + ""
        // The runnable gets this same map instance, so entries added below are visible to it
        // whenever it reads the map.
        ThreadUtils.runOnUiThread(ReportRunnable(builderMap))
        builderMap["brand"] = DeviceUtils.manufacturer.lowercase(Locale.getDefault())
        builderMap["model"] = Build.MODEL
        builderMap["type"] = "android"
        builderMap["fingerprint"] =
            XMD5Utils.stringToMD5((DeviceParamsBuilder.deviceId + DeviceUtils.manufacturer.lowercase(Locale.getDefault()) + DeviceUtils.model))
        val appConfig = OaidStore.getInstance()
        builderMap["app_source"] = appConfig.appSource
        builderMap["channel"] = appConfig.channel
        builderMap["app_ver"] = appConfig.appVersion
        builderMap["os_ver"] = DeviceUtils.sdkVersionCode

        // 上报 track 注册,成功后记录标记
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                // Any failure here ends the coroutine, so the flag below stays unset.
                ReportClient(7).service.registerTrack(builderMap)
            } catch (e: Exception) {
                return@launch
            }
            try {
                // Only a code of 200 records the flag.
                if (result.code == 200) {
                    XMmkvUtils.set("track_registe", true)
                }
            } catch (e: Exception) {
            }
        }
    }

}
