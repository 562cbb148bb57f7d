// Stand-in for Huawei RTC SDK's HRTCEnums (com.huawei.rtc.utils).
package com.huawei.rtc.utils

/** The engine's option and event enums; events carry no values this engine produces. */
class HRTCEnums private constructor() {
    enum class HRTCAudioRoute { HRTC_AUDIO_ROUTE_SPEAKER }
    enum class HRTCConnChangeReason
    enum class HRTCConnStateTypes
    enum class HRTCLeaveReason
    enum class HRTCRemoteAudioMode { RTC_REMOTE_AUDIO_TOP_THREE }
    enum class HRTCRemoteAudioStreamState
    enum class HRTCRemoteAudioStreamStateReason
    enum class HRTCRemoteVideoStreamState
    enum class HRTCRemoteVideoStreamStateReason
    enum class HRTCSpeakerModel { HRTC_SPEAKER_MODE_SPEAKER, HRTC_SPEAKER_MODE_EARPIECE }
    enum class HRTCStreamType { HRTC_STREAM_TYPE_LD }
    enum class HRTCVideoDisplayMode { HRTC_VIDEO_DISPLAY_MODE_FIT, HRTC_VIDEO_DISPLAY_MODE_HIDDEN }
    enum class HRTCVideoMirrorType { HRTC_VIDEO_MIRROR_TYPE_DISABLE }
}
