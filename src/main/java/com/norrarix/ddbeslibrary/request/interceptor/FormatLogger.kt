package com.norrarix.ddbeslibrary.request.interceptor

import android.util.Log

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Logs JSON indented, between a header line and a closing line. Silent until [setShowLog] turns it
 * on.
 */
object FormatLogger {

    private var showLog = false

    /** Log lines longer than this are split, as logcat cuts them. */
    private const val MAX_LENGTH = 3000

    fun setShowLog(show: Boolean) {
        showLog = show
    }

    fun printJson(tag: String, json: String?, header: String) {
        if (!showLog) return
        val message = try {
            val text = json?.trim() ?: ""
            when {
                text.startsWith("{") -> JSONObject(text).toString(2)
                text.startsWith("[") -> JSONArray(text).toString(2)
                else -> text
            }
        } catch (e: JSONException) {
            json ?: ""
        }
        printLine(tag, "╔═══ $header")
        message.lines().forEach { line ->
            var start = 0
            while (start < line.length) {
                val end = minOf(start + MAX_LENGTH, line.length)
                printLine(tag, "║ " + line.substring(start, end))
                start = end
            }
            if (line.isEmpty()) printLine(tag, "║")
        }
        printLine(tag, "╚═══")
    }

    private fun printLine(tag: String, line: String) {
        Log.d(tag, line)
    }
}
