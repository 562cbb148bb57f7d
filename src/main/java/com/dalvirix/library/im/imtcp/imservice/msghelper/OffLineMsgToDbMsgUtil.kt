/*
 * Converts server-side offline records into local database entities. Group and single chat records
 * become Message objects: identity and direction come first, then a switch on the wire type code
 * fills text, media, location, call, quote or bot fields. Notice records go through turnData,
 * which parses the notice's data JSON, its nested detail and button list, flags buttons that need
 * a signature and passes all three to a per-type builder. That builder stores its entity in a Ref
 * box, and the public function returns the box's content. Session list entries become Session
 * objects whose pin and mute flags are read from the local caches, and notice sessions also read
 * the stored session row.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.dbbean.Session
import android.content.Context
import com.dalvirix.library.im.bot.BotParseHelper
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.dalvirix.library.im.imtcp.dbbean.CollaborateTeamNotification
import com.dalvirix.library.im.imtcp.dbbean.MatterNotification
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.SystemNotification
import com.dalvirix.library.im.imtcp.dbbean.TicketNotification
import com.dalvirix.library.im.imtcp.dbbean.TrainNotification
import com.dalvirix.library.im.imtcp.dbbean.WorkNotification
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.dalvirix.library.im.util.ImHtmlParseUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.imbean.CustomMsgBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.GroupNoticeDataBean
import com.norrarix.ddbeslibrary.imbean.GroupVoiceVideoReceiveMsgBean
import com.norrarix.ddbeslibrary.imbean.InviteGroupNoticeContentBean
import com.norrarix.ddbeslibrary.imbean.ReNameReCreaterContentBean
import com.norrarix.ddbeslibrary.imbean.SystemNoticeDataBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import timber.log.Timber

object OffLineMsgToDbMsgUtil {

    /**
     * 群聊---离线群聊消息 ->存储 [Message]
     */
    fun offLineGroupMsgToDbMsg(userId: String, offLineMsg: OffLineGroupMsgBean,sessionId:String?): Message {
        // Builds the group Message in one apply block: identity and direction first, then session
        // and message type, then the type-specific payload. Later steps read fields set earlier;
        // for example, the 50000 branch switches on the msgType parsed just before it. Example: a
        // userInfo for another user whose imUserId is "u9" gives sessionId "u9", appChatId equal
        // to that user's userId, and msgFrom 2.
        return Message().apply {
            msgId = offLineMsg.msgId
            uid = userId
            // With a senderUserInfo, the session is the group itself. msgFrom is 1 only when the
            // sender id equals the current user's id; a null sender id compares unequal, so the
            // message counts as received.
            if (offLineMsg.senderUserInfo!=null){
                sendId = offLineMsg.senderUserInfo?.userId
                sendName = offLineMsg.senderUserInfo?.nickname
                sendHeader = offLineMsg.senderUserInfo?.avatar
                this.sessionId = offLineMsg.groupId
                appChatId = offLineMsg.groupId
                msgFrom = if (offLineMsg.senderUserInfo?.userId.equals(userId)) 1 else 2
            }
            // This block runs after the sender block, so when both infos are present, userInfo
            // decides the sender fields, sessionId, appChatId and msgFrom. For the current user's
            // own message, the caller's sessionId is used as both sessionId and appChatId.
            if (offLineMsg.userInfo!=null){
                if (offLineMsg.userInfo?.userId.equals(userId)){
                    this.sessionId = sessionId
                    msgFrom = 1
                    this.appChatId = sessionId
                }else{
                    this.sessionId = offLineMsg.userInfo?.imUserId
                    msgFrom = 2
                    this.appChatId = offLineMsg.userInfo?.userId
                }
                sendId = offLineMsg.userInfo?.userId
                sendName = offLineMsg.userInfo?.nickname
                sendHeader = offLineMsg.userInfo?.avatar
            }
            // 群通知的实际消息类型取自通知数据
            if(offLineMsg.type == 50000){
                // sessionType keeps the wire value 50000. A null parse result gives msgType 0,
                // which matches none of the inner notice branches and leaves text unset.
                this.sessionType = offLineMsg.type
                this.msgType = GsonUtil.fromJson(offLineMsg.noticeMsg.data, GroupNoticeDataBean::class.java)?.msgType ?: 0
            }else{
                // Every non-notice type is stored under session type 2, with msgType equal to the
                // wire type.
                this.sessionType = 2
                this.msgType = offLineMsg.type
            }

            this.sendTime = offLineMsg.sendTime
            // These are defaults; the voice branch later sets isReaded back to 1.
            isSuccess = 1
            isReaded = 0
            // The switch uses the wire type, not msgType, so a notice first lands in the 50000
            // branch and is then split again by its parsed msgType. A type not listed here keeps
            // only the common fields set above.
            when (offLineMsg.type) {
                1 ->{
                    this.text = offLineMsg.msg
                }
                100, 101, 102 -> {
                    try {
                        (offLineMsg.ext?.ext1 ?: "").let {
                            // ext1, or "" when absent, is stored raw in extendOne and also parsed
                            // as CustomMsgBean for text, extend fields and media URLs. A parse
                            // exception is printed and swallowed, so extendOne still holds the raw
                            // string.
                            this.extendOne = it
                            val beanMsg = GsonUtil.gson.fromJson(it, CustomMsgBean::class.java)
                            this.text = beanMsg?.text
                            this.extendTwo = beanMsg?.extendTwo
                            this.extendThree = beanMsg?.extendThree
                            this.imgUrl = beanMsg?.imgUrl
                            this.miniImgUrl = beanMsg?.miniImgUrl
                            this.voiceUrl = beanMsg?.voiceUrl
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {
                    this.localUrl = ""
                    this.fileId = offLineMsg.image.imageId
                    this.imgUrl = offLineMsg.image.url
                    this.miniImgUrl = offLineMsg.image.thumbnailUrl
                    this.imgWidth = offLineMsg.image.width
                    this.imgHeight = offLineMsg.image.height

                    this.extendOne = offLineMsg.ext?.ext1 ?: ""
                    // cmdId gets a new value from SendMsgHelper.getUUID on each conversion, so
                    // converting the same offline message twice gives two different cmdIds.
                    this.cmdId = SendMsgHelper.getUUID()
                    this.longitude = 100.0
                }
                5 -> {
                    this.localUrl = ""
                    // For video, the URL goes into imgUrl, the duration into voiceTime and the
                    // cover into the videoImage fields. The file name comes from msgId: msgId "m1"
                    // gives "m1.mp4".
                    this.imgUrl = offLineMsg.video.url
                    this.fileName = offLineMsg.msgId + ".mp4"

                    this.fileSize = offLineMsg.video.fileSize
                    this.fileId = offLineMsg.video.fileId
                    this.voiceTime = offLineMsg.video.duration
                    this.videoImageId = offLineMsg.video.cover.imageId
                    this.videoImagePath = offLineMsg.video.cover.url
                    this.miniImgUrl = offLineMsg.video.cover.thumbnailUrl
                    this.imgWidth = offLineMsg.video.cover.width
                    this.imgHeight = offLineMsg.video.cover.height
                    this.longitude = 100.0
                }

                2 -> {
                    this.localUrl = ""
                    // Voice fields fall back to "" and 0 when voice is null. isReaded is set to 1
                    // here, overriding the 0 assigned above.
                    this.fileId = offLineMsg.voice?.voiceId ?: ""
                    this.voiceUrl = offLineMsg.voice?.url ?: ""
                    this.voiceTime = offLineMsg.voice?.duration ?: 0
                    isReaded = 1
                }
                50000 -> {//群推送消息
                    // This switches on the msgType parsed earlier from noticeMsg.data, so each
                    // branch below parses that same data again.
                    when (msgType) {
                        50001 -> {//邀请加入
                            GsonUtil.fromJson(offLineMsg.noticeMsg.data, GroupNoticeDataBean::class.java).let { noticeBean ->
                                GsonUtil.fromJson(noticeBean?.content,
                                        Array<InviteGroupNoticeContentBean>::class.java).let {
                                    // Joins the invitee names with a full-width comma, then drops
                                    // the final character. Names A and B give "A，B，", trimmed to
                                    // "A，B". An empty array or a null parse leaves text untouched.
                                    val inviteInfoStr = StringBuilder()
                                    it?.forEach { inviteUser ->
                                        inviteInfoStr.append(inviteUser.name)
                                        inviteInfoStr.append("，")
                                    }
                                    if (inviteInfoStr.toString() != "") {
                                        val inviteInfoShow = inviteInfoStr.substring(0, inviteInfoStr.toString().length - 1)
                                        // The inviter is shown as 你 when noticeBean.userId matches
                                        // the current user, otherwise by noticeBean.name. Both the
                                        // inviter and the invitees are wrapped in font tags, so
                                        // text holds HTML markup.
                                        text = if (userId.equals(noticeBean?.userId)) "<font color='#4D91EF'>你</font>邀请<font color='#4D91EF'>${inviteInfoShow}</font>加入群组" else
                                            "<font color='#4D91EF'>${noticeBean?.name}</font>邀请<font color='#4D91EF'>${inviteInfoShow}</font>加入群组"
                                    }
                                }
                            }
                        }
                        50002, 50005, 50007 -> {
                            // The notice content is a JSON array inside the data. A non-empty
                            // array is rendered by ImHtmlParseUtil.dealNoticeContent; a missing or
                            // empty one gives text "".
                            val groupNoticeDataBean = GsonUtil.fromJson(offLineMsg.noticeMsg.data, GroupNoticeDataBean::class.java)
                            val list = GsonUtil.fromJson(groupNoticeDataBean?.content, Array<ReNameReCreaterContentBean>::class.java)
                            if (list != null && list.size > 0) {
                                this.text = ImHtmlParseUtil.dealNoticeContent(list)
                            }else{
                                this.text = ""
                            }
                        }
                        50003 -> {
                            // For 50003, the plain context string is copied as-is.
                            this.text = offLineMsg.noticeMsg.context
                        }
                        11, 12, 15 -> {
                            // For group call notices, the call fields come from the data, with ""
                            // or 0 defaults. msgType is overwritten with the call data's msgType
                            // via toInt, or 0 when absent. The participant list goes raw into
                            // extendOne, and text is the notice context.
                            val callBean = GsonUtil.fromJson(offLineMsg.noticeMsg.data, GroupVoiceVideoReceiveMsgBean::class.java)
                            this.sendId = callBean?.sendId ?: ""
                            this.callType = callBean?.callType ?: 0
                            this.callContent = callBean?.content ?: ""
                            this.meetingId = callBean?.meetingId ?: ""
                            this.msgType = callBean?.msgType?.toInt() ?: 0
                            this.extendOne = callBean?.personList ?: ""
                            this.text=offLineMsg.noticeMsg.context
                        }
                    }
                }

                6 -> {
                    this.localUrl = ""
                    // For files, the download URL is stored in imgUrl, as with images and video.
                    this.fileId = offLineMsg.file.fileId
                    this.fileSize = offLineMsg.file.fileSize
                    this.fileName = offLineMsg.file.name
                    this.imgUrl = offLineMsg.file.url
                    this.longitude = 100.0
                }
                7 -> {
                    // Location fields are copied one to one; the map image address comes from
                    // location.uri.
                    this.longitude = offLineMsg.location.longitude
                    this.latitude = offLineMsg.location.latitude
                    this.addressTitle = offLineMsg.location.title
                    this.addressDetail = offLineMsg.location.address
                    this.addressImgUrl = offLineMsg.location.uri
                }
                16, 17 -> {
                    try {
                        // Like types 100–102, but extendOne and the media URLs are not set. Only
                        // text and the two extend fields are filled, each defaulting to "".
                        val beanMsg = GsonUtil.gson.fromJson(offLineMsg.ext?.ext1 ?: "", CustomMsgBean::class.java)
                        this.text = beanMsg?.text ?: ""
                        this.extendTwo = beanMsg?.extendTwo ?: ""
                        this.extendThree = beanMsg?.extendThree ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                26 -> {
                    // The raw ext1 is kept in extendOne and text comes from msg, with "" when msg
                    // is null.
                    this.extendOne =offLineMsg.ext?.ext1
                    this.text = offLineMsg.msg ?: ""
                }
                23 -> {  //引用
                    Logger.i(
                        "--群聊收到离线[引用]消息后存储--扩展字段--", "---原始json----${this.extendOne}"
                    )
                    // ext1 is parsed twice. As a Message, it supplies quoteText, which becomes
                    // this text; as a CustomMsgBean, it supplies the extend fields and media URLs.
                    // extendOne keeps the raw JSON, and exceptions are printed and swallowed.
                    try {
                        (offLineMsg.ext?.ext1?:"").let {
                            this.extendOne = it
                            val quoteBean = GsonUtil.gson.fromJson(it, Message::class.java)
                            (offLineMsg.ext?.ext1 ?: "").let {
                                val beanMsg = GsonUtil.gson.fromJson(it, CustomMsgBean::class.java)
                                this.text = quoteBean?.quoteText
                                this.extendTwo = beanMsg?.extendTwo
                                this.extendThree = beanMsg?.extendThree
                                this.imgUrl = beanMsg?.imgUrl
                                this.miniImgUrl = beanMsg?.miniImgUrl
                                this.voiceUrl = beanMsg?.voiceUrl
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                999 -> {
                    // For bots, both fields are delegated to BotParseHelper; extendOne falls back
                    // to "" when the parser returns null.
                    this.extendOne = BotParseHelper.parseGroupApi(offLineMsg) ?: ""
                    this.text = BotParseHelper.parseBotMsgContentFromGroupBean(offLineMsg)
                }
            }

        }


    }


    /**
     * 单聊---离线单聊消息 ->存储 [Message]
     */
    fun offLineSingleMsgToDbMsg(userId: String, targetId: String, sessionId: String, offLineMsg: OffLineSingleMsgBean): Message {
        // Single chat counterpart of the group builder. For the current user's own message, the
        // caller's sessionId is used and appChatId is targetId. Otherwise the sender's imUserId
        // and userId are used. Example: receiving from user "b" whose imUserId is "ib" gives
        // sessionId "ib", appChatId "b" and msgFrom 2. sessionType is always 1.
        return Message().apply {
            msgId = offLineMsg.msgId
            uid = userId
            if (offLineMsg.userInfo.userId.equals(userId)) {
                this.sessionId = sessionId
                msgFrom = 1
                this.appChatId = targetId
            } else {
                this.sessionId = offLineMsg.userInfo.imUserId
                msgFrom = 2
                this.appChatId = offLineMsg.userInfo.userId
            }
            msgType = offLineMsg.type
            sessionType = 1

            sendId = offLineMsg.userInfo.userId
            sendName = offLineMsg.userInfo.nickname
            sendHeader = offLineMsg.userInfo.avatar
            sendTime = offLineMsg.sendTime
            isSuccess = 1
            isReaded = 0
            Timber.i("离线类型 offLineMsg.type:  ${offLineMsg.type}")
            when (offLineMsg.type) {
                1 -> {
                    this.text = offLineMsg.msg
                }
                100, 101, 102 -> {
                    // Unlike the group version, there is no try block here, so a Gson parse error
                    // on ext1 propagates to the caller.
                    extendOne = offLineMsg.ext.ext1
                    Logger.i(
                            "--单聊收到离线消息后存储--扩展字段--", "---原始json----${this.extendOne}"
                    )
                    val beanMsg = GsonUtil.gson.fromJson(offLineMsg.ext.ext1, CustomMsgBean::class.java)
                    this.text = beanMsg?.text
                    this.extendTwo = beanMsg?.extendTwo
                    this.extendThree = beanMsg?.extendThree
                    this.imgUrl = beanMsg?.imgUrl
                    this.miniImgUrl = beanMsg?.miniImgUrl
                    this.voiceUrl = beanMsg?.voiceUrl
                }
                23 -> {  //引用
                    Timber.i("---单聊收到离线消息后 引用类型--扩展字段----原始json----1 ")
                    // extendOne falls back to "", and text is the quoted message's quoteText, or
                    // "". Only the media URLs are taken from CustomMsgBean; extendTwo and
                    // extendThree are not set for quotes here.
                    extendOne = offLineMsg.ext?.ext1 ?: ""
                    val quoteBean = GsonUtil.gson.fromJson(extendOne, Message::class.java)
                    (offLineMsg.ext.ext1).let {
                        val beanMsg = GsonUtil.gson.fromJson(it, CustomMsgBean::class.java)
                        this.text = quoteBean?.quoteText?:""
                        this.imgUrl = beanMsg?.imgUrl
                        this.miniImgUrl = beanMsg?.miniImgUrl
                        this.voiceUrl = beanMsg?.voiceUrl
                    }
                }
                3 -> {
                    this.localUrl = ""
                    this.fileId = offLineMsg.image.imageId
                    Logger.i(
                            "---执行---离线图片消息的URL---", "--offLineMsg.image.url--${offLineMsg.image.url}"
                    )
                    this.imgUrl = offLineMsg.image.url
                    this.miniImgUrl = offLineMsg.image.thumbnailUrl
                    this.imgWidth = offLineMsg.image.width
                    this.imgHeight = offLineMsg.image.height
                    this.extendOne = offLineMsg.ext?.ext1 ?: ""
                    // As in the group builder, each conversion gets a new cmdId.
                    this.cmdId = SendMsgHelper.getUUID()
                    this.longitude = 100.0
                }
                5 -> {
                    this.text = "2"
                    this.localUrl = ""
                    this.imgUrl = offLineMsg.video.url
                    this.fileName = offLineMsg.msgId + ".mp4"

                    this.fileSize = offLineMsg.video.fileSize
                    this.fileId = offLineMsg.video.fileId
                    this.voiceTime = offLineMsg.video.duration
                    this.videoImageId = offLineMsg.video.cover.imageId
                    this.videoImagePath = offLineMsg.video.cover.url
                    this.miniImgUrl = offLineMsg.video.cover.thumbnailUrl
                    this.imgWidth = offLineMsg.video.cover.width
                    this.imgHeight = offLineMsg.video.cover.height
                    this.longitude = 100.0
                }

                2 -> {
                    this.localUrl = ""
                    // Voice fields are copied without defaults, and isReaded is set to 1,
                    // overriding the 0 above.
                    this.fileId = offLineMsg.voice.voiceId
                    this.voiceUrl = offLineMsg.voice.url
                    this.voiceTime = offLineMsg.voice.duration
                    isReaded = 1
                }
                6 -> {
                    this.text = "2"
                    this.localUrl = ""
                    this.fileId = offLineMsg.file.fileId
                    this.fileSize = offLineMsg.file.fileSize
                    this.fileName = offLineMsg.file.name
                    this.imgUrl = offLineMsg.file.url
                    this.longitude = 100.0
                }
                7 -> {
                    this.longitude = offLineMsg.location.longitude
                    this.latitude = offLineMsg.location.latitude
                    this.addressTitle = offLineMsg.location.title
                    this.addressDetail = offLineMsg.location.address
                    this.addressImgUrl = offLineMsg.location.uri
                }
                11, 12, 13, 14 -> {
                    // Call details come from offLineMsg.call; metingId is read under that field
                    // name into meetingId.
                    this.callType = offLineMsg.call.type
                    this.callContent = offLineMsg.call.content
                    this.meetingId = offLineMsg.call.metingId
                }
                26 -> {
                    this.extendOne = offLineMsg.ext?.ext1
                    this.text = offLineMsg.msg ?: ""
                }
                999 ->{
                    // For bots, conversion is delegated to the single-chat parsers of
                    // BotParseHelper, with "" when the API part is null.
                    this.extendOne = BotParseHelper.parseSingleApi(offLineMsg) ?: ""
                    this.text = BotParseHelper.parseBotMsgContentFromSingleBean(offLineMsg)

                }
            }
        }
    }

    /**
     * Parses a notice into its data bean, detail bean and button list, then invokes result once,
     * synchronously, before returning. The public notice functions rely on this when they read
     * their Ref box right after the call. At each of the three stages, a thrown parse exception is
     * replaced by an empty object, while a null parse result passes through as null.
     */
    private fun turnData(offLineNoticeMsg: OffLineNoticeMsgBean,result:(noticeDataBean: SystemNoticeDataBean?, detailBean: DataBeanDetail?, buttonList: ArrayList<DataBeanButton>) -> Unit){
        var noticeDataBean: SystemNoticeDataBean? = try {
            // A null noticeMsg or blank data gives an empty SystemNoticeDataBean. In that case the
            // work and train builders still get a bean, and only their own noticeMsg check stops a
            // notice whose noticeMsg is null.
            if (offLineNoticeMsg.noticeMsg == null || offLineNoticeMsg.noticeMsg.data.isNullOrBlank()) {
                SystemNoticeDataBean()
            } else {
                GsonUtil.fromJson(offLineNoticeMsg.noticeMsg.data, SystemNoticeDataBean::class.java)
            }
        } catch (e:Exception){
            SystemNoticeDataBean()
        }
        // detail is a JSON string nested inside the data. When it is blank or fails to parse, an
        // empty DataBeanDetail is used, whose routeId the builders read with a "" fallback.
        val detailBean = if (noticeDataBean?.detail.isNullOrBlank()){
            DataBeanDetail()
        }else{
            try {
                GsonUtil.fromJson(noticeDataBean?.detail, DataBeanDetail::class.java)
            } catch (e:Exception){
                DataBeanDetail()
            }
        }

        val buttonList = if (noticeDataBean?.buttons.isNullOrBlank()){
            arrayListOf<DataBeanButton>()
        }else{
            try {
                // buttons is a nested JSON array string. The TypeToken keeps the element type, so
                // the items are DataBeanButton objects.
                Gson().fromJson<ArrayList<DataBeanButton>>(noticeDataBean?.buttons, object : TypeToken<ArrayList<DataBeanButton>>() {}.type)
            } catch (e:Exception){
                arrayListOf<DataBeanButton>()
            }!!
        }

        // Flags every button whose buttonId is contained in the detail's signatureButton. Example:
        // with buttons x and y and a signatureButton containing y, only y gets needToSignature
        // true.
        buttonList.forEach {
            if (detailBean?.signatureButton != null && detailBean.signatureButton.contains(it.buttonId)) {
                it.needToSignature = true
            }
        }
        // The flagged list is serialized back into the bean, so the buttons string the builders
        // copy carries the signature flags. A null bean skips this and reaches result as null.
        noticeDataBean?.buttons = GsonUtil.toJson(buttonList)
        result.invoke(noticeDataBean,detailBean,buttonList)
    }

    /**
     * 系统消息---离线系统消息 ->存储 [SystemNotification]. Null when the notice carries no data.
     */
    fun offLineSystemMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): SystemNotification? {
        // The callback object receives the box, userId and notice. Whatever it stores in element
        // is returned, which is null if it stores nothing.
        val notification = Ref.ObjectRef<SystemNotification?>()
        turnData(offLineNoticeMsg, OffLineSystemMsgCallback(notification, userId, offLineNoticeMsg))
        return notification.element
    }

    /**
     * 离线工作通知消息 ->存储 [WorkNotification], keyed on the notice's company like a received one.
     */
    fun offLineWorkMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): WorkNotification? {
        val notification = Ref.ObjectRef<WorkNotification?>()
        // An entity is built only when both the parsed bean and noticeMsg exist, otherwise null is
        // returned. sessionType 20000 is the type offLineNoticeSessionToDbSession maps to 工作通知.
        turnData(offLineNoticeMsg) { dataBean, dataBeanDetail, _ ->
            if (dataBean != null && offLineNoticeMsg.noticeMsg != null) {
                notification.element = WorkNotification().apply {
                    uid = userId
                    msgId = offLineNoticeMsg.msgId
                    timestamp = offLineNoticeMsg.msgTime
                    title = offLineNoticeMsg.noticeMsg.title
                    subtitle = offLineNoticeMsg.noticeMsg.subtitle
                    context = offLineNoticeMsg.noticeMsg.context
                    ext = offLineNoticeMsg.noticeMsg.ext
                    tempStatus = offLineNoticeMsg.noticeMsg.tempStatus
                    // data_p keeps the raw data JSON. The fields below come from the parsed bean,
                    // and buttons is the re-serialized list with signature flags.
                    data_p = offLineNoticeMsg.noticeMsg.data
                    sessionType = 20000
                    sessionId = dataBean.companyId
                    classifyType = dataBean.classifyType
                    msgType = dataBean.msgType
                    tempType = dataBean.tempType
                    cmdId = dataBean.cmdId
                    noticeName = dataBean.noticeName
                    noticeTitle = dataBean.noticeTitle
                    content = dataBean.content
                    iconUrl = dataBean.iconUrl
                    companyId = dataBean.companyId
                    companyLogo = dataBean.companyLogo
                    companyName = dataBean.companyName
                    detail = dataBean.detail
                    routeId = dataBeanDetail?.routeId ?: ""
                    buttons = dataBean.buttons
                    resultTitle = dataBean.resultTitle
                    resultColorType = dataBean.resultColorType
                    functionType = dataBean.functionType
                }
            }
        }
        return notification.element
    }

    /**
     * 离线协作小组消息 ->存储 [CollaborateTeamNotification]
     */
    fun offLineTeamMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): CollaborateTeamNotification? {
        val notification = Ref.ObjectRef<CollaborateTeamNotification?>()
        // Same box pattern; the team callback gets the notice, the box and userId, in that order.
        turnData(offLineNoticeMsg, OffLineTeamMsgCallback(offLineNoticeMsg, notification, userId))
        return notification.element
    }

    /**
     * 离线审批消息 ->存储 [ApprovalNotification]; the caller names the session (approval, Kingdee,
     * management platform).
     */
    fun offLineApproMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean, sessionType: Int, sessionId: String): ApprovalNotification? {
        val notification = Ref.ObjectRef<ApprovalNotification?>()
        // The caller's sessionType and sessionId are handed to the callback together with the box,
        // so one converter serves every session the caller chooses.
        turnData(offLineNoticeMsg, OffLineApprovalNotificationCallback(notification, userId, offLineNoticeMsg, sessionType, sessionId))
        return notification.element
    }

    /**
     * 离线工单消息 ->存储 [TicketNotification]
     */
    fun offLineTicketMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): TicketNotification? {
        val notification = Ref.ObjectRef<TicketNotification?>()
        // Same box pattern for tickets; the result is whatever the ticket callback stores, or
        // null.
        turnData(offLineNoticeMsg, OffLineTicketMsgCallback(notification, userId, offLineNoticeMsg))
        return notification.element
    }

    /**
     * 离线培训消息 ->存储 [TrainNotification], in the fixed training session like a received one.
     */
    fun offLineTrainMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): TrainNotification? {
        val notification = Ref.ObjectRef<TrainNotification?>()
        // Mirrors the work builder, except for the fixed session type and id. Type 90000 with id
        // "trainNotification" is the same pair offLineNoticeSessionToDbSession uses for its 90000
        // entry.
        turnData(offLineNoticeMsg) { dataBean, dataBeanDetail, _ ->
            if (dataBean != null && offLineNoticeMsg.noticeMsg != null) {
                notification.element = TrainNotification().apply {
                    uid = userId
                    msgId = offLineNoticeMsg.msgId
                    timestamp = offLineNoticeMsg.msgTime
                    title = offLineNoticeMsg.noticeMsg.title
                    subtitle = offLineNoticeMsg.noticeMsg.subtitle
                    context = offLineNoticeMsg.noticeMsg.context
                    ext = offLineNoticeMsg.noticeMsg.ext
                    tempStatus = offLineNoticeMsg.noticeMsg.tempStatus
                    data_p = offLineNoticeMsg.noticeMsg.data
                    sessionType = 90000
                    sessionId = "trainNotification"
                    classifyType = dataBean.classifyType
                    msgType = dataBean.msgType
                    tempType = dataBean.tempType
                    cmdId = dataBean.cmdId
                    noticeName = dataBean.noticeName
                    noticeTitle = dataBean.noticeTitle
                    content = dataBean.content
                    iconUrl = dataBean.iconUrl
                    companyId = dataBean.companyId
                    companyLogo = dataBean.companyLogo
                    companyName = dataBean.companyName
                    detail = dataBean.detail
                    routeId = dataBeanDetail?.routeId ?: ""
                    buttons = dataBean.buttons
                    resultTitle = dataBean.resultTitle
                    resultColorType = dataBean.resultColorType
                    functionType = dataBean.functionType
                }
            }
        }
        return notification.element
    }

    /**
     * 离线事项消息 ->存储 [MatterNotification]
     */
    fun offLineMatterMsgToDbMsg(userId: String, offLineNoticeMsg: OffLineNoticeMsgBean): MatterNotification? {
        val notification = Ref.ObjectRef<MatterNotification?>()
        // Same box pattern for matter notices, returning null when the callback stores nothing.
        turnData(offLineNoticeMsg, OffLineMatterNotificationCallback(notification, userId, offLineNoticeMsg))
        return notification.element
    }

    /**
     * A chat session of the offline session list, pinned and muted as the local caches say; null
     * for an entry without a session id.
     */
    fun offLineSessionToDbSession(userId: String, item: OffLineSessionBean): Session? {
        // A blank session id returns null before any session is built or any cache is read.
        if (item.sessionId.isBlank()) return null
        return SessionToDBUtil.getSessionFromNoDb(item, userId).apply {
            // sessionId and sessionType here are fields of the Session returned by
            // getSessionFromNoDb. Pin state is read from OpenTopCacheHolder. Mute state uses the
            // single-chat cache for type 1 and the group cache for every other type.
            sessionTop = if (OpenTopCacheHolder.checkUserIdIsOpenTop(sessionId)) 1 else 0
            noDisturb = when (sessionType) {
                1 -> if (DisturbCacheHolder.checkSingleIdIsOpenDisturb(sessionId)) 1 else 0
                else -> if (DisturbCacheHolder.checkGroupIdIsOpenDisturb(sessionId)) 1 else 0
            }
        }
    }

    /**
     * A notification stream's session from the offline notice session list. Each stream has one
     * fixed session id (a team's work notices use the team id, item.tag) and the name the session
     * list gives it (its long-press menu opens by that name); null for a type no stream has.
     */
    fun offLineNoticeSessionToDbSession(context: Context, userId: String, item: OffLineNoticeSessionBean): Session? {
        // Maps the notice type to a session id and a default name; an unlisted type returns null
        // from the whole function. Only type 20000 takes its id from item.tag, so a blank tag is
        // caught by the next check.
        val (sessionId, name) = when (item.type) {
            10000 -> "systemNotification" to "系统消息"
            20000 -> item.tag to "工作通知"
            30000 -> "approvalNotification" to "审批通知"
            40000 -> "collaborateTeamNotification" to "合作团队消息"
            60000 -> "ticketNotification" to "工单通知"
            70000 -> "matterNotification" to "库存通知"
            80000 -> "kingdeeNotification" to "金蝶审批"
            90000 -> "trainNotification" to "培训提醒"
            110000 -> "managementPlatformNotification" to "综合管理平台"
            else -> return null
        }
        if (sessionId.isBlank()) return null
        // Looks up the stored session for this user and id. Its row id is copied, so the new
        // object refers to the same row, and its stored name and header are preferred over the
        // defaults.
        val old = SessionDaoOpe.instance.querySessionByUid_SessionId(context, userId, sessionId)
        val session = Session()
        old?.let { session.id = it.id }
        session.uid = userId
        session.sessionId = sessionId
        // For type 20000, sessionId is already item.tag, so appChatId equals sessionId for every
        // type.
        session.appChatId = if (item.type == 20000) item.tag else sessionId
        session.sessionType = item.type
        // A stored name that is blank or absent falls back to the default. For example, type 30000
        // with an empty stored name gets 审批通知.
        session.name = old?.name?.takeIf { it.isNotBlank() } ?: name
        session.headerUrl = old?.headerUrl ?: ""
        session.msgContent = item.msgContent
        session.msgTime = item.msgTime
        // Unread count, last content and time come from the server item. sessionHidden is always
        // 0, and noDisturb is not set by this function.
        session.notReadCount = item.count
        session.sessionTop = if (OpenTopCacheHolder.checkUserIdIsOpenTop(sessionId)) 1 else 0
        session.sessionHidden = 0
        return session
    }
}
