package com.norrarix.flutter

import com.norrarix.ddbeslibrary.imbean.ImTokenBean

/**
 *   flutter端上回传flutter缓存数据
 */
data class EventAcceptImData(private val body: ImTokenBean?)
