package com.dorvonix.base.bean

/** Answer of device/antian: the risk uuid of this device. */
class DeviceAntianBean(val uuid: String? = null)
