package com.norrarix.message.view.tcpimpages.imadapter.chat_bot

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import org.json.JSONArray
import org.json.JSONObject

/**
 * Copies a bot message's text to the clipboard as a title line followed by one line per content
 * entry. tempType 7 content is an array of objects with leftText/rightText; any other type is read
 * as an array of strings, or as one plain string.
 */
fun copyRobotText(context: Context, bean: Message) {
    val obj: JSONObject
    val sb = StringBuilder()
    val list = arrayListOf<BotUIData>()
    try {
        obj = JSONObject(bean.extendOne.toString())
        val title = obj.optString("noticeTitle") ?: ""
        sb.append(title)
        sb.append("\n")
        if (obj.optInt("tempType") == 7) {
            val content = obj.getString("content")
            val jsonContentList = JSONArray(content)
            for (i in 0 until jsonContentList.length()) {
                val jsonContent = jsonContentList.optString(i)
                val contentDTO = JSONObject(jsonContent)
                val type = contentDTO.optInt("type")
                val leftVaule = contentDTO.optString("leftText") ?: ""
                val rightValue = contentDTO.optString("rightText") ?: ""
                // optString yields the text "null" for a JSON null, so it is mapped back to empty.
                val richValue = if (rightValue == "null") "" else rightValue
                val e = BotUIData(
                    type = type,
                    title = leftVaule,
                    content = richValue,
                    icon = "",
                    url = ""
                )
                list.add(e)
            }
            for (data in list) {
                sb.append(data.title ?: "")
                sb.append("")
                sb.append(data.content ?: "")
                sb.append("\n")
            }
            val msg = sb.toString()
            XUtil.toClipboard(context, msg) {}
            "已复制到剪贴板".toast()
            return
        }
    } catch (e: Exception) {
        // Bad extendOne or missing type-7 content ends here without copying or toasting.
        e.printStackTrace()
        return
    }
    // Reached only when tempType is not 7; obj is assigned because every failure above returned.
    try {
        val content = obj.getString("content") ?: ""
        val jsonContentList = JSONArray(content)
        for (i in 0 until jsonContentList.length()) {
            val jsonContent = jsonContentList.optString(i)
            val e = BotUIData(
                type = 3,
                title = jsonContent ?: "",
                content = "",
                icon = "",
                url = ""
            )
            list.add(e)
        }
        for (data in list) {
            data.title
            sb.append(data.title)
            sb.append("")
            sb.append(data.content ?: "")
            sb.append("\n")
        }
        val msg = sb.toString()
        XUtil.toClipboard(context, msg) {}
    } catch (e: Exception) {
        // content is not a JSON array, copy it as a single plain text entry
        try {
            // optString gives "" when content is absent, so just the title line is copied.
            val jsonContent: String = obj.optString("content")
            val list01 = arrayListOf<BotUIData>()
            val e = BotUIData(
                type = 3,
                title = jsonContent,
                content = "",
                icon = "",
                url = ""
            )
            list01.add(e)
            for (data in list01) {
                data.title
                sb.append(data.title)
                sb.append("")
                sb.append(data.content ?: "")
                sb.append("\n")
            }
            val msg = sb.toString()
            XUtil.toClipboard(context, msg) {}
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }
    // Only reached after one of the two copy paths succeeded.
    try {
        "已复制到剪贴板".toast()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
