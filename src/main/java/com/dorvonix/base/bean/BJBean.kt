package com.dorvonix.base.bean

/** Launch-channel answer of launch/channelV1. */
class BJBean(val totalSwitch: Int? = null)
