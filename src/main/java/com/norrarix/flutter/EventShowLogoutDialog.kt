/*
 * Declares a class with no state, and because it is not a data class, two separate instances
 * compare unequal.
 */
package com.norrarix.flutter

class EventShowLogoutDialog
