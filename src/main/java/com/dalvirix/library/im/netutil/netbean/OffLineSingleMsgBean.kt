package com.dalvirix.library.im.netutil.netbean

data class OffLineSingleMsgBean(
    val call: CallMsgBean, //通话消息
    val contextCase: Int = 0, //离线消息来源
    val conversationId: Int = 0, //会话id
    val customMessage: String = "", //自定义消息
    val ext: ExtBean, //扩展字段
    val file: FileBean, //文件消息
    val image: ImageBean, //图片消息
    val location: LocationBean, //地址消息
    val msg: String = "",
    val msgId: String = System.currentTimeMillis().toString(), //消息id
    val readMsg: ReadMsgBean, //已读消息
    val sendTime: Long = 0, //消息产生时的时间
    val senderId: String = "", //发送者id
    val type: Int, //消息类型
    val userIdBigger: String, //用户id较大的一方
    val userIdSmaller: String, //用户id较小的一方
    val userInfo: UserInfoBean, //用户信息
    val video: VideoBean, //视频消息
    val voice: VoiceBean, //语音消息
    val withdraw: WithDrawBean, //撤回消息
    var noticeMsg: NoticeMsgGroupBean? //群通知
)
