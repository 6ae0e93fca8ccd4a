/*
 * Response wrapper like WmApiResult, except that apiData accepts only code 10000 as success.
 */
package com.soldalin.video.cucumber.api

data class WmHsApiResult<T>(val code: Int, val message: String, var data: T?) {
    fun apiData(): T? {
        if (code != 10000) {
            throw WmApiException(code, message)
        }
        return data
    }
}
