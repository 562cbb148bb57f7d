package com.norrarix.message.record

/**
 * What AudioRecordHelper reports to the chat screen: a finished recording (its file and length in
 * whole seconds), or a recording that was cancelled or too short.
 */
interface RecordListener {
    fun onRecordResult(filePath: String?, seconds: Int)
    fun onCancel()
}
