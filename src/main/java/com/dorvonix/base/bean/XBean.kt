package com.dorvonix.base.bean

/**
 * One ad position of the server config, looked up by positionName.
 */
class XBean(
    val positionName: String? = null,
    val positionId: Int? = null,
    val luckTypeId: Int? = null,
    val luckId: String? = null
)
