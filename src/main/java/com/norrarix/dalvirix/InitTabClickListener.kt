/*
 * Logs each tap, then posts a tcp_session_move_to event that carries the shared
 * BaseApplication.sessionMoveToInt counter, and afterwards bumps that counter.
 */
package com.norrarix.dalvirix

import android.view.View
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

class InitTabClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Logger.i("---执行---","-----点击了左下角---发送滚动通知一次--")
        EventBusUtils.sendEvent(
            EventBusEvent(
                "tcp_session_move_to",
                BaseApplication.sessionMoveToInt
            )
        )
        // The counter is raised only after the send, so each tap posts a new value: if it holds 3,
        // this tap sends 3 and the next sends 4.
        BaseApplication.sessionMoveToInt = BaseApplication.sessionMoveToInt + 1
    }
}
