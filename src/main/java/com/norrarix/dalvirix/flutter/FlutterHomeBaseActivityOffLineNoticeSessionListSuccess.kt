/*
 * Success callback for offline unread counts that takes no action on them.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean

val FlutterHomeBaseActivityOffLineNoticeSessionListSuccess = {
    it:List<OffLineUnReadApproCountBean>->
}
