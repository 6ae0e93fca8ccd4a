package com.soldalin.video.cucumber.adapter

/**
 * Day number and opened flag of one red package row; RedPackageAdapter treats a null flag as
 * opened.
 */
data class RedPackageBean (
    val dayIndex: Int,
    var isOpened: Boolean? = false
)
