/*
 * Turns decoded protobuf chat payloads (MsgBean types) into local database beans. Chat records
 * become Message objects, and notice payloads become one of several notification entity types.
 * Every chat builder fills the same sender, time, command and status fields, sets a msgType for
 * its kind, copies the fields specific to that kind, and then picks appChatId and sessionId from
 * the session type and msgFrom. The notice builders parse the JSON carried in NoticeMsg.data into
 * SystemNoticeDataBean or GroupNoticeDataBean, and they return null when that parse or the notice
 * itself is missing, so callers must handle a null result. Nothing is kept between calls: each
 * method builds and returns a new object.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.dalvirix.library.im.imtcp.dbbean.CollaborateTeamNotification
import com.dalvirix.library.im.imtcp.dbbean.MatterNotification
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.SystemNotification
import com.dalvirix.library.im.imtcp.dbbean.TicketNotification
import com.dalvirix.library.im.imtcp.dbbean.TrainNotification
import com.dalvirix.library.im.imtcp.dbbean.WorkNotification
import com.dalvirix.library.im.util.ImHtmlParseUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.imbean.CustomMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.GroupNoticeDataBean
import com.norrarix.ddbeslibrary.imbean.GroupVoiceVideoReceiveMsgBean
import com.norrarix.ddbeslibrary.imbean.InviteGroupNoticeContentBean
import com.norrarix.ddbeslibrary.imbean.ReNameReCreaterContentBean
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * Stateless singleton. Every method only builds and returns a new bean and never writes to the
 * database, so saving the result is left to the caller.
 */
object ReceiveMsgToDBMsgUtil {
    /***************************Text******************************/

    fun getDbMsgFromText(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        text: String,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Text builder. msgType is fixed at 1, and the record starts unread (isReaded 0) with
        // isSuccess 1, as in the other content builders. sendName starts as the nickName argument,
        // but group sessions replace it with sendInfo.nickname below.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        message.text = text
        message.msgType = 1

        // Session routing shared by the chat builders. For type 1 with the default msgFrom 2, the
        // chat is keyed on the sender: appChatId is sendInfo.userId and sessionId is
        // sendInfo.imUserId. Any other msgFrom uses the caller's appChatId and receiver instead.
        // For type 2 both ids become groupId, whatever msgFrom is. For example, type 2 with
        // groupId "g1" gives appChatId "g1" and sessionId "g1". Any other type leaves both ids
        // unassigned.
        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                // In a group the displayed name comes from the proto sender info, which overrides
                // the nickName argument set above.
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /***************************图片**************************************/

    fun getDbMsgFromImage(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        imageProto: MsgBean.ImgMsg,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Image builder with msgType 3. The image id, full and thumbnail URLs, and pixel width and
        // height are copied straight from the ImgMsg proto. localUrl starts empty.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        message.longitude = 100.0
        message.localUrl = ""
        message.fileId = imageProto.imageId
        message.imgUrl = imageProto.url
        message.miniImgUrl = imageProto.thumbnailUrl
        message.imgWidth = imageProto.width
        message.imgHeight = imageProto.height
        message.msgType = 3

        // Same routing as the text builder; keep the branches of all the builders in step when one
        // changes.
        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /***************************扩展消息***********************************/

    fun getDbMsgFromExtMsg(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        extMsg: MsgBean.ExtMsg,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        msgType: Int,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // The whole content of an extension message arrives as JSON in ext1. It is parsed before
        // the Message is built so that its fields can be spread over text, extendTwo, extendThree
        // and the media URLs. A parse exception is not caught here and reaches the caller. A null
        // parse result leaves those fields null through the safe calls below.
        val extendOneBean = GsonUtil.gson.fromJson(extMsg.ext1, CustomMsgBean::class.java)
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        // The raw JSON is kept in extendOne as well, so the original payload stays available next
        // to the fields taken from it.
        message.extendOne = extMsg.ext1
        Logger.i("--单聊收到后存储--扩展字段--", "---原始json----" + message.extendOne)
        // Unlike the builders with a fixed type, msgType comes from the caller, so this one method
        // serves several extension kinds.
        message.msgType = msgType
        message.text = extendOneBean?.text
        message.extendTwo = extendOneBean?.extendTwo
        message.extendThree = extendOneBean?.extendThree
        message.imgUrl = extendOneBean?.imgUrl
        message.miniImgUrl = extendOneBean?.miniImgUrl
        message.voiceUrl = extendOneBean?.voiceUrl

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            // This group branch does not switch sendName to sendInfo.nickname, so extension
            // messages keep the nickName argument in groups too.
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
            }
        }
        return message
    }

