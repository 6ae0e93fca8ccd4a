/*
 * Holds build flags and base URLs. getHost maps a host type code to a base URL: NEW_URL builds its
 * host from XokUtils.baseUrl, HG_URL and BAIDU_URL use fixed hosts, and each debug flag switches
 * to the test host.
 */
package com.soldalin.video.cucumber.api

import com.dorvonix.ok.XokUtils

const val IS_DEBUG = false
const val IS_HG_DEBUG = false

const val LogUrl2 = "https://adlog.sample-ads.example/"

const val HG_URL = 3
const val NEW_URL = 2
const val BAIDU_URL = 4
const val hg_newUrl = "https://app.hgvideo.example/"
const val hg_debugUrl = "https://t-app.hgvideo.example/"
const val baiduUrl = "https://aip.baidubce.com/"

fun getHost(type: Int): String {
    val baseUrl = XokUtils.baseUrl
    val newUrl = "https://app-api.$baseUrl/"
    val debugUrl = "https://t-app-api.$baseUrl/"
    // an unknown type leaves host unset, so reading it throws
    lateinit var host: String
    when (type) {
        NEW_URL -> host = if (IS_DEBUG) debugUrl else newUrl
        HG_URL -> host = if (IS_HG_DEBUG) hg_debugUrl else hg_newUrl
        BAIDU_URL -> host = baiduUrl
    }
    return host
}
