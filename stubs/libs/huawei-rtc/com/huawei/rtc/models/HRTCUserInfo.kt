// Stand-in for Huawei RTC SDK's HRTCUserInfo (com.huawei.rtc.models).
package com.huawei.rtc.models

class HRTCUserInfo {
    /** A joiner sends and receives media; a player only receives. */
    enum class HRTCRoleType { HRTC_ROLE_TYPE_JOINER, HRTC_ROLE_TYPE_PLAYER }
}
