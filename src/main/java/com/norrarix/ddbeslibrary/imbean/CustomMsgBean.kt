package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * Fields default to empty strings, so callers set only the content they carry.
 */
data class CustomMsgBean(
    val text: String = "",   //文本内容
    val extendOne: String = "", //扩展字段1
    val extendTwo: String = "", //扩展字段2
    val extendThree: String = "", //扩展字段3
    val imgUrl: String = "", //图片
    val miniImgUrl: String = "", //小图片
    val voiceUrl: String = ""  //语音消息
) : Serializable
