/*
 * Response wrapper for endpoints whose success code is 200; any other code makes apiData throw
 * with that code and message.
 */
package com.soldalin.video.cucumber.api

/**
 * 统一封装接口响应，apiData 在请求错误时抛出 WmApiException
 */
data class WmApiResult<T>(val code: Int, val message: String, var data: T?) {
    fun apiData():T?{
        if(code != 200){
            throw WmApiException(code,message)
        }
        return data
    }
}
