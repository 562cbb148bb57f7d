// Stand-in for Huawei RTC SDK's HRTCJoinParam (com.huawei.rtc.models).
package com.huawei.rtc.models

/** What joinRoom needs: who joins which room in which role, and the signed authorization. */
class HRTCJoinParam {
    /** Same order as HRTCUserInfo.HRTCRoleType. */
    enum class HRTCRoleType { HRTC_ROLE_TYPE_JOINER, HRTC_ROLE_TYPE_PLAYER }

    var userId: String? = null
    var userName: String? = null
    var role: HRTCRoleType = HRTCRoleType.HRTC_ROLE_TYPE_JOINER
    var roomId: String? = null
    var optionalInfo: String? = null
    var authorization: String? = null
    var ctime: Long = 0
    var scenario: Int = 0
    var isAutoSubscribeAudio = true
    var isAutoSubscribeVideo = true
}
