/*
 * Error consumer for the voice send; it toasts the exception's message, shown as "null" when
 * absent.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

/**
 * 录音结束操作
 * 上传完群聊的语音文件
 * 出现异常后吐司
 */

internal object GroupChatActivityOnRecordResult13:Function1<Throwable,Unit> {
    override fun invoke(e: Throwable) {
        e.message.toString().toast()
    }
}