    /*****************************用户文件************************************/

    fun getDbMsgFromFile(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        fileProto: MsgBean.FileMsg,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // File builder with msgType 6. The file URL is stored in imgUrl rather than a field of its
        // own, and text is set to the fixed string "2" instead of any content from the proto.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        message.text = "2"
        message.localUrl = ""
        message.fileName = fileProto.name
        message.fileSize = fileProto.fileSize
        message.imgUrl = fileProto.url
        message.fileId = fileProto.fileId
        message.msgType = 6

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /********************************视频***********************************************/

    fun getDbMsgFromVideo(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        videoProto: MsgBean.VideoMsg,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = "",
        fileName: String = ""
    ): Message {
        // Video builder with msgType 5. The file name comes from the fileName argument, which
        // defaults to empty, and not from the proto. The duration is stored in voiceTime. The
        // cover image supplies videoImageId, videoImagePath, the thumbnail URL, and the width and
        // height.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        message.text = "2"
        message.longitude = 100.0
        message.localUrl = ""
        message.fileName = fileName
        message.fileSize = videoProto.fileSize
        message.fileId = videoProto.fileId
        message.voiceTime = videoProto.duration
        // The elvis fallbacks turn a null cover id or path into an empty string, so these two
        // fields are never stored as null.
        message.videoImageId = videoProto.cover.imageId ?: ""
        message.videoImagePath = videoProto.cover.url ?: ""
        message.miniImgUrl = videoProto.cover.thumbnailUrl
        message.imgWidth = videoProto.cover.width
        message.imgHeight = videoProto.cover.height
        message.msgType = 5

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /***************************语音**************************************/

    fun getDbMsgFromVoice(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        voiceProto: MsgBean.Voice,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Voice builder with msgType 2. The voice id goes into fileId and the duration into
        // voiceTime, which is the same field the video builder uses for its length.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        // fileId holds the voice id here, the image id in the image builder and the proto fileId
        // for files and videos, so its meaning depends on msgType.
        message.fileId = voiceProto.voiceId
        message.voiceUrl = voiceProto.url
        message.voiceTime = voiceProto.duration
        message.msgType = 2

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /***************************地图**************************/

    fun getDbMsgFromMap(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        mapProto: MsgBean.Location,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Location builder with msgType 7. The coordinates, title, address text and map image URI
        // are copied from the Location proto without checks.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        message.longitude = mapProto.longitude
        message.latitude = mapProto.latitude
        message.addressTitle = mapProto.title
        message.addressDetail = mapProto.address
        message.addressImgUrl = mapProto.uri
        message.msgType = 7

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /***************************撤回**************************/
    fun getDbMsgFromWithDraw(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        withdrawProto: MsgBean.Withdraw,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Withdraw record with msgType 9. msgId is taken from the Withdraw proto, so the stored
        // record carries the id named inside that payload. isReaded is not assigned in this
        // builder, unlike the content builders.
        val message = Message()
        message.msgId = withdrawProto.msgId
        message.uid = userId
        message.isSuccess = 1
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.msgType = 9

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }


    /***************************已读**************************/

    fun getDbMsgFromRead(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        readmsgProto: MsgBean.ReadMsg,
        sendInfo: MsgBean.UserInfo,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Read record with msgType 10. There is no nickName argument, so sendName comes from
        // sendInfo.nickname in every session type. As in the withdraw builder, isReaded is not
        // assigned.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.isSuccess = 1
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = sendInfo.nickname
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.msgType = 10

        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
                message.sendName = sendInfo.nickname
            }
        }
        return message
    }

    /*************************系统通知类型***********************************************/

    fun getDbMsgFromSystemNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): SystemNotification? {
        // NoticeMsg.data carries a JSON object, which is parsed into SystemNoticeDataBean; a null
        // msg passes null on to the parser. A notification is built only when both the parsed data
        // and msg are present; otherwise the method returns null.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        if (data != null && msg != null) {
            val wsdjbSystemNotification = SystemNotification()
            wsdjbSystemNotification.uid = userId
            wsdjbSystemNotification.msgId = msgId
            wsdjbSystemNotification.timestamp = timestamp
            wsdjbSystemNotification.title = msg.title
            wsdjbSystemNotification.subtitle = msg.subtitle
            wsdjbSystemNotification.context = msg.context
            wsdjbSystemNotification.ext = msg.ext
            wsdjbSystemNotification.tempStatus = msg.tempStatus
            // The raw JSON is kept in data_p next to the fields copied out of it.
            wsdjbSystemNotification.data_p = msg.data
            // All system notices share one fixed sessionType and the fixed sessionId
            // "systemNotification". They therefore collect in a single session rather than one per
            // sender or company.
            wsdjbSystemNotification.sessionType = 10000
            wsdjbSystemNotification.sessionId = "systemNotification"

            // From here on, fields are copied one to one from the parsed payload with no defaults
            // applied.
            wsdjbSystemNotification.classifyType = data.classifyType
            wsdjbSystemNotification.msgType = data.msgType
            wsdjbSystemNotification.tempType = data.tempType
            wsdjbSystemNotification.cmdId = data.cmdId
            wsdjbSystemNotification.noticeName = data.noticeName
            wsdjbSystemNotification.noticeTitle = data.noticeTitle
            wsdjbSystemNotification.content = data.content
            wsdjbSystemNotification.iconUrl = data.iconUrl
            wsdjbSystemNotification.companyId = data.companyId
            wsdjbSystemNotification.companyLogo = data.companyLogo
            wsdjbSystemNotification.companyName = data.companyName
            wsdjbSystemNotification.detail = data.detail
            // Only this builder guards the detail parse. An exception while parsing data.detail,
            // or a detail without a routeId, leaves routeId as an empty string instead of failing
            // the whole notification.
            try {
                val detail = GsonUtil.fromJson(data.detail, DataBeanDetail::class.java)
                wsdjbSystemNotification.routeId = detail?.routeId ?: ""
            } catch (e: Exception) {
                wsdjbSystemNotification.routeId = ""
            }
            // buttons, resultTitle and resultColorType are copied as received. The button-based
            // result lookup used by getDbMsgFromApproNotice, getDbMsgFromTicketNotice,
            // getDbMsgFromTrainNotice and getDbMsgFromMatterNotice does not apply here.
            wsdjbSystemNotification.buttons = data.buttons
            wsdjbSystemNotification.resultTitle = data.resultTitle
            wsdjbSystemNotification.resultColorType = data.resultColorType
            wsdjbSystemNotification.functionType = data.functionType
            return wsdjbSystemNotification
        }
        return null
    }

