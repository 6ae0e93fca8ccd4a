package com.dorvonix.base.bean

/**
 * Price rules of the server config: bid is a window in minutes, sumPrice a threshold, the
 * *pricenew fields "price-count" pairs per ad kind, frequency a request count.
 */
class PriceBean(
    val bid: String = "0",
    val sumPrice: String = "",
    val kppricenew: String = "",
    val qppricenew: String = "",
    val cppricenew: String = "",
    val jlpricenew: String = "",
    val type: String = "0",
    val frequency: String = "0"
)
