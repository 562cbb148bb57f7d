package com.dravotia.rtcmeeting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The page indicator under the meeting's tile pages.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
