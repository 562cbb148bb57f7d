package com.dalvirix.library.im.netutil.netbean

import java.io.Serializable

/**
 * 投诉内容实体类
 */
data class ComplainContentBean constructor(var content: String) : Serializable {
    var isChoosed: Boolean = false   // 是否选中
    var id: String? = ""            // 对应服务端的
    var _id: String? = ""         // id 为空时使用
    var tipOff: ArrayList<ComplainContentBean> = arrayListOf()

    companion object {
        const val serialVersionUID = 102L
    }

    fun getTagId(): String {

        com.dalvirix.library.im.imtcp.Logger.i("---验证投诉---","----id---"+id)
        com.dalvirix.library.im.imtcp.Logger.i("---验证投诉---","----_id---"+_id)

        // _id is used when id is null or empty.
        return id?.takeIf { it.isNotEmpty() } ?: (_id ?: "")
    }
}
