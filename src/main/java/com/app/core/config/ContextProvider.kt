package com.app.core.config

import com.app.core.base.ActivityHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/** Hands NetworkChecker the current context holder. */
object ContextProvider {
    /**
     * A new holder is made on each call, holding the top activity or, when there is none, the
     * application.
     */
    fun activity(): ActivityHolder = ActivityHolder(ActivityUtils.getTopActivity() ?: Utils.getApp())
}
