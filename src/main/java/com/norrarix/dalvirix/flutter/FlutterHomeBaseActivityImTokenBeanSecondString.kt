/*
 * Another callback taking a single string that performs no action.
 */
package com.norrarix.dalvirix.flutter

val FlutterHomeBaseActivityImTokenBeanSecondString = {
    it: String ->
}
