package com.soldalin.video.cucumber.bean.base

/** Outcome of a remote call: the data on success, else the exception that ended it. */
sealed class WmResultData<out T> {
    /**
     * data may be null even on success.
     */
    data class Success<out T>(val data: T?) : WmResultData<T>()
    data class Error(val exception: Exception) : WmResultData<Nothing>()
}
