package com.norrarix.flutter

/**
 * Asks the workbench to refresh the approval red dot; data is passed on to Flutter as it is,
 * with msgType naming which data it is.
 */
class EventRefreshApproveRedDot(val data: String? = null, val msgType: Int = 0)
