/*
 * Builds Retrofit services over OkHttp clients that share timeouts, retry-on-connection-failure
 * and interceptors, and differ only in the header map handed to WmHttpCommonInterceptor.
 * getService uses getCommonHeadParams and getHgService uses getHGHeaderParams, and both resolve
 * the base URL through getHost(type). Every call builds a new client and Retrofit instance, so
 * header values are captured at that moment. Subclasses implement handleBuilder, which runs after
 * the defaults are set and can add to them or override them.
 */
package com.soldalin.video.cucumber.api

import android.annotation.SuppressLint

import com.dorvonix.base.utils.XMmkvUtils as MmkvUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody

import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Subclasses may also override either header method to change what gets sent.
 */
abstract class WmBaseRetrofitClient {
    companion object {
        //设置超时时间
        private const val TIME_OUT = 20
    }

    /**
     * 响应拦截器：读取响应体后重新构建响应交给应用层
     */
    @SuppressLint("BinaryOperationInTimber")
    private val mLoggingInterceptor: Interceptor = Interceptor.invoke { chain ->
        val response = chain.proceed(chain.request())
        // Reads the whole body into a String in memory and wraps it in a new body with the
        // original media type. A response with no body comes back with a null body.
        val httpMediaType = response.body?.contentType()
        var responseBodyString: String? = null
        response.body?.let {
            responseBodyString = it.string()
        }
        //这里不能直接使用response.body().string()的方式输出日志

        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一

        //个新的response给应用层处理

        response.newBuilder()
            .body(responseBodyString?.toResponseBody(httpMediaType)).build()
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)//这里可以选择拦截级别
        // Interceptors run in the order added: the header interceptor first, then
        // HttpLoggingInterceptor at BASIC level, then the body-buffering one nearest the network.
        builder.addInterceptor(
            WmHttpCommonInterceptor(
                getCommonHeadParams()
            )
        )
            .addInterceptor(loggingInterceptor)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) // 错误重连
        handleBuilder(builder)
        return builder.build()
    }

    private fun getHgClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)//这里可以选择拦截级别
        builder.addInterceptor(
            WmHttpCommonInterceptor(
                getHGHeaderParams()
            )
        )
            .addInterceptor(loggingInterceptor)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) // 错误重连
        handleBuilder(builder)
        return builder.build()
    }

    /**
     * 公共请求头
     */
    open fun getCommonHeadParams(): Map<String, Any> {
        val commonHeadParams = HashMap<String, Any>()
        val brand = DeviceUtils.getManufacturer().lowercase()
        // Read once when the client is built, so every request from that service carries this same
        // timestamp.
        val reqTime = System.currentTimeMillis()
        // Drops the dots and parses the digits, so version name 1.2.3 becomes 123; any other
        // non-digit character makes toInt throw NumberFormatException.
        val appver = AppUtils.getAppVersionName().replace(".", "").toInt()
        commonHeadParams["brand"] = brand // 品牌
        commonHeadParams["reqtime"] = reqTime // 时间戳
        commonHeadParams["reqAppSource"] = "hgdj"
        commonHeadParams["appver"] = appver // 版本号
        commonHeadParams["reqimei"] = ""
        commonHeadParams["channel"] = MmkvUtil.getString("dst_chl") ?: ""
        return commonHeadParams
    }

    open fun getHGHeaderParams(): Map<String, Any> {
        val commonHeadParams = HashMap<String, Any>()
        // Read when getHgService is called, so a token saved later is not sent until a new service
        // is created.
        val token = MmkvUtil.getString("token") ?: ""
        val appver = AppUtils.getAppVersionName().replace(".", "").toInt()
        commonHeadParams["appSource"] = "hgsp"
        commonHeadParams["token"] = token
        commonHeadParams["appVersion"] = appver
        return commonHeadParams
    }


    /**
     * 暴露给外面的接口获取 Service
     */
    fun <S> getHgService(serviceClass: Class<S>, type: Int): S {
        return Retrofit.Builder().apply {
            client(getHgClient())
            addConverterFactory(GsonConverterFactory.create())
            // An unknown type makes getHost throw before the service is created.
            baseUrl(getHost(type))
        }.build().create(serviceClass)
    }

    /**
     * 暴露给外面的接口获取 Service
     */
    fun <S> getService(serviceClass: Class<S>, type: Int): S {
        return Retrofit.Builder().apply {
            client(getClient())
            addConverterFactory(GsonConverterFactory.create())
            baseUrl(getHost(type))
        }.build().create(serviceClass)
    }

    /**
     * 处理 OkhttpClient.Builder
     *
     * @param builder
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
