package app.xcm

import com.dorvonix.base.XCM

/**
 * Passes this string to XCM.decode and returns its result.
 */
fun String.decode() = XCM.decode(this)


fun reportParams(params: Map<String, Any?>) = XCM.reqReport(params)

fun reportDefault() = XCM.reqReport("1000")

fun keyBehaviors() = XCM.keyBehaviors

fun isShow() = XCM.getIsShow()

/** The decoder and reporter under the name the ad code calls. */
object StringCipher {
    fun decrypt(text: String) = text.decode()

    fun report(params: Map<String, Any?>) = reportParams(params)

    val priceBean get() = XCM.priceBean

    fun resetPrice() = XCM.resetPrice()
}
