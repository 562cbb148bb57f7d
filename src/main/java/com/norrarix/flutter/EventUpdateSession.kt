/*
 * Declares a class that holds no data, so instances differ only by identity.
 */
package com.norrarix.flutter

class EventUpdateSession
