/*
 * Callback that accepts a list of strings and takes no action.
 */
package com.norrarix.dalvirix.flutter

val FlutterHomeBaseActivityImTokenBeanFirstList = {
    it: ArrayList<String> ->
}
