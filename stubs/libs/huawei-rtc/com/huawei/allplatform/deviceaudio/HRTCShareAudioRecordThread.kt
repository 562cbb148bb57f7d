// Stand-in for Huawei RTC SDK's HRTCShareAudioRecordThread (com.huawei.allplatform.deviceaudio).
package com.huawei.allplatform.deviceaudio

import android.media.AudioRecord

/**
 * Reads the shared device audio from audioRecord on its own thread until stopRecord(), counting
 * the PCM bytes read. param holds the capture settings, which audioRecord already carries.
 */
class HRTCShareAudioRecordThread(private val audioRecord: AudioRecord, param: Any?) {
    @Volatile private var running = false
    private var thread: Thread? = null

    @Volatile var bytesRead = 0L
        private set

    fun startRecord() {
        if (running) return
        running = true
        thread = Thread({
            val size = AudioRecord.getMinBufferSize(audioRecord.sampleRate, audioRecord.channelConfiguration, audioRecord.audioFormat)
            val buffer = ByteArray(if (size > 0) size else 3200)
            try {
                audioRecord.startRecording()
                while (running) {
                    val n = audioRecord.read(buffer, 0, buffer.size)
                    if (n < 0) break
                    bytesRead += n
                }
            } catch (e: IllegalStateException) {
                // the recorder was released under us: nothing more to read
            } finally {
                runCatching { audioRecord.stop() }
            }
        }, "hrtc-share-audio").apply { start() }
    }

    fun stopRecord() {
        running = false
        thread?.join(500)
        thread = null
    }
}
