/*
 * Declares a class with no fields, so its type and identity are all that distinguish instances.
 */
package com.norrarix.flutter

class EventTiandituParam
