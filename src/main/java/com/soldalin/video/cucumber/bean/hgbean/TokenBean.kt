package com.soldalin.video.cucumber.bean.hgbean

/** Response body of a WmApiService call on the HG host; its server fields are not read by the app. */
class TokenBean
