package app.ext

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.soldalin.video.cucumber.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtHelpersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val textView = TextView(context)

    @Test
    fun isMobileAcceptsElevenDigitMainlandNumbersOnly() {
        assertTrue(isMobile("13812345678"))
        assertTrue(isMobile("19912345678"))
        assertFalse(isMobile("12812345678"))
        assertFalse(isMobile("1381234567"))
        assertFalse(isMobile("138123456789"))
        assertFalse(isMobile("1381234567a"))
        assertFalse(isMobile(null))
    }

    @Test
    fun highlightColoursTheAmountInTextRed() {
        highlight(context, "%s 提现了 %s 元", textView, "小明", "50.00")
        val text = textView.text as Spanned
        assertEquals("小明 提现了 50.00 元", text.toString())
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(context.getColor(R.color.text_red), span.foregroundColor)
        assertEquals(7, text.getSpanStart(span))
        assertEquals(12, text.getSpanEnd(span))
    }

    @Test
    fun goldAndRmbTextsFillTheirStrings() {
        setGoldAmountText(context, "8000", textView)
        val gold = textView.text as Spanned
        assertEquals(context.getString(R.string.my_total_gold, "8000"), gold.toString())
        val span = gold.getSpans(0, gold.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(30, span.size)
        assertTrue(span.dip)
        assertEquals("8000", gold.subSequence(gold.getSpanStart(span), gold.getSpanEnd(span)).toString())

        setRmbText(context, "0.80", textView)
        assertEquals(context.getString(R.string.gold_to_rmb, "0.80"), textView.text.toString())
        assertEquals("共 3 次", formatAmount("共 %s 次", "3"))
    }

    @Test
    fun themeIsTheAppStyleUntilOneIsStored() {
        assertEquals(R.style.App, theme())
        MMKV.defaultMMKV().encode("theme", R.style.CustomDialogTheme)
        assertEquals(R.style.CustomDialogTheme, theme())
        assertEquals("{\"a\":1}", gson.toJson(mapOf("a" to 1)))
    }
}
