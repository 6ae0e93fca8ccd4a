package com.soldalin.video.cucumber.util

import com.soldalin.video.cucumber.bean.base.WmResultData

/** Runs a remote call; an exception it throws becomes WmResultData.Error. */
suspend fun <T> safeApiCall(call: suspend () -> WmResultData<T>): WmResultData<T> {
    // Only Exception is caught; an Error such as OutOfMemoryError still propagates.
    return try {
        call()
    } catch (e: Exception) {
        WmResultData.Error(e)
    }
}
