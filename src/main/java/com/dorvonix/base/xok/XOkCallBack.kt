package com.dorvonix.base.xok

/**
 * Result of one maker-SDK request: success or error, then always finish.
 */
interface XOkCallBack : XCallbackLinser {
    /**
     * Exactly one of these runs per request, and finish() follows it.
     */
    fun success()
    fun error()
}
