package com.soldalin.video.cucumber.bean

/** Baidu token answer of postBaiduToken; MainActivity stores access_token as "baidu_token". */
data class WmBaiduInfoResponse(val access_token: String)
