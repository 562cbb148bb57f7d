/*
 * Toasts a group forwarding failure's message, or "null" when it has none.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.norrarix.ddbeslibrary.utils.toast

//群聊消息转发监测
internal object GroupSendError:(Throwable)->Unit {
    override fun invoke(p1: Throwable) {
        p1.message.toString().toast()
    }
}
