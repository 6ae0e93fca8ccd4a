package com.soldalin.video.cucumber.bean

/** Body of the update check: the app's version name. */
data class WmUpdateRequest(val version: String)
