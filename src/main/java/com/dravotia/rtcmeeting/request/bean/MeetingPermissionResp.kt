package com.dravotia.rtcmeeting.request.bean

/**
 * Flags use 0/1, but silent is inverted: 0 means allowed.
 */
data class MeetingPermissionResp(
    private val meetingId: String,//32位字符串,会议id
    val sound: Int,//是否允许其他人讲话0不允许1允许
    val inviter: Int,//0不允许1允许
    val video: Int,//是否允许其他人打开摄像头0不允许1允许
    private val share: Int,//是否允许分享屏幕0 不允许1 允许1允许而且只有主持人才可以发起分享申请
    val mute: Int,//是否允许打开麦克风0 否1 是
    private val silent: Int,//0 = 允许静默加入;1 =不允许静默加入
)
