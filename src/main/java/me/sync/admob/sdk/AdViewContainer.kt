package me.sync.admob.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame the after-call screen puts its ad view in.
 */
class AdViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
