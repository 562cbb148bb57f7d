/*
 * Declares a class with no members; equality between its instances is by identity.
 */
package com.norrarix.flutter

class RefreshMsgTop
