package com.soldalin.video.cucumber.api

import okhttp3.Interceptor
import okhttp3.Response

/** Adds every given entry to each request as a header. */
class WmHttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in headers) {
            // header() replaces any header of the same name already on the request; values go
            // through toString().
            builder.header(name, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
