/*
 * Stateless view, text and resource helpers. The text helpers fill string-resource templates with
 * an amount, then locate that amount to size it or just display the result.
 */
package app.ext

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.soldalin.video.cucumber.R

import java.util.regex.Pattern

fun setTopMargin(marginTop: Int, view: View) {
    // The cast throws if the view's params are not margin params. All four margins are replaced,
    // so any left, right or bottom margin becomes 0.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(0, marginTop, 0, 0)
    view.layoutParams = layoutParams
}

fun isMobile(mobiles: String?): Boolean {
    var flag = false
    try {
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        // A null input makes matcher throw, and the empty catch turns that into false. For
        // example, "13812345678" matches, while "12812345678" fails because its second digit is
        // below 3.
        val m = p.matcher(mobiles)
        flag = m.matches()
    } catch (e: Exception) {
    }
    return flag
}

fun isHarmonyOs(): Boolean {
    return try {
        // Class.forName throws when the class is absent, so the catch yields false.
        Class.forName("ohos.utils.system.SystemCapability") != null
    } catch (e: Exception) {
        false
    }
}

fun Context.getColorCompat(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun <T : View> T.click(block: (T) -> Unit) {
    // The unchecked cast holds because the listener only ever receives this same view.
    setOnClickListener { block(it as T) }
}

fun View.getColorCompat(@ColorRes colorRes: Int) = context.getColorCompat(colorRes)

fun setGoldAmountText(context: Context, goldAmount: String, textView: TextView) {
    val hasGold = context.resources.getString(R.string.my_total_gold)
    val goldString = String.format(hasGold, goldAmount)
    // indexOf takes the first match anywhere in the formatted string, including the template text.
    val indexStart = goldString.indexOf(goldAmount)
    val indexEnd = indexStart + goldAmount.length
    // The amount is drawn at 30dp.
    val builder = absoluteSizeText(goldString, indexStart, indexEnd, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    textView.text = builder
}

/**
 * The span covers [indexStart, indexEnd). `flags` is passed straight through as the setSpan flags.
 */
fun absoluteSizeText(
    text: String,
    indexStart: Int,
    indexEnd: Int,
    size: Int,
    flags: Int
): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(text)
    // Passing true makes the size dip-based, so 30 means 30dp.
    val textSize = AbsoluteSizeSpan(size, true)
    spannableStringBuilder.setSpan(textSize, indexStart, indexEnd, flags)
    return spannableStringBuilder
}

@DrawableRes
fun TypedValue.resolveThemeAttr(@AttrRes attrRes: Int, theme: Resources.Theme): Int {
    // Passing true resolves references, so resourceId names the final resource.
    theme.resolveAttribute(attrRes, this, true)
    return resourceId
}

fun formatAmount(text: String, amount: String): String {
    return String.format(text, amount)
}

fun setRmbText(context: Context, rmb: String, textView: TextView) {
    val rmbFormat = context.resources.getString(R.string.gold_to_rmb)
    val text = formatAmount(rmbFormat, rmb)
    textView.text = text
}
