package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BigDecimalUtilTest {

    @Test
    fun multiplyAndAddAreExactAndRoundHalfUpAtTheScale() {
        // Parsed as a decimal, 1.005 is exact and rounds half up to 1.01; as a double it is
        // slightly below 1.005 and would round to 1.00.
        assertEquals("1.01", BigDecimalUtil.multiply2("1.005", "1", 2))
        assertEquals("0.3", BigDecimalUtil.add2("0.1", "0.2", 1))
        // 2.5 rounds up to 3 at scale 0; half-even rounding would give 2.
        assertEquals("3", BigDecimalUtil.add2("1.4", "1.1", 0))
    }

    @Test
    fun negativeScaleIsRefused() {
        for (call in listOf({ BigDecimalUtil.multiply2("1", "1", -1) }, { BigDecimalUtil.add2("1", "1", -1) })) {
            try {
                call()
                throw AssertionError("a negative scale was accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun isGreaterComparesValuesNotScales() {
        assertTrue(BigDecimalUtil.isGreater("3", "2.99"))
        // 2.0 and 2.00 compare as equal, so neither is greater.
        assertFalse(BigDecimalUtil.isGreater("2.0", "2.00"))
        assertFalse(BigDecimalUtil.isGreater("-1", "0"))
    }
}
