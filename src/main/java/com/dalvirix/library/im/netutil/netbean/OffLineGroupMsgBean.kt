/*
 * Describes one offline group message: ids, send time, type and a nested bean for each content
 * kind.
 */
package com.dalvirix.library.im.netutil.netbean

/**
 * Only senderUserInfo and userInfo can be reassigned, and only they and ext may be null.
 */
data class OffLineGroupMsgBean(
    val call: CallMsgGroupBean,
    val contextCase: Int = 0,
    val ext: ExtGroupBean?,
    val file: FileGroupBean,
    val groupId: String = "",
    val image: ImageGroupBean,
    val location: LocationGroupBean,
    val msg: String = "",
    val msgId: String = "",
    val noticeMsg: NoticeMsgGroupBean,
    val sendTime: Long = 0,
    var senderUserInfo: SenderUserInfoGroupBean?,
    var userInfo: UserInfoBean?,
    val type: Int = 0,
    val video: VideoGroupBean,
    val voice: VoiceGroupBean,
    val withdraw: WithDrawGroupBean
)
