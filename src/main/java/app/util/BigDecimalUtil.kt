package app.util

import java.math.BigDecimal

/**
 * 字符串大Double计算
 */
object BigDecimalUtil {

    /**
     * 字符串精确乘法
     * @param num1 字符串倍数
     * @param num2 字符串乘数
     * @param scale 保留的小数位数
     * @return 精确后的乘积String
     */
    fun multiply2(num1: String, num2: String, scale: Int): String {
        // Zero is accepted; only a negative scale throws IllegalArgumentException.
        require(scale >= 0) { "保留的小数位数必须大于零" }
        // BigDecimal(String) throws NumberFormatException on empty or non-numeric input.
        val bigDecimal1 = BigDecimal(num1)
        val bigDecimal2 = BigDecimal(num2)
        // Rounds half up at the given scale: "1.005" times "1" with scale 2 gives "1.01".
        return bigDecimal1.multiply(bigDecimal2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 字符串精确加法
     * @param num1 字符串加法项1
     * @param num2 字符串加法项2
     * @param scale 保留的小数位数
     * @return 精确后的和String
     */
    fun add2(num1: String, num2: String, scale: Int): String {
        require(scale >= 0) { "保留的小数位数必须大于零" }
        val bigDecimal1 = BigDecimal(num1)
        val bigDecimal2 = BigDecimal(num2)
        return bigDecimal1.add(bigDecimal2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 比较两个字符串大小
     */
    fun isGreater(num1: String, num2: String): Boolean {
        val bigDecimal1 = BigDecimal(num1)
        val bigDecimal2 = BigDecimal(num2)
        // compareTo ignores scale, so "2.0" against "2.00" counts as equal and returns false.
        return bigDecimal1.compareTo(bigDecimal2) > 0
    }

}
