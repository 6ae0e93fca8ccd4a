package com.dorvonix.ok

import com.dorvonix.ok.yapi.BuConfig

/**
 * Holds the current API domain (a bare domain, used as https://app-api.$baseUrl/). setConfig moves
 * to the next domain of the list, as asked after a host could not be resolved.
 */
object XokUtils {
    private val domains = listOf("service-b.example", "service-c.example")

    var baseUrl = domains[0]
        private set

    fun setConfig(config: BuConfig) {
        // The index wraps around the list. From the last domain it goes back to index 0, and an
        // unknown current domain gives -1 + 1 = 0.
        baseUrl = domains[(domains.indexOf(baseUrl) + 1) % domains.size]
    }
}
