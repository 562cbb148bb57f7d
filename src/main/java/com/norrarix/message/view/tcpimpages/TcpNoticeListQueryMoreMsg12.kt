/*
 * A string callback that ignores its argument and does nothing.
 */
package com.norrarix.message.view.tcpimpages

object TcpNoticeListQueryMoreMsg12 : (String)->Unit{
    override fun invoke(it: String) {

    }
}
