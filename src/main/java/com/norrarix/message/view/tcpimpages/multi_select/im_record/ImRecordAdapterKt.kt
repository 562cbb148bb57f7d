/*
 * Checks the 50-message selection cap before a message is selected. A return of true means the cap
 * is already reached.
 */
@file:JvmName("ImRecordAdapterKt")

package com.norrarix.message.view.tcpimpages.multi_select.im_record

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.toast

// 最多选减数逻辑（当消息已经选中则直接放行 当不是选中时只能选50条）
fun beyondMaxMultiCount(msg: Message, list: List<Message>): Boolean {
    // A message that is already selected always passes.
    return if (!msg.selected) {
        val selectList = arrayListOf<Message>()
        list.forEach {
            if (it.selected) {
                selectList.add(it)
            }
        }
        // For example, with 49 selected this returns false and allows the 50th. With 50 selected
        // it shows the toast and returns true.
        if (selectList.size >= 50) {
            "最多选择50条".toast()
            return true
        } else {
            false
        }
    } else {
        false
    }
}
