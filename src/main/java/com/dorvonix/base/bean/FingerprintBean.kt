package com.dorvonix.base.bean

/** Answer of device/fingerprint. */
class FingerprintBean(val fingerprint: String? = null)
