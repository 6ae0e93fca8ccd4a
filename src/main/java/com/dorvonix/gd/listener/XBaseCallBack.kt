package com.dorvonix.gd.listener

/**
 * A loader's lifecycle: start loading (and showing), the show hook, and teardown.
 */
interface XBaseCallBack {
    /**
     * XV calls only this, after all the loader's parameters have been set.
     */
    fun sxOnLoadA()

    fun sxOnShow()

    fun sxOnDestory()
}
