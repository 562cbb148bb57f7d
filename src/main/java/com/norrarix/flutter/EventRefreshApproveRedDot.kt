package com.norrarix.flutter

/**
 * This class has no fields and no data-class equality, so two separate instances are never equal.
 */
class EventRefreshApproveRedDot
