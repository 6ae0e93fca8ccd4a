package com.soldalin.video.cucumber.api

import okhttp3.OkHttpClient

/** WmApiService on the host of the given type: the HG host with the HG headers, the others with the common ones. */
class WmRetrofitClient(type: Int) : WmBaseRetrofitClient() {
    val service: WmApiService =
        if (type == HG_URL) getHgService(WmApiService::class.java, type) else getService(WmApiService::class.java, type)

    /**
     * No extra interceptors or timeouts are added to the OkHttp builder here.
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
    }
}
