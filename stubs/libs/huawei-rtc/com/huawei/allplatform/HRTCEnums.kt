// Stand-in for Huawei RTC SDK's platform HRTCEnums (com.huawei.allplatform).
package com.huawei.allplatform

class HRTCEnums private constructor() {
    /** Pixel layouts of frames pushed to the engine, with the number the engine knows each by. */
    enum class HRTCVideoFrameFormat(val numVal: Int) { HRTC_VIDEO_FRAME_FORMAT_RGBA(1) }
}
