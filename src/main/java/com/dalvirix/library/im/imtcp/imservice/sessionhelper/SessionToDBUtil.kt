/*
 * Builds Session rows for the chat list, either from the newest Message of a conversation or from
 * one entry of the offline session list. getSessionDB copies ids, type and time from the message
 * and turns its boolean flags into 0/1 fields. It gets the preview text from
 * createSessionMsgContent and then takes the session id out of HideSessionCacheHolder, so the
 * session stops counting as hidden. createSessionMsgContent chooses the preview by message type
 * and puts an at-mention marker in front for most types when haveAtTag is set. getSessionFromNoDb
 * copies the server's fields across unchanged and leaves the hide cache alone.
 */
package com.dalvirix.library.im.imtcp.imservice.sessionhelper

import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.ext.recordTextContent
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.HideSessionCacheHolder

/**
 * Holds no state: each call builds a new Session or String from its arguments alone.
 */
object SessionToDBUtil {

    /**
     * notReadCount is stored as given and not counted here. The default sessionType of 1 is also
     * passed to createSessionMsgContent, so the group rules for 50000 apply only when the caller
     * passes that type.
     */
    fun getSessionDB(
        userId: String?,
        name: String?,
        avatar: String?,
        notReadCount: Int,
        newMsg: Message,
        sessionType: Int = 1,
        haveAtTag: Boolean = false,
        isOpenTop: Boolean = false,
        isdistrub:Boolean = false   //false    不需要免打扰   true 需要免打扰
    ): Session {
        Logger.i("--验证转发-", "-getSessionDB----执行一次-")
        val session = Session()
        // Flags are stored as ints, with true giving 1 and false giving 0; isdistrub sets
        // noDisturb the same way.
        if (isOpenTop) {
            session.sessionTop = 1
        } else {
            session.sessionTop = 0
        }
        session.sessionHidden = 0
        session.uid = userId
        session.msgType = newMsg.msgType
        session.sessionType = sessionType
        session.name = name
        session.sessionId = newMsg.sessionId
        session.cmdId = newMsg.cmdId
        session.headerUrl = avatar
        session.msgId = newMsg.msgId
        session.notReadCount = notReadCount
        // sendTime goes through toLong() unchanged, so msgTime keeps whatever unit the message
        // carries.
        session.msgTime = newMsg.sendTime.toLong()
        session.noDisturb = 0
        session.appChatId = newMsg.appChatId
        session.noDisturb =if (isdistrub) 1 else 0
        // userId is both the session's uid and, in group sessions, the id the preview compares
        // with sendId to choose the "you started" wording.
        session.msgContent = createSessionMsgContent(
            newMsg,
            haveAtTag,
            sessionType,
            userId
        )
        //拿到上一个人发的消息之后，就取消隐藏，让隐藏会话的缓存列表中删除该会话
        HideSessionCacheHolder.removeHideSessionId(session.sessionId)
        return session
    }

    /**
     * A null message gives an empty string, and so does any type not listed, because msgContent
     * starts empty. For example, type 3 with haveAtTag true gives the marker followed by the image
     * label, and type 1 with text "hi" and no tag gives "hi".
     */
    fun createSessionMsgContent(
        newMsg: Message?, haveAtTag: Boolean, sessionType: Int,
        userId: String?
    ): String {
        if (newMsg == null) return ""
        var msgContent = ""
        // The marker is HTML font markup and is added only in branches that use atText; types 23,
        // 9, 999 and the 5000x types never show it, even with haveAtTag true.
        val atText = if (haveAtTag) "<font color='#EC0A39'>[有人@你]</font>" else ""
        when (newMsg.msgType) {
            // A null text becomes an empty preview, and the marker is still put in front when it
            // is set.
            1, 999993 -> {
                msgContent = newMsg.text ?: ""
                msgContent = atText + msgContent
            }
            23 -> {
                msgContent = newMsg.text ?: ""
            }
            2 -> msgContent = atText + "[语音消息]"
            3 -> msgContent = atText + "[图片消息]"
            5 -> msgContent = atText + "[视频消息]"
            6 -> msgContent = atText + "[文件消息]"
            7 -> msgContent = atText + "[位置消息]"
            11 -> {
                // 50000 是群组会话
                if (sessionType == 50000) {
                    msgContent = if (newMsg.sendId == userId) {
                        atText + "你发起了" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                    } else {
                        atText + newMsg.callContent + "发起了" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                    }
                } else {
                    // msgFrom 为 1 表示自己发出的消息
                    msgContent = if (newMsg.msgFrom == 1) {
                        atText + "你发起了" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                    } else {
                        atText + newMsg.callContent + "发起了" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                    }
                }

            }
            12, 13 -> {
                // Only type 12 in a group session gets the fixed ended-call text built from the
                // call type name; type 13, and type 12 outside groups, show callContent as it is.
                if (sessionType == 50000 && newMsg.msgType == 12) {
                    msgContent = atText + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话已结束"
                } else {
                    if (newMsg.msgFrom == 1) {
                        msgContent = atText + newMsg.callContent
                    } else {
                        msgContent = atText + newMsg.callContent
                    }
                }
            }
            14 -> {
                msgContent = if (newMsg.msgFrom == 1) {
                    atText + "你拒绝了" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                } else {
                    // Here the other party's name comes from sendName, not from callContent as in
                    // types 11 and 15.
                    atText + newMsg.sendName + "拒绝了你的" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"
                }
            }
            // callContent is placed as the invited party, whatever msgFrom says.
            15 -> msgContent = atText + "你邀请" + newMsg.callContent + "加入" + AudioVideoUtil.getCallTypeName(newMsg.callType) + "通话"

            16 -> msgContent = atText + newMsg.text

            17 -> msgContent = atText + newMsg.text

            100, 101, 102 -> msgContent = atText + newMsg.text

            // Recall notices leave out the at marker; sendName goes through toString() before the
            // fixed suffix.
            9 -> {
                msgContent = if (newMsg.msgFrom == 1) {
                    //自己撤回消息提醒
                    "你撤回了一条消息"
                } else {
                    newMsg.sendName.toString() + "撤回了一条消息"
                }
            }

            21 -> {
            }

            50001, 50002, 50003 -> msgContent = newMsg.text

            50005, 50007 -> msgContent = newMsg.text

            999 -> {
                msgContent = newMsg.text ?: ""
            }
            26 -> {
                // The preview for this type comes entirely from the recordTextContent extension on
                // Message.
                msgContent = newMsg.recordTextContent()
            }
        }
        return msgContent
    }

    /**
     * A chat session as the offline session list gives it, with no local row to merge: the
     * server's name, avatar, last message and unread count. A session with unread messages shows.
     */
    fun getSessionFromNoDb(item: OffLineSessionBean, userId: String): Session {
        // Unlike getSessionDB, this sets neither sessionTop nor noDisturb, builds no preview from
        // a message and does not clear the hide cache.
        val session = Session()
        session.uid = userId
        session.sessionId = item.sessionId
        session.appChatId = item.appUid
        session.sessionType = item.sessionType
        session.name = item.nickname
        session.headerUrl = item.avatar
        session.msgId = item.msgId
        session.msgContent = item.msgContent
        session.msgTime = item.msgTime
        session.notReadCount = item.msgCount
        session.sessionHidden = 0
        return session
    }
}
