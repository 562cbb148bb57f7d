// Stand-in for Huawei RTC SDK's statistics and frame models (com.huawei.rtc.models).
package com.huawei.rtc.models

/** One speaker's volume, 0..100. */
class HRTCVolumeInfo(val userId: String, val volume: Int)

class HRTCAudioFrame
class HRTCVideoFrame
class HRTCStatsInfo
class HRTCLocalAudioStats
class HRTCRemoteAudioStats
class HRTCLocalVideoStats
class HRTCRemoteVideoStats
