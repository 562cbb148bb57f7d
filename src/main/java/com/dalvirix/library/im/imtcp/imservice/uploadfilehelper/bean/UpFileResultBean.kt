package com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean

import java.io.Serializable

/**
 * 云存储上传文件结果bean
 */
data class UpFileResultBean(
    val fileId: String? = "",
    val localUrl: String = "",
    val imgWidth: Float = 0f,
    val imgHeight: Float = 0f,
    val fileName: String = "",
    val fileSize: Long = 0L,
) : Serializable
