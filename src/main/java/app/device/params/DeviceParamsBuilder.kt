/*
 * Assembles maps of app and device identifiers to send as request parameters, in several variants
 * that differ in key names, in which identifiers are MD5-hashed and in which optional fields are
 * added. Each builder reads app metadata from OaidStore.oaidInfo, device data from DeviceUtils and
 * XClientInfoUtils, the WebView default user agent, and cached values from XMmkvUtils. The helper
 * functions turn missing identifiers into empty strings before any hashing. getCachedMac and
 * getDeviceId share the MMKV store. The caller passes the OAID on every call, and nothing here
 * keeps it.
 */
package app.device.params

import android.provider.Settings
import android.webkit.WebSettings
import app.remote.config.OaidStore
import app.device.core.utils.XMD5Utils
import app.widget.IdCallback
import app.device.core.widget.XClientInfoUtils
import com.dorvonix.base.XCM
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xbase.XBaseApp
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ObjectUtils
import java.util.Locale

object DeviceParamsBuilder {
    /**
     * Every identifier is hashed through the helpers below, so each one is "" when its source is
     * missing. This map has no timestamp, uid or fingerprint.
     */
    fun buildBasicParams(oaid: String): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        // 基本应用信息
        params["appSource"] = OaidStore.oaidInfo.getAppInfo().getAppSource()
        params["channel"] = OaidStore.oaidInfo.getAppInfo().getChannel()
        params["appver"] = OaidStore.oaidInfo.getAppInfo().getAppVer()

        // 设备信息
        params["os"] = "0"
        params["azem"] = getIMEIForMd5()             // IMEI的MD5
        params["od"] = getOaidForMd5(oaid)           // OAID的MD5
        params["azidm"] = getAndroidIdForMd5()       // AndroidID的MD5
        params["mcm"] = getMacForMd5()               // MAC地址的MD5
        params["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        params["ml"] = DeviceUtils.getModel()        // 机型

        // 获取 User-Agent
        params["uua"] = WebSettings.getDefaultUserAgent(XBaseApp.xApp)

        return params
    }


    /**
     * Unlike buildBasicParams, "azem" and "od" hold the raw IMEI and OAID instead of MD5 digests.
     * Android ID and MAC are hashed inline with the same empty and placeholder rules as the
     * private helpers, and uuid goes into "atUuid" unchanged.
     */
    fun buildFullParams(uuid: String, oaid: String): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        
        // 应用基本信息
        with(params) {
            put("appSource", OaidStore.oaidInfo.getAppInfo().getAppSource())
            put("channel", OaidStore.oaidInfo.getAppInfo().getChannel())
            put("appver", OaidStore.oaidInfo.getAppInfo().getAppVer())
            
            // 设备基本信息
            put("brand", DeviceUtils.getManufacturer().lowercase(Locale.getDefault()))
            put("os", "0")
            put("osver", DeviceUtils.getSDKVersionName())   // 获取系统版本
            // The permission check runs before getImei, and getImei is called a second time to get
            // the value that is stored.
            put("azem", if (XClientInfoUtils.hasPermission() && !XClientInfoUtils.getImei().isNullOrEmpty()) XClientInfoUtils.getImei() else "")  // IMEI号
            put("od", oaid)                                 // OAID
            
            // ID相关信息
            val androidId = getAndroidId()
            put("azidm", if (!androidId.isNullOrEmpty()) XMD5Utils.stringToMd5(androidId) else "")
            
            // 网络相关信息
            val mac = DeviceUtils.getMacAddress()
            // "02:00:00:00:00:00" is the fixed value Android reports when the real MAC is hidden,
            // so it is treated as missing. For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"
            // before MD5.
            put("mcm", if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") "" 
                      else XMD5Utils.stringToMd5(mac.replace(":", "").uppercase(Locale.getDefault())))
            put("ml", DeviceUtils.getModel())  // 设备型号

            put("uua", WebSettings.getDefaultUserAgent(XBaseApp.xApp))


            put("atUuid", uuid)
        }
        
