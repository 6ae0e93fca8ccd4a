package app.device.core.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.widget.IdCallback
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xbase.XBaseApp
import msa.oaid.OaidProvider

/** Phone identity: the READ_PHONE_STATE check, the IMEI and the OAID. */
object XClientInfoUtils {
    /**
     * The check uses the application context, not an activity.
     */
    fun hasPermission() =
        ContextCompat.checkSelfPermission(XBaseApp.xApp, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    /** "" without the permission, from Android 10 on, or when the phone gives none. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String {
        // From Android 10 ordinary apps cannot read deviceId, so the call is skipped there.
        // Earlier versions can still throw, which is caught below.
        if (!hasPermission() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        return try {
            (XBaseApp.xApp.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Asks the OAID service; a non-empty OAID is kept as "DeviceId" before the callback gets it. */
    fun requestOaid(callback: IdCallback) {
        // The callback gets the OAID even when it is empty. Only the storing is skipped then.
        OaidProvider.request(XBaseApp.xApp) { oaid ->
            if (oaid.isNotEmpty()) XMmkvUtils.set("DeviceId", oaid)
            callback.report(oaid)
        }
    }
}
