/*
 * Another callback taking a string list that performs no action.
 */
package com.norrarix.dalvirix.flutter

val FlutterHomeBaseActivityImTokenBeanSecondList = {
    it: ArrayList<String> ->
}
