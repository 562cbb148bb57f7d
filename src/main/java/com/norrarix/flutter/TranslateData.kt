package com.norrarix.flutter

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

/**
 * flutter 端选好的转发对象，交给聊天页转发消息。
 */
data class TranslateData(val list: List<OutMsgPersonBean>)
