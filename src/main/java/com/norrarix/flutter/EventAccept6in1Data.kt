package com.norrarix.flutter

import com.norrarix.ddbeslibrary.bean.AppStartResult

/**
 *   六合一端上回传flutter缓存数据
 */
data class EventAccept6in1Data(val body: AppStartResult?)
