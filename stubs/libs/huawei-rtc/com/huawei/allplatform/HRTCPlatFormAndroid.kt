// Stand-in for Huawei RTC SDK's HRTCPlatFormAndroid bridge (com.huawei.allplatform).
package com.huawei.allplatform

import android.content.Context
import java.nio.ByteBuffer

/**
 * What the platform code hands the media engine: errors, screen-share start and stop, and external
 * video frames, which are counted with the size of the last one. No engine runs in this build, so
 * none has handed it the app context.
 */
object HRTCPlatFormAndroid {
    @Volatile var screenSharing = false
        private set
    @Volatile var lastErrorCode = 0
        private set
    var lastErrorDetail: String? = null
        private set
    @Volatile var framesPushed = 0L
        private set
    @Volatile var lastFrameSize = intArrayOf(0, 0)
        private set

    @JvmStatic
    fun getContext(): Context = throw IllegalStateException("no HRTCEngine has been created")

    @JvmStatic
    fun onError(code: Int, detail: String?) {
        lastErrorCode = code
        lastErrorDetail = detail
    }

    @JvmStatic
    fun startScreenShareNative() {
        screenSharing = true
    }

    @JvmStatic
    fun stopScreenShareNative() {
        screenSharing = false
    }

    @JvmStatic
    fun pushExternalDataFrame(format: Int, buffer: ByteBuffer?, width: Int, height: Int) = frame(width, height)

    @JvmStatic
    fun pushAuxExternalVideoFrame(format: Int, data: ByteArray?, width: Int, height: Int) = frame(width, height)

    @Synchronized
    private fun frame(width: Int, height: Int) {
        if (!screenSharing) return
        framesPushed++
        lastFrameSize = intArrayOf(width, height)
    }
}
