/*
 * Formats a template with a user name and an amount, then shows it in the TextView with the amount
 * colored red. The amount is searched for only after the first occurrence of the user name.
 */
package app.ext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.soldalin.video.cucumber.R

fun highlight(
    context: Context,
    actualText: String,
    textView: TextView,
    userName: String,
    withdrawAmount: String
) {
    val formattedText = String.format(actualText, userName, withdrawAmount)

    // Find withdrawAmount in formattedText, after the user name that comes first
    val startIndex = formattedText.indexOf(withdrawAmount, formattedText.indexOf(userName) + userName.length)
    // The end index is exclusive: with a start of 10 and amount "50", the span covers indices 10
    // and 11.
    val endIndex = startIndex + withdrawAmount.length

    // 创建一个 ForegroundColorSpan 制定颜色
    val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.text_red, null))
    val spannable = SpannableStringBuilder(formattedText)
    spannable.setSpan(
        colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    textView.text = spannable
}
