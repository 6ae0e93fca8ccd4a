package com.soldalin.video.cucumber.bean

/** Update info the server answers: the newest version, what it brings and where to get it. */
data class WmUpdateBean(val version: String?, val content: String?, val url: String?)