        return params
    }
    
    /**
     * Uses the keys "azid" and "mc" and adds "ts" and "muid". The keys "uid", "fingerprint" and
     * "atUuid" are present only when their sources are non-empty.
     */
    fun buildExtendedParams(oaid: String): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        
        // 基本应用信息
        with(params) {
            put("appSource", OaidStore.oaidInfo.getAppInfo().getAppSource())
            put("channel", OaidStore.oaidInfo.getAppInfo().getChannel())
            put("appver", OaidStore.oaidInfo.getAppInfo().getAppVer())
            
            // 设备信息
            put("od", oaid)
            // A null Android ID makes the literal "android_id" the input to the hash, so this key
            // is never empty, whereas buildBasicParams writes "" in that case.
            put("azid", XMD5Utils.stringToMd5(getAndroidId() ?: "android_id"))
            put("azem", getIMEIForMd5())
            put("os", "0")
            put("uua", WebSettings.getDefaultUserAgent(XBaseApp.xApp))
            put("ts", System.currentTimeMillis())
            put("ml", DeviceUtils.getModel())
            // There is no placeholder check here, so a hidden MAC still gets hashed and gives the
            // same digest on every such device.
            put("mc", XMD5Utils.stringToMd5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault())))
            // getDeviceId may start an OAID request, but the value put here is whatever "DeviceId"
            // holds at this moment.
            put("muid", getDeviceId())
            val uid = OaidStore.oaidInfo.getAppInfo().getUid()
            if(!uid.isNullOrEmpty()){
                put("uid", OaidStore.oaidInfo.getAppInfo().getUid())
            }

            val fingerprint = OaidStore.oaidInfo.getAppInfo().getFingerprint()
            if(!fingerprint.isNullOrEmpty()){
                put("fingerprint", OaidStore.oaidInfo.getAppInfo().getFingerprint())
            }else{
                // The callback is empty, so this call adds nothing to the map, and the map has no
                // "fingerprint" key this time.
                XCM.getFingerprint { }
            }

            // 如果库内存有app_risk_uuid，则添加到参数中
            if(!XMmkvUtils.getString("app_risk_uuid", "").isNullOrEmpty()) {
                // The value comes from the stored "app_risk_uuid" entry, while buildFullParams
                // takes it as an argument instead.
                put("atUuid", XMmkvUtils.getString("app_risk_uuid", ""))
            }
        }
        
        return params
    }

    
    /**
     * Normalizes and stores the MAC only when the "Mac" entry is empty. An empty or placeholder
     * address is never stored, so later calls try again. The return value is re-read from MMKV, so
     * it stays empty until a real address has been saved.
     */
    fun getCachedMac(): String? {
        val savedMac = XMmkvUtils.getString("Mac")
        if (ObjectUtils.isEmpty(savedMac)) {
            val mac = DeviceUtils.getMacAddress()
            if (mac != "02:00:00:00:00:00" && !mac.isNullOrEmpty()) {
                val macWithoutColon = mac.replace(":", "")
                val macUpperCase = macWithoutColon.uppercase(Locale.getDefault())
                XMmkvUtils.set("Mac", macUpperCase)
            }
        }
        return XMmkvUtils.getString("Mac")
    }

    /**
     * When "DeviceId" is empty, this starts requestOaid with a callback that does nothing and
     * returns at once. The callback writes nothing into the map or the store, and the final read
     * defaults to "".
     */
    fun getDeviceId(): String? {
        if(ObjectUtils.isEmpty(XMmkvUtils.getString("DeviceId"))) {
            XClientInfoUtils.requestOaid(object : IdCallback {
                override fun report(oaid: String) {
                }
            })
        }
        return XMmkvUtils.getString("DeviceId", "")
    }

    /**
     * Same as buildExtendedParams, except that the OAID is hashed through getOaidForMd5, the
     * Android ID goes under "azidm", "brand" is added and "atUuid" is left out.
     */
    fun buildAltParams(oaid: String): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        
        // 基本应用信息
        with(params) {
            put("appSource", OaidStore.oaidInfo.getAppInfo().getAppSource())
            put("channel", OaidStore.oaidInfo.getAppInfo().getChannel())
            put("appver", OaidStore.oaidInfo.getAppInfo().getAppVer())
            
            // 设备信息
            put("od", getOaidForMd5(oaid))
            put("azidm", XMD5Utils.stringToMd5(getAndroidId() ?: "android_id"))
            put("azem", getIMEIForMd5())
            put("os", "0")
            
            // User-Agent
            put("uua", WebSettings.getDefaultUserAgent(XBaseApp.xApp))
            
            // 系统信息
            put("ts", System.currentTimeMillis())
            put("ml", DeviceUtils.getModel())
            put("mc", XMD5Utils.stringToMd5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault())))
            
            // 用户相关信息
            put("muid", getDeviceId())
            put("brand", DeviceUtils.getManufacturer().lowercase(Locale.getDefault()))
            
            // 可选参数
            OaidStore.oaidInfo.getAppInfo().getUid().let { uid ->
                if (!uid.isNullOrEmpty()) {
                    put("uid", OaidStore.oaidInfo.getAppInfo().getUid())
                }
            }
            
            OaidStore.oaidInfo.getAppInfo().getFingerprint().let { fingerprint ->
                if (!fingerprint.isNullOrEmpty()) {
                    put("fingerprint", OaidStore.oaidInfo.getAppInfo().getFingerprint())
                } else {
                    XCM.getFingerprint { }
                }
            }
        }
        
        return params
    }

    // 辅助函数：获取IMEI的MD5
    fun getIMEIForMd5(): String {
        // The IMEI is read only when XClientInfoUtils.hasPermission() is true. Otherwise the
        // result is "", never a digest.
        return if (XClientInfoUtils.hasPermission() && !XClientInfoUtils.getImei().isNullOrEmpty()) {
            XMD5Utils.stringToMd5(XClientInfoUtils.getImei())
        } else ""
    }

    // 辅助函数：获取AndroidId的MD5
    private fun getAndroidIdForMd5(): String {
        val androidId = getAndroidId()
        return if (androidId.isNullOrEmpty()) "" else XMD5Utils.stringToMd5(androidId)
    }

    // 辅助函数：获取Mac的MD5
    private fun getMacForMd5(): String {
        val mac = DeviceUtils.getMacAddress()
        return if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") {
            ""
        } else {
            XMD5Utils.stringToMd5(mac.replace(":", "").uppercase(Locale.getDefault()))
        }
    }

    // 辅助函数：处理OAID的MD5
    fun getOaidForMd5(oaid: String): String {
        // An empty OAID gives "" rather than the digest of an empty string.
        return if (oaid.isEmpty()) "" else XMD5Utils.stringToMd5(oaid)
    }


    // 辅助函数：处理AndroidId
    fun getAndroidId(): String? {
        val contentResolver = XBaseApp.xApp.contentResolver
        // Reads the "android_id" key through Settings.System. A null result is handled by each
        // caller in its own way: as "" in the helpers, or as the hashed literal "android_id" in
        // the builders.
        return Settings.System.getString(contentResolver, "android_id")
    }

    /**
     * Uses the snake_case key "app_source" and puts the device ID under "did". "mcm" is hashed
     * here without the placeholder check that buildFullParams applies.
     */
    fun buildDidParams(oaid: String): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        
        // 基本应用信息
        with(params) {
            put("app_source", OaidStore.oaidInfo.getAppInfo().getAppSource())
            put("channel", OaidStore.oaidInfo.getAppInfo().getChannel())
            put("appver", OaidStore.oaidInfo.getAppInfo().getAppVer())
            
            // 设备基本信息
            put("brand", DeviceUtils.getManufacturer().lowercase(Locale.getDefault()))
            put("os", "0")
            put("osver", DeviceUtils.getSDKVersionName())  // 系统版本
            
            // 设备ID相关信息
            put("azem", getIMEIForMd5())  // IMEI的MD5
            put("od", getOaidForMd5(oaid))     // OAID的MD5
            put("azidm", XMD5Utils.stringToMd5(getAndroidId() ?: "android_id"))  // Android ID的MD5
            put("did", getDeviceId())     // 设备ID
            
            // 网络信息
            put("mcm", XMD5Utils.stringToMd5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault())))  // MAC的MD5
            
            // 设备型号
            put("ml", DeviceUtils.getModel())
            
            // 系统信息
            put("ts", System.currentTimeMillis())  // 毫秒时间戳
            
            // User-Agent
            put("uua", WebSettings.getDefaultUserAgent(XBaseApp.xApp))
            
            // 可选参数
            OaidStore.oaidInfo.getAppInfo().getUid().let { uid ->
                if (!uid.isNullOrEmpty()) {
                    put("uid", OaidStore.oaidInfo.getAppInfo().getUid())
                }
            }
            
            // 设备指纹（没有时通过XCM获取）
            OaidStore.oaidInfo.getAppInfo().getFingerprint().let { fingerprint ->
                if (!fingerprint.isNullOrEmpty()) {
                    put("fingerprint", OaidStore.oaidInfo.getAppInfo().getFingerprint())
                } else {
                    XCM.getFingerprint { }
                }
            }
        }
        
        return params
    }


}
