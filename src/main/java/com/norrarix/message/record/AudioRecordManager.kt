package com.norrarix.message.record

import android.media.MediaRecorder
import java.io.File

/**
 * One MediaRecorder for the chat voice button: init sets the output file, startRecord starts it
 * (type 1 records AAC, any other type AMR), stopRecord keeps the file, cancelRecord deletes it.
 */
class AudioRecordManager private constructor() {
    private var recorder: MediaRecorder? = null
    private var outputPath: String? = null

    companion object {
        private val manager by lazy { AudioRecordManager() }

        @JvmStatic
        fun getInstance(): AudioRecordManager = manager
    }

    fun init(path: String) {
        release()
        outputPath = path
    }

    fun startRecord(type: Int) {
        val path = outputPath ?: throw IllegalStateException("init was not called")
        File(path).parentFile?.mkdirs()
        val mediaRecorder = MediaRecorder()
        recorder = mediaRecorder
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            if (type == 1) {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            } else {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            }
            mediaRecorder.setOutputFile(path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            release()
            throw e
        }
    }

    fun stopRecord() {
        val mediaRecorder = recorder ?: return
        try {
            mediaRecorder.stop()
        } finally {
            release()
        }
    }

    fun cancelRecord() {
        try {
            recorder?.stop()
        } catch (ignore: Exception) {
        }
        release()
        outputPath?.let { File(it).delete() }
    }

    private fun release() {
        recorder?.release()
        recorder = null
    }
}
