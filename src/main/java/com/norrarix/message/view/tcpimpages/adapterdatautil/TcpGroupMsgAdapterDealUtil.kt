/*
 * Binds one group-chat message into a shared row holder that has a left (received) side, a right
 * (sent) side and a centred notice area. dealRightSendContent and dealLeftReceiveContent switch on
 * msgType and hand off to private helpers. Each helper shows its own sub-layout, fills it from
 * fields of Message and attaches click and long-click listeners that call back into the adapter's
 * listener interfaces. dealNoticeMsg draws recall, call and group-change notices, and dealMsgTime
 * draws the time tip. The only state shared across rows is playingVoiceFilePath, which the voice
 * click handlers set and playingVoiceOnPause reads.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ext.isLeft
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatMeetingParser
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.ShapeStyle
import com.norrarix.ddbeslibrary.bean.ImageMsgParseBean
import com.norrarix.ddbeslibrary.bean.ImageTransMsgBean
import com.norrarix.ddbeslibrary.bean.LocationMessage
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.audio.AudioPlayManager
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.message.util.TimeUtils
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.preview.ImagePreviewActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.CustomUrlSpan
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.miravia.lib.cachedweb.LogUtil

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

@SuppressLint("SetTextI18n")
object TcpGroupMsgAdapterDealUtil {
    /**
     * Only the two voice click handlers in this object assign it, using the path that
     * TcpVoiceMsgUtils.onVoicePlay hands to its first callback. Nothing here resets it, so after
     * the first playback it keeps the last path. It stays empty until then.
     */
    internal var playingVoiceFilePath: String = ""

    /**
     * Stops playback only when the remembered path is the one AudioPlayManager reports as playing.
     * Audio started for some other path is left running, and an empty path returns at once.
     */
    fun playingVoiceOnPause() {
        if (StringUtils.isEmpty(playingVoiceFilePath)) return
        if (AudioPlayManager.getInstance().isPlaying(playingVoiceFilePath)) {
            AudioPlayManager.getInstance().stopPlay()
        }
    }

    /**
     * 接收端-处理引用消息
     */
    private fun dealLeftQuote(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onClick: TcpGroupMessageAdapter.OnClickListener? = null,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?,
        isAt: Boolean = false,
        isRecord: Boolean = false
    ) {
        // Any exception thrown below, such as a Gson parse error on malformed JSON or a failure
        // inside parseImageView, is printed and swallowed. The quote layout stays visible with
        // whatever text it already had.
        try {
            // The layout is shown and the progress view hidden before parsing starts, so these
            // states hold even when the early return below is taken.
            holder.leftQuoteMsgLayout.visibility = View.VISIBLE
            holder.leftQuoteText.setOnLongClickListener {
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
                true
            }
            holder.leftquoteProgress.visibility = View.GONE
            // An @-quote keeps an AtQuoteMsg JSON in extendThree, and the quoted message is its
            // quoteInfo. A plain quote keeps the quoted Message JSON directly in extendOne. Gson
            // returns null for null or empty input, which leads to the early return.
            val quoteInfo: Message? = if (isAt) {
                GsonUtil.getGson().fromJson(bean.extendThree, AtQuoteMsg::class.java)?.quoteInfo
            } else {
                GsonUtil.getGson().fromJson(bean.extendOne, Message::class.java)
            }
            // On a null quote the sender and text views are left as they were, because nothing
            // below runs.
            if (quoteInfo == null) return
            // For an @-quote the visible text is the outer message's own text. For a plain quote
            // it is the quoteText carried inside the parsed quote.
            holder.leftQuoteText.text = if (isAt) bean.text else quoteInfo.quoteText
            holder.leftquoteSender.text = quoteInfo.sendName + ": "
            // Stamps the containing chat's id onto the parsed quote before it reaches
            // parseImageView and the click listeners below.
            quoteInfo.appChatId = bean.appChatId
            val msgId = bean.msgId
            ChatQuoteTypeContentManager.parseImageView(
                context,
                quoteInfo,
                holder.leftquoteContent,
                holder.leftquoteTagLogo,
                false,
                // Images and videos open from the quote itself; voice and file quotes come here.
                LeftQuoteClickHandler(context, quoteInfo),
                holder.left_quote_layout,
                true,
                msgId,
                LeftQuoteProgressCallback(holder),
                isRecord
            )
            // For quoted types 5 and 6 (video and file in the dispatch comments), a tap on the
            // quote block forwards the parsed quote to onClickItem. msgFrom is forced to 2 on that
            // object first, overriding whatever the JSON held.
            if (quoteInfo.msgType == 5 || quoteInfo.msgType == 6) {
                quoteInfo.msgFrom = 2
                holder.left_quote_layout.setOnClickListener {
                    listener_onClick?.onClickItem(quoteInfo, holder.adapterPosition)
                }
            }
            // Type 26 is the record type that dealImRecord renders. Its quote is forwarded the
            // same way, but msgFrom is left unchanged.
            if (quoteInfo.msgType == 26) {
                holder.left_quote_layout.setOnClickListener {
                    listener_onClick?.onClickItem(quoteInfo, holder.adapterPosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送端-处理引用消息
     */
    private fun dealRightQuoteMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        isAt: Boolean,
        listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Works like dealLeftQuote, but it also hides ll_content_2 and takes no isRecord flag. It
        // does not copy appChatId onto the parsed quote. Taps go through
        // RightQuoteMsgClickHandler, which receives the listener and the holder.
        try {
            holder.ll_content_2.visibility = View.GONE
            holder.rightQuoteMsgLayout.visibility = View.VISIBLE
            holder.rightQuoteProgress.visibility = View.GONE
            holder.rightQuoteText.setOnLongClickListener {
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
                true
            }
            // Uses the same source rule as the receive side: extendThree holds an AtQuoteMsg when
            // isAt is true, otherwise extendOne holds the quoted Message.
            val message: Message? = if (isAt) {
                GsonUtil.getGson().fromJson(bean.extendThree, AtQuoteMsg::class.java)?.quoteInfo
            } else {
                GsonUtil.getGson().fromJson(bean.extendOne, Message::class.java)
            }
            if (message == null) return
            holder.rightQuoteText.text = if (isAt) bean.text else message.quoteText
            Timber.i("发送的引用信息：${message.sendName} , ${message.quoteText}")
            holder.rightQuoteSender.text = message.sendName + ": "
            ChatQuoteTypeContentManager.parseImageView(
                context,
                message,
                holder.rightQuoteContent,
                holder.rightQuoteTagLogo,
                true,
                RightQuoteMsgClickHandler(context, message, listenerOnClick, holder),
                holder.right_quote_layout,
                true,
                bean.msgId,
                RightQuoteProgressUpdater(holder)
            )
            Timber.i("当前引用类型 布局是否显示 : cl_right_quote_layout = ${holder.rightQuoteMsgLayout.visibility == View.VISIBLE}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order of steps matters here. The header and send status are bound first, then the
     * type-specific bubble, and the time tip comes last. The time check reads
     * holder.adapterPosition and msgList, so it relies on the adapter's list matching what the
     * holder is bound to. refreshList is accepted but not read in this method.
     */
    fun dealRightSendContent(
        bean: Message,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        position: Int,
        listent_failed: TcpGroupMessageAdapter.SendFailed?,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?,
        context: Activity,
        userId: String,
        msgList: List<Message>,
        listener_onClick: TcpGroupMessageAdapter.OnClickListener?,
        refreshList: TcpGroupMessageAdapter.OnClickListener?
    ) {
        LogUtil.showLog(">>>处理发送群消息 ${GsonUtil.toJson(bean)}")
        // Makes the row container and the right-side layout visible before any type-specific
        // helper toggles the views inside them.
        XUtil.showView(holder.parent, holder.layout_right)
        initRightMsg(holder, context, userId)
        // The read-receipt view is hidden here. dealRightMsgStaus hides it again in both of its
        // branches, so it never shows on sent group messages.
        holder.unread_right.visibility = View.GONE

        // Failure state is bound before the content, so the resend icon and its tag are in place
        // whatever msgType turns out to be.
        dealRightMsgStaus(bean, holder, listent_failed, position)

        // Each branch first shows the outer view of its bubble, then calls a helper that fills it
        // and wires its listeners. Types without a branch fall to the unknown-type placeholder.
        when (bean.msgType) {
            1 -> { //发送文本
                XUtil.showView(holder.content_right)
                dealRightOtherMsg(
                    context,
                    holder,
                    bean.text ?: "",
                    listener_onLongClick
                )
            }
            3 -> { //发送图片
                XUtil.showView(holder.img_right)
                dealRightImageMsg(holder, bean, context, listener_onLongClick)
            }
            5 -> { //发送 视频
                XUtil.showView(holder.img_right)
                dealRightVideoMsg(holder, bean, context, listener_onLongClick)
            }
            2 -> { // 发送音频
                XUtil.showView(holder.layout_voice_right)
                dealRightVoiceMsg(holder, bean, context, listener_onLongClick)
            }
            // Types 16 and 17 with no extendThree payload are drawn as plain text. With a payload
            // they take the @-quote path, which reads AtQuoteMsg from extendThree.
            16, 17 -> { // 发送引用消息 / @引用消息

                if (bean.extendThree.isNullOrEmpty()) {
                    XUtil.showView(holder.content_right)
                    dealRightOtherMsg(
                        context,
                        holder,
                        bean.text ?: "",
                        listener_onLongClick
                    )
                } else {
                    dealRightQuoteMsg(
                        holder,
                        bean,
                        context,
                        true,
                        listener_onClick,
                        listener_onLongClick
                    )
                }
            }
            // Type 23 is a plain quote. Its quoted message is read from extendOne, so isAt is
            // false.
            23 -> { // 接收/发送引用文件信息
                dealRightQuoteMsg(
                    holder,
                    bean,
                    context,
                    false,
                    listener_onClick,
                    listener_onLongClick
                )
            }
            6 -> { // 发送文件
                dealRightSendFile(holder, bean, context, listener_onLongClick)
            }
            7 -> { // 发送位置信息
                XUtil.showView(holder.location_right)
                dealRightLocationMsg(holder, context, bean, listener_onLongClick)
            }
            25 -> {
                dealRightMeetingLayout(holder, bean, context, listener_onClick)
            }
            26 -> {
                dealImRecord(context, holder, bean, listener_onClick, listener_onLongClick)
            }
            999 -> {
                showChatRobotCart(
                    context,
                    holder,
                    bean,
                    listener_onClick,
                    listener_onLongClick
                )
            }
            100 -> {
                XUtil.showView(holder.rightAddOrgMsgLayout)
                dealRightAddOrg(holder, bean, context, listener_onLongClick)
            }
            101 -> {
                XUtil.showView(holder.sendReportLayout)
                dealRightShareReport(holder, bean)
            }
            // Types 11 to 14 draw nothing in the bubble. dealNoticeMsg renders 11 and 12 as
            // centred notices.
            11, 12, 13, 14 -> {
            }
            else -> { //未知类型
                XUtil.showView(holder.content_right)
                holder.ll_content_2.visibility = View.GONE
                holder.ll_content.visibility = View.VISIBLE
                holder.content_right.visibility = View.VISIBLE
                holder.content_right.text = "未知类型"
            }
        }

        // The time helper receives the right-side layout and time view, plus a handler built from
        // the click listener and this message.
        ChatImmediateTimeHelper.checkImmediateTime(
            bean,
            holder.layout_right,
            holder.rightShowTime,
            holder.adapterPosition,
            msgList
        , RightSendContentTimeHandler(listener_onClick, bean))
    }


    /**
     * Unlike the send side, the time check runs first. For type 9 only the time check happens
     * here, because the header and bubble branches are skipped; dealNoticeMsg turns type 9 into a
     * recall notice. refreshList is accepted but not read.
     */
    fun dealLeftReceiveContent(
        bean: Message,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?,
        context: AppCompatActivity,
        msgList: List<Message>,
        listener_onClick: TcpGroupMessageAdapter.OnClickListener?,
        refreshList: TcpGroupMessageAdapter.OnClickListener?,
        isRecord: Boolean
    ) {
        LogUtil.showLog(">>>处理接收群消息${GsonUtil.toJson(bean)}")

        ChatImmediateTimeHelper.checkImmediateTime(
            bean,
            holder.layout_left,
            holder.leftShowTime,
            holder.adapterPosition,
            msgList
        , LeftReceiveContentTimeCallback(listener_onClick, bean))

        if (bean.msgType != 9) {
            Logger.i("验证人名", "==bean.sendName=${bean.sendName}")
            // The sender-name view is shown as well, because group rows label received messages
            // with the sender's name.
            XUtil.showView(holder.parent, holder.layout_left, holder.tv_header_left)
            initLeftMsg(
                holder,
                context,
                bean.sendHeader,
                bean.sendName,
                bean.sendId,
                listener_onLongClick
            )
            when (bean.msgType) {
                // Types 16 and 17 split the same way as on the send side. This path calls
                // dealLeftQuote without isRecord, so it takes the default false.
                16, 17 -> {// 接收引用消息 / @引用消息

                    if (bean.extendThree.isNullOrEmpty()) {
                        dealLeftOther(
                            context,
                            holder,
                            bean.text ?: "",
                            listener_onLongClick
                        )
                    } else {// 接收/发送O引用文件信息
                        dealLeftQuote(
                            holder,
                            bean,
                            context,
                            listener_onClick,
                            listener_onLongClick,
                            true
                        )
                    }
                }
                3 -> {// 接收图片
                    XUtil.showView(holder.img_left)
                    dealLeftImage(holder, bean, context, listener_onLongClick, isRecord)
                }
                // Only the plain-quote path passes isRecord on to parseImageView.
                23 -> {// 接收引用文本
                    dealLeftQuote(holder, bean, context, listener_onClick, listener_onLongClick, isRecord = isRecord)
                }
                1 -> {//接收文本
                    XUtil.showView(holder.content_left)
                    dealLeftOther(context, holder, bean.text ?: "", listener_onLongClick)
                }
                7 -> {// 接收位置信息
                    dealLeftLocation(holder, context, bean, listener_onLongClick)
                }
                6 -> {// 接收文件
                    dealLeftReceiveFile(holder, bean, context, listener_onClick, listener_onLongClick)
                }
                5 -> {// 接收视频
                    XUtil.showView(holder.img_left)
                    dealLeftVideo(holder, bean, context, listener_onLongClick, listener_onClick)
                }

                2 -> {// 接收音频
                    XUtil.showView(holder.voiceLeft)
                    dealLeftVoice(holder, bean, context, listener_onLongClick)
                }
                // Meeting invitations fill a dedicated card through ChatMeetingParser. A tap
                // forwards the message to onClickItem.
                25 -> {//接收时议
                    dealLeftMeetingLayout(holder, bean, context, listener_onClick)
                }
                26 -> {
                    dealImRecord(context, holder, bean, listener_onClick, listener_onLongClick)
                }
                999 -> {
                    showChatRobotCart(
                        context,
                        holder,
                        bean,
                        listener_onClick,
                        listener_onLongClick
                    )
                }
                100 -> {
                    XUtil.showView(holder.addOrgMsgLayout)
                    dealLeftAddOrg(holder, bean, context, listener_onLongClick)
                }
                101 -> {
                    XUtil.showView(holder.receiveReportLayout)
                    dealLeftShareReport(holder, bean, bean.text)
                }
                11, 12, 13, 14 -> {
                }
                else -> {//未知类型
                    XUtil.showView(holder.content_left)
                    holder.content_left.visibility = View.VISIBLE
                    holder.content_left.text = "未知类型"
                }
            }
        }

    }

    /**
     * The side is picked by bean.isLeft(). The chosen record layout is shown, given the message
     * through loadData, and given a listener object that wraps both adapter listeners, the message
     * and the holder.
     */
    private fun dealImRecord(
        context: Activity,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
        onlongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        if (bean.isLeft()) {
            holder.receiveRecordLayout.visibility = View.VISIBLE
            holder.receiveRecordLayout.loadData(bean)
            holder.receiveRecordLayout.setListener(ReceiveImRecordClickListener(listenerOnClick, bean, holder, onlongClick))
        } else {
            holder.sendRecordLayout.visibility = View.VISIBLE
            holder.sendRecordLayout.loadData(bean)
            holder.sendRecordLayout.setListener(SendImRecordClickListener(listenerOnClick, bean, holder, onlongClick))
        }

    }

    /**
     * Draws a bot card from the JSON in extendOne. noticeName becomes the title, noticeTitle the
     * tip line (hidden when empty), detail controls name styling, buttons supplies the first
     * button label and content supplies the rows. Every view is chosen by side through
     * bean.isLeft(). A failure in the outer parse leaves the card visible but unfilled.
     */
    private fun showChatRobotCart(
        context: Context,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
        listenerOnLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        var getRobotCardLayout = if (bean.isLeft()) holder.roBotLayout else holder.sendroBotLayout
        var botCpLayout =
            if (bean.isLeft()) holder.receiveBotCpLayout else holder.senderBotCpLayout
        // The card is made visible before parsing, so it shows even when extendOne is not valid
        // JSON and the outer catch is taken.
        getRobotCardLayout.visibility = View.VISIBLE
        try {
            val result = bean.extendOne.toString()
            val jsonObj = JSONObject(result)

            var botTitle = jsonObj.optString("noticeName") ?: ""
            var botTips = jsonObj.optString("noticeTitle") ?: ""

            var tvRobotName = if (bean.isLeft()) holder.roBotName else holder.sendroBotName
            tvRobotName.text = botTitle
            var tvNoticeTitle =
                if (bean.isLeft()) holder.roBotNoticeTitle else holder.sendroBotNoticeTitle
            tvNoticeTitle.text = botTips
            tvNoticeTitle.visibility = if (botTips.isEmpty()) View.GONE else View.VISIBLE
            //字体设置
            try {
                val detail = jsonObj.getString("detail")
                val nameBackColor = JSONObject(detail).optString("nameBackColor") ?: ""
                val nameTextColor = JSONObject(detail).optString("nameTextColor") ?: ""

                // In org.json, optInt returns 0 for a missing key, so styling is applied only when
                // detail explicitly sets contentHtml to 1. The inner catch absorbs a missing
                // detail key or a colour string that Color.parseColor rejects.
                var contentHtml = JSONObject(detail).optInt("contentHtml")

                if (contentHtml != -1) {
                    if (contentHtml == 1) {
                        var bgView =
                            if (bean.isLeft()) holder.roBotTitleBg else holder.sendroBotTitleBg
                        ShapeStyle.setShapeStyle(bgView, nameBackColor, 1, 11f)
                        // 十六进制的颜色字符串。
                        tvRobotName.setTextColor(Color.parseColor(nameTextColor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //button
            try {
                // optString returns an empty string for a missing resultTitle, so btnStr is
                // non-null whenever the array has at least one element. The button is made visible
                // either way. A missing buttons key throws and leaves the button's visibility as
                // it was.
                val btns = jsonObj.getString("buttons")
                val jArray = JSONArray(btns)
                var btnStr: String? = null
                if (jArray.length() > 0)
                    btnStr = jArray.getJSONObject(0).optString("resultTitle")

                var btn = if (bean.isLeft()) holder.roBotButton else holder.sendroBotButton
                if (btnStr != null) {
                    btn.visibility = View.VISIBLE
                    btn.text = btnStr
                } else {
                    btn.visibility = View.VISIBLE
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // A tap anywhere on the card forwards the message to onClickItem. Row-level taps come
            // from the list adapter's own listener, attached further down.
            getRobotCardLayout.setOnClickListener {
                //点击查看详情
                listenerOnClick?.onClickItem(bean, holder.adapterPosition)
            }
            // Each side has its own list adapter on the holder. The row data built below goes into
            // the one for this message's side.
            var adapter = if (bean.isLeft()) holder.botAdapter else holder.sendBotAdapter

            // The long-click flag is 1 for a received card and 0 for a sent one, on both the card
            // and its inner layout. The handler can then tell which side was pressed.
            getRobotCardLayout.setOnLongClickListener { view ->
                listenerOnLongClick?.onLongClickListener(
                    holder.adapterPosition,
                    view,
                    if (bean.isLeft()) 1 else 0
                )
                true
            }
            botCpLayout.setOnLongClickListener {
                listenerOnLongClick?.onLongClickListener(
                    holder.adapterPosition,
                    it,
                    if (bean.isLeft()) 1 else 0
                )
                true
            }

            //tempType 为 7 的样式
            if (jsonObj.optInt("tempType") == 7) {
                val dataContent = jsonObj.getString("content")
                var chatBotDataList = arrayListOf<BotUIData>()
                val jsonArr = JSONArray(dataContent)
                for (i in 0 until jsonArr.length()) {
                    val itemJson = jsonArr.optString(i)
                    var itemJsonObj = JSONObject(itemJson)
                    val type = itemJsonObj.optInt("type")
                    val leftColor = itemJsonObj.optString("leftColor")
                    val rightColor = itemJsonObj.optString("rightColor")
                    val leftText = itemJsonObj.optString("leftText")
                    val rightText = itemJsonObj.optString("rightText")


                    chatBotDataList.add(
                        BotUIData(
                            type,
                            leftText,
                            rightText,
                            leftColor,
                            rightColor
                        )
                    )
                }
                adapter.updateData(chatBotDataList)
                adapter.setListener(ChatRobotCartItemClickFirst(listenerOnClick, bean, holder))
                // This return keeps the old-style block below from overwriting the rows just set.
                return
            }

            //原始老样式
            try {
                // The old style hides the arrow button and treats every array element as one row
                // of type 3, with only left text. For example, ["x","y"] becomes two rows, "x" and
                // "y".
                if (bean.isLeft()) holder.botArrowBtn.visibility = View.GONE else holder.sendBotArrowBtn.visibility =
                    View.GONE
                val dataContent = jsonObj.getString("content")
                var chatBotDataList = arrayListOf<BotUIData>()
                val jsonArr = JSONArray(dataContent)
                for (i in 0 until jsonArr.length()) {
                    val itemJson = jsonArr.optString(i)
                    chatBotDataList.add(BotUIData(3, itemJson, "", "", ""))
                }
                adapter.updateData(chatBotDataList)
                adapter.setListener(ChatRobotCartItemClickSecond(listenerOnClick, bean, holder))
            } catch (e: java.lang.Exception) {
                // When content is not a JSON array, so the JSONArray constructor throws, the whole
                // content string is shown as a single type-3 row. For example, content "hello"
                // gives one row "hello".
                try {
                    val dataContent = jsonObj.optString("content")
                    val chatBotDataList = arrayListOf<BotUIData>()
                    chatBotDataList.add(BotUIData(3, dataContent, "", "", ""))
                    adapter.updateData(chatBotDataList)
                    adapter.setListener(ChatRobotCartItemClickThird(listenerOnClick, bean, holder))
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理邀请成员消息右-发送方
     */
    private fun dealRightAddOrg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Sent rows switch from ll_content to ll_content_2 for card-style bubbles. Fields are
        // filled only when extendOne is non-blank: extendThree is the company name, imgUrl the
        // logo and extendTwo the companyId passed to the route.
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.rightAddOrgMsgLayout.visibility = View.VISIBLE
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            holder.rightCompanyName.text = bean.extendThree
            holder.rightInviteTitle.text = "【企业邀请】" + "邀请成员加入企业"
            ImageLoaderUtils.showRoundedImg(context, bean.imgUrl, holder.rightCompanyLogo, 1)
            holder.rightAddOrgMsgLayout.setOnClickListener {
                val loadProvider =
                    ARouter.getInstance().build("/addressbook/OrganizationIntroActivity")
                        .withString("companyId", bean.extendTwo)
                loadProvider.navigation()
            }
            holder.rightAddOrgMsgLayout.setOnLongClickListener {
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
                true
            }
        }

    }

    /**
     * 处理邀请成员消息左-接收方
     */
    private fun dealLeftAddOrg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Unlike the send side, the logo is loaded only when imgUrl is non-blank, and the
        // long-click flag is 1. With a blank extendOne the layout shows but keeps any earlier text
        // and listeners.
        holder.addOrgMsgLayout.visibility = View.VISIBLE
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            holder.companyName.text = bean.extendThree
            holder.leftInviteTitle.text = "【企业邀请】" + "邀请成员加入企业"
            if (StringUtils.isNotBlankAndEmpty(bean.imgUrl)) {
                ImageLoaderUtils.showRoundedImg(context, bean.imgUrl, holder.companyLogo)
            }
            holder.addOrgMsgLayout.setOnClickListener {
                val loadProvider =
                    ARouter.getInstance().build("/addressbook/OrganizationIntroActivity")
                        .withString("companyId", bean.extendTwo)
                loadProvider.navigation()
            }

            holder.addOrgMsgLayout.setOnLongClickListener {
                listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
                true
            }
        }
    }

    /**
     * 发送端 分享上报单
     */
    private fun dealRightShareReport(holder: TcpGroupMessageAdapter.IMMsgHolder, bean: Message) {
        // Sent report cards use the same container switch as the other card bubbles. The message's
        // own text becomes the card title.
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.sendReportLayout.visibility = View.VISIBLE
        openShareReportDetail(
            bean,
            holder.sendReportLayout,
            holder.sendReportTitle,
            holder.sendReportContent,
            bean.text
        )
    }

    /**
     * 接收端 分享上报单
     */
    private fun dealLeftShareReport(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        content: String
    ) {
        // The dispatch passes bean.text as content, so both sides end up titling the card with the
        // message text.
        holder.receiveReportLayout.visibility = View.VISIBLE
        openShareReportDetail(
            bean,
            holder.receiveReportLayout,
            holder.receiveReportTitle,
            holder.receiveReportContent,
            content
        )
    }

    /**
     * Binds only when extendOne is non-blank. The title view gets content and the body view gets
     * imgUrl. A tap builds the report URL from extendTwo and miniImgUrl and opens it through the
     * work route provider. The bundle carries the same companyId and targetId that went into the
     * URL.
     */
    private fun openShareReportDetail(
        bean: Message,
        view: View,
        titleView: TextView,
        contentView: TextView,
        content: String
    ) {
        if (StringUtils.isNotBlankAndEmpty(bean.extendOne)) {
            titleView.text = content
            contentView.text = bean.imgUrl
            view.setOnClickListener {
                val linkBuilder = LinkBuilder.generate()

                val paramsUrl =
                    linkBuilder.getReportDetail(bean.extendTwo, bean.miniImgUrl, null)

                val bundle = Bundle()
                bundle.putString("paramsUrl", paramsUrl)
                bundle.putString("title", content)
                bundle.putString("shareTitle", bean.text)
                bundle.putString("companyId", bean.extendTwo)
                bundle.putString("targetId", bean.miniImgUrl)
                // The route result is cast to RouteServiceProvider, which then opens the page
                // keyed "report_detail" with the bundle.
                val provider = ARouter.getInstance().build("/work/workProvider").navigation()
                (provider as RouteServiceProvider).openPage("report_detail", bundle)
            }
        }

    }


    /**
     * Copies coordinates, title and address from the LocationMessage into the detail activity's
     * extras. The type extra is always an empty string.
     */
    private fun jumpToLocationDetail(message: LocationMessage, context: Activity) {
        val lat = message.latitude
        val lng = message.longitude
        val locationName = message.title
        val locationAddress = message.address
        val mIntent = Intent(context, IMLocationDetailActivity::class.java)
        mIntent.putExtra("lat", lat)
        mIntent.putExtra("lng", lng)
        mIntent.putExtra("poiName", locationName)
        mIntent.putExtra("poiAddress", locationAddress)
        mIntent.putExtra("type", "")
        context.startActivity(mIntent)
    }

    /**
     * Row 0 always shows an absolute time. Every later row passes its sendTime and the previous
     * row's sendTime to TimeUtils.getTime, and a blank result hides the tip, so close messages
     * share a single time label. The caller must pass a dataList where position - 1 exists
     * whenever position > 0.
     */
    fun dealMsgTime(
        position: Int,
        bean: Message,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        dataList: ArrayList<Message>,
        context: Activity
    ) {
        XUtil.showView(holder.tipContainer)
        if (position > 0) {
            val lastItemTime = dataList[position - 1].sendTime
            val time = TimeUtils.getTime(bean.sendTime.toLong(), lastItemTime)
            if (time.isNotBlank()) {
                holder.tipContainer.visibility = View.VISIBLE
                holder.time.visibility = View.VISIBLE
                holder.time.text = time
            } else {
                holder.tipContainer.visibility = View.GONE
                holder.time.visibility = View.GONE
            }
        } else {
            holder.tipContainer.visibility = View.VISIBLE
            holder.time.visibility = View.VISIBLE
            holder.time.text = TimeUtils.getTime(bean.sendTime.toLong())
        }
    }

    /**
     * 处理左边//其他
     */
    private fun dealLeftOther(
        context: Activity,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        content: String,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // The text is set before interceptHyperLink runs, because that method reads the TextView's
        // current text and replaces it with a copy that carries extra spans.
        holder.content_left.visibility = View.VISIBLE
        holder.content_left.text = content
        holder.content_left.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }
        // The view's default link colour is passed on, so the custom spans keep the colour the
        // layout already gives links.
        interceptHyperLink(context, holder.content_left, holder.content_left.linkTextColors.defaultColor)

    }


    /**
     * 处理左边//图片
     */
    private fun dealLeftImage(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?,
        isRecord: Boolean
    ) {
        // The image container is shown while the video play button and progress are hidden,
        // because images and videos share this container.
        holder.left_img_contain.visibility = View.VISIBLE
        holder.left_play_video.visibility = View.GONE
        holder.load_video_progress.visibility = View.GONE
        val imageMsgParseStr = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            bean.imgUrl
                ?: ""
        )
        val w: Int
        // Width and height go through toString and are cut at the first dot. For example, "640.0"
        // becomes 640 and "480" stays 480. Any fraction is dropped, not rounded.
        w = if (imageMsgParseStr.w.contains(".")) {
            imageMsgParseStr.w.substring(0, imageMsgParseStr.w.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.w.toInt()
        }
        val h: Int
        h = if (imageMsgParseStr.h.contains(".")) {
            imageMsgParseStr.h.substring(0, imageMsgParseStr.h.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.h.toInt()
        }
        val (dealW, dealH) = dealImageSize(w, h, context)
        val url = imageMsgParseStr.url

        // The computed size is written straight into the ImageView's RelativeLayout params, so the
        // bubble is sized before the image loads.
        val layoutParams2 = holder.img_left.layoutParams as RelativeLayout.LayoutParams
        layoutParams2.height = dealH
        layoutParams2.width = dealW
        holder.img_left.layoutParams = layoutParams2

        // The image comes from a thumbnail URL derived from fileId, not from imgUrl. imgUrl only
        // travels in bean2 to the preview screen.
        val thumbFileUrl = FileThumbUtil.getThumbFileUrl(context, bean.fileId)
        ImageLoaderUtils.showRoundedImg(
            context,
            thumbFileUrl,
            holder.img_left,
            1
        )
        // msgId is passed twice, and fileId is set afterwards through filedId, because the
        // constructor shown takes no file id.
        val bean2 = ImageTransMsgBean(
            dealW,
            dealH,
            url,
            bean.msgId,
            bean.appChatId,
            bean.msgId
        )

        bean2.filedId = bean.fileId
        holder.img_left.setOnClickListener {
            // Inside a record view the tap opens a simple preview of the thumbnail URL. Otherwise
            // the full group image preview receives bean2.
            if (isRecord) {
                TaskImagePreviewActivity.open(context, thumbFileUrl)
            } else {
                val intent = Intent(context, ImagePreviewActivity::class.java)
                intent.putExtra("imageBean", bean2)
                intent.putExtra("type", "imageMsg")
                intent.putExtra("isGroupImage", true)
                context.startActivity(intent)
            }
        }
        holder.img_left.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }
    }

    /**
     * 处理左边//视频
     */
    private fun dealLeftVideo(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?,
        listener_onClick: TcpGroupMessageAdapter.OnClickListener?
    ) {
        // Videos reuse the image container and show the play button by default. The progress view
        // is resized to 80 by 80 raw pixels, because LayoutParams sizes are in pixels.
        holder.left_img_contain.visibility = View.VISIBLE
        holder.left_play_video.visibility = View.VISIBLE
        holder.load_video_progress.visibility = View.GONE

        val layoutParams = holder.load_video_progress.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = 80
        layoutParams.width = 80
        holder.load_video_progress.requestLayout()

        // longitude serves as a progress value here. At 100 or 0 the play button shows. Anything
        // else shows the bar with the value truncated, so 42.7 gives progress 42 and hides the
        // play button.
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

        val videoImagePath = bean.videoImagePath ?: ""

        val imageMsgParseStr = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            videoImagePath
        )
        val w: Int
        w = if (imageMsgParseStr.w.contains(".")) {
            imageMsgParseStr.w.substring(0, imageMsgParseStr.w.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.w.toInt()
        }
        val h: Int
        h = if (imageMsgParseStr.h.contains(".")) {
            imageMsgParseStr.h.substring(0, imageMsgParseStr.h.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.h.toInt()
        }
        val (dealW, dealH) = dealImageSize(w, h, context)
        val url = imageMsgParseStr.url

        val layoutParams2 = holder.img_left.layoutParams as RelativeLayout.LayoutParams
        layoutParams2.height = dealH
        layoutParams2.width = dealW
        holder.img_left.layoutParams = layoutParams2

        // The thumbnail comes from videoImageId, while videoImagePath only goes into the unused
        // url local.
        val thumbFileUrl = FileThumbUtil.getThumbFileUrl(context, bean.videoImageId)
        ImageLoaderUtils.showRoundedImg(
            context,
            thumbFileUrl,
            holder.img_left,
            1
        )
        // Only the play button gets tap and long-click handlers, so a press on the thumbnail
        // outside the button does nothing here.
        holder.left_play_video.setOnClickListener {
            listener_onClick?.onClickItem(bean, holder.adapterPosition)
        }

        holder.left_play_video.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }
    }

    /**
     * 处理左边//文件
     */
    private fun dealLeftReceiveFile(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onClick: TcpGroupMessageAdapter.OnClickListener?,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // The file card is shown with its action label. The share-action view and the progress bar
        // are hidden before the progress rule below decides.
        holder.shareFileLeft.visibility = View.VISIBLE
        holder.tvShareActionLeft.visibility = View.GONE
        holder.fileActionLeft.visibility = View.VISIBLE
        holder.loadFileProgress.visibility = View.GONE
        //修改进度条大小
        val layoutParams = holder.loadFileProgress.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = 80
        layoutParams.width = 80
        holder.loadFileProgress.requestLayout()

        // Uses the same rule as videos: 100 or 0 hides the bar, and any other value shows it with
        // the truncated value.
        if (bean.longitude == 100.0) {
            holder.loadFileProgress.visibility = View.GONE
        } else if (bean.longitude == 100.0 || bean.longitude == 0.0) {
            holder.loadFileProgress.visibility = View.GONE
        } else {
            holder.loadFileProgress.visibility = View.VISIBLE
            holder.loadFileProgress.progress = bean.longitude.toInt()
        }

        //自身和发出的 分享文件处理
        val file_size = DealFileUtil.formatFileSize(bean.fileSize)
        val fileName = bean.fileName
        holder.shareFileLeftIcon.setImageResource(FileUtil.getFileTypeIcon(fileName))
        holder.shareFileLeftName.text = fileName
        holder.shareFileLeftContent.text = file_size
        val fileUseType = DealFileUtil.getFileUseType(bean.fileName)
        // File, voice and video types get the local-preview label. Every other type gets the
        // view-details label.
        when (fileUseType) {
            "file_type" -> {
                holder.fileActionLeft.text = "本地预览"
            }
            "voice_type" -> {
                holder.fileActionLeft.text = "本地预览"
            }
            "video_type" -> {
                holder.fileActionLeft.text = "本地预览"
            }
            else -> {
                holder.fileActionLeft.text = "查看详情"
            }
        }
        // A tap on a received file is handed to the adapter's listener. The send side instead
        // opens or downloads the file itself.
        holder.shareFileLeft.setOnClickListener {
            listener_onClick?.onClickItem(bean, holder.adapterPosition)
        }
        holder.shareFileLeft.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }
    }

    /**
     * 处理左边//位置信息
     */
    private fun dealLeftLocation(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        context: Activity,
        bean: Message,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // LocationMessage is built from the message's coordinates and address fields, with nulls
        // replaced by empty strings. Its uri feeds the map thumbnail.
        val message = LocationMessage(
            bean.latitude,
            bean.longitude,
            bean.addressTitle ?: "",
            bean.addressDetail ?: "",
            bean.addressImgUrl ?: ""
        )
        holder.location_left.visibility = View.VISIBLE
        ImageLoaderUtils.loadImage(context, holder.location_img_left, message.uri)
        holder.location_text_left.text = message.title
        holder.leftLocationAddressText.text = message.address
        holder.location_left.setOnClickListener {
            jumpToLocationDetail(message, context)
        }
        holder.location_left.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }
    }

    /**
     * 处理左边//音频
     */
    private fun dealLeftVoice(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Received voice uses its own layout and red unread dot. The wave view's width follows the
        // same duration formula as the send side.
        holder.layout_voice_left.visibility = View.VISIBLE
        holder.duration_left.visibility = View.VISIBLE
        holder.duration_left.text = "${bean.voiceTime} s"
        var maxWidth = DeviceUtil.dip2px(context, 100f)
        var minWidth: Int = DeviceUtil.dip2px(context, 30f)
        // Integer math scales the width so maxWidth is reached at 60 seconds, with minWidth as a
        // floor. If maxWidth were 300 px and minWidth 90 px, a 10 s clip gives 300 * 10 / 60 = 50,
        // which is raised to 90. A 60 s clip gives 300. Longer clips scale past maxWidth.
        val showWidth = maxWidth * bean.voiceTime / 60
        val layoutParams: ViewGroup.LayoutParams = holder.wa_voice_left.layoutParams
        layoutParams.width = if (showWidth < minWidth) minWidth else showWidth
        holder.wa_voice_left.layoutParams = layoutParams

        // An unplayed clip (isReaded 0) shows the red dot. Otherwise the dot is INVISIBLE, not
        // GONE, so the row keeps its layout width.
        if (bean.isReaded == 0) {
            holder.point_red.visibility = View.VISIBLE
        } else {
            holder.point_red.visibility = View.INVISIBLE
        }

        holder.voiceLeft.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 1)
            true
        }

        holder.voiceLeft.setOnClickListener {
            // The first callback receives a path, stores it for playingVoiceOnPause and routes
            // AudioPlayManager frame voltages into this row's wave view. The second callback only
            // forces the wave view to redraw.
            TcpVoiceMsgUtils.onVoicePlay(context, bean, {
                playingVoiceFilePath = it
                AudioPlayManager.getInstance().onFrame { voltage ->
                    holder.wa_voice_left.setVoltageDate(voltage)
                }
            }, {
                holder.wa_voice_left.forceInvalidate()
            })
        }
    }

    /**
     * Fills the received row's header with the sender's name and avatar. A tap posts a user-info
     * event with the sender's id through the default EventBus. A long press hands a User built
     * from that id and name to onLongHeadClickListener.
     */
    private fun initLeftMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        context: AppCompatActivity,
        sendHeader: String,
        sendName: String,
        fromUserId: String,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        holder.tv_header_left.text = sendName
        ImageLoaderUtils.showRoundedImg(
            context,
            sendHeader,
            holder.icon_left
        )
        holder.icon_left.setOnClickListener {
            EventBus.getDefault().post(EventStartUserInfoPage(fromUserId, 1))
        }
        holder.icon_left.setOnLongClickListener {
            listener_onLongClick?.onLongHeadClickListener(User(fromUserId, sendName))
            true
        }
    }

    /**
     * 处理发送端 时议
     */
    private fun dealRightMeetingLayout(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listenerOnClick: TcpGroupMessageAdapter.OnClickListener?
    ) {
        // Shows the sent meeting card. ChatMeetingParser fills its title, time, id and password
        // views from the message. A tap forwards the message.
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
     * 处理接收端 时议
     */
    private fun dealLeftMeetingLayout(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listenerOnClick: TcpGroupMessageAdapter.OnClickListener?
    ) {
        // Same as the send side but with the received card's views. The context argument is not
        // used.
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
     * The sent row's header always shows the signed-in user from UserHolder, not fields of the
     * message. A missing user gives a null name and an empty avatar URL. A tap posts the given
     * userId, and no long-press handler is set.
     */
    private fun initRightMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        context: Activity,
        userId: String
    ) {
        holder.tv_header_right.text = UserHolder.currentUser?.name
        ImageLoaderUtils.showRoundedImg(
            context,
            UserHolder.currentUser?.avatar ?: "",
            holder.icon_right
        )
        holder.icon_right.setOnClickListener {
            EventBus.getDefault().post(EventStartUserInfoPage(userId, 1))
        }
    }

    /**
     * 发送端-处理其他消息
     */
    private fun dealRightOtherMsg(
        context: Activity,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        content: String,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Sent text bubbles live in ll_content, so ll_content_2, which holds the card-style
        // bubbles, is hidden first.
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.content_right.visibility = View.VISIBLE
        holder.content_right.text = content
        holder.content_right.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
        interceptHyperLink(context, holder.content_right, holder.content_right.linkTextColors.defaultColor)
    }

    /**
     * Sets LinkMovementMethod and, when the text is Spannable and holds URLSpans, builds a copy
     * with a CustomUrlSpan over each http or https link. It then swaps in the copy. Plain
     * non-Spannable text, or text with no URLSpans, keeps its original content.
     */
    private fun interceptHyperLink(
        context: Activity,
        tv: TextView,
        color: Int
    ) {
        fun isUrl(contentUrl: String): Boolean {
            return contentUrl.indexOf("http://") == 0 || contentUrl.indexOf("https://") == 0
        }

        tv.movementMethod = LinkMovementMethod.getInstance()
        val text = tv.text
        if (text is Spannable) {
            val end = text.length
            val spannable = tv.text as Spannable
            val urls =
                spannable.getSpans(0, end, URLSpan::class.java)
            if (urls.isEmpty()) return
            // SpannableStringBuilder copies the existing spans, so each new CustomUrlSpan is
            // layered over the same range as the URLSpan it came from.
            val style = SpannableStringBuilder(text)
            for (url in urls) {
                val urlStr = url.url
                if (isUrl(urlStr)) {
                    style.setSpan(
                        CustomUrlSpan(context, urlStr, color),
                        spannable.getSpanStart(url),
                        spannable.getSpanEnd(url),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            tv.text = style
        }
    }

    /**
     * 发送端-处理图片
     */
    private fun dealRightImageMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Sent images use the same size and thumbnail steps as received ones. The url comes from
        // localUrl, the upload progress view shows unless longitude is 100, and the preview intent
        // also carries cmdId.
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.img_right_contain.visibility = View.VISIBLE
        if (bean.longitude == 100.0) {
            holder.up_img_progress.visibility = View.GONE
        } else {
            holder.up_img_progress.visibility = View.VISIBLE
        }
        holder.sending_progress.visibility = View.GONE
        holder.iv_play_video.visibility = View.GONE
        // ImageMsgParseBean is built only when localUrl is non-null, and the size parsing below
        // uses the result.
        val imageMsgParseStr = bean.localUrl?.let {
            ImageMsgParseBean(
                bean.imgWidth.toString(),
                bean.imgHeight.toString(),
                it
            )
        }
        val w: Int
        w = if (imageMsgParseStr!!.w.contains(".")) {
            imageMsgParseStr.w.substring(0, imageMsgParseStr.w.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.w.toInt()
        }
        val h: Int
        h = if (imageMsgParseStr.h.contains(".")) {
            imageMsgParseStr.h.substring(0, imageMsgParseStr.h.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.h.toInt()
        }
        val (dealW, dealH) = dealImageSize(w, h, context)
        val url = imageMsgParseStr.url

        val layoutParams2 = holder.img_right.layoutParams as RelativeLayout.LayoutParams
        layoutParams2.height = dealH
        layoutParams2.width = dealW
        holder.img_right.layoutParams = layoutParams2
        val thumbFileUrl = FileThumbUtil.getThumbFileUrl(context, bean.fileId)
        ImageLoaderUtils.showRoundedImg(
            context,
            thumbFileUrl,
            holder.img_right,
            1
        )
        val bean2 = ImageTransMsgBean(
            dealW,
            dealH,
            url,
            bean.msgId,
            bean.appChatId,
            bean.msgId
        )
        bean2.filedId = bean.fileId
        holder.img_right.setOnClickListener {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra("imageBean", bean2)
            intent.putExtra("type", "imageMsg")
            intent.putExtra("cmdId", bean.cmdId)
            intent.putExtra("isGroupImage", true)
            context.startActivity(intent)
        }
        holder.img_right.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
    }

    /**
     * 发送端-处理视频
     */
    private fun dealRightVideoMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.img_right_contain.visibility = View.VISIBLE

        // The text field chooses which progress view appears. "1" first shows up_img_progress, and
        // "2" allows the sending bar in the mid-progress case below.
        if (bean.text == "1") {
            holder.up_img_progress.visibility = View.VISIBLE
        } else {
            holder.up_img_progress.visibility = View.GONE
        }

        // At 100 the play button shows and both progress views hide. At 0 neither the play button
        // nor the sending bar shows. For example, longitude 55 with text "2" shows the sending bar
        // at 55.
        if (bean.longitude == 100.0) {
            holder.sending_progress.visibility = View.GONE
            holder.iv_play_video.visibility = View.VISIBLE
            holder.up_img_progress.visibility = View.GONE
        } else if (bean.longitude == 100.0 || bean.longitude == 0.0) {
            holder.sending_progress.visibility = View.GONE
            holder.iv_play_video.visibility = View.GONE
        } else {
            if (bean.text == "2") {
                holder.sending_progress.visibility = View.VISIBLE
                holder.sending_progress.progress = bean.longitude.toInt()
                holder.iv_play_video.visibility = View.GONE
            } else {
                holder.sending_progress.visibility = View.GONE
                holder.iv_play_video.visibility = View.GONE
            }
        }

        val videoImagePath = bean.videoImagePath ?: ""

        val imageMsgParseStr = ImageMsgParseBean(
            bean.imgWidth.toString(),
            bean.imgHeight.toString(),
            videoImagePath
        )
        val w: Int
        w = if (imageMsgParseStr.w.contains(".")) {
            imageMsgParseStr.w.substring(0, imageMsgParseStr.w.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.w.toInt()
        }
        val h: Int
        h = if (imageMsgParseStr.h.contains(".")) {
            imageMsgParseStr.h.substring(0, imageMsgParseStr.h.indexOf(".")).toInt()
        } else {
            imageMsgParseStr.h.toInt()
        }

        val (dealW, dealH) = dealImageSize(w, h, context)
        val url = imageMsgParseStr.url

        val layoutParams2 = holder.img_right.layoutParams as RelativeLayout.LayoutParams
        layoutParams2.height = dealH
        layoutParams2.width = dealW
        holder.img_right.layoutParams = layoutParams2
        val thumbFileUrl = FileThumbUtil.getThumbFileUrl(context, bean.videoImageId)

        ImageLoaderUtils.showRoundedImg(
            context,
            thumbFileUrl,
            holder.img_right,
            1
        )
        // The play button opens the local file directly, passing longitude along with localUrl.
        holder.iv_play_video.setOnClickListener {
            DealFileUtil.playVideoWithPermission(context, bean.localUrl, bean.longitude)
        }
        holder.iv_play_video.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
    }


    /**
     * 发送端-发送文件
     */

    private fun dealRightSendFile(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Sent files use the ll_content_2 card container. The upload bar shows until longitude
        // reaches 100.
        holder.ll_content_2.visibility = View.VISIBLE
        holder.ll_content.visibility = View.GONE
        holder.tvShareActionRight.visibility = View.GONE
        holder.fileActionRight.visibility = View.VISIBLE
        holder.shareFileRight.visibility = View.VISIBLE
        if (bean.longitude == 100.0) {
            holder.upFileProgress.visibility = View.GONE
        } else {
            holder.upFileProgress.visibility = View.VISIBLE
        }
        val file_size = DealFileUtil.formatFileSize(bean.fileSize) ?: ""
        val fileName = bean.fileName
        holder.shareFileRightIcon.setImageResource(FileUtil.getFileTypeIcon(fileName))
        holder.shareFileRightName.text = fileName
        holder.shareFileRightContent.text = file_size
        val fileUseType = DealFileUtil.getFileUseType(bean.fileName)
        // The label follows the same type split as received files. fileUseType is worked out once
        // at bind time and reused inside the click handler.
        when (fileUseType) {
            "file_type" -> {
                holder.fileActionRight.text = "本地预览"
            }
            "voice_type" -> {
                holder.fileActionRight.text = "本地预览"
            }
            "video_type" -> {
                holder.fileActionRight.text = "本地预览"
            }
            else -> {
                holder.fileActionRight.text = "查看详情"
            }
        }
        holder.shareFileRight.setOnClickListener {
            // With no local copy, the tap shows a waiting toast and downloads into
            // file_cache_folder under the name msgId plus "." plus the file's extension. If
            // getUpFileUtilInstance returns null, only the toast happens.
            if (bean.localUrl.isNullOrBlank()) {
                Logger.i("----验证文件预览---", "----不存在开始下载--")
                toast(context, "请稍后...文件正在下载")
                UpLoadFileUtil.getUpFileUtilInstance()
                    ?.downLoadFile(
                        context,
                        bean.fileId,
                        "file_cache_folder",
                        bean.msgId + "." + DealFileUtil.getFileExtension(bean.fileName),
                        {
                            // The downloaded path is saved on the message, so the next tap takes
                            // the local branch and skips the download.
                            bean.setLocalUrl(it.localUrl)
                            // Opening is posted to the UI thread before the type-specific viewer
                            // starts. The failure and progress callbacks passed after this one are
                            // empty.
                            context.runOnUiThread {
                                when (fileUseType) {
                                    "file_type" -> {
                                        DealFileUtil.playFile(
                                            context,
                                            bean.localUrl,
                                            File(bean.localUrl).name,
                                            bean.fileName
                                        )
                                    }
                                    "voice_type" -> {
                                        DealFileUtil.playVoiceWithPermission(context, bean.localUrl)
                                    }
                                    "video_type" -> {
                                        DealFileUtil.playVideoWithPermission(
                                            context,
                                            bean.localUrl,
                                            bean.longitude
                                        )
                                    }
                                    else -> {
                                        DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
                                    }
                                }
                            }

                        }, {
                        }
                    ) { _, _ ->
                    }
            } else {
                Logger.i("----验证文件预览---", "----已经存在--")
                Logger.i("----验证文件预览---", "----fileName--" + bean.fileName)
                Logger.i("----验证文件预览---", "----localUrl--" + bean.localUrl)
                // A local copy opens by type: documents through playFile with the local and
                // original names, voice and video through their permission-checked players, and
                // everything else through showFailFileDetail.
                when (fileUseType) {
                    "file_type" -> {//本地存在
                        DealFileUtil.playFile(
                            context,
                            bean.localUrl,
                            File(bean.localUrl).name,
                            bean.fileName
                        )
                    }
                    "voice_type" -> {
                        DealFileUtil.playVoiceWithPermission(context, bean.localUrl)
                    }
                    "video_type" -> {
                        DealFileUtil.playVideoWithPermission(context, bean.localUrl, bean.longitude)
                    }
                    else -> {
                        DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
                    }
                }
            }
        }
        holder.shareFileRight.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
    }

    /**
     * Fits a bubble into a 129 dp box on its long side, or a 108 dp square when the sides are
     * equal (including 0 by 0). The ratio is compared exactly, so any shape longer than 2:1 (a
     * zero short side included) gets the capped box. For example, w = 200 and h = 599 gives a
     * width of half the height. With w = 300 and h = 600 the width is proportional: 300 * dealH /
     * 600, which is also half.
     */
    private fun dealImageSize(w: Int, h: Int, context: Context): Pair<Int, Int> {
        val dealW: Int
        val dealH: Int
        // Integer division truncates the proportional side. For example, w = 300, h = 400 and
        // dealH = 387 give 300 * 387 / 400 = 290.
        if (h > w) {
            dealH = ScreenUtils.dip2px(context, 129f)
            dealW = if (h > 2 * w) {
                (dealH / 2)
            } else {
                (w * dealH) / h
            }
        } else if (h < w) {
            dealW = ScreenUtils.dip2px(context, 129f)
            dealH = if (w > 2 * h) {
                (dealW / 2)
            } else {
                (h * dealW) / w
            }
        } else {
            dealH = ScreenUtils.dip2px(context, 108f)
            dealW = ScreenUtils.dip2px(context, 108f)
        }
        return Pair(dealW, dealH)
    }

    /**
     * 发送端-处理位置
     */
    private fun dealRightLocationMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        context: Activity,
        bean: Message,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Same mapping as the received location, except addressImgUrl is passed without an
        // empty-string fallback.
        val message = LocationMessage(
            bean.latitude,
            bean.longitude,
            bean.addressTitle ?: "",
            bean.addressDetail ?: "",
            bean.addressImgUrl
        )
        holder.ll_content.visibility = View.GONE
        holder.ll_content_2.visibility = View.VISIBLE
        holder.location_right.visibility = View.VISIBLE
        ImageLoaderUtils.loadImage(context, holder.location_img_right, message.uri)
        holder.location_text_right.text = message.title
        holder.rightLocationAddressText.text = message.address
        holder.location_right.setOnClickListener {
            jumpToLocationDetail(message, context)
        }
        holder.location_right.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
    }

    /**
     * 发送端-处理音频
     */
    private fun dealRightVoiceMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        bean: Message,
        context: Activity,
        listener_onLongClick: TcpGroupMessageAdapter.OnLongClickListenter?
    ) {
        // Sent voice uses the same duration-to-width formula and playback callbacks as received
        // voice, but it has no unread dot and uses long-click flag 0.
        holder.ll_content_2.visibility = View.GONE
        holder.ll_content.visibility = View.VISIBLE
        holder.layout_voice_right.visibility = View.VISIBLE
        holder.duration_right.visibility = View.VISIBLE
        holder.duration_right.text = "${bean.voiceTime} s"
        var maxWidth = DeviceUtil.dip2px(context, 100f)
        var minWidth: Int = DeviceUtil.dip2px(context, 30f)
        val showWidth = maxWidth * bean.voiceTime / 60
        val layoutParams: ViewGroup.LayoutParams = holder.wa_voice_right.layoutParams
        layoutParams.width = if (showWidth < minWidth) minWidth else showWidth
        holder.wa_voice_right.layoutParams = layoutParams

        // Unlike the receive side, the tap is caught by layout_voice_right itself, the same view
        // that holds the long-press handler.
        holder.layout_voice_right.setOnClickListener {
            TcpVoiceMsgUtils.onVoicePlay(context, bean, {
                playingVoiceFilePath = it
                AudioPlayManager.getInstance().onFrame { voltage ->
                    holder.wa_voice_right.setVoltageDate(voltage)
                }
            }, {
                holder.wa_voice_right.forceInvalidate()
            })
        }
        holder.layout_voice_right.setOnLongClickListener {
            listener_onLongClick?.onLongClickListener(holder.adapterPosition, it, 0)
            true
        }
    }

    /**
     * 处理发送状态
     */
    private fun dealRightMsgStaus(
        bean: Message,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        listent_failed: TcpGroupMessageAdapter.SendFailed?,
        position: Int
    ) {
        // isSuccess 0 marks a failed send. The message is stored in the icon's tag, and tapping
        // the icon resends that tagged message with the position captured at bind time, not the
        // current adapterPosition.
        if (bean.isSuccess == 0) {
            holder.failed_right.visibility = View.VISIBLE
            holder.failed_right.tag = bean
            // An empty click listener is set on the whole right layout while the message is in the
            // failed state.
            holder.layout_right.setOnClickListener {
            }

            holder.failed_right.setOnClickListener {
                listent_failed?.Resend(it.tag as Message, position)
            }
            holder.unread_right.visibility = View.GONE
        } else {
            holder.failed_right.visibility = View.GONE
            holder.unread_right.visibility = View.GONE
            // The read label is set in either case, but the view stays GONE, so it is never
            // visible.
            holder.unread_right.text = if (bean.isReaded == 0) "未读" else "已读"
        }
    }

    /**
     * 处理撤回常地消息
     */
    private fun dealReturnMsg(
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        content: String?,
        isHtmlText: Boolean = false
    ) {
        // A null content clears the notice text but does not show the notice layout.
        if (content == null) {
            holder.tvReturnMsg.text = ""
            return
        }
        XUtil.showView(holder.parent, holder.returnMsgLayout)
        // HTML is parsed only when the caller asks for it and the string holds a closing font tag.
        // Other text is shown as it is, tags included.
        if (isHtmlText && content.contains("</font>")) {
            holder.tvReturnMsg.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.tvReturnMsg.text = content
        }
    }

    /**
     * 处理接收端/发送端 其他群消息
     */
    fun dealNoticeMsg(
        bean: Message,
        holder: TcpGroupMessageAdapter.IMMsgHolder,
        context: Activity
    ) {
        LogUtil.showLog("处理群通知消息 ${GsonUtil.toJson(bean)}")
        // Type 9 is a recall. msgFrom 1 gives the self-recall wording, and any other value names
        // the sender.
        if (bean.msgType == 9) {
            if (bean.msgFrom == 1) {
                dealReturnMsg(holder, "你撤回了一条消息")
            } else {
                dealReturnMsg(holder, "${bean.sendName}撤回了一条消息")
            }
        } else {
            when (bean.msgType) {
                // When callContent equals the current user's name, the notice says "你"; otherwise
                // it shows callContent. The call type name comes from callType.
                11 -> {
                    LogUtil.showLog(">>>> 处理群通话邀请信息")
                    val myName = UserHolder.currentUser?.name
                    val me = "你"
                    val msg =
                        "${if (bean.callContent != myName) "${bean.callContent}" else me}" +
                                "发起了${AudioVideoUtil.getCallTypeName(bean.callType)}通话"
                    dealReturnMsg(holder, msg)
                }
                // Uses the same subject rule as type 11, and the invitee slot also shows
                // callContent, so both parts come from the same field.
                15 -> {
                    LogUtil.showLog(">>>> 处理群通话邀请信息")
                    val myName = UserHolder.currentUser?.name
                    val me = "你"
                    val msg =
                        "${if (bean.callContent != myName) "${bean.callContent}" else me}" +
                                "邀请${bean.callContent}加入${AudioVideoUtil.getCallTypeName(bean.callType)}通话"
                    dealReturnMsg(holder, msg)
                }
                12 -> {
                    LogUtil.showLog(">>>> 处理群通话结束信息")
                    dealReturnMsg(
                        holder,
                        "${AudioVideoUtil.getCallTypeName(bean.callType)}通话已结束"
                    )
                }
                // Group-change notices use the message text as HTML when it contains a font tag.
                // Types not listed in this when draw nothing.
                50001, 50002, 50003, 50004, 50005, 50007 -> { // 群组变更通知
                    LogUtil.showLog(">>>> 处理群组邀请信息")
                    dealReturnMsg(holder, bean.text, true)
                }
            }
        }
    }

}
