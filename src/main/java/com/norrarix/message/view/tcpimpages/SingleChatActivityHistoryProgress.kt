/*
 * Download progress listener that ignores both Long values it is given.
 */
package com.norrarix.message.view.tcpimpages

private object SingleChatActivityHistoryProgress : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
        //不处理下载进度
    }

}
