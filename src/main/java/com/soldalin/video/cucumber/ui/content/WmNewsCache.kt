package com.soldalin.video.cucumber.ui.content

import com.bytedance.sdk.dp.IDPNativeData
import com.tencent.mmkv.MMKV

/**
 * Favoured and liked news items, kept on MMKV one key per item ("news_favor_<id>" / "news_like_<id>")
 * holding the item's title.
 */
class WmNewsCache private constructor() {
    companion object {
        private val instance = WmNewsCache()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * The favour and like keys differ only by prefix, so one item can be in both.
     */
    fun saveFavorNews(data: IDPNativeData) = save("news_favor_", data)

    fun removeFavorNews(data: IDPNativeData) = remove("news_favor_", data)

    fun saveLikeNews(data: IDPNativeData) = save("news_like_", data)

    fun removeLikeNews(data: IDPNativeData) = remove("news_like_", data)

    private fun save(prefix: String, data: IDPNativeData) {
        // A null title is stored as an empty string, and saving the same item again overwrites its
        // key.
        MMKV.defaultMMKV().encode(prefix + data.groupId, data.title ?: "")
    }

    private fun remove(prefix: String, data: IDPNativeData) {
        MMKV.defaultMMKV().removeValueForKey(prefix + data.groupId)
    }
}
