/*
 * Toasts a single-friend forwarding failure's message, or "null" when it has none.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.norrarix.ddbeslibrary.utils.toast

//单个好友消息转发监测
internal object SingleSendError:(Throwable)->Unit {
    override fun invoke(p1: Throwable) {
        p1.message.toString().toast()
    }
}
