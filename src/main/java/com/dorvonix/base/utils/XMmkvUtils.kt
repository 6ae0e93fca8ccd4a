package com.dorvonix.base.utils

import com.tencent.mmkv.MMKV

/**
 * The maker SDK's key-value store, on the default MMKV.
 */
object XMmkvUtils {
    /**
     * The store is looked up on every use, so MMKV.initialize (done in XBaseApp.onCreate) must run
     * before the first call.
     */
    private val kv get() = MMKV.defaultMMKV()

    fun getString(key: String, def: String? = ""): String? = kv.decodeString(key, def)

    fun getBoolean(key: String, def: Boolean = false) = kv.decodeBool(key, def)

    fun getInt(key: String, def: Int = 0) = kv.decodeInt(key, def)

    fun getLong(key: String, def: Long = 0L) = kv.decodeLong(key, def)

    fun set(key: String, value: Any?) {
        when (value) {
            // null removes the key. Every type other than Boolean, Int and Long is stored as
            // toString() text and must be read back with getString.
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }
}
