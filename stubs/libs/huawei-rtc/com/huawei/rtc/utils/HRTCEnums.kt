// Stand-in for Huawei RTC SDK's HRTCEnums (com.huawei.rtc.utils).
package com.huawei.rtc.utils

/** The engine's option and event enums; events carry no values this engine produces. */
class HRTCEnums private constructor() {
    enum class HRTCAudioRoute { HRTC_AUDIO_ROUTE_SPEAKER }
    enum class HRTCConnChangeReason
    enum class HRTCConnStateTypes
    enum class HRTCLeaveReason
    enum class HRTCRemoteAudioStreamState
    enum class HRTCRemoteAudioStreamStateReason
    enum class HRTCRemoteVideoStreamState
    enum class HRTCRemoteVideoStreamStateReason
}
