/*
 * Shows a one-to-one chat as a RecyclerView list of Message rows, with a notice row for messages
 * of type 201 and a multi-select mode for picking messages. Every row inflates the same layout,
 * which holds the views for each kind of message on both sides. onBindViewHolder first hides them
 * all through TcpIMMsgHolder.reset, then hands the message to TcpSingleMsgAdapterDealUtil to show
 * and fill the left (received) or right (sent) views. The send-failed, click and long-click
 * listeners are lateinit and must be set before any normal message row binds. Multi-select state
 * lives in isMultiSelect and in each message's selected flag; the selection methods read and
 * change both.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.app.Activity
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ext.canSelect
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.message.R
import com.norrarix.message.record.LineWaveVoiceView
import com.norrarix.message.view.tcpimpages.adapterdatautil.ChatImmediateTimeHelper
import com.norrarix.message.view.tcpimpages.adapterdatautil.TcpSingleMsgAdapterDealUtil
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter
import com.norrarix.message.view.tcpimpages.imview.DigitProgressView
import com.norrarix.message.view.tcpimpages.imview.MyProgressView
import com.norrarix.message.view.tcpimpages.multi_select.im_record.beyondMaxMultiCount
import com.norrarix.message.view.tcpimpages.multi_select.im_record.ImRecordView

/**
 * dataList is the caller's own list, not a copy, so removeItems and resetMultiSelect change it in
 * place. icon is passed to the received-message binder and userId to the sent-message binder.
 */
