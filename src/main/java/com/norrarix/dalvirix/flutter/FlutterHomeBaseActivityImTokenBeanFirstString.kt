/*
 * Callback that accepts a single string and takes no action.
 */
package com.norrarix.dalvirix.flutter

val FlutterHomeBaseActivityImTokenBeanFirstString = {
    it: String ->
}
