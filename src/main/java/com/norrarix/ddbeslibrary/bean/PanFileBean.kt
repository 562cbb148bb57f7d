package com.norrarix.ddbeslibrary.bean

/**
 * 接口返回数据
 */
data class PanFileBean(
        val id: String,  //文件ID
        val key: String,  //文件URL Key
        val hash: String,
        val exist: Boolean,  //判断文件是否存在
        val bucket: String? = ""  //存储桶
)
