/*
 * Callback for offline notice sessions that accepts a string and does nothing.
 */
package com.norrarix.dalvirix.flutter

val FlutterHomeBaseActivityOffLineNoticeSessionListString = {
    it:String->
}
