package com.app.core.base

import android.content.Context

/** The context NetworkChecker works in: the top activity, else the application. */
class ActivityHolder(val context: Context)
