/*
 * Puts a newly reported message into msgList in place of the cached image message with the same
 * localUrl. It then either shows the block notice for its cmdId or redraws that row.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 更新时查询缓存中的图片消息进行置换
 */
class ReplaceSentMessageCallback(private val activity: SingleChatActivity) :
    ((Message) -> Unit) {
    override fun invoke(msg: Message) {
        //被新的发送成功消息替换旧的消息（发送图片和发送图片消息成功）
        val mIndex: Int? =
            activity!!.pageImgMsgs.firstOrNull { it.localUrl == msg.localUrl }
                ?.let { activity!!.viewModel.msgList.indexOf(it) }
        // Nothing happens when no entry in pageImgMsgs shares its localUrl with msg.
        if (mIndex != null) {
            //得到新的发送状态值
            if (!activity!!.canNotSendTag()) {
                msg?.let {
                    // 得到或许又变化的变量值
                    activity!!.viewModel.msgList[mIndex] = msg
                    activity!!.showBlackMsg(msg.cmdId);
                }
            } else {
                msg?.let {
                    activity!!.viewModel.msgList[mIndex] = msg
                    activity!!.adapter.notifyItemChanged(mIndex)
                }
            }
        }
    }
}
