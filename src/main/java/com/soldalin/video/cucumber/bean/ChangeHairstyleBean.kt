package com.soldalin.video.cucumber.bean

/** Request/response body of a WmApiService call; its server fields are not read by the app. */
class ChangeHairstyleBean
