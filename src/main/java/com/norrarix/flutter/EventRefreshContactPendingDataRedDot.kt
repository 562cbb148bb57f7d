/*
 * Declares a class with no fields or constructor parameters, so instances differ only by identity.
 */
package com.norrarix.flutter

class EventRefreshContactPendingDataRedDot
