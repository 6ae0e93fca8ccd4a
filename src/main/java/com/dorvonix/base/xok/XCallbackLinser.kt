package com.dorvonix.base.xok

/**
 * The end of a request chain: called once, after success or error.
 */
interface XCallbackLinser {
    fun finish()
}
