/*
 * Success callback taking a list of OffLineUnReadApproCountBean; its body leaves the list unused
 * and does nothing.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean

internal object FlutterHomeBaseActivityGetOffLineNoticeSessionListFromNet11 : (List<OffLineUnReadApproCountBean>) -> Unit {
    override fun invoke(it: List<OffLineUnReadApproCountBean>) {
    }
}
