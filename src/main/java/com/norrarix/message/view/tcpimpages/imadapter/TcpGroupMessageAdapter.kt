/*
 * Binds a chat's message list to RecyclerView rows that all inflate one shared layout; each bind
 * hides the row's view variants and then lets TcpGroupMsgAdapterDealUtil fill the parts that fit
 * the message. onBindViewHolder resets the holder, renders the time, and routes the message to one
 * of three handlers: notice handling, which ends the bind, or the left or right content handler
 * chosen by message.isLeft(). It then draws the multi-select check icon over the row. The adapter
 * keeps the caller's ArrayList as its data and changes it in place in reLoadData and removeItems,
 * so the caller's list changes too. Multi-select state is split between isMultiSelect and each
 * Message's selected flag.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.ext.canSelect
import com.dalvirix.library.im.ext.isLeft
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.message.R
import com.norrarix.message.record.LineWaveVoiceView
import com.norrarix.message.util.TimeUtils
import com.norrarix.message.view.tcpimpages.adapterdatautil.ChatImmediateTimeHelper
import com.norrarix.message.view.tcpimpages.adapterdatautil.TcpGroupMsgAdapterDealUtil
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter
import com.norrarix.message.view.tcpimpages.imview.DigitProgressView
import com.norrarix.message.view.tcpimpages.imview.MyProgressView
import com.norrarix.message.view.tcpimpages.multi_select.im_record.beyondMaxMultiCount
import com.norrarix.message.view.tcpimpages.multi_select.im_record.ImRecordView

class TcpGroupMessageAdapter(
    private val context: AppCompatActivity,
    val dataList: ArrayList<Message>,
    private val isRecord: Boolean = false
) : RecyclerView.Adapter<TcpGroupMessageAdapter.IMMsgHolder>() {


    /**
     * Listeners start as null and are handed to the util on each bind, so one set after rows are
     * bound reaches only rows bound later.
     */
    private var listent_failed: SendFailed? = null
    private var listent_onClick: OnClickListener? = null
    private var listener_onLongClick: OnLongClickListenter? = null

    /** Run for each message row bound: the chat fetches a picture or video thumbnail the phone has not got. */
    var fetchThumb: (Message) -> Unit = {}

    /**
     * Stores the resend callback that the right-side handler receives; passing null removes it.
     */
    fun setListener(listener: SendFailed?) {
        listent_failed = listener
    }

    /**
     * This listener is passed to both the left and the right handlers, next to the adapter's own
     * refresh listener.
     */
    fun setOnClickListener(listener: OnClickListener) {
        listent_onClick = listener
    }

    /**
     * The long-click listener goes to both left and right handlers on every bind.
     */
    fun setLongClickListener(listenter: OnLongClickListenter) {
        listener_onLongClick = listenter
    }

    /**
     * Callback for the right-side handler, given the message and the adapter position it was bound
     * at.
     */
    interface SendFailed {
        fun Resend(msg: Message, position: Int)
    }

    /**
     * Delegates to a static util method, so it works on util state rather than on anything this
     * adapter holds.
     */
    fun playingVoiceOnPause() {
        TcpGroupMsgAdapterDealUtil.playingVoiceOnPause()
    }

    /**
     * Implemented twice inside onBindViewHolder, where onClickItem only triggers
     * notifyDataSetChanged and onClickTimeItem does nothing.
     */
    interface OnClickListener {
        fun onClickItem(msg: Message, position: Int)
        fun onClickTimeItem(msg: Message, position: Int)
    }

    /**
     * Holds a head long-press, which receives a User, and a bubble long-press, which receives a
     * position, view and type.
     */
    interface OnLongClickListenter {
        fun onLongHeadClickListener(user: User)
        fun onLongClickListener(position: Int, view: View, type: Int)
    }

    /************************************************************** 多选逻辑 start ************************************************************/
    private var isMultiSelect = false

    //选中的消息
    fun getSelectMsgs(): List<Message> {
        // Builds a new list in data order on each call, so callers may keep it after dataList
        // changes.
        return dataList.filter { it.selected }.toList()
    }

    /**
     * Reads the mode flag only; individual selected flags can remain true while the mode is off
     * until resetMultiSelect(false) clears them.
     */
    fun currentMultiSelect() = isMultiSelect
    /**
     * Scans the whole list on each call; an empty dataList gives false.
     */
    fun hasAnySelectMsgs(): Boolean = dataList.filter { it.selected }.toList().isNotEmpty()

    //重新加载数据
    fun reLoadData(messages: List<Message>) {
        // The list is cleared and notified before refilling, so RecyclerView sees an empty state
        // before the second full refresh.
        dataList.clear()
        notifyDataSetChanged()

        // If messages is dataList itself, the clear above has already emptied it and nothing is
        // added back.
        dataList.addAll(messages)
        notifyDataSetChanged()
    }


    /**
     * Turning the mode off clears every message's selected flag; turning it on leaves existing
     * flags as they are. Either way all rows are rebound to show or hide the check icons.
     */
    fun resetMultiSelect(canMultiSelect: Boolean) {
        isMultiSelect = canMultiSelect
        if (!canMultiSelect) {
            dataList.iterator().forEach {
                it.selected = false
            }
        }
        notifyDataSetChanged()
    }

    //多选状态下，按消息id删除指定的消息
    fun removeItems(list: List<Message>) {
        // Matching is by msgId, not by object identity, so every row whose msgId appears in the
        // list is removed, duplicates included.
        val msgIds = list.map { it.msgId }
        val listIt = dataList.listIterator()
        while (listIt.hasNext()) {
            val msgId = listIt.next().msgId
            // Removing through the ListIterator avoids a ConcurrentModificationException while the
            // loop walks dataList; each check is a linear search of msgIds.
            if (msgIds.contains(msgId)) {
                listIt.remove()
            }
        }
        notifyDataSetChanged()
    }

    //点击多选按钮
    fun clickWhenMultiSelect(msg: Message, position: Int) {
        // When beyondMaxMultiCount(msg, dataList) returns true the selection is left untouched and
        // no row is refreshed.
        if (beyondMaxMultiCount(msg, dataList)) {
            return
        }
        // Toggles the flag, then redraws only this row; position is the one captured when the row
        // was bound.
        msg.selected = !msg.selected
        notifyItemChanged(position)
    }

    /************************************************************** 多选逻辑 end ************************************************************/

    class IMMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //标记layout
        val markView = itemView.findViewById<FrameLayout>(R.id.im_chat_mark_view)
        /**
         * Every row type shares this holder and looks up all its views once here, so
         * onBindViewHolder picks what to show by changing visibility instead of by view type.
         */
        val singleItemCheckIcon: AppCompatImageView = itemView.findViewById(R.id.single_item_check_icon)
        val spaceHolder = itemView.findViewById<View>(R.id.space_holder)
        val recordSendTime = itemView.findViewById<TextView>(R.id.sender_time_left)
        val record_line = itemView.findViewById<View>(R.id.record_line)
        val record_line_top_padding = itemView.findViewById<View>(R.id.record_line_top_padding)

        /**
         * tipContainer and time are left out of reset; dealMsgTime and the last-row branch set
         * them on each bind.
         */
        val tipContainer = itemView.findViewById<View>(R.id.tip_msg)
        val time = itemView.findViewById<TextView>(R.id.time_msg)
        private val stopMsg = itemView.findViewById<TextView>(R.id.stop_msg)
        private val tvNotice = itemView.findViewById<TextView>(R.id.tv_notice_info)
        val parent = itemView.findViewById<LinearLayout>(R.id.parent_layout)

        //left
        val layout_left = itemView.findViewById<View>(R.id.layout_left)
        val tv_header_left = itemView.findViewById<TextView>(R.id.tv_header_left)
        val icon_left = itemView.findViewById<ImageView>(R.id.iv_header_left)
        val content_left = itemView.findViewById<TextView>(R.id.tv_msg_left)

        //图片
        val img_left = itemView.findViewById<ImageView>(R.id.iv_immsg_left)
        val left_img_contain = itemView.findViewById<RelativeLayout>(R.id.rl_img_left_contain)
        val load_video_progress = itemView.findViewById<DigitProgressView>(R.id.load_video_progress)
        val left_play_video = itemView.findViewById<ImageView>(R.id.iv_left_play_video)

        //通话
        private val leftCall= itemView.findViewById<View>(R.id.ll_msg_left_call)
        /**
         * The call views are searched inside leftCall because rightCall reuses the same child ids;
         * a lookup from itemView could return the other side's view.
         */
        private val leftCallInfo = leftCall.findViewById<TextView>(R.id.tv_call_info)
        private val leftCallIcon = leftCall.findViewById<ImageView>(R.id.iv_call_icon)

        val location_left = itemView.findViewById<View>(R.id.ll_left_location)
        val location_img_left = itemView.findViewById<ImageView>(R.id.iv_left_location)
        val location_text_left = itemView.findViewById<TextView>(R.id.tv_left_location_name)
        val leftLocationAddressText= itemView.findViewById<TextView>(R.id.tv_left_location_address)

        val voiceLeft = itemView.findViewById<View>(R.id.cl_msg_voice_left)
        val layout_voice_left = itemView.findViewById<View>(R.id.layout_voice_left)
        val wa_voice_left = itemView.findViewById<LineWaveVoiceView>(R.id.voice_wave_left)
        private val iv_voice_left: ImageView = itemView.findViewById(R.id.iv_voice_left)
        val duration_left = itemView.findViewById<TextView>(R.id.duration_msg_left)
        val point_red = itemView.findViewById<View>(R.id.voice_red_left)
        val addOrgMsgLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_left_org)
        val companyLogo = itemView.findViewById<ImageView>(R.id.iv_left_org_icon)
        val companyName = itemView.findViewById<TextView>(R.id.tv_left_org_name)
        val leftInviteTitle = itemView.findViewById<TextView>(R.id.tv_org_invite_tag_left)

        val receiveReportLayout = itemView.findViewById<View>(R.id.cl_left_report)
        val receiveReportTitle = itemView.findViewById<TextView>(R.id.tv_left_report_title)
        val receiveReportContent = itemView.findViewById<TextView>(R.id.tv_left_report_content)

        val shareFileLeft = itemView.findViewById<View>(R.id.cl_share_file_left)
        val loadFileProgress = itemView.findViewById<DigitProgressView>(R.id.load_file_progress)
        val shareFileLeftIcon = itemView.findViewById<ImageView>(R.id.iv_share_file_icon)
        val shareFileLeftName = itemView.findViewById<TextView>(R.id.tv_share_file_name)
        val shareFileLeftContent = itemView.findViewById<TextView>(R.id.tv_share_file_content)
        val tvShareActionLeft = itemView.findViewById<TextView>(R.id.tv_share_action_left)
        val fileActionLeft = itemView.findViewById<TextView>(R.id.file_action_left)
        val leftQuoteMsgLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_left_quote_layout)
        val leftQuoteText = itemView.findViewById<TextView>(R.id.left_quote_text)
        val leftquoteTagLogo: ImageView = itemView.findViewById(R.id.left_quote_tag_logo)
        val leftquoteProgress: DigitProgressView = itemView.findViewById(R.id.left_quote_load_video_progress)
        val left_quote_layout: LinearLayout = itemView.findViewById(R.id.left_quote_layout)
        val leftquoteSender: TextView = itemView.findViewById(R.id.left_quote_sender_name)
        val leftquoteContent: TextView = itemView.findViewById(R.id.left_quote_sender_content)

        val chat_meeting_left_layout = itemView.findViewById<ConstraintLayout>(R.id.chat_meeting_left_layout)
        val meetingLeftTitle = itemView.findViewById<TextView>(R.id.chat_meeting_label)
        val meetingLeftTime: TextView = itemView.findViewById(R.id.chat_meeting_time)
        val meetingLeftId = itemView.findViewById<TextView>(R.id.chat_meeting_id)
        val meetingLeftPwd = itemView.findViewById<TextView>(R.id.chat_meeting_pwd)

        private val leftShowTimeBtn : ImageView = itemView.findViewById(R.id.leftChatImmediateTimeBtn)
        val leftShowTime : TextView = itemView.findViewById(R.id.leftChatImmediateTime)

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
         * Each holder has its own bot list adapter, built from the list's context, and it stays
         * attached to that holder across rebinds.
         */
        val botAdapter = GroupBotCustomParseAdapter(rightBotRcy.context)

        val receiveRecordLayout = itemView.findViewById<ImRecordView>(R.id.im_record_receive)

        //right
        val layout_right = itemView.findViewById<View>(R.id.layout_right)
        val tv_header_right = itemView.findViewById<TextView>(R.id.tv_header_right)
        val icon_right = itemView.findViewById<ImageView>(R.id.iv_header_right)
        val ll_content = itemView.findViewById<View>(R.id.ll_content)
        val content_right = itemView.findViewById<TextView>(R.id.tv_msg_right)

        //发送图片
        val img_right_contain = itemView.findViewById<RelativeLayout>(R.id.rl_img_right_contain)
        val img_right = itemView.findViewById<ImageView>(R.id.iv_immsg_right)
        val up_img_progress = itemView.findViewById<ProgressBar>(R.id.up_picture_progress)
        val iv_play_video: ImageView = itemView.findViewById(R.id.iv_play_video)

        //拨出电话
        private val rightCall= itemView.findViewById<View>(R.id.ll_msg_right_call)
        private val rightCallInfo = rightCall.findViewById<TextView>(R.id.tv_call_info)
        private val rightCallIcon = rightCall.findViewById<ImageView>(R.id.iv_call_icon)

        val layout_voice_right = itemView.findViewById<View>(R.id.layout_voice_right)
        val wa_voice_right = itemView.findViewById<LineWaveVoiceView>(R.id.voice_wave_right)
        private val iv_voice_right: ImageView = itemView.findViewById(R.id.iv_voice_right)
        val duration_right = itemView.findViewById<TextView>(R.id.duration_msg_right)
        val ll_content_2 = itemView.findViewById<View>(R.id.ll_content_2)
        val location_right = itemView.findViewById<View>(R.id.ll_right_location)
        val location_img_right = itemView.findViewById<ImageView>(R.id.iv_right_location)
        val location_text_right = itemView.findViewById<TextView>(R.id.tv_right_location_name)
        val rightLocationAddressText = itemView.findViewById<TextView>(R.id.tv_right_location_address)

        val rightAddOrgMsgLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_right_org)
        val rightCompanyLogo= itemView.findViewById<ImageView>(R.id.iv_right_org_icon)
        val rightCompanyName = itemView.findViewById<TextView>(R.id.tv_right_org_name)
        val rightInviteTitle = itemView.findViewById<TextView>(R.id.tv_org_invite_tag_right)

        val sendReportLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_right_report)
        val sendReportTitle = itemView.findViewById<TextView>(R.id.tv_right_report_title)
        val sendReportContent = itemView.findViewById<TextView>(R.id.tv_right_report_content)

        val shareFileRight = itemView.findViewById<View>(R.id.cl_share_file_right)
        val shareFileRightIcon = itemView.findViewById<ImageView>(R.id.iv_file_right_icon)
        val shareFileRightName = itemView.findViewById<TextView>(R.id.tv_file_right_name)
        val shareFileRightContent = itemView.findViewById<TextView>(R.id.tv_file_right_content)
        val upFileProgress = itemView.findViewById<ProgressBar>(R.id.upfile_progress)
        val fileActionRight = itemView.findViewById<TextView>(R.id.file_action_right)
        val tvShareActionRight = itemView.findViewById<TextView>(R.id.tv_share_action_right)
        val failed_right = itemView.findViewById<ImageView>(R.id.faied_right)
        val unread_right = itemView.findViewById<TextView>(R.id.unread_right)
        val sending_progress = itemView.findViewById<MyProgressView>(R.id.sending_progress)
        val returnMsgLayout: RelativeLayout = itemView.findViewById(R.id.smallGreyMsgLayout)
        val tvReturnMsg: TextView = itemView.findViewById(R.id.greyMsg)
        val rightQuoteMsgLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_right_quote_layout)
        val rightQuoteText = itemView.findViewById<TextView>(R.id.right_quote_text)
        val rightQuoteTagLogo: ImageView = itemView.findViewById(R.id.right_quote_tag_logo)
        val rightQuoteProgress: DigitProgressView = itemView.findViewById(R.id.right_quote_load_video_progress)
        val rightQuoteSender: TextView = itemView.findViewById(R.id.right_quote_sender_name)
        val rightQuoteContent: TextView = itemView.findViewById(R.id.right_quote_sender_content)
        val right_quote_layout: LinearLayout = itemView.findViewById(R.id.right_quote_layout)
        val meetingRightLayout = itemView.findViewById<ConstraintLayout>(R.id.chat_meeting_layout)
        /**
         * The right meeting views are searched inside meetingRightLayout because the left meeting
         * card uses the same child ids.
         */
        val meetingRightTitle = meetingRightLayout.findViewById<TextView>(R.id.chat_meeting_label)
        val meetingRightTime = meetingRightLayout.findViewById<TextView>(R.id.chat_meeting_time)
        val meetingRightId = meetingRightLayout.findViewById<TextView>(R.id.chat_meeting_id)
        val meetingRightPwd = meetingRightLayout.findViewById<TextView>(R.id.chat_meeting_pwd)
        val sendroBotLayout = itemView.findViewById<ConstraintLayout>(R.id.item_send_group_robot_layout)
        val sendroBotName = itemView.findViewById<TextView>(R.id.forth_send_notice_name)
        val sendroBotTitleBg = itemView.findViewById<LinearLayout>(R.id.notice_send_title_layout)
        val sendroBotNoticeTitle = itemView.findViewById<TextView>(R.id.send_forth_notice_title)

        val sendroBotButton = itemView.findViewById<TextView>(R.id.send_bot_button)
        val senderBotCpLayout = itemView.findViewById<View>(R.id.sender_bot_cp_layout)
        private val sendrightBotRcy = itemView.findViewById<RecyclerView>(R.id.send_group_bot_rcy)
        val sendBotArrowBtn = itemView.findViewById<LinearLayout>(R.id.send_group_arrow_btn)
        val sendBotAdapter = GroupBotCustomParseAdapter(sendrightBotRcy.context)

        val sendRecordLayout = itemView.findViewById<ImRecordView>(R.id.im_record_send)

        val rightShowTime : TextView = itemView.findViewById(R.id.rightChatImmediateTime)

        /**
         * The bot lists get their adapters once, here, so binding code only has to feed data to
         * botAdapter and sendBotAdapter.
         */
        init {
            rightBotRcy.adapter = botAdapter
            sendrightBotRcy.adapter = sendBotAdapter
        }

        /**
         * Hides every listed view through XUtil.hideView before each bind, so a recycled holder
         * starts with no variant showing. The check icon is included, so notice rows, which return
         * before the selection code, never show it.
         */
        fun reset() {
            XUtil.hideView(
                spaceHolder,
                ll_content_2,
                tvNotice,
                parent,
                layout_left,
                tv_header_left,
                content_left,
                left_img_contain,
                leftCall,
                location_left,
                voiceLeft,
                receiveReportLayout,
                addOrgMsgLayout,
                shareFileLeft,
                img_right_contain,
                shareFileRight,
                layout_right,
                tv_header_right,
                content_right,
                img_right,
                rightCall,
                layout_voice_right,
                location_right,
                rightAddOrgMsgLayout,
                sendReportLayout,
                failed_right,
                unread_right,
                sending_progress,
                returnMsgLayout,
                leftQuoteMsgLayout,
                rightQuoteMsgLayout,
                right_quote_layout,
                meetingRightLayout,
                chat_meeting_left_layout,
                roBotLayout,
                sendroBotLayout,
                receiveRecordLayout,
                sendRecordLayout,
                singleItemCheckIcon
            )
        }
    }

    /**
     * viewType is ignored; every row inflates item_chat_msg_layout, which holds both sides and all
     * message variants. attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMMsgHolder {
        val inflater = LayoutInflater.from(context)
        return IMMsgHolder(inflater.inflate(R.layout.item_chat_msg_layout, parent, false))
    }

    /**
     * The count includes the last message, which onBindViewHolder draws as a spacer instead of as
     * content.
     */
    override fun getItemCount(): Int = dataList.size

    /**
     * This is separate from the constructor's isRecord. It controls the record time line and the
     * left bubble background, while isRecord is passed only to the left handler.
     */
    private var isRecordModel = false

    /**
     * Nothing is notified here, so rows already on screen change only when they are next bound.
     */
    fun setRecordModel(isRecordModel: Boolean) {
        this.isRecordModel = isRecordModel
    }

    /**
     * Order matters: reset first, then time, then notice or side content, then selection. Each
     * step turns on only the views it needs after reset has hidden them all.
     */
    override fun onBindViewHolder(holder: IMMsgHolder, position: Int) {

        /**
         * 在底部放置一个视图作为输入框与消息列表盒子的缓冲
         * **/
        if (position == dataList.lastIndex) {
            // The last position always becomes an empty spacer. Its message is not drawn, but the
            // selection code below still runs for it, and with a single item the whole list is one
            // spacer.
            holder.reset()
            holder.tipContainer.visibility = View.GONE
            holder.spaceHolder.visibility = View.VISIBLE
        } else {
            holder.spaceHolder.visibility = View.GONE
            // For every row except the last, the message is read and the holder reset before any
            // content is filled in.
            val message = dataList[position]
            holder.reset()
            // dealMsgTime is given the whole list and the position, so the time header can depend
            // on nearby messages as well as this one.
            TcpGroupMsgAdapterDealUtil.dealMsgTime(position, message, holder,dataList,context)
            // 通知类消息
            if (message.msgType == 50001
                || message.msgType == 9
                || message.msgType == 50005
                || message.msgType == 50007
                || message.msgType == 50002
                || message.msgType == 50003
                || message.msgType == 50004
                || message.msgType == 11
                || message.msgType == 15
                || message.msgType == 12
            ) {
                // For the listed message types, only the notice handler runs. The row's mark view
                // is then disabled and the bind returns, so the record-mode views, fetchThumb and
                // the multi-select code are all skipped for these rows.
                TcpGroupMsgAdapterDealUtil.dealNoticeMsg(message, holder,context)
                holder.markView.isClickable = false
                holder.markView.isEnabled = false
                return
            }

            // If UserHolder has no user id, an empty string is passed on as senderId instead of
            // null.
            val senderId = UserHolder.getUserId() ?: ""
            // Record mode shows the send time and separator lines, and also removes the left
            // bubble background below. Both flags are reapplied on every bind because recycled
            // holders keep old visibility.
            if (isRecordModel) {
                holder.recordSendTime.visibility = View.VISIBLE
                holder.record_line.visibility = View.VISIBLE
                holder.record_line_top_padding.visibility = View.VISIBLE
            } else {
                holder.recordSendTime.visibility = View.GONE
                holder.record_line.visibility = View.GONE
                holder.record_line_top_padding.visibility = View.GONE
            }
            // The text is set even when recordSendTime is hidden, so turning record mode on later
            // only needs a rebind.
            holder.recordSendTime.text = TimeUtils.showMsgImmediateTime(message.sendTime)
            // Only the left text bubble changes here; the right side keeps whatever background its
            // handler sets.
            if (isRecordModel) {
                holder.content_left.setBackgroundColor(context.resources.getColor(color.transparent))
            } else {
                holder.content_left.setBackgroundResource(R.drawable.im_chat_left_bg)
            }

            // The side is chosen by message.isLeft(): left rows get the left width rule and the
            // left handler, and every other row gets the right ones.
            if (message.isLeft()) {
                ChatImmediateTimeHelper.dealGroupLeftWidth(holder)
                // The left handler receives the caller's click listener and an inner listener
                // whose only effect is a full refresh, so the handler can redraw every row after a
                // click.
                TcpGroupMsgAdapterDealUtil.dealLeftReceiveContent(
                    message, holder, listener_onLongClick, context,dataList,
                    listent_onClick,object :OnClickListener{
                        // notifyDataSetChanged rebinds all rows, not only the one at this
                        // position.
                        override fun onClickItem(msg: Message, position: Int) {
                            notifyDataSetChanged()
                        }
                        override fun onClickTimeItem(msg: Message, position: Int) {}
                    },isRecord
                )
            } else {
                // The right handler also receives position, the resend listener and senderId,
                // which the left handler does not.
                ChatImmediateTimeHelper.dealGroupRightWidth(holder)
                // The argument order must match dealRightSendContent's parameters: message,
                // holder, position, resend, long-click, context, sender id, list, click, then
                // refresh.
                TcpGroupMsgAdapterDealUtil.dealRightSendContent(
                    message,
                    holder,
                    position,
                    listent_failed,
                    listener_onLongClick,
                    context,
                    senderId,
                    dataList,
                    listent_onClick,
                    object :OnClickListener{
                        override fun onClickItem(msg: Message, position: Int) {
                            notifyDataSetChanged()
                        }
                        override fun onClickTimeItem(msg: Message, position: Int) {

                        }
                    }
                )
            }
            // Runs after the content is bound, for every non-notice row except the last, each time
            // it is bound. Because scrolling rebinds rows, the same message can reach fetchThumb
            // many times.
            fetchThumb(message)
        }

        /**
         * item选中
         * **/
        val msg = dataList[position]
        // The message is read again by position, so this also covers the spacer row, which skipped
        // content binding.
        if (isMultiSelect) {
            // A selectable message shows a checked or unchecked icon from its own selected flag
            // and makes markView take taps.
            if (msg.canSelect()) {
                holder.singleItemCheckIcon.visibility = View.VISIBLE
                if (msg.selected) {
                    holder.singleItemCheckIcon.setImageResource(R.drawable.im_multi_checked)
                } else {
                    holder.singleItemCheckIcon.setImageResource(R.drawable.im_multi_unchecked)
                }
                // markView is enabled here because the notice path and non-select rows leave it
                // disabled, and a recycled holder may carry either state.
                holder.markView.isClickable = true
                holder.markView.isEnabled = true
                // A new listener is set on each bind, and it captures this bind's msg and
                // position.
                holder.markView.setOnClickListener {
                    clickWhenMultiSelect(msg, position)
                }
            } else {
                // Rows that cannot be selected in multi-select mode hide the icon and disable
                // markView, so taps are not caught by the mark view.
                holder.singleItemCheckIcon.visibility  = View.GONE
                holder.markView.isClickable = false
                holder.markView.isEnabled = false
            }
        } else {
            // Outside multi-select every row hides the icon and disables markView; the click
            // listener from an earlier bind stays attached but cannot fire while the view is
            // disabled.
            holder.singleItemCheckIcon.visibility  = View.GONE
            holder.markView.isClickable = false
            holder.markView.isEnabled = false
        }
    }

}
