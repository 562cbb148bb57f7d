/*
 * Carries no data; equality is by identity since it isn't a data class.
 */
package com.norrarix.flutter

class EventAboutCheckTimeUpdate
