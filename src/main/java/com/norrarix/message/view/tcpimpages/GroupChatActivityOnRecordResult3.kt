/*
 * Upload-progress callback for a group voice file; both counts are ignored.
 */
package com.norrarix.message.view.tcpimpages

/**
 * 录音结束操作
 * 上传群聊的语音文件时
 * 上传进度
 */
internal object GroupChatActivityOnRecordResult3:Function2<Long, Long, Unit> {
    override fun invoke(p1: Long, p2: Long) {
    }
}
