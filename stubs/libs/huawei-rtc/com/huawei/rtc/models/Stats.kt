// Stand-in for Huawei RTC SDK's statistics and frame models (com.huawei.rtc.models).
package com.huawei.rtc.models

/** One speaker's volume, 0..100. */
class HRTCVolumeInfo(val userId: String, val volume: Int)

/** A block of PCM audio played back. */
class HRTCAudioFrame(
    val frameType: Int,
    val bytesPerSample: Int,
    val channels: Int,
    val sampleRate: Int,
    val samplesPerSec: Int
)

class HRTCVideoFrame
class HRTCStatsInfo
class HRTCLocalAudioStats
class HRTCRemoteAudioStats
class HRTCLocalVideoStats
class HRTCRemoteVideoStats
