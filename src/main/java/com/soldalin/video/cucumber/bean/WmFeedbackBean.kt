package com.soldalin.video.cucumber.bean

/** Body of a feedback post: the user's text and optional contact. */
data class WmFeedbackBean(val content: String, val contact: String? = null)