class TcpSingleMessageAdapter(val context: Activity, val dataList: ArrayList<Message>,
                              private val icon:String?,private val userId:String)
    : RecyclerView.Adapter<TcpSingleMessageAdapter.TcpIMMsgHolder>() {
    /**
     * Read in onBindViewHolder to decide whether selectable rows show a check icon and take taps
     * on markView; changed only by resetMultiSelect.
     */
    private var isMultiSelect = false
    /**
     * Removes every message whose msgId appears in list, including duplicates in dataList, then
     * redraws the whole list. An empty list removes nothing but still triggers the full redraw.
     */
    fun removeItems(list: List<Message>) {
        val msgIds = list.map { it.msgId }
        // Removing through the list iterator avoids the ConcurrentModificationException a
        // forEach-with-remove would throw. Each row is checked against the id list with contains,
        // so the cost grows with both list sizes.
        dataList.listIterator().apply {
            while (hasNext()) {
                if (msgIds.contains(next().msgId)) {
                    remove()
                }
            }
        }
        notifyDataSetChanged()
    }

    fun currentMultiSelect(): Boolean = isMultiSelect

    /**
     * Turning the mode off clears selected on every message, so the next session starts with
     * nothing picked. Turning it on keeps any existing flags. In both cases all rows are rebound
     * so the check icons appear or disappear.
     */
    fun resetMultiSelect(canMultiSelect: Boolean) {
        isMultiSelect = canMultiSelect
        if (!canMultiSelect) {
            dataList.forEach { it.selected = false }
        }
        notifyDataSetChanged()
    }

    fun playingVoiceOnPause() = TcpSingleMsgAdapterDealUtil.playingVoiceOnPause()

    /**
     * Only read when a sent message (msgFrom == 1) binds. Binding one before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listent_failed : SendFailed

    fun setListener(listener: SendFailed)
    {
        listent_failed = listener
    }

    /**
     * Handed only to dealRightSendContent, that is, only for messages this user sent.
     */
    interface SendFailed
    {
        // position is the adapter position of the failed message.
        fun Resend(msg : Message,position:Int)
    }

    /**
     * Read when any normal message row binds, received or sent, so setOnClickListener has to be
     * called before the first such bind.
     */
    private lateinit var listent_onClick : OnClickListener

    fun setOnClickListener(listener: OnClickListener)
    {
        listent_onClick = listener
    }

    /**
     * Handed to both the received and the sent binding paths in TcpSingleMsgAdapterDealUtil.
     */
    interface OnClickListener
    {
        fun onClickItem(msg: Message, position:Int)
        fun onClickShowTime(msg: Message,position:Int)
    }

    /*
    长按事件
     */
    interface OnLongClickListenter
    {
        fun onLongClickListener(position:Int,view: View,type:Int)
    }

    /**
     * Like the other lateinit listeners, it is read for every normal message row, so
     * setLongClickListener must run before those rows bind.
     */
    private lateinit var listener_onLongClick : OnLongClickListenter

    /** Run for each message row bound: the chat fetches a picture or video thumbnail the phone has not got. */
    var fetchThumb: (Message) -> Unit = {}

    fun setLongClickListener(listenter: OnLongClickListenter)
    {
        listener_onLongClick = listenter
    }

    /**
     * Holds the views for every message kind and side from one inflated layout. Each bind works by
     * hiding all of them and showing the few the message needs.
     */
    class TcpIMMsgHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The tap target used in multi-select mode; onBindViewHolder enables it only for
         * selectable messages.
         */
        val markView: FrameLayout = itemView.findViewById(R.id.im_chat_mark_view)
        /**
         * Shown only on the last adapter position, where no message content is drawn.
         */
        val spaceHolder: View = itemView.findViewById(R.id.space_holder)
        val tipContainer: View = itemView.findViewById(R.id.tip_msg)
        val time: TextView = itemView.findViewById(R.id.time_msg)
        val stopMsg: TextView = itemView.findViewById(R.id.stop_msg)
        val tvNotice: TextView = itemView.findViewById(R.id.tv_notice_info)
        val parent: LinearLayout = itemView.findViewById(R.id.parent_layout)
        val layout_left: View = itemView.findViewById(R.id.layout_left)
        val icon_left: ImageView = itemView.findViewById(R.id.iv_header_left)
        //文本消息
        val content_left: TextView = itemView.findViewById(R.id.tv_msg_left)
        //图片消息
        val img_left: ImageView =
            itemView.findViewById(R.id.iv_immsg_left)
        val left_img_contain: RelativeLayout =
            itemView.findViewById(R.id.rl_img_left_contain)
        val load_video_progress: DigitProgressView =
            itemView.findViewById(R.id.load_video_progress)
        val left_play_video: ImageView =
            itemView.findViewById(R.id.iv_left_play_video)
        //voip群聊
        val leftCall = itemView.findViewById<View>(R.id.ll_msg_left_call)
        val leftCallInfo = leftCall.findViewById<TextView>(R.id.tv_call_info)
        val leftCallIcon = leftCall.findViewById<ImageView>(R.id.iv_call_icon)
        //接收位置信息
        val location_left: View = itemView.findViewById(R.id.ll_left_location)
        val location_img_left: ImageView =
            itemView.findViewById(R.id.iv_left_location)
        val location_text_left: TextView =
            itemView.findViewById(R.id.tv_left_location_name)
        val leftLocationAddressText : TextView = itemView.findViewById(R.id.tv_left_location_address)
        //语音消息
        val voiceLeft = itemView.findViewById<View>(R.id.cl_msg_voice_left)
        private val layout_voice_left =
            itemView.findViewById<View>(R.id.layout_voice_left)
        private val iv_voice_left =
            itemView.findViewById<ImageView>(R.id.iv_voice_left)
        val wa_voice_left =
            itemView.findViewById<LineWaveVoiceView>(R.id.voice_wave_left)
        val duration_left =
            itemView.findViewById<TextView>(R.id.duration_msg_left)
        val point_red: View = itemView.findViewById(R.id.voice_red_left)
        //左侧添加组织消息
        val addOrgMsgLayout =
            itemView.findViewById<View>(R.id.cl_left_org)
        val companyLogo: ImageView =
            itemView.findViewById(R.id.iv_left_org_icon)
        val companyName = itemView.findViewById<TextView>(R.id.tv_left_org_name)
        //文件
        val shareFileLeft = itemView.findViewById<View>(R.id.cl_share_file_left)
        val loadFileProgress: DigitProgressView =
            itemView.findViewById(R.id.load_file_progress)
        val shareFileLeftIcon = itemView.findViewById<ImageView>(R.id.iv_share_file_icon)
        val shareFileLeftName = itemView.findViewById<TextView>(R.id.tv_share_file_name)
        val shareFileLeftContent = itemView.findViewById<TextView>(R.id.tv_share_file_content)
        val tvShareActionLeft = itemView.findViewById<TextView>(R.id.tv_share_action_left)
        val fileActionLeft = itemView.findViewById<TextView>(R.id.file_action_left)

        val receiveReportLayout = itemView.findViewById<View>(R.id.cl_left_report)
        val receiveReportTitle = itemView.findViewById<TextView>(R.id.tv_left_report_title)
        val receiveReportContent = itemView.findViewById<TextView>(R.id.tv_left_report_content)

        //    左引用消息
        val leftQuoteMsgLayout =
            itemView.findViewById<ConstraintLayout>(R.id.cl_left_quote_layout)
        val leftQuoteText =
            itemView.findViewById<TextView>(R.id.left_quote_text)
        val leftquoteTagLogo =
            itemView.findViewById<ImageView>(R.id.left_quote_tag_logo)
        val leftquoteProgress =
            itemView.findViewById<DigitProgressView>(R.id.left_quote_load_video_progress)
        val left_quote_layout =
            itemView.findViewById<LinearLayout>(R.id.left_quote_layout)
        val leftquoteSender =
            itemView.findViewById<TextView>(R.id.left_quote_sender_name)
        val leftquoteContent =
            itemView.findViewById<TextView>(R.id.left_quote_sender_content)

        //接收会议信息
        val chat_meeting_left_layout : ConstraintLayout = itemView.findViewById(R.id.chat_meeting_left_layout)
        val meetingLeftTitle : TextView = itemView.findViewById(R.id.chat_meeting_label)
        val meetingLeftTime : TextView = itemView.findViewById(R.id.chat_meeting_time)
        val meetingLeftId : TextView = itemView.findViewById(R.id.chat_meeting_id)
        val meetingLeftPwd : TextView = itemView.findViewById(R.id.chat_meeting_pwd)

        ///////////////////////////接收机器人消息///////////////////
        val roBotLayout = itemView.findViewById<ConstraintLayout>(R.id.item_group_robot_layout)
        val roBotName = itemView.findViewById<TextView>(R.id.forth_notice_name)
        val roBotTitleBg = itemView.findViewById<LinearLayout>(R.id.notice_title_layout)
        val roBotNoticeTitle = itemView.findViewById<TextView>(R.id.forth_notice_title)
        private val roBotNoticeContent = itemView.findViewById<TextView>(R.id.forth_notice_content1)
        val roBotButton = itemView.findViewById<TextView>(R.id.bot_button)
        val receiveBotCpLayout = itemView.findViewById<View>(R.id.receive_bot_cp_layout)
        private val rightBotRcy = itemView.findViewById<RecyclerView>(R.id.group_bot_rcy)
        val botArrowBtn = itemView.findViewById<LinearLayout>(R.id.group_arrow_btn)

        /**
         * Each holder owns its own bot adapter instance, so recycled holders never share bot
         * content between rows.
         */
        val botAdapter = GroupBotCustomParseAdapter(rightBotRcy.context)

        val receiveRecordLayout : ImRecordView = itemView.findViewById(R.id.im_record_receive)
        val leftShowTime: TextView = itemView.findViewById(R.id.leftChatImmediateTime)

        //////////右侧内容，通用的
        val layout_right : View = itemView.findViewById(R.id.layout_right)
        val icon_right: ImageView = itemView.findViewById(R.id.iv_header_right)
        val ll_content : View = itemView.findViewById(R.id.ll_content)
        val content_right: TextView = itemView.findViewById(R.id.tv_msg_right)
        //图片消息
        val img_right_contain: RelativeLayout =
            itemView.findViewById(R.id.rl_img_right_contain)
        val img_right: ImageView =
            itemView.findViewById(R.id.iv_immsg_right)
        val up_img_progress: ProgressBar =
            itemView.findViewById(R.id.up_picture_progress)
        val iv_play_video: ImageView =
            itemView.findViewById(R.id.iv_play_video)
        //voip群聊
        val rightCall = itemView.findViewById<View>(R.id.ll_msg_right_call)
        /**
         * Scoped to rightCall for the same reason as the left call views: tv_call_info and
         * iv_call_icon appear on both sides.
         */
        val rightCallInfo = rightCall.findViewById<TextView>(R.id.tv_call_info)
        val rightCallIcon = rightCall.findViewById<ImageView>(R.id.iv_call_icon)

        //右侧语音消息
        val layout_voice_right =
            itemView.findViewById<View>(R.id.layout_voice_right)
        private val iv_voice_right =
            itemView.findViewById<ImageView>(R.id.iv_voice_right)
        val wa_voice_right =
            itemView.findViewById<LineWaveVoiceView>(R.id.voice_wave_right)
        val duration_right =
            itemView.findViewById<TextView>(R.id.duration_msg_right)
        //位置信息发送
        val ll_content_2 : View = itemView.findViewById(R.id.ll_content_2)
        val location_right: View = itemView.findViewById(R.id.ll_right_location)
        val location_img_right: ImageView =
            itemView.findViewById(R.id.iv_right_location)
        val location_text_right: TextView =
            itemView.findViewById(R.id.tv_right_location_name)
        val rightLocationAddressText : TextView = itemView.findViewById(R.id.tv_right_location_address)

        //添加组织消息
        val rightAddOrgMsgLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_right_org)
        val rightCompanyLogo: ImageView =
            itemView.findViewById(R.id.iv_right_org_icon)
        val rightCompanyName = itemView.findViewById<TextView>(R.id.tv_right_org_name)

        //文件
        val shareFileRight = itemView.findViewById<View>(R.id.cl_share_file_right)
        val shareFileRightIcon = itemView.findViewById<ImageView>(R.id.iv_file_right_icon)
        val shareFileRightName = itemView.findViewById<TextView>(R.id.tv_file_right_name)
        val shareFileRightContent = itemView.findViewById<TextView>(R.id.tv_file_right_content)
        val upFileProgress: ProgressBar = itemView.findViewById(R.id.upfile_progress)
        val fileActionRight : TextView = itemView.findViewById(R.id.file_action_right)
        val tvShareActionRight = itemView.findViewById<TextView>(R.id.tv_share_action_right)

        val sendReportLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_right_report)
        val sendReportTitle = itemView.findViewById<TextView>(R.id.tv_right_report_title)
        val sendReportContent = itemView.findViewById<TextView>(R.id.tv_right_report_content)

        val failed_right: ImageView =
            itemView.findViewById(R.id.faied_right)
        val unread_right: TextView =
            itemView.findViewById(R.id.unread_right)
        val sending_progress: MyProgressView =
            itemView.findViewById(R.id.sending_progress)
        //小的灰色消息
        val greyMsgLayout: RelativeLayout =
            itemView.findViewById(R.id.smallGreyMsgLayout)
        val greyMsg: TextView = itemView.findViewById(R.id.greyMsg)

        //发送引用消息
        val rightQuoteMsgLayout =
            itemView.findViewById<ConstraintLayout>(R.id.cl_right_quote_layout)
        val rightQuoteText =
            itemView.findViewById<TextView>(R.id.right_quote_text)
        val rightQuoteTagLogo =
            itemView.findViewById<ImageView>(R.id.right_quote_tag_logo)
        val rightQuoteProgress =
            itemView.findViewById<DigitProgressView>(R.id.right_quote_load_video_progress)
        val rightQuoteSender =
            itemView.findViewById<TextView>(R.id.right_quote_sender_name)
        val rightQuoteContent =
            itemView.findViewById<TextView>(R.id.right_quote_sender_content)
        val right_quote_layout = itemView.findViewById<LinearLayout>(R.id.right_quote_layout)

        //发送会议信息
        val meetingRightLayout : ConstraintLayout = itemView.findViewById(R.id.chat_meeting_layout)
        /**
         * Looked up inside meetingRightLayout so they pick the right-hand copies of ids the left
         * meeting layout also uses.
         */
        val meetingRightTitle : TextView = meetingRightLayout.findViewById(R.id.chat_meeting_label)
        val meetingRightTime : TextView = meetingRightLayout.findViewById(R.id.chat_meeting_time)
        val meetingRightId : TextView = meetingRightLayout.findViewById(R.id.chat_meeting_id)
        val meetingRightPwd : TextView = meetingRightLayout.findViewById(R.id.chat_meeting_pwd)

        /////////////////////////发送机器人消息//////////
        val sendroBotLayout = itemView.findViewById<ConstraintLayout>(R.id.item_send_group_robot_layout)
        val sendroBotName = itemView.findViewById<TextView>(R.id.forth_send_notice_name)
        val sendroBotTitleBg = itemView.findViewById<LinearLayout>(R.id.notice_send_title_layout)
        val sendroBotNoticeTitle = itemView.findViewById<TextView>(R.id.send_forth_notice_title)
        val sendroBotButton = itemView.findViewById<TextView>(R.id.send_bot_button)

        val senderBotCpLayout = itemView.findViewById<View>(R.id.sender_bot_cp_layout)
        private val sendrightBotRcy = itemView.findViewById<RecyclerView>(R.id.send_group_bot_rcy)
        val sendBotArrowBtn = itemView.findViewById<LinearLayout>(R.id.send_group_arrow_btn)
        val sendBotAdapter = GroupBotCustomParseAdapter(sendrightBotRcy.context)

        val sendRecordLayout : ImRecordView = itemView.findViewById(R.id.im_record_send)

        val rightShowTime: TextView = itemView.findViewById(R.id.rightChatImmediateTime)

        /////////////新增条目管理
        val singleItemCheckIcon : AppCompatImageView = itemView.findViewById(R.id.single_item_check_icon)

        ///机器人view
        init {
            rightBotRcy.adapter = botAdapter
            sendrightBotRcy.adapter = sendBotAdapter
        }

        /**
         * Hides every top-level container and status view through XUtil.hideView, so a recycled
         * holder shows nothing from its previous message until a binder turns views back on.
         * tipContainer, time, stopMsg, markView and the two immediate-time views are not in the
         * list, so they keep whatever state they had before the call.
         */
        fun reset() {
            XUtil.hideView(spaceHolder,
            tvNotice,
            parent,
            layout_left,
            content_left,
            left_img_contain,
            leftCall,
            location_left,
            voiceLeft,
            receiveReportLayout,
            addOrgMsgLayout,
            shareFileLeft,
            layout_right,
            content_right,
            img_right_contain,
            rightCall,
            layout_voice_right,
            location_right,
            rightAddOrgMsgLayout,
            shareFileRight,
            sendReportLayout,
            failed_right,
            unread_right,
            sending_progress,
            greyMsgLayout,
            leftQuoteMsgLayout,
            rightQuoteMsgLayout,
            right_quote_layout,
            chat_meeting_left_layout,
            meetingRightLayout,
            sendRecordLayout,
            sendroBotLayout,
            roBotLayout,
            receiveRecordLayout,
            singleItemCheckIcon)
        }
    }


    /**
     * getItemViewType is not overridden, so viewType is always 0 and every row inflates
     * item_chat_msg_layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : TcpIMMsgHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_chat_msg_layout, parent, false)
        return TcpIMMsgHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The width helpers run for every position, the spacer row included, before any content is
     * bound.
     */
    override fun onBindViewHolder(holder: TcpIMMsgHolder, position: Int) {
        //灰色消息中间自适应的宽度
        ChatImmediateTimeHelper.dealLeftWidth(holder)
        //灰色消息中间自适应的宽度
        ChatImmediateTimeHelper.dealRightWidth(holder)

        // The last index is drawn as a blank spacer, and the message stored there is not rendered.
        // For example, with 5 entries, position 4 shows only spaceHolder, and positions 0 to 3
        // show their messages.
        if(position == dataList.lastIndex)
        {
            holder.reset()
            holder.tipContainer.visibility = View.GONE
            holder.spaceHolder.visibility = View.VISIBLE
        }
        else
        {
            // Hidden here because reset does not cover spaceHolder after the first branch, and a
            // recycled spacer holder would otherwise keep it visible.
            holder.spaceHolder.visibility = View.GONE

            val msg = dataList[position]
            when(msg.msgType) {
                // Type 201 shows the "not friends yet" notice with a tappable link that opens the
                // friend info page for msg.appChatId. This branch does not call dealMsgTime.
                201 -> {
                    // reset runs first so none of the previous row's message views stay visible
                    // under the notice.
                    holder.reset()
                    holder.tipContainer.visibility = View.VISIBLE
                    holder.stopMsg.visibility = View.VISIBLE
                    val spanny = Spanny(
                        "对方还不是您的好友，请先添加对方为好友再发送消息。")
                        .append("发送好友申请", object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                ARouter.getInstance()
                                    .build("/addressbook/FriendInfoActivity")
                                    .withString("userId", msg.appChatId)
                                    .withString("type", "")
                                    .withBoolean("relation", true)
                                    .navigation()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = CommonUtils.getColor(context, com.norrarix.ddbeslibrary.R.color.main_blue);
                                // 去掉下划线
                                ds.isUnderlineText = false
                            }
                        })

                    // Without LinkMovementMethod, the TextView would not send taps to the
                    // ClickableSpan.
                    holder.stopMsg.movementMethod = LinkMovementMethod.getInstance()
                    holder.stopMsg.text = spanny
                }
                else -> {
                    TcpSingleMsgAdapterDealUtil.apply {
                        // Called before reset. reset does not touch the time and tip views, so the
                        // ordering does not undo the time display.
                        dealMsgTime(position,msg,holder,dataList,context)
                        holder.reset()

                        // msgFrom == 1 marks a message sent by this user and goes to the
                        // right-side binder. Every other value, including 0, is treated as
                        // received and goes to the left.
                        if(msg.msgFrom != 1)
                            dealLeftReceiveContent(msg,holder,listener_onLongClick,context,icon,msg.sendId,dataList,listent_onClick)
                        else
                            dealRightSendContent(msg,holder,position,listent_failed,listener_onLongClick,context,userId,dataList,listent_onClick, msg.appChatId)
                    }
                    // Runs after the content is bound, for every row that reaches this branch;
                    // type 201 notices and the last spacer row never call it.
                    fetchThumb(msg)
                }
            }
        }

        // Looked up again because this block runs for every position, the last spacer row and type
        // 201 notices included, and the earlier msg only exists inside the else branch.
        val msg = dataList[position]

        // reset has already hidden singleItemCheckIcon on content rows. This block decides its
        // final visibility, and whether markView takes taps, for every row.
        if (isMultiSelect) {
            //可多选项
            if (msg.canSelect()) {
                holder.singleItemCheckIcon.visibility = View.VISIBLE
                if (msg.selected) {
                    holder.singleItemCheckIcon.setImageResource(R.drawable.im_multi_checked)
                } else {
                    holder.singleItemCheckIcon.setImageResource(R.drawable.im_multi_unchecked)
                }
                holder.markView.isClickable = true
                holder.markView.isEnabled = true
                // The click captures the bind-time position, which clickWhenMultiSelect passes to
                // notifyItemChanged to redraw this row.
                holder.markView.setOnClickListener {
                    clickWhenMultiSelect(msg, position)
                }
            } else {
                // Unselectable messages get no check icon and a disabled markView even in
                // multi-select mode. The click listener set on an earlier bind stays attached, but
                // the view is disabled.
                holder.singleItemCheckIcon.visibility = View.GONE
                holder.markView.isClickable = false
                holder.markView.isEnabled = false
            }
        } else {
            holder.singleItemCheckIcon.visibility = View.GONE
            holder.markView.isClickable = false
            holder.markView.isEnabled = false
        }
    }

    /**
     * If beyondMaxMultiCount returns true, the tap is ignored and nothing changes. Otherwise the
     * flag is flipped and only this row rebinds, which swaps the check image between checked and
     * unchecked.
     */
    private fun clickWhenMultiSelect(msg: Message, position: Int) {
        if (beyondMaxMultiCount(msg, dataList)) return

        msg.selected = !msg.selected
        notifyItemChanged(position)
    }

    /**
     * Scans the whole list on each call; true as soon as at least one message has selected set.
     */
    fun hasAnySelectMsgs(): Boolean {
        val selectedList = dataList.filter { it.selected }
        return selectedList.toList().isNotEmpty()
    }

    /**
     * Returns the selected messages in list order as a new list, so removing items from dataList
     * afterwards does not change it.
     */
    fun getSelectMsgs(): List<Message> {
        return dataList.filter { it.selected }.toList()
    }
}
