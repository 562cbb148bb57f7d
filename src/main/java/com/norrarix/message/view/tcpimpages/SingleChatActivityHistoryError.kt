/*
 * Error handler for history loading; any Throwable is dropped without effect.
 */
package com.norrarix.message.view.tcpimpages

private object SingleChatActivityHistoryError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        //加载失败时不处理
    }

}
