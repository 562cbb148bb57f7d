package com.norrarix.flutter

/**
 * This is a marker type with no fields, so each instance equals only itself.
 */
class EventRefreshWorkRed
