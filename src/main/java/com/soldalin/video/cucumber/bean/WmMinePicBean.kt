package com.soldalin.video.cucumber.bean

/** A saved picture of the mine tab; picUrl is its file path. */
data class WmMinePicBean(val picUrl: String)
