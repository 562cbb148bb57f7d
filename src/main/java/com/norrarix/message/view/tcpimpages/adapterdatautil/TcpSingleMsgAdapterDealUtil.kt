/*
 * Binds one chat message to a message row holder: it picks the sent (right) or received (left)
 * layout, then a renderer chosen by msgType. The adapter calls dealRightSendContent or
 * dealLeftReceiveContent for each row, and calls dealMsgTime separately for the time header. Both
 * content entry points first pass the row to ChatImmediateTimeHelper, then split call records,
 * recall notices and ordinary messages; ordinary messages get avatar (and, when sent, status)
 * setup before the type handler runs. Handlers turn on their own views, fill them from Message
 * fields or from JSON in extendOne, and wire taps either to local actions (activities, ARouter
 * routes, file download) or back to the adapter's OnClickListener and OnLongClickListenter. The
 * object's only field is playingVoiceFilePath, which the voice play callbacks write and
 * playingVoiceOnPause reads.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ext.isLeft
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.glidecacheutil.CachePathAsyncTask
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatMeetingParser
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.ShapeStyle
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.ddbeslibrary.bean.ImageMsgParseBean
import com.norrarix.ddbeslibrary.bean.ImageTransMsgBean
import com.norrarix.ddbeslibrary.bean.LocationMessage
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.audio.AudioPlayManager
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.message.R
import com.norrarix.message.util.TimeUtils
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.preview.ImagePreviewActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.CustomUrlSpan
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter.OnClickListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter.OnLongClickListenter
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter.SendFailed
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter.TcpIMMsgHolder
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.io.File

object TcpSingleMsgAdapterDealUtil {
    /**
     * Local path of the voice clip last started from a row, or empty when none. The voice play
     * callbacks set it and clear it, so playingVoiceOnPause knows which clip to stop.
     */
    internal var playingVoiceFilePath: String = ""

    /**
     * Stops playback only when a path has been recorded and AudioPlayManager reports that same
     * path as playing.
     */
    fun playingVoiceOnPause() {
        if (StringUtils.isEmpty(playingVoiceFilePath)) return
        if (AudioPlayManager.getInstance().isPlaying(playingVoiceFilePath)) {
            AudioPlayManager.getInstance().stopPlay()
        }
    }

    /**
     * Received quote bubble. extendOne holds the quoted message as JSON; it is parsed into a
     * Message, shown as sender plus quote text, and handed to ChatQuoteTypeContentManager for its
     * type-specific preview. Parse or view errors are swallowed by the catch at the end.
     */
    private fun dealLeftQuote(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onClick: OnClickListener?,
        listener_onLongClick: OnLongClickListenter?
    ) {
        try {
            holder.leftQuoteMsgLayout.visibility = View.VISIBLE
            holder.leftquoteProgress.visibility = View.GONE
            // Long press on the quote text goes to the adapter with side flag 0.
            // holder.adapterPosition is read when the press happens, not at bind time.
            holder.leftQuoteText.setOnLongClickListener { v ->
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, v, 0)
                true
            }
            // With no extendOne there is nothing to parse. The early return leaves the quote
            // layout visible but does not fill it.
            if (bean.extendOne == null) {
                Timber.i("该条信息 extendOne 为空 null ！！！ " + bean.sendName)
                return
            }
            val extendOne = bean.extendOne
            // Gson yields null for a null string, which ends the method here. Malformed JSON
            // throws into the catch below.
            val message = GsonUtil.gson.fromJson(extendOne, Message::class.java) ?: return
            holder.leftQuoteText.text = message.quoteText
            holder.leftquoteSender.text = "${message.sendName}: "
            // The row's appChatId replaces the parsed one, so handlers of the quoted message see
            // this chat's id.
            message.appChatId = bean.appChatId
            // This overwrites the row's own text with the quote text, so any code that later reads
            // bean.text for this row gets the quote text.
            bean.text = message.quoteText
            // parseImageView fills the content and tag-logo views for the quoted type. The lambda
            // is its click action, and on this side only a location quote (type 7) reacts, by
            // opening the map detail screen.
            ChatQuoteTypeContentManager.parseImageView(
                context,
                message,
                holder.leftquoteContent,
                holder.leftquoteTagLogo,
                false,
                {
                    if (message.msgType == 7) {
                        jumpToLocationDetail(
                            LocationMessage(
                                message.latitude,
                                message.longitude,
                                message.addressTitle ?: "",
                                message.addressDetail ?: "",
                                message.addressImgUrl
                            ),
                            context
                        )
                    }
                },
                holder.left_quote_layout,
                false,
                bean.msgId,
                DealLeftQuoteProgressCallback(holder)
            )
            // A quoted video or file (5 or 6) gets msgFrom set to 2 on the parsed copy. A tap on
            // the quote layout then forwards that copy, not the row's bean, to the adapter.
            if (message.msgType == 5 || message.msgType == 6) {
                message.msgFrom = 2
                holder.left_quote_layout.setOnClickListener {
                    listener_onClick?.onClickItem(message, holder.adapterPosition)
                }
            }
            // Type 26 quotes are forwarded the same way but keep their parsed msgFrom.
            if (message.msgType == 26) {
                holder.left_quote_layout.setOnClickListener {
                    listener_onClick?.onClickItem(message, holder.adapterPosition)
                }
            }
        } catch (e: Exception) {
            // A failure is only printed, so the row keeps whatever was set before the exception.
            e.printStackTrace()
        }
    }

    /**
     * Sent-side counterpart of dealLeftQuote with the same parsing from extendOne. It opens
     * ll_content_2, does not copy appChatId, and routes video or file (5 or 6) through
     * parseImageView's click callback instead of a layout click listener.
     */
    private fun dealRightQuoteMsg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onClick: OnClickListener?,
        listener_onLongClick: OnLongClickListenter?
    ) {
        try {
            holder.ll_content_2.visibility = View.VISIBLE
            holder.rightQuoteMsgLayout.visibility = View.VISIBLE
            holder.rightQuoteProgress.visibility = View.GONE
            holder.rightQuoteText.setOnLongClickListener { v ->
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, v, 0)
                true
            }
            val extendOne = bean.extendOne
            // There is no explicit null check on extendOne here; a null string makes Gson return
            // null, and the elvis then ends the method.
            val message = GsonUtil.gson.fromJson(extendOne, Message::class.java) ?: return
            holder.rightQuoteText.text = message.quoteText
            Timber.i("发送的引用信息：${message.sendName} , ${message.quoteText}")
            holder.rightQuoteSender.text = message.sendName + ": "
            bean.text = message.quoteText
            ChatQuoteTypeContentManager.parseImageView(
                context,
                message,
                holder.rightQuoteContent,
                holder.rightQuoteTagLogo,
                true,
                {
                    // Inside the content click, 5 or 6 go to the adapter with the parsed message
                    // and 7 opens the location screen; other types do nothing.
                    if (message.msgType == 5 || message.msgType == 6) {
                        listener_onClick?.onClickItem(message, holder.adapterPosition)
                    } else if (message.msgType == 7) {
                        jumpToLocationDetail(
                            LocationMessage(
                                message.latitude,
                                message.longitude,
                                message.addressTitle ?: "",
                                message.addressDetail ?: "",
                                message.addressImgUrl
                            ),
                            context
                        )
                    }
                },
                holder.right_quote_layout,
                false,
                bean.msgId,
                DealRightQuoteProgressCallback(holder)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for a sent message row. Call records (11, 12, 13) are drawn without the send
     * status, 9 and 999993 become grey notices, and every other type gets initRightMsg and
     * dealRightMsgStaus before its type handler. position feeds only the resend callback; click
     * handlers read holder.adapterPosition when they fire.
     */
    fun dealRightSendContent(
        bean: Message,
        holder: TcpIMMsgHolder,
        position: Int,
        listent_failed: SendFailed,
        listener_onLongClick: OnLongClickListenter,
        context: Activity,
        userId: String,
        msgList: List<Message>,
        listenerOnClick: OnClickListener?,
        targetId: String?
    ) {
        // Runs for every row before any type branch, including call and recall rows. Its callback
        // forwards the position it reports, with this message, to the adapter's click listener.
        ChatImmediateTimeHelper.checkImmediateTime(bean, holder.layout_right, holder.rightShowTime, holder.adapterPosition, msgList) { clickPosition ->
            listenerOnClick?.onClickItem(bean, clickPosition)
        }
        // Only 11, 12 and 13 are drawn among call messages; any other code that isCallMsg accepts
        // gets no content from this method.
        if (AudioVideoUtil.isCallMsg(bean.msgType)) {
            when (bean.msgType) {
                11 -> {
                    holder.tvNotice.visibility = View.VISIBLE
                    // Type 11 is a single notice line built from the call type name, with no
                    // avatar or bubble.
                    holder.tvNotice.text = "你发起了${AudioVideoUtil.getCallTypeName(bean.callType)}通话"
                }

                12 -> {
                    Logger.i("----验证通话UI---发送-------", "--结束通话---")
                    holder.parent.visibility = View.VISIBLE
                    holder.ll_content_2.visibility = View.GONE
                    holder.ll_content.visibility = View.VISIBLE
                    holder.rightCall.visibility = View.VISIBLE

                    // dealRightMsgStaus is not called for call bubbles, so the failed icon and
                    // read label are not set for them.
                    initRightMsg(holder, context, userId)
                    // A finished call shows callContent as its text, while the 13 branch below
                    // shows a fixed label instead.
                    holder.rightCallInfo.text = bean.callContent
                    // callType 1 picks the voice drawable; any other value picks the video one.
                    holder.rightCallIcon.setImageResource(
                        if (bean.callType == 1) R.drawable.iv_call_voice_white
                        else R.drawable.iv_call_video_white
                    )
                    // Tapping the bubble starts a new call of the same callType through the
                    // /vc/create_call route and invites the chat's appChatId. The received side
                    // invites sendId instead.
                    holder.rightCall.setOnClickListener {
                        ARouter.getInstance()
                            .build("/vc/create_call")
                            .withInt("callType", bean.callType)
                            .withStringArrayList("inviteUserIds", arrayListOf(bean.appChatId))
                            .navigation()
                    }
                }

                13 -> {
                    Logger.i("----验证通话UI---发送-------", "--未接听---")
                    holder.parent.visibility = View.VISIBLE
                    holder.ll_content_2.visibility = View.GONE
                    holder.ll_content.visibility = View.VISIBLE
                    holder.rightCall.visibility = View.VISIBLE

                    initRightMsg(holder, context, userId)
                    holder.rightCallInfo.text = "未接听"
                    holder.rightCallIcon.setImageResource(
                        if (bean.callType == 1) R.drawable.iv_call_voice_white
                        else R.drawable.iv_call_video_white
                    )
                    holder.rightCall.setOnClickListener {
                        ARouter.getInstance()
                            .build("/vc/create_call")
                            .withInt("callType", bean.callType)
                            .withStringArrayList("inviteUserIds", arrayListOf(bean.appChatId))
                            .navigation()
                    }
                }
            }
        } else {
            // Types 9 and 999993 both go to dealRightMsgReturn, which picks the notice text.
            // Neither type gets avatar or status setup.
            if (bean.msgType == 9) {
                dealRightMsgReturn(holder, bean)
            } else if (bean.msgType == 999993) {
                dealRightMsgReturn(holder, bean)
            } else {
                // Status runs before the type handler because dealRightMsgStaus hides
                // sending_progress, and dealRightVideoMsg may then show it again for a video in
                // progress.
                initRightMsg(holder, context, userId)
                dealRightMsgStaus(bean, holder, listent_failed, position, targetId)
                when (bean.msgType) {
                    1 -> {
                        dealRightOtherMsg(context, holder, bean, listener_onLongClick)
                    }

                    2 -> dealRightVoiceMsg(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    3 -> dealRightImageMsg(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    5 -> dealRightVideoMsg(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    6 -> dealRightSendFile(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    7 -> dealRightLocationMsg(
                        bean,
                        holder,
                        context,
                        listener_onLongClick
                    )

                    23 -> dealRightQuoteMsg(
                        holder,
                        bean,
                        context,
                        listenerOnClick,
                        listener_onLongClick
                    )

                    999 -> showChatRobotCart(
                        context,
                        holder,
                        bean,
                        listenerOnClick,
                        listener_onLongClick
                    )

                    25 -> dealRightMeetingLayout(
                        holder,
                        bean,
                        context,
                        listenerOnClick
                    )

                    26 -> dealImRecord(
                        context,
                        holder,
                        bean,
                        listenerOnClick,
                        listener_onLongClick
                    )

                    100 -> dealRightAddOrg(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    101 -> dealRightShareReport(holder, bean)

                    102 -> dealRightShareFile(holder, bean, context)

                    else -> {
                        // Any type not listed above falls back to a plain text bubble with a fixed
                        // label.
                        holder.ll_content_2.visibility = View.GONE
                        holder.ll_content.visibility = View.VISIBLE
                        holder.content_right.visibility = View.VISIBLE
                        holder.content_right.text = "未知类型"
                    }
                }
            }
        }
    }

    /**
     * Entry point for a received message row. It mirrors dealRightSendContent but uses the
     * sender's icon and fromUserId for the avatar, has no send status, and treats only type 9 as a
     * recall notice. icon must be non-null for every type that reaches initLeftMsg.
     */
    fun dealLeftReceiveContent(
        bean: Message,
        holder: TcpIMMsgHolder,
        listener_onLongClick: OnLongClickListenter,
        context: Activity,
        icon: String?,
        fromUserId: String,
        msgList: List<Message>,
        listener_onClick: OnClickListener?
    ) {
        ChatImmediateTimeHelper.checkImmediateTime(
            bean,
            holder.layout_left,
            holder.leftShowTime,
            holder.adapterPosition,
            msgList
        ) { clickPosition ->
            listener_onClick?.onClickItem(bean, clickPosition)
        }
        if (AudioVideoUtil.isCallMsg(bean.msgType)) {
            when (bean.msgType) {
                11 -> {
                    Logger.i("----验证通话UI---接收到-------", "--发起通话---")
                    holder.tvNotice.visibility = View.VISIBLE
                    // Here callContent supplies the caller's name for the notice, while in the 12
                    // branch it is the bubble text itself.
                    holder.tvNotice.text =
                        "${bean.callContent}" + "发起了${AudioVideoUtil.getCallTypeName(bean.callType)}通话"
                }

                12 -> {
                    Logger.i("----验证通话UI---接收到-------", "--结束通话---")
                    initLeftMsg(holder, context, icon, fromUserId)

                    holder.parent.visibility = View.VISIBLE
                    holder.leftCall.visibility = View.VISIBLE

                    holder.leftCallInfo.text = bean.callContent
                    holder.leftCallIcon.setImageResource(
                        if (bean.callType == 1) R.drawable.ic_call_voice_blue_2
                        else R.drawable.ic_call_video_blue_2
                    )

                    // Calling back targets the sender, so sendId goes into the invite list.
                    holder.leftCall.setOnClickListener {
                        ARouter.getInstance()
                            .build("/vc/create_call")
                            .withInt("callType", bean.callType)
                            .withStringArrayList("inviteUserIds", arrayListOf(bean.sendId))
                            .navigation()
                    }
                }

                13 -> {
                    Logger.i("----验证通话UI---接收到-------", "--未接听---")
                    initLeftMsg(holder, context, icon, fromUserId)
                    holder.parent.visibility = View.VISIBLE
                    holder.leftCall.visibility = View.VISIBLE

                    holder.leftCallInfo.text = "未接听"
                    holder.leftCallIcon.setImageResource(
                        if (bean.callType == 1) R.drawable.iv_call_voice_blue
                        else R.drawable.iv_call_video_blue
                    )

                    holder.leftCall.setOnClickListener {
                        ARouter.getInstance()
                            .build("/vc/create_call")
                            .withInt("callType", bean.callType)
                            .withStringArrayList("inviteUserIds", arrayListOf(bean.sendId))
                            .navigation()
                    }

                }
            }
        } else {
            if (bean.msgType == 9) {
                dealLeftMsgRetun(holder, bean)
            } else {
                initLeftMsg(holder, context, icon, fromUserId)
                // The red dot is hidden for every ordinary type. Only dealLeftVoice turns it back
                // on for an unplayed clip, which works because the handler runs after this line.
                holder.point_red.visibility = View.INVISIBLE
                when (bean.msgType) {
                    //TEXT
                    1 -> dealLeftOther(context, holder, bean, listener_onLongClick)
                    //VOICE
                    2 -> dealLeftVoice(holder, bean, context, listener_onLongClick)
                    //IMAGE
                    3 -> dealLeftImage(holder, bean, context, listener_onLongClick)
                    //VIDEO
                    5 -> dealLeftVideo(
                        holder,
                        bean,
                        context,
                        listener_onLongClick,
                        listener_onClick
                    )
                    //FILE
                    6 -> dealLeftReceiveFile(
                        holder,
                        bean,
                        context,
                        listener_onClick,
                        listener_onLongClick
                    )
                    //LOCATION
                    7 -> dealLeftLocation(
                        bean,
                        holder,
                        context,
                        listener_onLongClick
                    )

                    23 -> dealLeftQuote(
                        holder,
                        bean,
                        context,
                        listener_onClick,
                        listener_onLongClick
                    )

                    999 -> showChatRobotCart(
                        context,
                        holder,
                        bean,
                        listener_onClick,
                        listener_onLongClick
                    )

                    25 -> dealLeftMeetingLayout(
                        holder,
                        bean,
                        context,
                        listener_onClick
                    )

                    26 -> dealImRecord(
                        context,
                        holder,
                        bean,
                        listener_onClick,
                        listener_onLongClick
                    )

                    100 -> dealLeftAddOrg(
                        holder,
                        bean,
                        context,
                        listener_onLongClick
                    )

                    101 -> dealLeftShareReport(holder, bean)

                    102 -> dealLeftShareFile(holder, bean, context)

                    else -> {
                        holder.content_left.visibility = View.VISIBLE
                        holder.content_left.text = "未知类型"
                    }
                }
            }
        }
    }

    /**
     * Sent shared report: it swaps the plain bubble area for the report card and leaves text and
     * tap handling to openShareReportDetail.
     */
    private fun dealRightShareReport(holder: TcpIMMsgHolder, bean: Message) {
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.sendReportLayout.visibility = View.VISIBLE
        openShareReportDetail(
            bean,
            holder.sendReportLayout,
            holder.sendReportTitle,
            holder.sendReportContent
        )
    }

    /**
     * Shared link card. The file name and icon type come from imgUrl (with extendTwo for the icon)
     * and the line below shows bean.text; a tap opens miniImgUrl in NoticeWebActivity titled with
     * imgUrl. No transfer applies, so the file action label and upload bar are hidden.
     */
    private fun dealRightShareFile(holder: TcpIMMsgHolder, bean: Message, context: Activity) {
        holder.ll_content_2.visibility = View.VISIBLE
        holder.ll_content.visibility = View.GONE
        holder.fileActionRight.visibility = View.GONE
        holder.tvShareActionRight.visibility = View.VISIBLE
        holder.shareFileRight.visibility = View.VISIBLE
        holder.upFileProgress.visibility = View.GONE
        val shareTitle = bean.text
        val shareDesc = bean.imgUrl
        val shareIconUrl = bean.extendTwo
        holder.shareFileRightIcon.setImageResource(FileUtil.getFileTypeIcon(shareDesc, shareIconUrl))
        holder.shareFileRightName.text = shareDesc
        holder.shareFileRightContent.text = shareTitle

        holder.shareFileRight.setOnClickListener {
            val intent = Intent(context, NoticeWebActivity::class.java)
            intent.putExtra("targetUrl", bean.miniImgUrl)
            intent.putExtra("title", bean.imgUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Sent file card. longitude is read as the upload progress value: only exactly 100.0 hides the
     * upload bar, and text "2" hides it whatever the progress. A tap opens the local copy by its
     * use type, or downloads it by fileId first.
     */
    private fun dealRightSendFile(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.ll_content_2.visibility = View.VISIBLE
        holder.ll_content.visibility = View.GONE
        holder.fileActionRight.visibility = View.VISIBLE
        holder.tvShareActionRight.visibility = View.GONE
        holder.shareFileRight.visibility = View.VISIBLE
        // Example: longitude 40.0 with text "1" shows the bar, while 100.0, or any value with text
        // "2", hides it.
        if (bean.longitude == 100.0) {
            holder.upFileProgress.visibility = View.GONE
        } else {
            holder.upFileProgress.visibility = View.VISIBLE
        }

        if (bean.text == "2") {
            holder.upFileProgress.visibility = View.GONE
        }

        // If formatFileSize returns null, an empty size string is shown.
        val shareSize = DealFileUtil.formatFileSize(bean.fileSize) ?: ""
        val shareDesc = bean.fileName
        holder.shareFileRightIcon.setImageResource(FileUtil.getFileTypeIcon(shareDesc))
        holder.shareFileRightName.text = shareDesc
        holder.shareFileRightContent.text = shareSize


        // The use type is worked out once at bind time and captured by the click listener below.
        // The three playable types get the local preview label; any other type gets the details
        // label.
        val fileUseType = DealFileUtil.getFileUseType(bean.fileName)
        if (fileUseType == "file_type" || fileUseType == "voice_type" || fileUseType == "video_type") {
            holder.fileActionRight.text = "本地预览"
        } else {
            holder.fileActionRight.text = "查看详情"
        }

        holder.shareFileRight.setOnClickListener {
            // A non-blank localUrl is used as is, without checking that the file exists.
            // File(localUrl).name gives the stored file name, passed alongside the display name.
            if (!bean.localUrl.isNullOrBlank()) {
                when (fileUseType) {
                    "file_type" -> {
                        DealFileUtil.playFile(context,bean.localUrl, File(bean.localUrl).name, bean.fileName)
                    }

                    "voice_type" -> DealFileUtil.playVoiceWithPermission(context,bean.localUrl)

                    "video_type" -> DealFileUtil.playVideoWithPermission(context,bean.localUrl, bean.longitude)

                    else -> {
                        DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
                    }
                }
            } else {
                //下载文件
                Logger.i("----验证文件预览---", "----不存在开始下载--")
                ToastUtil.show(context, "请稍后...文件正在下载")
                // The download is keyed by fileId and saved into file_cache_folder as msgId, a dot
                // and the extension of fileName; for example msgId "m1" and "a.pdf" give "m1.pdf".
                // A failure only shows a toast, and the progress callback is ignored.
                UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                    context,
                    bean.fileId,
                    "file_cache_folder",
                    bean.msgId + "." + DealFileUtil.getFileExtension(bean.fileName),
                    { result ->
                        val path = result.localUrl
                        // The downloaded path is stored on this bean, so the next tap through this
                        // same listener takes the local branch instead of downloading again.
                        bean.localUrl = path
                        when (fileUseType) {
                            "file_type" -> DealFileUtil.playFile(context, path, File(path).name, bean.fileName)
                            "voice_type" -> DealFileUtil.playVoiceWithPermission(context, path)
                            "video_type" -> DealFileUtil.playVideoWithPermission(context, path, bean.longitude)
                            else -> DealFileUtil.showFailFileDetail(path, bean.fileName)
                        }
                    },
                    { ToastUtil.show(context, "文件下载失败") },
                    { _, _ -> }
                )
            }
        }
        // Long press passes side flag 0, as the other sent-side handlers do.
        holder.shareFileRight.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(holder.adapterPosition, v, 0)
            true
        }
    }

    /**
     * Received shared report. Only the card's visibility is set here before openShareReportDetail
     * fills it and wires the tap.
     */
    private fun dealLeftShareReport(holder: TcpIMMsgHolder, bean: Message) {
        holder.receiveReportLayout.visibility = View.VISIBLE
        openShareReportDetail(
            bean,
            holder.receiveReportLayout,
            holder.receiveReportTitle,
            holder.receiveReportContent
        )
    }

    /**
     * Received counterpart of dealRightShareFile, with the same field mapping and the same web
     * page on tap.
     */
    private fun dealLeftShareFile(holder: TcpIMMsgHolder, bean: Message, context: Activity) {
        holder.shareFileLeft.visibility = View.VISIBLE
        holder.tvShareActionLeft.visibility = View.VISIBLE
        holder.fileActionLeft.visibility = View.GONE
        holder.loadFileProgress.visibility = View.GONE
        val shareTitle = bean.text
        val shareDesc = bean.imgUrl
        val shareIconUrl = bean.extendTwo
        holder.shareFileLeftIcon.setImageResource(FileUtil.getFileTypeIcon(shareDesc, shareIconUrl))
        holder.shareFileLeftName.text = shareDesc
        holder.shareFileLeftContent.text = shareTitle

        holder.shareFileLeft.setOnClickListener {
            val intent = Intent(context, NoticeWebActivity::class.java)
            intent.putExtra("targetUrl", bean.miniImgUrl)
            intent.putExtra("title", bean.imgUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Draws a bot card for either side, picking every view from the receive set or the send set by
     * bean.isLeft. extendOne is a JSON object holding noticeName, noticeTitle, a nested detail
     * string, a buttons array, and content whose shape depends on tempType. Detail and buttons
     * each have their own try, so a bad block there does not stop the list from filling.
     */
    private fun showChatRobotCart(
        context: Context,
        holder: TcpIMMsgHolder,
        bean: Message,
        listener_onClick: OnClickListener?,
        listener_onLongClick: OnLongClickListenter?
    ) {
        val fromLayout = if (bean.isLeft) holder.roBotLayout else holder.sendroBotLayout
        val cpLayout =
            if (bean.isLeft) holder.receiveBotCpLayout else holder.senderBotCpLayout

        // 最外层大框
        fromLayout.visibility = View.VISIBLE

        try {
            // For a null extendOne, toString yields the text "null", which JSONObject rejects. The
            // outer catch then leaves only the empty frame visible.
            val extendOne = bean.extendOne.toString()
            val jsonExtend = JSONObject(extendOne)
            // optString returns an empty string for a missing key, so these names are never null.
            val robot_name = jsonExtend.optString("noticeName") ?: ""
            val notice_title = jsonExtend.optString("noticeTitle") ?: ""
            val roBotName = if (bean.isLeft) holder.roBotName else holder.sendroBotName
            roBotName.text = robot_name
            val roBotNoticeTitle = if (bean.isLeft) holder.roBotNoticeTitle else holder.sendroBotNoticeTitle
            roBotNoticeTitle.text = notice_title
            // An empty notice title hides its view instead of leaving a blank line.
            roBotNoticeTitle.visibility = if (notice_title.isEmpty()) View.GONE else View.VISIBLE
            try {
                // detail is a JSON string that is parsed again for each field. optInt gives 0 when
                // contentHtml is missing, so only an explicit 1 applies the colors.
                // Color.parseColor throws on an empty or malformed color, and this inner catch
                // absorbs that after the title background may already have been styled.
                val detail = jsonExtend.getString("detail")
                val nameBackColor = JSONObject(detail).optString("nameBackColor") ?: ""
                val nameTextColor = JSONObject(detail).optString("nameTextColor") ?: ""
                val contentHtml = JSONObject(detail).optInt("contentHtml")
                if (contentHtml != -1) {
                    if (contentHtml == 1) {
                        val titleBg = if (bean.isLeft) holder.roBotTitleBg else holder.sendroBotTitleBg
                        ShapeStyle.setShapeStyle(
                            titleBg,
                            nameBackColor, 1, 11f
                        )
                        roBotName.setTextColor(Color.parseColor(nameTextColor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 底部按钮
            try {
                // Only the first button's resultTitle is used. With an empty array, titleButton
                // stays null and the button is shown with its earlier text; a missing buttons key
                // throws into the catch, and the button is not changed.
                val buttons = jsonExtend.getString("buttons")
                val jsonArrayButton = JSONArray(buttons)
                var titleButton: String? = null
                if (jsonArrayButton.length() > 0) {
                    val jsonObject = jsonArrayButton.getJSONObject(0)
                    titleButton = jsonObject.optString("resultTitle")
                }

                val botButton =  if (bean.isLeft) holder.roBotButton else holder.sendroBotButton
                if (titleButton != null) {
                    botButton.visibility = View.VISIBLE
                    botButton.text = titleButton
                } else {
                    botButton.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A tap on the whole card goes to the adapter. Long press on the card or on its inner
            // layout passes side flag 1 when received and 0 when sent.
            fromLayout.setOnClickListener {
                listener_onClick?.onClickItem(bean, holder.adapterPosition)
            }
            // This is the list adapter of the current side; the tempType branch below fills it.
            val botAdapter = if (bean.isLeft) holder.botAdapter else holder.sendBotAdapter
            fromLayout.setOnLongClickListener { v ->
                listener_onLongClick?.onLongClickListener(holder.adapterPosition,v,if(bean.isLeft) 1 else 0)
                true
            }
            cpLayout.setOnLongClickListener { v ->
                listener_onLongClick?.onLongClickListener(holder.adapterPosition,v,if(bean.isLeft) 1 else 0)
                true
            }
            // optInt gives 0 when tempType is missing, which takes the else branch.
            val tempType = jsonExtend.optInt("tempType")
            when (tempType) {
                7 -> {
                    // For type 7, content is a JSON array of objects, and each object becomes one
                    // row with its own type, two texts and two colors. An element that is not an
                    // object makes JSONObject throw; the outer catch then skips updateData, so the
                    // list keeps its earlier rows.
                    val content = jsonExtend.getString("content")
                    val data = ArrayList<BotUIData>()
                    val array = JSONArray(content)
                    val size = array.length()
                    for (i in 0 until size) {
                        val value = array.optString(i)
                        val json = JSONObject(value)
                        val type = json.optInt("type")
                        val leftColor = json.optString("leftColor")
                        val rightColor = json.optString("rightColor")

                        val leftText = json.optString("leftText")
                        val rightText = json.optString("rightText")
                        data.add(BotUIData(type, leftText, rightText, leftColor, rightColor))
                    }
                    botAdapter.updateData(data)
                    botAdapter.setListener(ChatRobotCartItemClick4(listener_onClick, bean, holder))

                }
                else -> {
                    // For other types the arrow is hidden and content is tried as an array of
                    // strings, each shown as a type-3 row with an empty second text and no colors.
                    // Example: ["a","b"] gives two rows.
                    try {
                        (if (bean.isLeft) holder.botArrowBtn else holder.sendBotArrowBtn).visibility = View.GONE
                        val content = jsonExtend.getString("content")
                        val data = ArrayList<BotUIData>()
                        val array = JSONArray(content)
                        val size = array.length()
                        (0 until size).forEach { i ->
                            val contentSub = array.optString(i)
                            data.add(BotUIData(3, contentSub, "", "", ""))
                        }
                        botAdapter.updateData(data)
                        botAdapter.setListener(ChatRobotCartItemClick5(listener_onClick, bean, holder))
                    } catch (e: Exception) {
                        // Content that is not a JSON array, such as a plain string, lands here and
                        // becomes a single type-3 row holding the raw text.
                        try {
                            val contentSub = jsonExtend.optString("content")
                            val data = ArrayList<BotUIData>()
                            data.add(BotUIData(3, contentSub, "", "", ""))
                            botAdapter.updateData(data)
                            botAdapter.setListener(ChatRobotCartItemClick6(listener_onClick, bean, holder))
                        } catch (E: Exception) {
                            E.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sent meeting card. ChatMeetingParser fills the title, time, id and password views from the
     * message, and a tap is forwarded to the adapter.
     */
    private fun dealRightMeetingLayout(holder: TcpIMMsgHolder, bean: Message, context: Activity,listenerOnClick: OnClickListener?) {
        holder.meetingRightLayout.visibility = View.VISIBLE
        ChatMeetingParser.showChatMeetingContent(
            bean,
            holder.meetingRightTitle,
            holder.meetingRightTime,
            holder.meetingRightId,
            holder.meetingRightPwd
        )
        holder.meetingRightLayout.setOnClickListener {
            listenerOnClick?.onClickItem(bean, holder.adapterPosition)
        }
    }

    /**
     * Record cards load the whole message into the custom layout for their side. They get a
     * listener object that carries the adapter callbacks, the bean and the holder.
     */
    private fun dealImRecord(context: Activity,
                             holder: TcpIMMsgHolder,
                             bean: Message,
                             listenerOnClick: OnClickListener?,
                             longClickListenter: OnLongClickListenter?) {
        if (bean.isLeft) {
            holder.receiveRecordLayout.visibility = View.VISIBLE
            holder.receiveRecordLayout.loadData(bean)
            holder.receiveRecordLayout.setListener(ReceiveRecordClickListener(listenerOnClick, bean, holder, longClickListenter))
        } else {
            holder.sendRecordLayout.visibility = View.VISIBLE
            holder.sendRecordLayout.loadData(bean)
            holder.sendRecordLayout.setListener(SendRecordClickListener(listenerOnClick, bean, holder, longClickListenter))
        }
    }

    /**
     * Received meeting card, the same as dealRightMeetingLayout but using the left views.
     */
    private fun dealLeftMeetingLayout(holder: TcpIMMsgHolder, bean: Message, context: Activity,listenerOnClick: OnClickListener?) {
        holder.chat_meeting_left_layout.visibility = View.VISIBLE
        ChatMeetingParser.showChatMeetingContent(
            bean,
            holder.meetingLeftTitle,
            holder.meetingLeftTime,
            holder.meetingLeftId,
            holder.meetingLeftPwd
        )
        holder.chat_meeting_left_layout.setOnClickListener {
            listenerOnClick?.onClickItem(bean, holder.adapterPosition)
        }
    }

    /**
     * Received file card. Unlike the sent side, a tap is forwarded to the adapter instead of
     * opening or downloading the file here. The progress ring shows the value held in longitude.
     */
    private fun dealLeftReceiveFile(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onClick: OnClickListener?,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.shareFileLeft.visibility = View.VISIBLE
        holder.tvShareActionLeft.visibility = View.GONE
        holder.fileActionLeft.visibility = View.VISIBLE
        holder.loadFileProgress.visibility = View.GONE
        // The ring is set to 80 by 80 raw pixels on every bind, with no dp conversion.
        val layoutParams = holder.loadFileProgress.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            height = 80
            width = 80
        }
        holder.loadFileProgress.requestLayout()
        // 100.0 hides the ring, 0.0 leaves it hidden from the line above, and any other value
        // shows it. Example: 37.6 shows progress 37, because toInt truncates.
        if (bean.longitude == 100.0) {
            holder.loadFileProgress.visibility = View.GONE
        } else if (bean.longitude != 100.0 && bean.longitude != 0.0) {
            holder.loadFileProgress.visibility = View.VISIBLE
            holder.loadFileProgress.progress = bean.longitude.toInt()
        }

        val shareSize = DealFileUtil.formatFileSize(bean.fileSize)
        val shareDesc = bean.fileName
        holder.shareFileLeftIcon.setImageResource(FileUtil.getFileTypeIcon(shareDesc))
        holder.shareFileLeftName.text = shareDesc
        holder.shareFileLeftContent.setText(shareSize)

        // The labels follow the same use-type rule as dealRightSendFile.
        val fileUseType = DealFileUtil.getFileUseType(shareDesc)
        if (fileUseType == "file_type" || fileUseType == "voice_type" || fileUseType == "video_type") {
            holder.fileActionLeft.text = "本地预览"
        } else {
            holder.fileActionLeft.text = "查看详情"
        }

        holder.shareFileLeft.setOnClickListener {
            listener_onClick?.onClickItem(bean, holder.adapterPosition)
        }
        // Long press passes side flag 1, marking the received side.
        holder.shareFileLeft.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 1
            )
            true
        }
    }

    /**
     * Fills a report card only when extendOne is non-blank; otherwise the views and their tap are
     * left unchanged. The title is bean.text and the summary is imgUrl, while extendTwo serves as
     * the company id and miniImgUrl as the target id.
     */
    private fun openShareReportDetail(
        bean: Message,
        reportLayout: View,
        titleView: TextView,
        contentView: TextView
    ) {
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            titleView.text = bean.text
            Logger.i("---执行-验证分享--分享汇报的title----", "---bean.text--${bean.text}")
            contentView.text = bean.imgUrl
            reportLayout.setOnClickListener {
                //跳转汇报详情
                val reportUrl = LinkBuilder.generate().getReportDetail(bean.extendTwo, bean.miniImgUrl, null)
                val bundle = Bundle()
                bundle.putString("paramsUrl", reportUrl)
                bundle.putString("title", bean.text)
                bundle.putString("shareTitle", bean.text)
                bundle.putString("companyId", bean.extendTwo)
                bundle.putString("targetId", bean.miniImgUrl)
                // The work module's provider is looked up through ARouter and opens the page under
                // the report_detail key. The cast requires that this route yields a
                // RouteServiceProvider.
                val serviceProvider = ARouter.getInstance()
                    .build("/work/workProvider")
                    .navigation() as RouteServiceProvider
                serviceProvider.openPage("report_detail", bundle)
            }
        }
    }

    /**
     * Received organization card. The layout is shown for every such message, but name, logo, tap
     * and long press are set only when extendOne is non-blank. The name comes from extendThree and
     * the logo from imgUrl, and a tap opens the organization intro page with extendTwo as
     * companyId.
     */
    private fun dealLeftAddOrg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter?
    ) {
        holder.addOrgMsgLayout.visibility = View.VISIBLE
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            holder.companyName.text = bean.extendThree
            if (StringUtils.isNotBlankAndEmpty(bean.imgUrl)) {
                ImageLoaderUtils.showRoundedImg(context, bean.imgUrl, holder.companyLogo)
            }
            holder.addOrgMsgLayout.setOnClickListener {
                //跳转机构介绍页面
                ARouter.getInstance().build("/addressbook/OrganizationIntroActivity")
                    .withString("companyId", bean.extendTwo)
                    .navigation()
            }
            holder.addOrgMsgLayout.setOnLongClickListener { v ->
                listener_onLongClick?.onLongClickListener(
                    holder.adapterPosition, v, 1
                )
                true
            }
        }
    }

    /**
     * Opens the location detail screen with the coordinates, title and address as extras. The type
     * extra is set to an empty string here.
     */
    fun jumpToLocationDetail(message: LocationMessage, context: Activity) {
        val lat = message.latitude
        val lng = message.longitude
        val title = message.title
        val desc = message.address
        val intent = Intent(context, IMLocationDetailActivity::class.java)
        intent.putExtra("lat", lat)
        intent.putExtra("lng", lng)
        intent.putExtra("poiName", title)
        intent.putExtra("poiAddress", desc)
        intent.putExtra("type", "")
        context.startActivity(intent)
    }

    /**
     * Decides whether the row shows a time header. For rows after the first, TimeUtils.getTime
     * gets this message's and the previous message's sendTime and returns blank when no header is
     * needed; the first row shows one in every case. position must be a valid index into dataList.
     */
    fun dealMsgTime(
        position: Int,
        bean: Message,
        holder: TcpIMMsgHolder,
        dataList: java.util.ArrayList<Message>,
        context: Activity
    ) {
        when {
            position > 0 -> {
                val oldTime =
                    dataList[position - 1].sendTime

                val timeShow = TimeUtils.getTime(
                    bean.sendTime,
                    oldTime
                )
                if (timeShow.isNotBlank()) {
                    holder.tipContainer.visibility = View.VISIBLE
                    holder.time.visibility = View.VISIBLE
                    holder.time.text = timeShow
                } else {
                    holder.tipContainer.visibility = View.GONE
                    holder.time.visibility = View.GONE
                }
            }
            else -> {
                holder.tipContainer.visibility = View.VISIBLE
                holder.time.visibility = View.VISIBLE
                holder.time.text = TimeUtils.getTime(bean.sendTime)
            }
        }
    }

    /**
     * Received text bubble. Links are re-spanned after the text is set, because interceptHyperLink
     * works on the spans already on the view.
     */
    private fun dealLeftOther(
        context: Activity,
        holder: TcpIMMsgHolder,
        bean: Message,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.content_left.visibility = View.VISIBLE
        holder.content_left.text = bean.text
        holder.content_left.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 1
            )
            true
        }
        // The view's default link color is passed, so the custom spans use the same color as the
        // view's normal links.
        interceptHyperLink(context, holder.content_left, holder.content_left.linkTextColors.defaultColor)
    }

    /**
     * Received image. The bubble is sized from imgWidth and imgHeight and shows a thumbnail found
     * by fileId. A tap opens ImagePreviewActivity with the scaled size, localUrl and ids.
     */
    private fun dealLeftImage(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        //图片消息
        holder.left_img_contain.visibility = View.VISIBLE
        holder.left_play_video.visibility = View.GONE
        holder.load_video_progress.visibility = View.GONE
        val imageBean = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            bean.localUrl ?: "",
            bean.msgId, bean.appChatId
        )
        // The dimensions are read as text that may carry a decimal part, and everything from the
        // dot on is dropped. Example: "640.0" becomes 640 and "1080" stays 1080. A value that is
        // not a number makes toInt throw, and nothing in this method catches it.
        val w = if (imageBean.w.contains(".")) {
            imageBean.w.substring(0, imageBean.w.indexOf(".")).toInt()
        } else {
            imageBean.w.toInt()
        }
        val h = if (imageBean.h.contains(".")) {
            imageBean.h.substring(0, imageBean.h.indexOf(".")).toInt()
        } else {
            imageBean.h.toInt()
        }
        // dealImageSize returns pixel sizes with the long side at 129 dp, or 108 dp on both sides
        // for a square.
        val (width, height) = dealImageSize(w, h, context)
        val url = imageBean.url
        val layoutParams = holder.img_left.layoutParams as RelativeLayout.LayoutParams
        layoutParams.apply {
            this.height = height
            this.width = width
        }
        holder.img_left.layoutParams = layoutParams
        // The displayed image is looked up by fileId, not read from localUrl; localUrl goes only
        // to the preview.
        val thumb =
            FileThumbUtil.getThumbFileUrl(context, bean.fileId)
        ImageLoaderUtils.showRoundedImg(context, thumb, holder.img_left, 1)
        Logger.i("---验证图片缓存路径---", "-----thumb---$thumb")


        // msgId fills two of ImageTransMsgBean's constructor arguments. filedId is set separately
        // after construction.
        val imageTransBean = ImageTransMsgBean(
            width, height, url, bean.msgId, bean.appChatId, bean.msgId
        )
        imageTransBean.filedId = bean.fileId
        holder.img_left.setOnClickListener {
            val intent = Intent(context, ImagePreviewActivity::class.java).apply {
                putExtra("imageBean", imageTransBean)
                putExtra("type", "imageMsg")
            }
            context.startActivity(intent)
        }
        holder.img_left.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(holder.adapterPosition, v, 1)
            true
        }
    }

    /**
     * Received video. It is sized and thumbnailed like an image, but from videoImagePath and
     * videoImageId. A progress ring replaces the play button while longitude holds any value other
     * than 0 or 100, and a tap on play is forwarded to the adapter.
     */
    private fun dealLeftVideo(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter,
        listener_onClick: OnClickListener?
    ) {
        holder.left_img_contain.visibility = View.VISIBLE
        holder.left_play_video.visibility = View.VISIBLE
        holder.load_video_progress.visibility = View.GONE
        val layoutParams =
            holder.load_video_progress.layoutParams as RelativeLayout.LayoutParams
        layoutParams.apply {
            height = 80
            width = 80
        }
        holder.load_video_progress.requestLayout()
        // Example: 100.0 or 0.0 shows the play button, while 55.0 shows the ring at 55 and hides
        // play.
        if (bean.longitude == 100.0) {
            holder.load_video_progress.visibility = View.GONE
            holder.left_play_video.visibility = View.VISIBLE
        } else if (bean.longitude == 100.0 || bean.longitude == 0.0) {
            holder.load_video_progress.visibility = View.GONE
            holder.left_play_video.visibility = View.VISIBLE
        } else {
            holder.load_video_progress.visibility = View.VISIBLE
            holder.load_video_progress.progress = bean.longitude.toInt()
            holder.left_play_video.visibility = View.GONE
        }

        val imageBean = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            bean.videoImagePath ?: "",
            bean.msgId, bean.appChatId
        )
        val w = if (imageBean.w.contains(".")) {
            imageBean.w.substring(0, imageBean.w.indexOf(".")).toInt()
        } else {
            imageBean.w.toInt()
        }
        val h = if (imageBean.h.contains(".")) {
            imageBean.h.substring(0, imageBean.h.indexOf(".")).toInt()
        } else {
            imageBean.h.toInt()
        }
        val (width, height) = dealImageSize(w, h, context)
        val url = imageBean.url
        val layoutParamsImg =
            holder.img_left.layoutParams as RelativeLayout.LayoutParams
        layoutParamsImg.apply {
            this.height = height
            this.width = width
        }
        holder.img_left.layoutParams = layoutParamsImg
        val thumb =
            FileThumbUtil.getThumbFileUrl(context, bean.videoImageId)
        ImageLoaderUtils.showRoundedImg(context, thumb, holder.img_left, 1)

        // CachePathAsyncTask is started on every bind with the cover path and this message.
        CachePathAsyncTask(context, bean).execute(url)
        holder.left_play_video.setOnClickListener {
            listener_onClick?.onClickItem(bean, holder.adapterPosition)
        }
        holder.left_play_video.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(holder.adapterPosition, v, 1)
            true
        }
    }

    /**
     * Received location. A LocationMessage built from the address fields supplies the map image
     * uri and both texts, and the tap reuses it to open the detail screen.
     */
    private fun dealLeftLocation(
        bean: Message,
        holder: TcpIMMsgHolder,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        val latitude = bean.latitude
        val longitude = bean.longitude
        val title = bean.addressTitle ?: ""
        val address = bean.addressDetail ?: ""
        val imgUrl = bean.addressImgUrl
        val message = LocationMessage(latitude, longitude, title, address, imgUrl)
        holder.location_left.visibility = View.VISIBLE
        ImageLoaderUtils.loadImage(context, holder.location_img_left, message.uri)
        holder.location_text_left.text = message.title
        holder.leftLocationAddressText.text = message.address
        holder.location_left.setOnClickListener {
            jumpToLocationDetail(message, context)
        }
        holder.location_left.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(holder.adapterPosition, v, 1)
            true
        }

    }

    private fun dealLeftVoice(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.voiceLeft.visibility = View.VISIBLE
        holder.duration_left.text = bean.voiceTime.toString() + " s"
        // Bubble width grows with duration: voiceTime times the 100 dp width, divided by 60 in
        // integer math, and raised to at least 30 dp. Example at 2 px per dp, giving 200 and 60
        // px: a 15 s clip gives 15*200/60 = 50, raised to 60; a 45 s clip gives 150. No upper
        // limit is applied.
        val maxLength = DeviceUtil.dip2px(context, 100f)
        val minLength = DeviceUtil.dip2px(context, 30f)
        var voiceWidth = bean.voiceTime * maxLength / 60
        voiceWidth = if (voiceWidth >= minLength) voiceWidth else minLength
        val layoutParams = holder.wa_voice_left.layoutParams
        layoutParams.width = voiceWidth
        holder.wa_voice_left.layoutParams = layoutParams
        // isReaded 0 shows the red dot, which dealLeftReceiveContent hid just before this handler
        // ran.
        if (bean.isReaded == 0) {
            holder.point_red.visibility = View.VISIBLE
        } else {
            holder.point_red.visibility = View.INVISIBLE
        }
        holder.voiceLeft.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(holder.adapterPosition, v, 1)
            true
        }
        holder.voiceLeft.setOnClickListener {
            // The first callback marks the bean as read in memory, hides the dot and records the
            // path for playingVoiceOnPause. The second callback clears the path and hides the dot.
            TcpVoiceMsgUtils.onVoicePlay(
                context, bean,
                {
                    bean.isReaded = 1
                    holder.point_red.visibility = View.INVISIBLE
                    playingVoiceFilePath = bean.localUrl ?: ""
                },
                {
                    playingVoiceFilePath = ""
                    holder.point_red.visibility = View.INVISIBLE
                }
            )
        }
    }

    /**
     * Shows the received-side row and the sender's avatar. icon is force-unwrapped, so a null icon
     * throws here. Tapping the avatar posts EventStartUserInfoPage with fromUserId and 1 on the
     * default EventBus.
     */
    private fun initLeftMsg(
        holder: TcpIMMsgHolder,
        context: Activity,
        icon: String?,
        fromUserId: String
    ) {
        holder.parent.visibility = View.VISIBLE
        holder.layout_left.visibility = View.VISIBLE
        ImageLoaderUtils.showRoundedImg(
            context,
            icon!!, holder.icon_left
        )
        holder.icon_left.setOnClickListener {
            // 点击头像回调
            EventBus.getDefault().post(
                EventStartUserInfoPage(fromUserId, 1)
            )
        }
    }

    /**
     * Received recall. It shows a grey notice headed by the sender's name and hides the red dot,
     * since this path skips initLeftMsg and the normal dot reset.
     */
    private fun dealLeftMsgRetun(holder: TcpIMMsgHolder, bean: Message) {
        holder.parent.visibility = View.VISIBLE
        holder.greyMsgLayout.visibility = View.VISIBLE
        holder.point_red.visibility = View.INVISIBLE
        holder.greyMsg.text = (bean.sendName + "撤回了一条消息")
    }

    /**
     * The sent-side avatar is the current user's, or empty when there is no user or avatar. The
     * userId argument is used only in the tap event.
     */
    private fun initRightMsg(holder: TcpIMMsgHolder, context: Activity, userId: String) {
        holder.parent.visibility = View.VISIBLE
        holder.layout_right.visibility = View.VISIBLE
        val icon = UserHolder.currentUser?.avatar ?: ""
        ImageLoaderUtils.showRoundedImg(context, icon, holder.icon_right)
        holder.icon_right.setOnClickListener {
            // 点击头像回调
            EventBus.getDefault().post(
                EventStartUserInfoPage(userId, 1)
            )
        }
    }

    /**
     * Sent text bubble, with the same link handling as dealLeftOther and long press flag 0.
     */
    private fun dealRightOtherMsg(
        context: Activity,
        holder: TcpIMMsgHolder,
        bean: Message,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.content_right.visibility = View.VISIBLE
        holder.content_right.text = bean.text
        holder.content_right.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 0
            )
            true
        }
        interceptHyperLink(context, holder.content_right, holder.content_right.linkTextColors.defaultColor)
    }

    /**
     * Replaces the tap behavior of web links already spanned in the view's text with
     * CustomUrlSpan, colored with the given color. It must run after the text is set, because it
     * rebuilds the current text and assigns it back.
     */
    private fun interceptHyperLink(context: Activity, tv: TextView, color: Int) {
        fun isUrl(s: String): Boolean {
            return s.indexOf("http://") == 0 || s.indexOf("https://") == 0
        }

        // The movement method is set even when nothing is replaced, so spans already in the text
        // stay clickable.
        tv.movementMethod = LinkMovementMethod.getInstance()
        val text = tv.text
        // Only text that already carries spans is changed; an unspanned String is left as is.
        if (text is Spannable) {
            val end = text.length
            val spanned = tv.text as Spannable
            val urls = spanned.getSpans(0, end, URLSpan::class.java)
            if (urls.isEmpty()) return
            // The builder copies the text together with its spans. Each http or https URLSpan gets
            // a CustomUrlSpan over the same range, with positions read from the original text so
            // they line up.
            val spannableBuilder = SpannableStringBuilder(text)
            for (urlSpan in urls) {
                val url = urlSpan.url
                if (isUrl(url)) {
                    spannableBuilder.setSpan(
                        CustomUrlSpan(context, url, color),
                        spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            tv.text = spannableBuilder
        }
    }

    /**
     * Sent image, like dealLeftImage. The difference is that the upload bar stays visible until
     * longitude is exactly 100.0, and the preview intent also carries cmdId.
     */
    private fun dealRightImageMsg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        //图片消息
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.img_right_contain.visibility = View.VISIBLE
        if (bean.longitude == 100.0) {
            holder.up_img_progress.visibility = View.GONE
        } else {
            holder.up_img_progress.visibility = View.VISIBLE
        }
        // The send ring and play icon belong to video bubbles, which use the same
        // img_right_contain, so both are hidden for an image.
        holder.sending_progress.visibility = View.GONE
        holder.iv_play_video.visibility = View.GONE
        val imageBean = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            bean.localUrl ?: "",
            bean.msgId, bean.appChatId
        )
        val w = if (imageBean.w.contains(".")) {
            imageBean.w.substring(0, imageBean.w.indexOf(".")).toInt()
        } else {
            imageBean.w.toInt()
        }
        val h = if (imageBean.h.contains(".")) {
            imageBean.h.substring(0, imageBean.h.indexOf(".")).toInt()
        } else {
            imageBean.h.toInt()
        }
        val (width, height) = dealImageSize(
            w,
            h,
            context
        )
        val url = imageBean.url
        val layoutParams =
            holder.img_right.layoutParams as RelativeLayout.LayoutParams
        layoutParams.apply {
            this.height = height
            this.width = width
        }
        holder.img_right.layoutParams = layoutParams
        val thumb =
            FileThumbUtil.getThumbFileUrl(context, bean.fileId)
        ImageLoaderUtils.showRoundedImg(context, thumb, holder.img_right, 1)
        val intentBean = ImageTransMsgBean(
            width, height, url, bean.msgId, bean.appChatId, bean.msgId
        )
        intentBean.filedId = bean.fileId
        holder.img_right.setOnClickListener {
            val intent = Intent(context, ImagePreviewActivity::class.java).apply {
                putExtra("imageBean", intentBean)
                putExtra("cmdId", bean.cmdId)
                putExtra("type", "imageMsg")
            }
            context.startActivity(intent)
        }
        holder.img_right.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 0
            )
            true
        }
    }

    /**
     * Sent video. It is sized and thumbnailed from the cover fields. The text flag and longitude
     * together decide which of the upload bar, the send ring and the play button show, and play
     * opens localUrl directly.
     */
    private fun dealRightVideoMsg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        //视频消息
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.img_right_contain.visibility = View.VISIBLE
        Logger.i("====验证进度条====", "===text==" + bean.text)
        // Text "1" shows the upload bar, though the longitude branch below can hide it again.
        if (bean.text == "1") {
            holder.up_img_progress.visibility = View.VISIBLE
        } else {
            holder.up_img_progress.visibility = View.GONE
        }

        // Worked cases: 100.0 shows play and hides both bars; 0.0 hides play and the send ring;
        // 62.0 with text "2" shows the send ring at 62; 62.0 with text "1" keeps only the upload
        // bar.
        if (bean.longitude == 100.0) {
            holder.sending_progress.visibility = View.GONE
            holder.iv_play_video.visibility = View.VISIBLE
            holder.up_img_progress.visibility = View.GONE
        } else if (bean.longitude == 100.0 || bean.longitude == 0.0) {
            holder.iv_play_video.visibility = View.GONE
            holder.sending_progress.visibility = View.GONE
        } else if (bean.text == "2") {
            holder.sending_progress.visibility = View.VISIBLE
            holder.sending_progress.progress = bean.longitude.toInt()
            holder.iv_play_video.visibility = View.GONE
        } else {
            holder.iv_play_video.visibility = View.GONE
            holder.sending_progress.visibility = View.GONE
        }

        val imageBean = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            bean.videoImagePath ?: "",
            bean.msgId, bean.appChatId
        )
        val w = if (imageBean.w.contains(".")) {
            imageBean.w.substring(0, imageBean.w.indexOf(".")).toInt()
        } else {
            imageBean.w.toInt()
        }
        val h = if (imageBean.h.contains(".")) {
            imageBean.h.substring(0, imageBean.h.indexOf(".")).toInt()
        } else {
            imageBean.h.toInt()
        }
        val (width, height) = dealImageSize(w, h, context)
        val videoUrl = imageBean.url
        val layoutParams =
            holder.img_right.layoutParams as RelativeLayout.LayoutParams
        layoutParams.apply {
            this.height = height
            this.width = width
        }
        holder.img_right.layoutParams = layoutParams
        val thumb =
            FileThumbUtil.getThumbFileUrl(context, bean.videoImageId)
        ImageLoaderUtils.showRoundedImg(context, thumb, holder.img_right, 1)

        // Play passes localUrl and longitude to DealFileUtil. Unlike dealRightSendFile, there is
        // no download branch here.
        holder.iv_play_video.setOnClickListener {
            Logger.i("---执行--播放-", "---发送视频播放的地址---${bean.localUrl}")
            DealFileUtil.playVideoWithPermission(context,bean.localUrl, bean.longitude)
        }
        holder.iv_play_video.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 0
            )
            true
        }
    }

    /**
     * Scales a picture size to bubble pixels: the long side becomes 129 dp and the short side
     * follows the ratio but is never less than half the long side; a square becomes 108 dp on each
     * side. Example, if dip2px(129) is 258: 100 wide by 150 high gives height 258 and width
     * 100*258/150 = 172, while 100 by 300 is beyond 2:1, so the width is 258/2 = 129.
     */
    private fun dealImageSize(w: Int, h: Int, context: Context): Pair<Int, Int> {
        var width: Int
        var height : Int
        if (h > w) {
            height = ScreenUtils.dip2px(context, 129f)
            // The ratio is compared exactly, so any shape longer than 2:1 is clamped to half the
            // long side. When both sides are 0, the square branch runs.
            if (h <= 2 * w) {
                width = w * height / h
            } else {
                width = height / 2
            }
        } else if (h < w) {
            width = ScreenUtils.dip2px(context, 129f)
            // Mirror of the portrait case.
            if (w <= 2 * h) {
                height = h * width / w
            } else {
                height = width / 2
            }
        } else {
            width = ScreenUtils.dip2px(context, 108f)
            height = ScreenUtils.dip2px(context, 108f)
        }
        return Pair(width,height)
    }

    /**
     * Sent location card shown in ll_content_2; otherwise it matches dealLeftLocation, with long
     * press flag 0.
     */
    private fun dealRightLocationMsg(
        bean: Message,
        holder: TcpIMMsgHolder,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        val latitude = bean.latitude
        val longitude = bean.longitude
        val title = bean.addressTitle ?: ""
        val address = bean.addressDetail ?: ""
        val imgUrl = bean.addressImgUrl
        val message = LocationMessage(latitude, longitude, title, address, imgUrl)
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.location_right.visibility = View.VISIBLE
        ImageLoaderUtils.loadImage(context, holder.location_img_right, message.uri)
        holder.location_text_right.text = message.title
        holder.rightLocationAddressText.text = message.address

        holder.location_right.setOnClickListener {
            jumpToLocationDetail(message, context)
        }
        holder.location_right.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 0
            )
            true
        }
    }

    /**
     * Sent organization card, following the same rules as dealLeftAddOrg with the right-side views
     * and flag 0.
     */
    private fun dealRightAddOrg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.rightAddOrgMsgLayout.visibility = View.VISIBLE
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            holder.rightCompanyName.text = bean.extendThree
            if (StringUtils.isNotBlankAndEmpty(bean.imgUrl)) {
                ImageLoaderUtils.showRoundedImg(context, bean.imgUrl, holder.rightCompanyLogo)
            }
            holder.rightAddOrgMsgLayout.setOnClickListener {
                //跳转机构介绍页面
                ARouter.getInstance().build("/addressbook/OrganizationIntroActivity")
                    .withString("companyId", bean.extendTwo)
                    .navigation()
            }
            holder.rightAddOrgMsgLayout.setOnLongClickListener { v ->
                listener_onLongClick.onLongClickListener(
                    holder.adapterPosition, v, 0
                )
                true
            }
        }
    }

    /**
     * Sent voice. It uses the same width rule as dealLeftVoice but has no red dot, and its play
     * callbacks only track playingVoiceFilePath.
     */
    private fun dealRightVoiceMsg(
        holder: TcpIMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: OnLongClickListenter
    ) {
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.layout_voice_right.visibility = View.VISIBLE
        holder.duration_right.text = bean.voiceTime.toString() + " s"
        val maxLength = DeviceUtil.dip2px(context, 100f)
        val minLength = DeviceUtil.dip2px(context, 30f)
        var voiceWidth = bean.voiceTime * maxLength / 60
        voiceWidth = if (voiceWidth >= minLength) voiceWidth else minLength

        val layoutParams = holder.wa_voice_right.layoutParams
        layoutParams.width = voiceWidth
        holder.wa_voice_right.layoutParams = layoutParams
        holder.layout_voice_right.setOnClickListener {
            TcpVoiceMsgUtils.onVoicePlay(
                context, bean,
                { playingVoiceFilePath = bean.localUrl ?: "" },
                { playingVoiceFilePath = "" }
            )
        }

        holder.layout_voice_right.setOnLongClickListener { v ->
            listener_onLongClick.onLongClickListener(
                holder.adapterPosition, v, 0
            )
            true
        }
    }

    /**
     * Sets the failed icon and the read label of a sent bubble. isSuccess 0 means the send failed;
     * any other value counts as sent.
     */
    private fun dealRightMsgStaus(
        bean: Message,
        holder: TcpIMMsgHolder,
        listent_failed: SendFailed,
        position: Int,
        targetId: String?
    ) {
        if (bean.isSuccess == 0) {
            holder.failed_right.visibility = View.VISIBLE
            holder.failed_right.tag = bean
            // The empty listener makes the row clickable, so taps on it are taken by this no-op
            // while the failed icon handles resending.
            holder.layout_right.setOnClickListener {
            }
            // The message is read back from the view tag, but position is the one captured at bind
            // time, unlike the adapterPosition used by the other listeners.
            holder.failed_right.setOnClickListener {
                val it = it.tag as Message
                listent_failed.Resend(it, position)
            }
            holder.unread_right.visibility = View.GONE
        } else {
            holder.failed_right.visibility = View.GONE
            // When the target is the current user, the read label is hidden. Otherwise it shows
            // the unread text for isReaded 0 and the read text for any other value.
            if (UserHolder.currentUser?.userId == targetId) {
                holder.unread_right.visibility = View.GONE
            } else {
                holder.unread_right.visibility = View.VISIBLE
            }
            if (bean.isReaded == 0) {
                    holder.unread_right.text = "未读"
                } else {
                    holder.unread_right.text = "已读"
            }
        }
        // Hidden in both outcomes; dealRightVideoMsg runs after this and may show it again.
        holder.sending_progress.visibility = View.GONE
    }

    /**
     * Type 9 shows a fixed notice that the user recalled a message, while 999993 shows the
     * message's own text as the grey notice.
     */
    private fun dealRightMsgReturn(holder: TcpIMMsgHolder, bean: Message) {
        if (bean.msgType == 9) {
            holder.parent.visibility = View.VISIBLE
            holder.greyMsgLayout.visibility = View.VISIBLE
            holder.greyMsg.text = ("你撤回了一条消息")
        } else if (bean.msgType == 999993) {
            holder.parent.visibility = View.VISIBLE
            holder.greyMsgLayout.visibility = View.VISIBLE
            holder.greyMsg.text = bean.text
        }
    }
}
