/*
 * Upload-failure callback for a group voice file; it only logs the file and gives no user message.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import java.io.File

/**
 * 录音结束操作
 * 上传群聊的语音文件时
 * 上传失败
 */
internal object GroupChatActivityOnRecordResult2:Function1<File,Unit> {
    override fun invoke(it: File) {
        Logger.i("---执行---上传语音失败---","---$it")
    }
}
