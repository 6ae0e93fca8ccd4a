/*
 * Gathers device identifiers and app config into one map when an OAID arrives through the
 * IdCallback report hook, then posts the full map to registerTrack on an IO coroutine. A 200
 * response sets the persisted track_registe flag.
 */
package app.device.report

import android.os.Build
import app.device.params.DeviceParamsBuilder
import app.device.params.ReportRunnable
import app.device.core.utils.XMD5Utils
import app.network2.ReportClient
import app.remote.config.OaidStore
import app.widget.IdCallback
import com.dorvonix.base.utils.XMmkvUtils
import com.blankj.utilcode.util.DeviceUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设备信息上報
 */
class DeviceInfoReporter : IdCallback {

    override fun report(oaid: String) {
        val builderMap = mutableMapOf<String, Any?>()
        builderMap["oaid"] = oaid
        builderMap["azid"] = DeviceParamsBuilder.getAndroidId() + ""
        builderMap["sn"] = "" + Build.SERIAL
        builderMap["imei"] = DeviceParamsBuilder.getIMEIForMd5()
        builderMap["mac"] = DeviceParamsBuilder.getCachedMac() + ""
        // Runs on the calling thread, so no other thread writes the map while it is filled and sent.
        ReportRunnable(builderMap).run()
        builderMap["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        builderMap["model"] = Build.MODEL
        builderMap["type"] = "android"
        builderMap["fingerprint"] =
            XMD5Utils.stringToMd5((DeviceParamsBuilder.getDeviceId() + DeviceUtils.getManufacturer().lowercase(Locale.getDefault()) + DeviceUtils.getModel()))
        val appConfig = OaidStore.oaidInfo.getAppInfo()
        builderMap["app_source"] = appConfig.getAppSource()
        builderMap["channel"] = appConfig.getChannel()
        builderMap["app_ver"] = appConfig.getAppVer()
        builderMap["os_ver"] = DeviceUtils.getSDKVersionCode()

        // 上报 track 注册,成功后记录标记
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                ReportClient(7).service.registerTrack(builderMap)
            } catch (e: Exception) {
                // Any failure of the request ends the coroutine without setting the flag.
                return@launch
            }
            try {
                if (result.code == 200) {
                    XMmkvUtils.set("track_registe", true)
                }
            } catch (e: Exception) {
            }
        }
    }

}
