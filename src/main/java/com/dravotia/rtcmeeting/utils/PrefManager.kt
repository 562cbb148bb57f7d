/*
 * Each call opens the same private file, rtc_meeting, whichever context is passed in.
 */
package com.dravotia.rtcmeeting.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The meeting screens' own preferences.
 */
object PrefManager {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("rtc_meeting", Context.MODE_PRIVATE)
}