    /*****************************工单******************************/

    fun getDbMsgFromWorkNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): WorkNotification? {
        // The detail JSON is parsed up front with no try block. Unlike in
        // getDbMsgFromSystemNotice, an exception from that parse is not caught here. routeId falls
        // back to "" when the detail or its routeId is missing.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        if (data != null && msg != null) {
            val workNotification = WorkNotification()
            workNotification.uid = userId
            workNotification.msgId = msgId
            workNotification.timestamp = timestamp
            workNotification.title = msg.title
            workNotification.subtitle = msg.subtitle
            workNotification.context = msg.context
            workNotification.ext = msg.ext
            workNotification.tempStatus = msg.tempStatus
            workNotification.data_p = msg.data
            // Work notices have a sessionType of their own, and sessionId is the company id from
            // the payload, so each company gets a separate work-notice session. A null companyId
            // is stored as is.
            workNotification.sessionType = 20000
            workNotification.sessionId = data.companyId

            workNotification.classifyType = data.classifyType
            workNotification.msgType = data.msgType
            workNotification.tempType = data.tempType
            workNotification.cmdId = data.cmdId
            workNotification.noticeName = data.noticeName
            workNotification.noticeTitle = data.noticeTitle
            workNotification.content = data.content
            workNotification.iconUrl = data.iconUrl
            workNotification.companyId = data.companyId
            workNotification.companyLogo = data.companyLogo
            workNotification.companyName = data.companyName
            workNotification.detail = data.detail
            workNotification.routeId = detail?.routeId ?: ""
            workNotification.buttons = data.buttons
            workNotification.resultTitle = data.resultTitle
            workNotification.resultColorType = data.resultColorType
            workNotification.functionType = data.functionType
            return workNotification
        }
        return null
    }

    /*****************************审批*********************************/
    fun getDbMsgFromApproNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?,
        sessionType: Int,
        sessionId: String
    ): ApprovalNotification? {
        // Three parses run before the null check: the notice data, its detail, and the buttons
        // JSON string. The buttons string is read into a list of DataBeanButton through a fresh
        // Gson with a TypeToken for the generic list. Gson returns null for a null or empty
        // buttons string, and the safe calls below tolerate that.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        val buttonList = Gson().fromJson<ArrayList<DataBeanButton>>(
            data?.buttons,
            object : TypeToken<java.util.ArrayList<DataBeanButton?>?>() {}.type
        )

        //需要签名按钮处理
        val signatureButton: ArrayList<Int>? = detail?.signatureButton
        // Every button whose buttonId appears in detail.signatureButton gets needToSignature set
        // to true. For example, signatureButton [2] with buttons of ids 1 and 2 marks only button
        // 2. Without a detail or that list, nothing is marked.
        buttonList?.forEach {
            if (signatureButton?.contains(it.buttonId) == true) {
                it.needToSignature = true
            }
        }
        // The marked list is written back into data.buttons before data.buttons is copied to the
        // entity, so the stored buttons JSON carries the needToSignature flags. Moving this line
        // after the copy would store the unmarked string. When data is null the assignment is
        // skipped.
        data?.buttons = GsonUtil.toJson(buttonList)

        if (data != null && msg != null) {

            val wsdjbApprovalNotification = ApprovalNotification()
            wsdjbApprovalNotification.uid = userId
            wsdjbApprovalNotification.msgId = msgId
            wsdjbApprovalNotification.timestamp = timestamp
            wsdjbApprovalNotification.title = msg.title
            wsdjbApprovalNotification.subtitle = msg.subtitle
            wsdjbApprovalNotification.context = msg.context
            wsdjbApprovalNotification.ext = msg.ext
            wsdjbApprovalNotification.tempStatus = msg.tempStatus
            wsdjbApprovalNotification.data_p = msg.data
            // Unlike the other notice builders, sessionType and sessionId come from the caller, so
            // the same approval payload can be routed to different sessions.
            wsdjbApprovalNotification.sessionType = sessionType
            wsdjbApprovalNotification.sessionId = sessionId

            wsdjbApprovalNotification.classifyType = data.classifyType
            wsdjbApprovalNotification.msgType = data.msgType
            wsdjbApprovalNotification.tempType = data.tempType
            wsdjbApprovalNotification.cmdId = data.cmdId
            wsdjbApprovalNotification.noticeName = data.noticeName
            wsdjbApprovalNotification.noticeTitle = data.noticeTitle
            wsdjbApprovalNotification.content = data.content
            wsdjbApprovalNotification.iconUrl = data.iconUrl
            wsdjbApprovalNotification.companyId = data.companyId
            wsdjbApprovalNotification.companyLogo = data.companyLogo
            wsdjbApprovalNotification.companyName = data.companyName
            wsdjbApprovalNotification.detail = data.detail
            // routeId falls back to an empty string whenever the detail or its routeId is missing.
            wsdjbApprovalNotification.routeId = detail?.routeId ?: ""
            wsdjbApprovalNotification.buttons = data.buttons
            //按通知状态取对应按钮的结果
            val tempStatus = msg.tempStatus
            // The shown result is taken from the button that matches the notice status: status 1
            // reads the button with id 1, and status 2 the button with id 2. For example,
            // tempStatus 2 with buttons [{buttonId 1}, {buttonId 2, resultTitle "X",
            // resultColorType 3}] gives resultTitle "X" and resultColorType 3. A missing list or
            // button gives "" and 0. Any other status leaves both fields unassigned, and
            // data.resultTitle is not read.
            if (tempStatus == 1) {
                wsdjbApprovalNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultTitle ?: ""
                wsdjbApprovalNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultColorType ?: 0
            } else if (tempStatus == 2) {
                wsdjbApprovalNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultTitle ?: ""
                wsdjbApprovalNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultColorType ?: 0
            }
            wsdjbApprovalNotification.functionType = data.functionType
            return wsdjbApprovalNotification
        }
        return null
    }

    /*****************************派工*****************************/
    fun getDbMsgFromTicketNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): TicketNotification? {
        // Same parse sequence as the approval builder but without the signature marking, so
        // data.buttons is stored exactly as received.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        val buttonList = Gson().fromJson<ArrayList<DataBeanButton>>(
            data?.buttons,
            object : TypeToken<java.util.ArrayList<DataBeanButton?>?>() {}.type
        )
        if (data != null && msg != null) {
            val ticketNotification = TicketNotification()
            ticketNotification.uid = userId
            ticketNotification.msgId = msgId
            ticketNotification.timestamp = timestamp
            ticketNotification.title = msg.title
            ticketNotification.subtitle = msg.subtitle
            ticketNotification.context = msg.context
            ticketNotification.ext = msg.ext
            ticketNotification.tempStatus = msg.tempStatus
            ticketNotification.data_p = msg.data
            // All ticket notices share one fixed sessionType and the fixed sessionId
            // "ticketNotification".
            ticketNotification.sessionType = 60000
            ticketNotification.sessionId = "ticketNotification"

            ticketNotification.classifyType = data.classifyType
            ticketNotification.msgType = data.msgType
            ticketNotification.tempType = data.tempType
            ticketNotification.cmdId = data.cmdId
            ticketNotification.noticeName = data.noticeName
            ticketNotification.noticeTitle = data.noticeTitle
            ticketNotification.content = data.content
            ticketNotification.iconUrl = data.iconUrl
            // companyId defaults to an empty string when the payload lacks it, unlike in the
            // system, work, matter and team builders.
            ticketNotification.companyId = data.companyId ?: ""
            ticketNotification.companyLogo = data.companyLogo
            ticketNotification.companyName = data.companyName
            ticketNotification.detail = data.detail
            ticketNotification.routeId = detail?.routeId ?: ""
            ticketNotification.buttons = data.buttons
            //按通知状态取对应按钮的结果
            val tempStatus = msg.tempStatus
            // Result lookup identical to the approval builder: status 1 or 2 selects the button
            // with that id, falling back to "" and 0.
            if (tempStatus == 1) {
                ticketNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultTitle ?: ""
                ticketNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultColorType ?: 0
            } else if (tempStatus == 2) {
                ticketNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultTitle ?: ""
                ticketNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultColorType ?: 0

            }

            ticketNotification.functionType = data.functionType
            return ticketNotification
        }
        return null
    }

    /*****************************培训*****************************/
    fun getDbMsgFromTrainNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): TrainNotification? {
        // Mirrors getDbMsgFromTicketNotice field for field. Only the entity class and the fixed
        // sessionType and sessionId "trainNotification" differ, so keep the two in step when
        // changing the shared mapping.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        val buttonList = Gson().fromJson<ArrayList<DataBeanButton>>(
            data?.buttons,
            object : TypeToken<java.util.ArrayList<DataBeanButton?>?>() {}.type
        )
        if (data != null && msg != null) {
            val trainNotification = TrainNotification()
            trainNotification.uid = userId
            trainNotification.msgId = msgId
            trainNotification.timestamp = timestamp
            trainNotification.title = msg.title
            trainNotification.subtitle = msg.subtitle
            trainNotification.context = msg.context
            trainNotification.ext = msg.ext
            trainNotification.tempStatus = msg.tempStatus
            trainNotification.data_p = msg.data
            trainNotification.sessionType = 90000
            trainNotification.sessionId = "trainNotification"

            trainNotification.classifyType = data.classifyType
            trainNotification.msgType = data.msgType
            trainNotification.tempType = data.tempType
            trainNotification.cmdId = data.cmdId
            trainNotification.noticeName = data.noticeName
            trainNotification.noticeTitle = data.noticeTitle
            trainNotification.content = data.content
            trainNotification.iconUrl = data.iconUrl
            trainNotification.companyId = data.companyId ?: ""
            trainNotification.companyLogo = data.companyLogo
            trainNotification.companyName = data.companyName
            trainNotification.detail = data.detail
            trainNotification.routeId = detail?.routeId ?: ""
            trainNotification.buttons = data.buttons
            //按通知状态取对应按钮的结果
            val tempStatus = msg.tempStatus
            // Status 1 or 2 picks the result from the button with the same id. Other statuses
            // leave resultTitle and resultColorType unassigned.
            if (tempStatus == 1) {
                trainNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultTitle ?: ""
                trainNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultColorType ?: 0
            } else if (tempStatus == 2) {
                trainNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultTitle ?: ""
                trainNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultColorType ?: 0

            }

            trainNotification.functionType = data.functionType
            return trainNotification
        }
        return null
    }

    /*****************************事项*****************************/
    fun getDbMsgFromMatterNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): MatterNotification? {
        // Same shape as the ticket and train builders, with its own fixed sessionType and the
        // sessionId "matterNotification". companyId is copied with no default, so it can be null.
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        val buttonList = Gson().fromJson<ArrayList<DataBeanButton>>(
            data?.buttons,
            object : TypeToken<java.util.ArrayList<DataBeanButton?>?>() {}.type
        )
        if (data != null && msg != null) {
            val matterNotification = MatterNotification()
            matterNotification.uid = userId
            matterNotification.msgId = msgId
            matterNotification.timestamp = timestamp
            matterNotification.title = msg.title
            matterNotification.subtitle = msg.subtitle
            matterNotification.context = msg.context
            matterNotification.ext = msg.ext
            matterNotification.tempStatus = msg.tempStatus
            matterNotification.data_p = msg.data
            matterNotification.sessionType = 70000
            matterNotification.sessionId = "matterNotification"

            matterNotification.classifyType = data.classifyType
            matterNotification.msgType = data.msgType
            matterNotification.tempType = data.tempType
            matterNotification.cmdId = data.cmdId
            matterNotification.noticeName = data.noticeName
            matterNotification.noticeTitle = data.noticeTitle
            matterNotification.content = data.content
            matterNotification.iconUrl = data.iconUrl
            matterNotification.companyId = data.companyId
            matterNotification.companyLogo = data.companyLogo
            matterNotification.companyName = data.companyName
            matterNotification.detail = data.detail
            matterNotification.routeId = detail?.routeId ?: ""
            matterNotification.buttons = data.buttons
            //按通知状态取对应按钮的结果
            val tempStatus = msg.tempStatus
            // Same status-to-button lookup. With no list or no matching button, the result falls
            // back to "" and 0.
            if (tempStatus == 1) {
                matterNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultTitle ?: ""
                matterNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 1 }?.resultColorType ?: 0
            } else if (tempStatus == 2) {
                matterNotification.resultTitle =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultTitle ?: ""
                matterNotification.resultColorType =
                    buttonList?.firstOrNull { it.buttonId == 2 }?.resultColorType ?: 0

            }

            matterNotification.functionType = data.functionType
            return matterNotification
        }
        return null
    }

    /*************************协作团队********************************/

    fun getDbMsgFromTeamNotice(
        userId: String,
        msgId: String?,
        timestamp: Long,
        msg: MsgBean.NoticeMsg?
    ): CollaborateTeamNotification? {
        // Team notices parse the data and the detail but not the buttons. As in the system and
        // work builders, the result fields are copied straight from the payload, and the session
        // is the fixed "collaborateTeamNotification".
        val data = GsonUtil.fromJson(msg?.data, SystemNoticeDataBean::class.java)
        val detail = GsonUtil.fromJson(data?.detail, DataBeanDetail::class.java)
        if (data != null && msg != null) {
            val collaborateTeamNotification = CollaborateTeamNotification()
            collaborateTeamNotification.uid = userId
            collaborateTeamNotification.msgId = msgId
            collaborateTeamNotification.timestamp = timestamp
            collaborateTeamNotification.title = msg.title
            collaborateTeamNotification.subtitle = msg.subtitle
            collaborateTeamNotification.context = msg.context
            collaborateTeamNotification.ext = msg.ext
            collaborateTeamNotification.tempStatus = msg.tempStatus
            collaborateTeamNotification.data_p = msg.data
            collaborateTeamNotification.sessionType = 40000
            collaborateTeamNotification.sessionId = "collaborateTeamNotification"

            collaborateTeamNotification.classifyType = data.classifyType
            collaborateTeamNotification.msgType = data.msgType
            collaborateTeamNotification.tempType = data.tempType
            collaborateTeamNotification.cmdId = data.cmdId
            collaborateTeamNotification.noticeName = data.noticeName
            collaborateTeamNotification.noticeTitle = data.noticeTitle
            collaborateTeamNotification.content = data.content
            collaborateTeamNotification.iconUrl = data.iconUrl
            collaborateTeamNotification.companyId = data.companyId
            collaborateTeamNotification.companyLogo = data.companyLogo
            collaborateTeamNotification.companyName = data.companyName
            collaborateTeamNotification.detail = data.detail
            collaborateTeamNotification.routeId = detail?.routeId ?: ""
            collaborateTeamNotification.buttons = data.buttons
            collaborateTeamNotification.resultTitle = data.resultTitle
            collaborateTeamNotification.resultColorType = data.resultColorType
            collaborateTeamNotification.functionType = data.functionType
            return collaborateTeamNotification
        }
        return null
    }

    /******************************群组****************************************/
    fun getDbMsgFromGroupNotice(
        userId: String,
        msgId: String?,
        sendTime: Long,
        notice: MsgBean.NoticeMsg?,
        sendInfo: MsgBean.UserInfo?,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = ""
    ): Message? {
        // Group notices are parsed into GroupNoticeDataBean, and the method returns null if that
        // parse or the notice is null. The sender id and name come from the payload. Only the
        // avatar comes from sendInfo, which may be null and then gives an empty avatar.
        val noticeBean = GsonUtil.fromJson(notice?.data, GroupNoticeDataBean::class.java)
        if (noticeBean != null && notice != null) {
            val message = Message()
            message.msgId = msgId
            message.uid = userId
            message.sessionType = 50000
            message.sendId = noticeBean.userId
            message.sendName = noticeBean.name
            //头像
            message.sendHeader = sendInfo?.avatar ?: ""
            message.sendTime = sendTime
            // cmdId is set to empty, and isSuccess is not assigned in this builder.
            message.cmdId = ""
            message.msgFrom = msgFrom
            // 消息是否读
            message.isReaded = 0
            //消息的type
            message.msgType = noticeBean.msgType
            // Fields are reused here: extendOne keeps the raw notice JSON, extendTwo its content
            // string, extendThree the payload's userId and imgUrl the payload's name. Readers must
            // not treat imgUrl as an image for these records.
            message.extendOne = notice.data
            message.extendTwo = noticeBean.content
            message.extendThree = noticeBean.userId
            message.imgUrl = noticeBean.name

            //邀请加入群组
            if (noticeBean.msgType == 50001) {
                // For msgType 50001 the content is a JSON array of invited members. Their names
                // are joined with a full-width comma and the trailing comma is cut off, so names A
                // and B give "A，B，" and then "A，B". A null or empty array gives empty text.
                val contents = GsonUtil.fromJson<Array<InviteGroupNoticeContentBean>>(
                    noticeBean.content,
                    Array<InviteGroupNoticeContentBean>::class.java
                )
                if (contents.isNullOrEmpty()) {
                    message.text = ""
                } else {
                    var nameList = StringBuilder()
                    for (bean in contents) {
                        nameList.append(bean.name).append("，")
                    }

                    // substring(0, length - 1) drops exactly one character, the trailing comma.
                    // The non-empty check above ensures at least one name was appended, so the
                    // string always ends with that comma.
                    nameList = StringBuilder(
                        nameList.toString().substring(
                            0,
                            nameList.toString().length - 1
                        )
                    )
                    // The inviter is compared with the userId argument. When they match, the text
                    // addresses the reader as the inviter; otherwise it names noticeBean.name. The
                    // names are wrapped in font tags, so the stored text is HTML, not plain text.
                    if (userId == noticeBean.userId) {
                        message.text =
                            "<font color='#4D91EF'>你</font>邀请<font color='#4D91EF'>" + nameList.toString() + "</font>加入群组"
                    } else {
                        message.text =
                            "<font color='#4D91EF'>" + noticeBean.name + "</font>邀请<font color='#4D91EF'>" +
                                    nameList.toString() + "</font>加入群组"
                    }
                }
            }

            //群改名/群换人
            if (noticeBean.msgType == 50005 || noticeBean.msgType == 50007 || noticeBean.msgType == 50002) {
                // msgTypes 50005, 50007 and 50002 share one content shape. Building their text is
                // handed to ImHtmlParseUtil.dealNoticeContent, and a null or empty array gives
                // empty text.
                val contents: Array<ReNameReCreaterContentBean>? = GsonUtil.fromJson(
                    noticeBean.content,
                    Array<ReNameReCreaterContentBean>::class.java
                )
                if (contents == null || contents.isEmpty()) {
                    message.text = ""
                } else {
                    message.text = ImHtmlParseUtil.dealNoticeContent(contents)
                }


            }

            // msgType 50006 always stores empty text.
            if (noticeBean.msgType == 50006) {
                message.text = ""
            }

            //加入群组后
            val msgType = noticeBean.msgType
            // For msgType 50003 the joined members are checked against UserHolder.userId, the
            // globally held user, not the userId argument used for 50001. If that user is among
            // them, a fixed greeting is stored. Otherwise all names are joined and trimmed the
            // same way as for invitations and wrapped in a font tag.
            if (msgType == 50003) {
                val contents = GsonUtil.fromJson<Array<InviteGroupNoticeContentBean>>(
                    noticeBean.content,
                    Array<InviteGroupNoticeContentBean>::class.java
                )
                if (contents.isNullOrEmpty()) {
                    message.text = ""
                } else {
                    val contentList = contents.toMutableList()
                    val joinedUserIds = contentList.map { it.userId }
                    if (joinedUserIds.contains(UserHolder.userId)) {
                        message.text = "您已加入团队群组，快和大家打个招呼吧!"
                    } else {
                        var nameList = StringBuilder()
                        for (bean in contents) {
                            nameList.append(bean.name).append("，")
                        }
                        // contents is non-empty in this branch, so the joined string ends with a
                        // comma and the one-character trim removes only that comma.
                        nameList = StringBuilder(
                            nameList.toString().substring(
                                0,
                                nameList.toString().length - 1
                            )
                        )
                        message.text =
                            "<font color='#4D91EF'>" + nameList.toString() + "</font> 已加入本群"
                    }
                }
            }

            // The msgType checks above run one after another rather than as an else chain, but
            // each type matches at most one of them. Any type not listed keeps text unassigned.
            // For 11, 12 and 15 the same data JSON is parsed again as a call record, which
            // overwrites sendId, msgType and extendOne set earlier from noticeBean.
            when (noticeBean.msgType) {
                11, 12, 15 -> {
                    //进行消息类型转换处理
                    val videoVoiceBean =
                        GsonUtil.fromJson<GroupVoiceVideoReceiveMsgBean>(
                            notice.data,
                            GroupVoiceVideoReceiveMsgBean::class.java
                        )
                    // If the call parse yields null, sendId becomes empty and the call fields fall
                    // back to 0 or empty strings. This erases the sender taken from noticeBean,
                    // and a missing msgType becomes 0.
                    message.sendId = videoVoiceBean?.sendId ?: ""
                    message.callType = videoVoiceBean?.callType ?: 0
                    message.callContent = videoVoiceBean?.content ?: ""
                    message.meetingId = videoVoiceBean?.meetingId ?: ""
                    message.msgType = videoVoiceBean?.msgType?.toInt() ?: 0
                    message.extendOne = videoVoiceBean?.personList ?: ""
                    // For calls, the displayed text comes from the notice's context, not from the
                    // parsed bean.
                    message.text = notice.context
                }
            }
            // Group notices always set both ids to groupId, and the routing ignores msgFrom here.
            message.appChatId = groupId
            message.sessionId = groupId
            return message
        }
        return null
    }

    /*********************************群聊机器人通知*****************************************/
    fun getDbBotMsgFromGroupNotice(
        msgType: Int,
        userId: String,
        msgId: String?,
        sendTime: Long,
        notice: MsgBean.NoticeMsg?,
        sendInfo: MsgBean.UserInfo?,
        groupId: String,
        msgFrom: Int
    ): Message? {
        // Bot notices are not parsed. The raw data goes into extendOne and msgType comes from the
        // caller, so the method returns null only when the notice itself is null. A null sendInfo
        // gives an empty sender id, name and avatar, and text is not set.
        if (notice == null) {
            return null
        } else {
            val message = Message()
            message.msgId = msgId
            message.uid = userId
            message.sessionType = 50000
            message.sendId = sendInfo?.userId ?: ""
            message.sendName = sendInfo?.nickname ?: ""
            //头像
            message.sendHeader = sendInfo?.avatar ?: ""
            message.sendTime = sendTime
            message.cmdId = ""
            message.msgFrom = msgFrom
            // 消息是否读
            message.isReaded = 0
            //消息的type
            message.msgType = msgType
            message.extendOne = notice.data
            message.appChatId = groupId
            message.sessionId = groupId
            return message
        }
    }

    /*****************************单聊音视频********************************/
    fun getDbMsgFromAudioVideo(
        userId: String,
        msgId: String,
        cmdId: String,
        sendTime: Long,
        audioVideoProto: MsgBean.AudioAndVideoCall,
        nickName: String,
        sendInfo: MsgBean.UserInfo,
        msgType: Int,
        type: Int = 1,
        groupId: String = "",
        msgFrom: Int = 2,
        receiver: String = "",
        appChatId: String = ""
    ): Message {
        // Call record builder. msgType comes from the caller, and callType is the numeric value of
        // the proto's duration type enum. The proto content is stored twice, once as callContent
        // and once as the displayed text.
        val message = Message()
        message.msgId = msgId
        message.uid = userId
        message.sessionType = type
        message.sendId = sendInfo.userId
        message.sendName = nickName
        message.sendHeader = sendInfo.avatar
        message.sendTime = sendTime
        message.cmdId = cmdId
        message.msgFrom = msgFrom
        message.isReaded = 0
        message.isSuccess = 1
        //通话类型
        message.callType = audioVideoProto.durationTypeValue
        //会议Id
        message.meetingId = audioVideoProto.metingId
        //通话内容
        message.callContent = audioVideoProto.content
        //消息类型
        message.msgType = msgType
        //结果的显示
        message.text = audioVideoProto.content

        // Routing matches the other chat builders, except that the group branch keeps the nickName
        // argument as sendName, as in getDbMsgFromExtMsg.
        when (type) {
            1 -> {
                if (msgFrom == 2) {
                    message.appChatId = sendInfo.userId
                    message.sessionId = sendInfo.imUserId
                } else {
                    message.appChatId = appChatId
                    message.sessionId = receiver
                }
            }
            2 -> {
                message.appChatId = groupId
                message.sessionId = groupId
            }
        }
        return message
    }
}
