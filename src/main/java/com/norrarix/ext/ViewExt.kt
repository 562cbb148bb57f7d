package com.norrarix.ext

import android.graphics.Color
import android.widget.TextView

/**
 * 用颜色字符串（如 "#FF3B30"）设置文字颜色；空串或无法解析时保持原色。
 */
fun TextView?.setColor(color: String?) {
    if (this == null || color.isNullOrBlank()) return
    try {
        setTextColor(Color.parseColor(color.trim()))
    } catch (e: IllegalArgumentException) {
    }
}
