/*
 * Failure callback taking an error string; its body ignores the string.
 */
package com.norrarix.dalvirix.flutter

internal object FlutterHomeBaseActivityGetOffLineNoticeSessionListFromNet12 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
