package com.soldalin.video.cucumber.util

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store on MMKV's default instance. A null value removes the key.
 */
object MmkvUtil {
    fun set(key: String, value: Any?) {
        val kv = MMKV.defaultMMKV()
        when (value) {
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, null)
}
