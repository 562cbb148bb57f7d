// Stand-in for Tencent TBS file reader's ITbsReaderCallback (com.tencent.tbs.reader).
package com.tencent.tbs.reader

/** Told about reader events: an action code, its arguments and a result. */
fun interface ITbsReaderCallback {
    fun onCallBackAction(actionType: Int?, args: Any?, result: Any?)
}
