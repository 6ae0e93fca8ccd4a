/*
 * Carries a failing response's code and message as an unchecked exception.
 */
package com.soldalin.video.cucumber.api

class WmApiException(var code: Int, override var message: String) : RuntimeException()
