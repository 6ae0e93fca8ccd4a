package app.device.report

import app.network2.ReportClient
import app.remote.config.OaidStore
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xok.XOkCallBack

/** Asks the device host for the risk uuid and keeps it as "app_risk_uuid"; failures are ignored. */
suspend fun reqDeviceAntian(map: Any) {
    try {
        val result = ReportClient(6).service.getAntianDevice(map as Map<String, Any>)
        val uuid = result.data?.uuid
        // With an empty uuid, any earlier stored value is kept.
        if (result.code == 200 && !uuid.isNullOrEmpty()) {
            XMmkvUtils.set("app_risk_uuid", uuid)
        }
    } catch (e: Exception) {
    }
}

/** Asks the device host for the fingerprint and keeps it in the app info; then callback.finish. */
suspend fun reqFingerprint(map: Any, callback: XOkCallBack) {
    try {
        val result = ReportClient(6).service.getFingerprint(map as Map<String, Any>)
        val fingerprint = result.data?.fingerprint
        // A 200 response with an empty fingerprint counts as an error.
        if (result.code == 200 && !fingerprint.isNullOrEmpty()) {
            OaidStore.oaidInfo.getAppInfo().setFingerprint(fingerprint)
            callback.success()
        } else {
            callback.error()
        }
    } catch (e: Exception) {
        callback.error()
    }
    // finish follows success or error on every path, including a caught exception.
    callback.finish()
}
