package com.norrarix.flutter

/**
 * Asks the workbench to refresh its red points; data is passed on to Flutter as it is.
 */
class EventRefreshWorkRed(val data: String? = null)
