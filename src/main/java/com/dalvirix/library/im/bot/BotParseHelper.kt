/*
 * Extracts the data and the display text of bot messages from offline single and group message
 * beans. Each entry point first checks ext.ext1. When it is null or empty, the entry point falls
 * back to a field of noticeMsg. Otherwise it passes ext1 to parseBotExtentOne for data or to
 * parseBotMsgContent for display text. Both of these parse ext1 as JSON and recover from parse
 * failures instead of throwing.
 */
package com.dalvirix.library.im.bot

import com.dalvirix.library.im.netutil.netbean.ExtBean
import com.dalvirix.library.im.netutil.netbean.ExtGroupBean
import com.dalvirix.library.im.netutil.netbean.NoticeMsgGroupBean
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * 机器人消息字段解析
 */
object BotParseHelper {

    /**
     * Returns null only when ext1 is empty and noticeMsg or its data is null; a non-empty ext1
     * never gives null.
     */
    fun parseGroupApi(offLineMsg: OffLineGroupMsgBean): String? {
        val ext = offLineMsg.ext?.ext1
        return if(ext.isNullOrEmpty()){
            return  offLineMsg.noticeMsg?.data
        }else{
            parseBotExtentOne(offLineMsg.ext?.ext1 ?: "")
        }
    }

    fun parseSingleApi(offLineMsg: OffLineSingleMsgBean): String? {
        val ext = offLineMsg.ext?.ext1
        return if(ext.isNullOrEmpty()){
            return  offLineMsg.noticeMsg?.data
        }else{
            parseBotExtentOne(offLineMsg.ext?.ext1 ?: "")
        }
    }

    fun parseBotMsgContentFromSingleBean(offLineMsg: OffLineSingleMsgBean): String {
        val ext = offLineMsg.ext?.ext1
        return if(ext.isNullOrEmpty()){
            return offLineMsg.noticeMsg?.context ?:""
        }else{
            parseBotMsgContent(offLineMsg.ext?.ext1 ?: "")
        }
    }
    /**
     * 机器人消息内容解析
     *
     * 字段位置：ext - ext1
     * ext - ext1 为空时则 fallback 到: noticeMsg.context
     */
    fun parseBotMsgContentFromGroupBean(offLineMsg: OffLineGroupMsgBean): String {
        val ext = offLineMsg.ext?.ext1
        return   if(ext.isNullOrEmpty()){
             return   offLineMsg.noticeMsg?.context ?: ""
        }else{
             parseBotMsgContent(offLineMsg.ext?.ext1 ?: "")
        }
    }


    /**
     * Tries two shapes in turn, the bot entity and then NoticeMsgBean, and returns the fixed
     * placeholder label only when both parses throw.
     */
    fun parseBotMsgContent(ext1:String?): String {
        try {
            val imBotExtEntity =  GsonUtil.gson.fromJson(ext1 ?: "", ImBotExtEntity::class.java)
            return imBotExtEntity?.context ?: ""
        } catch (e: Exception) {
            try {
                val noticeMsgBean = GsonUtil.gson.fromJson( ext1 ?: "", NoticeMsgBean::class.java)
                return  noticeMsgBean?.context ?: ""
            }catch (e1: Exception) {
                return "[工单消息提醒]"
            }
        }
    }

    /**
     * 解析 ext1 里的 data 字段，解析失败时返回原字符串
     */
    fun parseBotExtentOne(ext1: String): String {
        // Example: {"data":"x"} gives x, JSON without a data value gives an empty string, and text
        // that fails to parse comes back unchanged.
        try {
            val imBotExtEntity =  GsonUtil.gson.fromJson(ext1, ImBotExtEntity::class.java)
            return imBotExtEntity?.data ?: ""
        } catch (e: Exception) {
            return ext1
        }
    }

}
