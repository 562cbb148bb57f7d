/*
 * Holds the state of one file transfer: source and ids, size and progress counters, timestamps and
 * a state code, with mutable fields updated as it runs.
 */
package com.norrarix.common.storage

/**
 * Defaults describe an upload not yet started: isDownload false, pauseAdd true, zero totals and
 * progress.
 */
data class FileTransferInfo(
    /**
     * 传输任务类型
     */
    val type: Int = 0,
    val parentId: String = "",
    val name: String = "",
    val srcPath: String = "",
    var fileId: String = "",
    var hash: String = "",
    var total: Long = 0,
    var bucket: String = "",
    var mimeType: String = "image/jpeg",
    var index: String = "",
    var startTime: Long = 0,
    var cosPath: String = "",
    var completed: Long = 0,
    var progress: Int = 0,
    var updateTime: Long = 0,
    var state: Int = 0,
    val pauseAdd: Boolean = true,
    val isDownload: Boolean = false,
    private var isSelect: Boolean = false
)
