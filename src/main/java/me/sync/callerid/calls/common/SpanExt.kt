package me.sync.callerid.calls.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Makes start..end clickable: a tap runs action. The text takes color, or else the colour resource
 * colorRes, and is underlined when underline is true.
 */
fun SpannableStringBuilder.addClickableSpan(
    context: Context,
    start: Int,
    end: Int,
    colorRes: Int,
    color: Int?,
    underline: Boolean,
    action: () -> Unit
): SpannableStringBuilder {
    val linkColor = color ?: ContextCompat.getColor(context, colorRes)
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = action()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = linkColor
            ds.isUnderlineText = underline
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
