/*
 * Builds new local Message records for outgoing or incoming chat items from protobuf payloads and
 * caller-supplied ids, one builder per kind: text, image, extension, file, video, voice, location,
 * call and blacklist notice. Every builder first fills the same header: a msgId from the current
 * millisecond clock, owner uid, session fields, cmdId from uuid, unread flag 0 and the success
 * flag. It also fills the sender identity, read from UserHolder when msgFROM is 1 and from
 * FriendCacheHolder for appCHatID otherwise. Each builder then copies its own payload fields and
 * sets msgType, a fixed code except in the extension and call builders, which take it from the
 * caller. Nothing is kept between calls, so calls may come in any order and each returns a fresh
 * Message.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.bot.BotParseHelper
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.imbean.CustomMsgBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * Stateless singleton; every function only reads the user and friend caches and the clock, and
 * writes nothing outside the Message it returns.
 */
object SendMsgToDBMsgUtil {
    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromText(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        mtext: String,
        uuid: String,
        isSendSuccess: Int = 1,
        msgFROM: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        // The id is just the current millisecond, so two text messages built in the same
        // millisecond get equal msgId values; other builders append a suffix to the clock value.
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            // The cache is queried separately for name and icon; a missing user gives empty
            // strings rather than null.
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        // Defaults to 1, so callers building a pending or failed message must pass the flag
        // explicitly.
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.text = mtext
        // Text messages are stored with type code 1.
        message.msgType = 1
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromImage(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        imageProto: MsgBean.ImgMsg,
        localUrl: String,
        uuid: String,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            // An outgoing uuid containing "@" yields a sendTime that is the number before the
            // first "@" plus the number after the last "@". For example, "1000@x@25" gives 1000 +
            // 25 = 1025, and "100@7" gives 107 because both indexes point at the same "@". A
            // non-numeric part makes toLong throw NumberFormatException, which nothing here
            // catches.
            if (uuid.contains("@")) {
                message.sendTime =
                    uuid.substring(0, uuid.indexOf("@")).toLong() + uuid.substring(uuid.lastIndexOf("@") + 1)
                        .toLong()
            } else {
                message.sendTime = System.currentTimeMillis()
            }
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.localUrl = localUrl
        // The image id goes into fileId, and the remote URLs and pixel size are copied from the
        // proto unchanged.
        message.fileId = imageProto.imageId
        message.imgUrl = imageProto.url
        message.miniImgUrl = imageProto.thumbnailUrl
        message.imgWidth = imageProto.width
        message.imgHeight = imageProto.height
        // Image messages are stored with type code 3.
        message.msgType = 3
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromExtMsg(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        extMsg: MsgBean.ExtMsg,
        msgType: Int,
        uuid: String,
        isSendSuccess: Int = 1,
        msgFROM: Int = 1,
        sessionType: Int = 1,
        content: String? = null
    ): Message {


        // customMsg is parsed from the raw ext1 for every msgType, bot messages included. Gson
        // returns null for null or empty input, and malformed JSON is only printed and also gives null.
        val customMsg: CustomMsgBean? = try {
            GsonUtil.getGson().fromJson(extMsg.ext1, CustomMsgBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val message = Message()
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        // 机器人消息的extentOne单独处理
        message.extendOne = if (msgType == 999) {
            // For type 999, extendOne stores the BotParseHelper result, but customMsg above was
            // still parsed from the raw ext1, so the extra fields below come from the unparsed
            // JSON.
            BotParseHelper.parseBotExtentOne(extMsg.ext1)
        } else {
            extMsg.ext1
        }
        message.msgType = msgType
        // Type 23 treats extendOne as the JSON of a whole Message and keeps only its quoteText as
        // the text. A null extendOne becomes "", which Gson maps to null, so text ends up null. A
        // parse exception is only printed and leaves text unset.
        if (msgType == 23) {
            try {
                val quotedMessage: Message? =
                    GsonUtil.getGson()
                        .fromJson(message.extendOne ?: "", Message::class.java)
                message.text = quotedMessage?.quoteText
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (msgType == 999) {
            // Bot text comes only from content, which defaults to null.
            message.text = content
        } else {
            // All other types take text from the parsed ext1 JSON, which is null when ext1 was
            // empty or malformed.
            message.text = customMsg?.text
        }

        // Logs the parsed text for every type, even when it was not the value stored.
        Logger.i("----验证text----", "---customMsg?.text---${customMsg?.text}")
        //额外参数2，3  4
        message.extendTwo = customMsg?.extendTwo
        message.extendThree = customMsg?.extendThree
        message.imgUrl = customMsg?.imgUrl
        message.miniImgUrl = customMsg?.miniImgUrl
        message.voiceUrl = customMsg?.voiceUrl
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromFile(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        fileProto: MsgBean.FileMsg,
        localUrl: String,
        uuid: String,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        // Appending the file name makes the ids of different files built in the same millisecond
        // differ. Two files with equal names in one millisecond still collide.
        message.msgId = System.currentTimeMillis().toString() + fileProto.name
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            // Same "@" rule as the image builder: first segment plus last segment, with an
            // uncaught NumberFormatException if either is not numeric.
            if (uuid.contains("@")) {
                message.sendTime =
                    uuid.substring(0, uuid.indexOf("@")).toLong() + uuid.substring(uuid.lastIndexOf("@") + 1)
                        .toLong()
            } else {
                message.sendTime = System.currentTimeMillis()
            }
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.localUrl = localUrl
        message.fileName = fileProto.name
        message.fileSize = fileProto.fileSize
        message.fileId = fileProto.fileId
        // The file's remote URL is kept in the imgUrl column; there is no separate file URL field
        // here.
        message.imgUrl = fileProto.url

        // File messages are stored with type code 6.
        message.msgType = 6
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromVideo(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        videoProto: MsgBean.VideoMsg,
        localUrl: String,
        uuid: String,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1,
        fileName: String = "",
        videoImagePath: String = "",
        text: String = "1"
    ): Message {
        val message = Message()
        // The id appends the cover image URL; videos sharing a cover and a millisecond get the
        // same id.
        message.msgId = System.currentTimeMillis().toString() + videoProto.cover.url
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            // Same "@" sendTime rule as the image and file builders.
            if (uuid.contains("@")) {
                message.sendTime =
                    uuid.substring(0, uuid.indexOf("@")).toLong() + uuid.substring(uuid.lastIndexOf("@") + 1)
                        .toLong()
            } else {
                message.sendTime = System.currentTimeMillis()
            }
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        // text defaults to "1" for videos unless the caller passes something else.
        message.text = text
        message.localUrl = localUrl
        message.fileName = fileName
        message.fileSize = videoProto.fileSize
        // The elvis fallbacks store an empty string instead of null for missing id, URL or cover
        // id.
        message.fileId = videoProto.fileId ?: ""
        message.imgUrl = videoProto.url ?: ""
        message.videoImageId = videoProto.cover.imageId ?: ""
        message.videoImagePath = videoImagePath
        // Width and height stored for a video are those of its cover image, not of the video
        // stream.
        message.imgWidth = videoProto.cover.width
        message.imgHeight = videoProto.cover.height
        // The video duration is kept in the voiceTime column, the same column voice messages use.
        message.voiceTime = videoProto.duration

        // Video messages are stored with type code 5.
        message.msgType = 5
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromVoice(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        voiceProto: MsgBean.Voice,
        localUrl: String?,
        uuid: String,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            // Voice sendTime is always the current clock, with no "@" parsing of uuid.
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        // localUrl may be null here, unlike the other media builders, which require a String.
        message.localUrl = localUrl
        message.fileId = voiceProto.voiceId
        message.voiceUrl = voiceProto.url
        // The duration is copied as given by the proto, with no unit conversion.
        message.voiceTime = voiceProto.duration
        // Voice messages are stored with type code 2.
        message.msgType = 2
        return message
    }

    /**
     * 根据 msg 拼装 dbmsg
     *
     */
    fun getDbMsgFromMap(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        mapProto: MsgBean.Location,
        uuid: String,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.longitude = mapProto.longitude
        message.latitude = mapProto.latitude
        // Missing title, address or map image URI are stored as empty strings; coordinates are
        // copied as-is.
        message.addressTitle = mapProto.title ?: ""
        message.addressDetail = mapProto.address ?: ""
        message.addressImgUrl = mapProto.uri ?: ""

        // Location messages are stored with type code 7.
        message.msgType = 7
        return message
    }

    /**
     * Builds an audio or video call record whose type code comes from the caller. callType holds
     * the raw int behind the proto's durationType enum, and callContent holds its content text.
     */
    fun getDbMsgFromAudioVideo(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        audioVideoProto: MsgBean.AudioAndVideoCall,
        uuid: String,
        msgType: Int,
        msgFROM: Int = 1,
        isSendSuccess: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        message.msgId = System.currentTimeMillis().toString()
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.callType = audioVideoProto.durationTypeValue
        message.callContent = audioVideoProto.content

        message.msgType = msgType
        // meetingId is copied from the proto field spelled metingId.
        message.meetingId = audioVideoProto.metingId
        return message
    }

    /**
     * 根据 msg 拼装  黑名单 dbmsg
     *
     */
    fun getDbMsgFromBlack(
        userID: String,
        appCHatID: String,
        sessionID: String?,
        mtext: String,
        uuid: String,
        isSendSuccess: Int = 1,
        msgFROM: Int = 1,
        sessionType: Int = 1
    ): Message {
        val message = Message()
        // The "black" suffix keeps this notice's id apart from a text message built in the same
        // millisecond.
        message.msgId = System.currentTimeMillis().toString() + "black"
        message.uid = userID
        message.sessionId = sessionID
        message.sessionType = sessionType
        //发送方
        if (msgFROM == 1) {
            message.sendId = userID
            message.sendName = UserHolder.getUser(userID)?.userName ?: ""
            message.sendHeader = UserHolder.getUser(userID)?.userIcon ?: ""
            message.sendTime = System.currentTimeMillis()
        } else {//接收方
            message.sendId = appCHatID
            message.sendName = FriendCacheHolder.getFriend(appCHatID)?.userName ?: ""
            message.sendHeader = FriendCacheHolder.getFriend(appCHatID)?.userIcon ?: ""
        }
        message.cmdId = uuid
        message.msgFrom = msgFROM
        message.isReaded = 0
        message.isSuccess = isSendSuccess
        message.appChatId = appCHatID
        message.text = mtext
        // Blacklist notices are stored with type code 999993 and the caller's text.
        message.msgType = 999993
        return message

    }
}
