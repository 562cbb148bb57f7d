/*
 * Callback taking an Int; it ignores the value and calls fetchSessionTopStatus on the captured
 * activity.
 */
package com.norrarix.dalvirix.flutter

internal class FlutterHomeBaseActivityGetOffLineSessionListFromNet11(private val activity: FlutterHomeBaseActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        activity.fetchSessionTopStatus()
    }
}
