package com.norrarix.common

import java.io.Serializable

/**
 * im消息图片的ext字段格式
 */
data class ImSendImgExtEntity(
    var is_pic_info: Int? = 0,
) : Serializable
