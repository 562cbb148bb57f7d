/*
 * Builds serialized protobuf MsgBean.ImMsg frames for the IM TCP channel: the login request plus
 * one-to-one (C2C) and group frames for text, voice, image, video, file, location, read receipts,
 * withdraws, calls, ext payloads, blacklist changes and multi-device sync. Each C2C and group
 * builder follows the same path: it returns null when the target id is null, stamps sender info
 * from the current UserHolder user via getSenderInfo, wraps a typed payload in a C2CMsgRequest or
 * GroupMsgRequest, sets cmdId from the caller's uuid, the current time, a numeric type and a
 * preview msgContent, then returns toByteArray(). The getC2CMsgRequestMsg and
 * getGroupMsgRequestMsg overloads are picked by the static type of the payload argument, and the
 * two getSendMsgFromDbMsg methods rely on that to turn a stored Message back into a frame by its
 * msgType. Nothing is cached, so every frame reflects the user logged in at the moment it is
 * built.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import android.annotation.SuppressLint
import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.ImSendImgExtEntity
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.imbean.CustomMsgBean
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

import java.util.UUID

/**
 * 组装要发送给服务器的消息  发送不走db
 */
@SuppressLint("HardwareIds")
object SendMsgHelper {

    /**
     * 生成消息唯一标识
     */
    fun getUUID(): String {
        // UUID.randomUUID() gives a 36-character string with four hyphens, so removing them leaves
        // a 32-character hex id that callers pass in as the uuid/cmdId of a frame.
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "")
    }

    /**
     * 以当前登录用户组装发送者信息
     */
    private fun getSenderInfo(): MsgBean.UserInfo {
        // sessionId resolves the current id through the stored user record and goes only to the
        // log line below; it is not used to build the UserInfo.
        val sessionId = UserHolder.getUserId()?.let {
            val currentUser = UserHolder.getUser(it)
            currentUser?.userId
        }
        Logger.i("---验证自己的账号-helper-", "---$sessionId")
        val mSelfId = UserHolder.getUserId()
        // Name and avatar start as empty strings and stay that way when no user record is found,
        // so a frame can still be built without a profile; a null userName is also mapped to "".
        var mSelfName = ""
        var mSelfAvatar = ""
        UserHolder.getUser(mSelfId ?: "")?.let { currentUser ->
            mSelfName = currentUser.userName ?: ""
            mSelfAvatar = currentUser.userIcon
        }
        Logger.i("验证人名", "=发送的=nickname=$mSelfName")
        // This UserInfo is attached to every frame built in this object, and because UserHolder is
        // read on each call, it always carries the profile of whoever is logged in when the frame
        // is built.
        val senderInfo = MsgBean.UserInfo.newBuilder()
            .setNickname(mSelfName)
            .setUserId(UserHolder.getUserId())
            .setAvatar(mSelfAvatar)
            .build()
        Logger.i("---执行---发送消息-", "----自己的昵称和头像----$mSelfName=====$mSelfAvatar")
        return senderInfo
    }


    /**
     * 获取登陆消息数据
     */
    fun getLoginRequestMsg(context: Context, token: String?, uuid: String): ByteArray {
        // When DeviceIdUtil returns a non-empty device id, it is appended to the token with "::".
        // For example, token "t1" and device id "d9" produce "t1::d9". Otherwise the token is sent
        // unchanged.
        val pushAddr = DeviceIdUtil.getDeviceId(context, false)
        val loginToken = if (!StringUtils.isEmpty(pushAddr))
            "$token::$pushAddr"
        else
            token
        val loginRequest = MsgBean.LoginRequest.newBuilder()
            .setToken(loginToken)
            .setClientType(MsgBean.LoginRequest.ClientTypeEnum.ANDROID)
            .build()
        val senderInfo = getSenderInfo()
        // The login frame carries the caller's uuid as cmdId, the current time, sender info, an
        // empty msgContent and recordIgnore false. No type is set, so the type field keeps the
        // builder's default.
        return MsgBean.ImMsg.newBuilder()
            .setCmdId(uuid)
            .setMsgTime(System.currentTimeMillis())
            .setSenderInfo(senderInfo)
            .setLoginRequest(loginRequest)
            .setMsgContent("")
            .setRecordIgnore(false)
            .build().toByteArray()
    }

    /**
     * 获取单聊发送文字消息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, text: String, uuid: String): ByteArray? {
        // A null receiver makes this return null instead of a frame, so callers have to handle a
        // null result before sending.
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setMsg(text)
                .build()
            // Type 1 is paired with the plain-text msg field. The full text travels in
            // C2CMsgRequest.msg, and msgContent below carries only a preview.
            val basicBuilder = MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(1)
                .setC2CMsgRequest(c2CMsgRequest)
                .setRecordIgnore(false)
            // The preview is capped at the first 50 characters. A 120-character text yields its
            // first 50 characters, while a text of exactly 50 is kept whole because the test is
            // strictly greater than 50.
            if (text.length > 50) {
                basicBuilder.msgContent = text.substring(0, 50)
            } else {
                basicBuilder.msgContent = text
            }
            return basicBuilder.build().toByteArray()
        }
    }

    /**
     * 获取单聊发送某一Ext消息
     */
    fun getC2CMsgRequestMsg(
        sessionID: String?,
        extMsg: MsgBean.ExtMsg,
        msgType: Int,
        uuid: String,
        text: String? = null
    ): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            // ext1 is parsed as CustomMsgBean JSON only to derive the preview in the when below.
            // The cast is to a nullable type, and every branch reads msgJson with ?., so a null
            // parse result never throws here.
            val msgJson =
                GsonUtil.gson.fromJson(extMsg.ext1, CustomMsgBean::class.java) as CustomMsgBean?
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setExt(extMsg)
                .build()
            val basicBuilder = MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(msgType)
                .setC2CMsgRequest(c2CMsgRequest)
                .setRecordIgnore(false)
            // The preview is chosen by type. Types 23, 26 and 999 use the caller's text. Type 100
            // wraps extendThree in a fixed label with 【】 brackets, so extendThree "X" gives the
            // label followed by 【X】. Types 101, 102 and every other type use extendThree as it is.
            when (msgType) {
                23 -> {
                    basicBuilder.msgContent = text
                }
                26 -> {
                    basicBuilder.msgContent = text
                }
                999 -> {
                    basicBuilder.msgContent = text
                }
                100 -> {
                    basicBuilder.msgContent = "企业邀请【${msgJson?.extendThree}】"
                }
                101 -> {
                    basicBuilder.msgContent = msgJson?.extendThree
                }
                102 -> {
                    basicBuilder.msgContent = msgJson?.extendThree
                }
                else -> {
                    basicBuilder.msgContent = msgJson?.extendThree
                }
            }
            return basicBuilder.build().toByteArray()
        }
    }

    /**
     * 获取群聊发送某一Ext消息
     */
    fun getGroupMsgRequestMsg(
        groupId: String?, groupName: String?, groupLogo: String?,
        extMsg: MsgBean.ExtMsg,
        msgType: Int,
        uuid: String, text: String? = null
    ): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            // As in the C2C ext overload, the ext1 JSON is parsed only to derive the preview, and
            // a null result is handled by the ?. reads below.
            val msgJson =
                GsonUtil.gson.fromJson(extMsg.ext1, CustomMsgBean::class.java) as CustomMsgBean?
            val senderInfo = getSenderInfo()
            // The group name and logo are copied into every group request alongside the group id.
            // The same pattern appears in each group builder.
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setGroupLogo(groupLogo)
                .setExt(extMsg)
                .build()

            val basicBuilder = MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(msgType)
                .setGroupMsgRequest(groupMsgRequest)
                .setRecordIgnore(false)
            // This differs from the C2C ext overload in two ways: type 100 uses its own fixed
            // label around extendThree, and types 16 and 17 take the preview from msgJson.text
            // instead of extendThree. Types 23, 26 and 999 still use the caller's text, and the
            // else branch uses extendThree.
            when (msgType) {
                23 -> {
                    basicBuilder.msgContent = text
                }
                26 -> {
                    basicBuilder.msgContent = text
                }
                999 -> {
                    basicBuilder.msgContent = text
                }
                100 -> {
                    basicBuilder.msgContent = "团队邀请【${msgJson?.extendThree}】"
                }
                16 -> {
                    basicBuilder.msgContent = msgJson?.text
                }
                17 -> {
                    basicBuilder.msgContent = msgJson?.text
                }
                else -> {
                    basicBuilder.msgContent = msgJson?.extendThree
                }
            }
            return basicBuilder.build().toByteArray()
        }
    }

    /**
     * 从数据库取出消息，转成 IMMessage 。
     */
    fun getSendMsgFromDbMsg(msg: Message): ByteArray? {
        // Rebuilds a frame from a stored Message by msgType: 1 text, 2 voice, 3 image, 5 video, 7
        // location and 23 ext. Any other type returns null.
        val bytes: ByteArray?
        when (msg.msgType) {
            1 -> {
                // Passing the stored cmdId as the uuid gives the rebuilt frame the same cmdId as
                // the stored record.
                bytes = getC2CMsgRequestMsg(msg.sessionId, msg.getText(), msg.cmdId)
            }
            2 -> {
                // Because voice has static type MsgBean.Voice, the voice overload is selected, and
                // it sets type 2 and the fixed voice preview.
                val voice = MsgBean.Voice.newBuilder()
                    .setDuration(msg.voiceTime)
                    .setVoiceId(msg.fileId)
                    .build()
                bytes = getC2CMsgRequestMsg(msg.sessionId, voice, msg.cmdId)
            }
            3 -> {
                // The ImgMsg overload is selected with isOrigin left at its default of false, so
                // the frame's ext1 carries ImSendImgExtEntity(0).
                val imageMsg = MsgBean.ImgMsg.newBuilder()
                    .setImageId(msg.fileId)
                    .setWidth(msg.imgWidth)
                    .setHeight(msg.imgHeight)
                    .build()
                bytes = getC2CMsgRequestMsg(msg.sessionId, imageMsg, msg.cmdId)
            }
            5 -> {
                // The cover image uses videoImageId and the stored image width and height, while
                // the video itself uses fileId.
                val videoCoverImage = MsgBean.ImgMsg.newBuilder()
                    .setImageId(msg.videoImageId)
                    .setWidth(msg.imgWidth)
                    .setHeight(msg.imgHeight)
                    .build()
                // Duration is voiceTime divided by 1000 with integer division, so a stored 15500
                // becomes 15 and 999 becomes 0.
                val videoMsg = MsgBean.VideoMsg.newBuilder()
                    .setCover(videoCoverImage)
                    .setFileSize(msg.fileSize)
                    .setDuration(msg.voiceTime / 1000)
                    .setFileId(msg.fileId)
                    .build()
                bytes = getC2CMsgRequestMsg(msg.sessionId, videoMsg, msg.cmdId)
            }
            7 -> {
                // The location payload is filled from the stored address title, detail,
                // coordinates and image URL, and the Location overload then sets type 7.
                val location = MsgBean.Location.newBuilder()
                    .setTitle(msg.addressTitle)
                    .setAddress(msg.addressDetail)
                    .setLatitude(msg.latitude)
                    .setLongitude(msg.longitude)
                    .setUri(msg.addressImgUrl)
                    .build()
                bytes = getC2CMsgRequestMsg(msg.sessionId, location, msg.cmdId)
            }
            23 -> {
                // Unlike the other branches, the type 23 path generates a fresh uuid for cmdId
                // instead of reusing msg.cmdId.
                val uuid = getUUID()
                val extJson = msg.extendOne
                // extendOne is deserialized as a Message and then re-serialized through GsonUtil,
                // so ext1 contains only what Message's fields can hold.
                val entity = GsonUtil.gson.fromJson(extJson, Message::class.java)
                val ext1 = GsonUtil.toJson(entity)
                val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(ext1).build()
                // Passing type 23 explicitly routes the preview to the quoteText branch, and a
                // null entity sends "" as the preview text.
                bytes = getC2CMsgRequestMsg(msg.sessionId, extMsg, 23, uuid, entity?.quoteText ?: "")
            }
            else -> bytes = null
        }
        return bytes
    }

    /**
     * 从数据库取出消息，转成 IMMessage 。
     */
    fun getSendMsgFromDbMsg4Group(
        msg: Message, groupId: String?, groupName: String?, groupLogo: String?,
    ): ByteArray? {
        // This is the group counterpart of getSendMsgFromDbMsg. It handles the same msgType set,
        // and any other type returns null.
        val bytes: ByteArray?
        when (msg.msgType) {
            1 -> {
                // The String payload selects the group text overload, so the 50-character preview
                // cap applies here too.
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,msg.getText(), msg.cmdId)
            }
            2 -> {
                val voice = MsgBean.Voice.newBuilder()
                    .setDuration(msg.voiceTime)
                    .setVoiceId(msg.fileId)
                    .build()
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,voice, msg.cmdId)
            }
            3 -> {
                val imageMsg = MsgBean.ImgMsg.newBuilder()
                    .setImageId(msg.fileId)
                    .setWidth(msg.imgWidth)
                    .setHeight(msg.imgHeight)
                    .build()
                // The group ImgMsg overload is selected with isOrigin false, so ext1 carries
                // ImSendImgExtEntity(0).
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,imageMsg, msg.cmdId)
            }
            5 -> {
                val videoCoverImage = MsgBean.ImgMsg.newBuilder()
                    .setImageId(msg.videoImageId)
                    .setWidth(msg.imgWidth)
                    .setHeight(msg.imgHeight)
                    .build()
                // As in the C2C path, duration is voiceTime integer-divided by 1000, for example
                // 15500 becomes 15.
                val videoMsg = MsgBean.VideoMsg.newBuilder()
                    .setCover(videoCoverImage)
                    .setFileSize(msg.fileSize)
                    .setDuration(msg.voiceTime / 1000)
                    .setFileId(msg.fileId)
                    .build()
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,videoMsg, msg.cmdId)
            }
            7 -> {
                val location = MsgBean.Location.newBuilder()
                    .setTitle(msg.addressTitle)
                    .setAddress(msg.addressDetail)
                    .setLatitude(msg.latitude)
                    .setLongitude(msg.longitude)
                    .setUri(msg.addressImgUrl)
                    .build()
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,location, msg.cmdId)
            }
            23 -> {
                val extJson = msg.extendOne
                val entity = GsonUtil.gson.fromJson(extJson, Message::class.java)
                val ext1 = GsonUtil.toJson(entity)
                val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(ext1).build()
                // Unlike the C2C type 23 branch, this one keeps msg.cmdId as the uuid. quoteText,
                // or "" when the parsed entity is null, becomes the preview.
                bytes = getGroupMsgRequestMsg(groupId, groupName, groupLogo,extMsg, 23,msg.cmdId,entity?.quoteText ?: "")
            }
            else -> bytes = null
        }
        return bytes
    }


    /**
     * 把创建好的消息，拿到改变黑名单状态信息
     */
    fun getC2CMsgRequestMsgFromBlack(sessionID: String?, blackChangeMsg: MsgBean.ExtMsg,uuid: String): ByteArray? {

        // A null receiver returns null before any sender info is read.
        if (sessionID == null) {
            return null
        }
        val senderInfo = getSenderInfo()
        val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
            .setReceiver(sessionID)
            .setExt(blackChangeMsg)
            .build()

        // Blacklist-change frames use type 20 with recordIgnore true and an empty msgContent. The
        // ExtMsg is passed through unchanged.
        val basicBuilder = MsgBean.ImMsg.newBuilder()
            .setCmdId(uuid)
            .setSenderInfo(senderInfo)
            .setMsgTime(System.currentTimeMillis())
            .setType(20)
            .setC2CMsgRequest(c2CMsgRequest)
            .setRecordIgnore(true)

        basicBuilder.msgContent = ""
        return basicBuilder.build().toByteArray()
    }

    /**
     * 把创建好的消息，拿到多设备同步信息
     */
    fun getC2CMsgRequestMsgFromMutilSynchronization(
        mySessionID: String?,
        newSessionMsg: MsgBean.ExtMsg,
        uuid: String
    ): ByteArray? {

        // A null own-session id returns null.
        if (mySessionID == null) {
            return null
        }
        val senderInfo = getSenderInfo()
        // The receiver is the caller's own session id, and selfMsg is set to true.
        val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
            .setReceiver(mySessionID)
            .setExt(newSessionMsg)
            .build()

        // Sync frames use type 21, recordIgnore true and an empty msgContent.
        val basicBuilder = MsgBean.ImMsg.newBuilder()
            .setCmdId(uuid)
            .setSenderInfo(senderInfo)
            .setMsgTime(System.currentTimeMillis())
            .setType(21)
            .setC2CMsgRequest(c2CMsgRequest)
            .setRecordIgnore(true)
            .setMsgContent("")
            .setSelfMsg(true)


        return basicBuilder.build().toByteArray()
    }


    /**
     * 获取单聊发送图片消息
     */
    fun getC2CMsgRequestMsg(
        sessionID: String?,
        imgMsg: MsgBean.ImgMsg,
        uuid: String,
        isOrigin: Boolean = false
    ): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            // The image goes in the request's image field, while the origin flag travels
            // separately in the top-level ImMsg.ext.
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setImage(imgMsg)
                .build()
            // isOrigin maps to 1 when true and 0 when false inside ImSendImgExtEntity, and that
            // object is serialized to JSON as ext1.
            val imSendImgExtEntity = ImSendImgExtEntity(if (isOrigin) 1 else 0)
            val ext = GsonUtil.toJson(imSendImgExtEntity)
            val extMsg = MsgBean.ExtMsg.newBuilder()
                .setExt1(ext)
                .build()
            return MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setExt(extMsg)
                .setMsgTime(System.currentTimeMillis())
                .setType(3)
                .setC2CMsgRequest(c2CMsgRequest)
                .setMsgContent("[图片消息]")
                .setRecordIgnore(false)
                .build().toByteArray()
        }
    }

    /**
     * 获取单聊发送文件消息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, fileMsg: MsgBean.FileMsg, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setFile(fileMsg)
                .build()
            // File frames use type 6 with a fixed file preview label and recordIgnore false.
            return MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(6)
                .setC2CMsgRequest(c2CMsgRequest)
                .setMsgContent("[文件消息]")
                .setRecordIgnore(false)
                .build().toByteArray()
        }
    }

    /**
     * 获取单聊发送视频消息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, videoMsg: MsgBean.VideoMsg, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setVideo(videoMsg)
                .build()
            // Video frames use type 5 with a fixed video preview label.
            return MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(5)
                .setC2CMsgRequest(c2CMsgRequest)
                .setMsgContent("[视频消息]")
                .setRecordIgnore(false)
                .build().toByteArray()
        }
    }

    /**
     * 获取单聊发送语音消息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, voice: MsgBean.Voice, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setVoice(voice)
                .build()
            // Voice frames use type 2 with a fixed voice preview label.
            return MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(2)
                .setC2CMsgRequest(c2CMsgRequest)
                .setMsgContent("[语音消息]")
                .setRecordIgnore(false)
                .build().toByteArray()
        }
    }


    /**
     * 获取单聊发送位置消信息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, location: MsgBean.Location, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val basicBuilder: MsgBean.ImMsg.Builder
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                .setReceiver(sessionID)
                .setLocation(location)
                .build()
            // Location frames use type 7 with a fixed location preview label.
            basicBuilder = MsgBean.ImMsg.newBuilder()
                .setCmdId(uuid)
                .setSenderInfo(senderInfo)
                .setMsgTime(System.currentTimeMillis())
                .setType(7)
                .setC2CMsgRequest(c2CMsgRequest)
                .setMsgContent("[位置消息]")
                .setRecordIgnore(false)
            return basicBuilder.build().toByteArray()
        }
    }


    /**
     * 获取单聊发送已读消息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, readMsg: MsgBean.ReadMsg, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                    .setReceiver(sessionID)
                    .setRead(readMsg)
                    .build()
            // Read receipts use type 10 with an empty msgContent and recordIgnore true.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(10)
                    .setC2CMsgRequest(c2CMsgRequest)
                    .setMsgContent("")
                    .setRecordIgnore(true)
                    .build().toByteArray()
        }
    }

    /**
     * 获取单聊发送撤回信息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, withDrawMsg: MsgBean.Withdraw, uuid: String): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                    .setReceiver(sessionID)
                    .setWithdraw(withDrawMsg)
                    .build()
            // C2C withdraws use type 9 and recordIgnore true, with a fixed preview that does not
            // include the sender's name.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(9)
                    .setC2CMsgRequest(c2CMsgRequest)
                    .setMsgContent("[你撤回了一条消息]")
                    .setRecordIgnore(true)
                    .build().toByteArray()
        }
    }

    /**
     * 获取单聊发送音视频信息
     */
    fun getC2CMsgRequestMsg(sessionID: String?, audioVideoCall: MsgBean.AudioAndVideoCall, uuid: String, msgType: Int): ByteArray? {
        if (sessionID == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val c2CMsgRequest = MsgBean.C2CMsgRequest.newBuilder()
                    .setReceiver(sessionID)
                    .setCall(audioVideoCall)
                    .build()
            // The caller chooses the type, and every call frame shares one fixed preview label.
            val basicBuilder = MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(msgType)
                    .setC2CMsgRequest(c2CMsgRequest)
                    .setMsgContent("[音视频消息]")
            // Only type 14 sets recordIgnore to true. Any other type, for example 13, sets it to
            // false.
            if (msgType == 14) {
                basicBuilder.setRecordIgnore(true)
            } else {
                basicBuilder.setRecordIgnore(false)
            }
            return basicBuilder.build().toByteArray()
        }
    }

    /**
     * 获取群聊发送文字消息
     */
    fun getGroupMsgRequestMsg(
            groupId: String?,
            groupName: String?,
            groupLogo: String?,
            text: String,
            uuid: String): ByteArray? {
        // This log runs before the null check, so the group name and logo are logged even when
        // groupId is null.
        Logger.i("---执行---发送群消息时携带的---", "--groupName--$groupName--groupLogo--$groupLogo")
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setGroupLogo(groupLogo)
                .setMsg(text)
                .build()
            // Group text frames use type 1. The full text travels in GroupMsgRequest.msg.
            val basicBuilder = MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(1)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setRecordIgnore(false)
            // The same 50-character preview cap applies: a 51-character text is cut to its first
            // 50.
            if (text.length > 50) {
                basicBuilder.msgContent = text.substring(0, 50)
            } else {
                basicBuilder.msgContent = text
            }
            return basicBuilder.build().toByteArray()
        }
    }

    /**
     * 获取群聊发送图片消息
     */
    fun getGroupMsgRequestMsg(
        groupId: String?,
        groupName: String?,
        groupLogo: String?,
        imgMsg: MsgBean.ImgMsg,
        uuid: String,
        isOrigin: Boolean = false
    ): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setGroupLogo(groupLogo)
                .setImage(imgMsg)
                .build()
            // As in the C2C image overload, isOrigin becomes 1 or 0 in ext1 of the top-level ext,
            // and the frame uses type 3.
            val imSendImgExtEntity = ImSendImgExtEntity(if (isOrigin) 1 else 0)
            val ext = GsonUtil.toJson(imSendImgExtEntity)
            val extMsg = MsgBean.ExtMsg.newBuilder()
                .setExt1(ext)
                .build()
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setExt(extMsg)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(3)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[图片消息]")
                    .setRecordIgnore(false)
                    .build().toByteArray()
        }
    }

    /**
     * 获取群聊发送文件消息
     */
    fun getGroupMsgRequestMsg(groupId: String?, groupName: String?, groupLogo: String?, fileMsg: MsgBean.FileMsg, uuid: String): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                    .setGroupId(groupId)
                    .setGroupName(groupName)
                    .setGroupLogo(groupLogo)
                    .setFile(fileMsg)
                    .build()
            // Group file frames use type 6 with the fixed file preview label.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(6)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[文件消息]")
                    .setRecordIgnore(false)
                    .build().toByteArray()
        }
    }

    /**
     * 获取群聊发送视频消息
     */
    fun getGroupMsgRequestMsg(
            groupId: String?,
            groupName: String?,
            groupLogo: String?,
            videoMsg: MsgBean.VideoMsg,
            uuid: String): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setGroupLogo(groupLogo)
                .setVideo(videoMsg)
                .build()
            // Group video frames use type 5 with the fixed video preview label.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(5)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[视频消息]")
                    .setRecordIgnore(false)
                    .build().toByteArray()
        }
    }

    /**
     * 获取群聊发送语音消息
     */
    fun getGroupMsgRequestMsg(
            groupId: String?,
            groupName: String?,
            groupLogo: String?,
            voiceMsg: MsgBean.Voice,
            uuid: String): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setGroupLogo(groupLogo)
                .setVoice(voiceMsg)
                .build()
            // Group voice frames use type 2 with the fixed voice preview label.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(2)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[语音消息]")
                    .setRecordIgnore(false)
                    .build().toByteArray()
        }
    }

    /**
     * 获取群聊发送位置信息
     */
    fun getGroupMsgRequestMsg(
            groupId: String?, groupName: String?, groupLogo: String?, locationMsg: MsgBean.Location, uuid: String): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                    .setGroupId(groupId)
                    .setGroupName(groupName)
                    .setGroupLogo(groupLogo)
                    .setLocation(locationMsg)
                    .build()
            // Group location frames use type 7 with the fixed location preview label.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(7)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[位置消息]")
                    .setRecordIgnore(false)
                    .build().toByteArray()
        }
    }

    /**
     * 获取群聊发送撤回信息
     */
    fun getGroupMsgRequestMsg(
            groupId: String?, groupName: String?, groupLogo: String?, withDrawMsg: MsgBean.Withdraw, uuid: String): ByteArray? {
        if (groupId == null) {
            return null
        } else {
            val senderInfo = getSenderInfo()
            val groupMsgRequest = MsgBean.GroupMsgRequest.newBuilder()
                    .setGroupId(groupId)
                    .setGroupName(groupName)
                    .setGroupLogo(groupLogo)
                    .setWithdraw(withDrawMsg)
                    .build()
            // The withdraw preview takes the name from PersonInfoBean.name via getCurrentUser, a
            // different source from the userName used in getSenderInfo. With no current user, the
            // name is "".
            val currentUser: PersonInfoBean? = UserHolder.getCurrentUser()
            val name = currentUser?.name ?: ""
            // The preview puts the name inside the brackets before the fixed withdraw text, so the
            // name "N" gives "[N" followed by that text and "]". Group withdraws use type 9 with
            // recordIgnore true.
            return MsgBean.ImMsg.newBuilder()
                    .setCmdId(uuid)
                    .setSenderInfo(senderInfo)
                    .setMsgTime(System.currentTimeMillis())
                    .setType(9)
                    .setGroupMsgRequest(groupMsgRequest)
                    .setMsgContent("[$name"+"撤回了一条消息]")
                    .setRecordIgnore(true)
                    .build().toByteArray()
        }
    }

}
