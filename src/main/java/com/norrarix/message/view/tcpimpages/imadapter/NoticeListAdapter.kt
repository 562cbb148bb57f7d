/*
 * Binds a list of notice messages to a RecyclerView and turns taps on them into navigation, events
 * or HTTP calls. onBindViewHolder reads each bean's tempType and calls
 * MsgViewHolder.showTargetLayout to show one of several card templates. It then fills that
 * template from the bean's own fields and from the JSON held in its detail or content, and
 * attaches click listeners. Every listener first goes through checkMyCompany. That method runs the
 * action at once, or, through checkWork, only when the bean's companyId is a key of
 * CompanyHolder.totalCompanyIdMap. The actions post EventBus events, navigate with ARouter, call
 * MsgActionHolder, or, in forthButtonClick, send requests while the hosting TcpNoticeListActivity
 * shows its loading indicator.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.ImNetApprovalUtil
import com.google.gson.Gson
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.PageInfoBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.DataBeanDetail
import com.norrarix.ddbeslibrary.imbean.DetailReportContent
import com.norrarix.ddbeslibrary.imbean.FlutterPushData
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView
import com.norrarix.flutter.EventApplyDetailPage
import com.norrarix.flutter.EventApplyInfoData
import com.norrarix.flutter.EventDoneWith
import com.norrarix.flutter.EventRefreshApprove
import com.norrarix.flutter.EventToApproveDetail
import com.norrarix.flutter.EventToApproveList
import com.norrarix.message.R
import com.norrarix.message.bean.ReportInviteMsgBean
import com.norrarix.message.util.TimeUtils
import com.norrarix.message.view.tcpimpages.TcpNoticeListActivity
import com.norrarix.message.view.tcpimpages.imadapter.approve_content_adapter.ApproveContentItemAdapter
import com.norrarix.message.view.tcpimpages.utils.MsgActionHolder
import com.trello.rxlifecycle3.LifecycleTransformer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * life is the rxlifecycle transformer handed to every ImNetApprovalUtil request, and accessToken
 * goes with each of those requests. dataList is kept as the same list object the caller passes in,
 * so the caller's later changes are what getItemCount and onBindViewHolder read. mActivity must be
 * a TcpNoticeListActivity, because the tcpNoticeListActivity property below casts it when the
 * adapter is constructed.
 */
class NoticeListAdapter(private val life: LifecycleTransformer<com.norrarix.ddbeslibrary.request.Result<Any>>, private val userId: String?, private val accessToken: String, val mActivity: Activity,
                        private val dataList:ArrayList<NoticeMsgBean>
                        ): RecyclerView.Adapter<NoticeListAdapter.MsgViewHolder>() {
    /**
     * One inflated item_total_notice row holds the views of every template plus an unknown-type
     * layout, and only one of them is made visible per bind. All views are looked up once, when
     * the holder is created, and are then reused for whatever bean the row is later bound to.
     * Anything a bind changes (visibility, text, listeners) therefore stays in place until a later
     * bind sets it again.
     */
    class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * These are the root containers of the six templates. showTargetLayout toggles exactly
         * these six plus unKnowTypeLayout; the child views below are shown or hidden by
         * onBindViewHolder itself.
         */
        val firstItemLayout = itemView.findViewById<LinearLayout>(R.id.item_notice_first_layout)
        private val secondItemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_notice_second_layout)
        val thirdItemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_notice_third_layout)
        val forthItemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_notice_forth_layout)
        private val fifthItemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_notice_fifth_layout)
        val sixthItemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_notice_sixth_layout)
        //第一种普通模板
        val firstItemTime = itemView.findViewById<TextView>(R.id.first_item_time)
        /**
         * These are the views of the first template: a notice icon with a drawable fallback, an
         * optional sender avatar, a title, a formatted time and a watch link.
         */
        val firstNoticeIcon = itemView.findViewById<CircleImageView>(R.id.first_notice_icon)
        val firstUserIcon = itemView.findViewById<CircleImageView>(R.id.first_user_icon)
        val firstNoticeTitle = itemView.findViewById<TextView>(R.id.first_notice_title)
        private val firstNoticeContent = itemView.findViewById<TextView>(R.id.first_notice_content)
        val firstNoticeTime = itemView.findViewById<TextView>(R.id.first_notice_time)
        val firstWatch = itemView.findViewById<TextView>(R.id.first_watch)
        //第二种，大图
        val secondItemTime = itemView.findViewById<TextView>(R.id.second_item_time)
        /**
         * These are the views of the second template, a large image with overlaid prompt text.
         * Only secondImageLayout receives a click listener.
         */
        val secondNoticeIcon = itemView.findViewById<ImageView>(R.id.second_notice_icon)
        val secondNoticeName = itemView.findViewById<TextView>(R.id.second_notice_name)
        val secondNoticeTitle = itemView.findViewById<TextView>(R.id.second_notice_title)
        val secondImageLayout = itemView.findViewById<FrameLayout>(R.id.second_image_layout)
        val secondImageBg = itemView.findViewById<ImageView>(R.id.second_image_bg)
        val secondImageText = itemView.findViewById<TextView>(R.id.second_image_text)
        //t提醒类
        val thirdItmeTime = itemView.findViewById<TextView>(R.id.third_item_time)
        /**
         * These are the views of the third template: up to three content lines filled from content
         * or from reportContent in detail, plus a watch link.
         */
        val thirdNoticeIcon = itemView.findViewById<ImageView>(R.id.third_notice_icon)
        val thirdNoticeName = itemView.findViewById<TextView>(R.id.third_notice_name)
        private val thirdUserIcon = itemView.findViewById<CircleImageView>(R.id.third_user_icon)
        val thirdNoticeTitle = itemView.findViewById<TextView>(R.id.third_notice_title)
        val thirdNoticeContent1 = itemView.findViewById<TextView>(R.id.third_notice_content1)
        val thirdNoticeContent2 = itemView.findViewById<TextView>(R.id.third_notice_content2)
        val thirdNoticeContent3 = itemView.findViewById<TextView>(R.id.third_notice_content3)
        private val thirdTaskLayout = itemView.findViewById<LinearLayout>(R.id.third_task_layout)
        private val thirdTaskIcon = itemView.findViewById<RoundedImageView>(R.id.third_task_icon)
        private val thirdTaskDesc = itemView.findViewById<TextView>(R.id.third_task_desc)
        val thirdWatch = itemView.findViewById<TextView>(R.id.third_watch)
        //审批通知类
        val forthItemTime = itemView.findViewById<TextView>(R.id.forth_item_time)
        /**
         * These are the views of the approval template, shared by tempType 4 and 8.
         * NoticeParser.parseApproveNoticeType fills them, including the two action buttons and the
         * result state.
         */
        val forthNoticeIcon = itemView.findViewById<CircleImageView>(R.id.forth_notice_icon)
        val forthNoticeName = itemView.findViewById<TextView>(R.id.forth_notice_name)
        val forthNoticeWatch = itemView.findViewById<TextView>(R.id.forth_notice_watch)
        private val forthUserIcon = itemView.findViewById<CircleImageView>(R.id.forth_user_icon)
        val forthNoticeTitle = itemView.findViewById<TextView>(R.id.forth_notice_title)
        val forthNoticeContent1 = itemView.findViewById<TextView>(R.id.forth_notice_content1)
        val forthNoticeContent2 = itemView.findViewById<TextView>(R.id.forth_notice_content2)
        val forthNoticeContent3 = itemView.findViewById<TextView>(R.id.forth_notice_content3)
        val forthNoticeResultState = itemView.findViewById<TextView>(R.id.forth_notice_result_state)
        val forthNoticeButton2 = itemView.findViewById<TextView>(R.id.forth_notice_two)
        val forthNoticeButton1 = itemView.findViewById<TextView>(R.id.forth_notice_one)
        /**
         * This nested list shows the approval content items. Each holder creates its own
         * ApproveContentItemAdapter. Because property initializers run in declaration order, the
         * adapter already exists by the time the init block attaches it.
         */
        val approveContentRcy = itemView.findViewById<RecyclerView>(R.id.forth_approve_content_rcy)
        val approveContentAdapter = ApproveContentItemAdapter(approveContentRcy.context)
        private val unKnowTypeLayout = itemView.findViewById<LinearLayout>(R.id.approve_unknonw_type_layout)

        /**
         * This block runs after the fields above and before the fifth and sixth template fields
         * below are looked up. That order is enough, since it only touches approveContentRcy and
         * its adapter.
         */
        init {
            approveContentRcy.layoutManager = LinearLayoutManager(approveContentRcy.context)
            approveContentRcy.adapter = approveContentAdapter
        }

        //公告类
        val fifthItemTime = itemView.findViewById<TextView>(R.id.fifth_item_time)
        /**
         * These are the views of the fifth template. Its three content lines come from content
         * parsed as a JSON array of strings.
         */
        val fifthNoticeIcon = itemView.findViewById<ImageView>(R.id.fifth_notice_icon)
        val fifthNoticeName = itemView.findViewById<TextView>(R.id.fifth_notice_name)
        private val fifthUserIcon = itemView.findViewById<CircleImageView>(R.id.fifth_user_icon)
        val fifthNoticeTitle = itemView.findViewById<TextView>(R.id.fifth_notice_title)
        val fifthNoticeContent1 = itemView.findViewById<TextView>(R.id.fifth_notice_content1)
        val fifthNoticeContent2 = itemView.findViewById<TextView>(R.id.fifth_notice_content2)
        val fifthNoticeContent3 = itemView.findViewById<TextView>(R.id.fifth_notice_content3)
        private val fifthTaskLayout = itemView.findViewById<LinearLayout>(R.id.fifth_task_layout)
        private val fifthTaskIcon = itemView.findViewById<RoundedImageView>(R.id.fifth_task_icon)
        private val fifthTaskDesc = itemView.findViewById<TextView>(R.id.fifth_task_desc)
        //汇报通知类
        val sixthItmeTime = itemView.findViewById<TextView>(R.id.sixth_item_time)
        /**
         * These are the views of the sixth template. Only the first content line is used, and it
         * holds the submission rules text from showMsgSubheadContent.
         */
        val sixthNoticeIcon = itemView.findViewById<ImageView>(R.id.sixth_notice_icon)
        val sixthNoticeName = itemView.findViewById<TextView>(R.id.sixth_notice_name)
        private val sixthUserIcon = itemView.findViewById<CircleImageView>(R.id.sixth_user_icon)
        val sixthNoticeTitle = itemView.findViewById<TextView>(R.id.sixth_notice_title)
        val sixthNoticeContent1 = itemView.findViewById<TextView>(R.id.sixth_notice_content1)
        val sixthNoticeContent2 = itemView.findViewById<TextView>(R.id.sixth_notice_content2)
        val sixthNoticeContent3 = itemView.findViewById<TextView>(R.id.sixth_notice_content3)
        val sixthWatch = itemView.findViewById<TextView>(R.id.sixth_watch)
        //用于隔开
        val spaceHolder = itemView.findViewById<View>(R.id.mspace_holder)
        /**
         * Shows the single container that matches tempType and hides all the others, including
         * unKnowTypeLayout, so a reused row never shows two templates at once. Types 4 and 8 share
         * the fourth container. Any other value, for example 0 or 7, hides all six templates and
         * shows unKnowTypeLayout instead.
         */
        fun showTargetLayout(tempType: Int){
            when(tempType){
                1->{
                    XUtil.showView(firstItemLayout)
                    XUtil.hideView(secondItemLayout,thirdItemLayout,forthItemLayout,fifthItemLayout,sixthItemLayout,unKnowTypeLayout)
                }
                2->{
                    XUtil.showView(secondItemLayout)
                    XUtil.hideView(firstItemLayout,thirdItemLayout,forthItemLayout,fifthItemLayout,sixthItemLayout,unKnowTypeLayout)

                }
                3->{
                    XUtil.showView(thirdItemLayout)
                    XUtil.hideView(firstItemLayout,secondItemLayout,forthItemLayout,fifthItemLayout,sixthItemLayout,unKnowTypeLayout)

                }
                4,8->{
                    XUtil.showView(forthItemLayout)
                    XUtil.hideView(firstItemLayout,secondItemLayout,thirdItemLayout,fifthItemLayout,sixthItemLayout,unKnowTypeLayout)

                }
                5->{
                    XUtil.showView(fifthItemLayout)
                    XUtil.hideView(firstItemLayout,secondItemLayout,thirdItemLayout,forthItemLayout,sixthItemLayout,unKnowTypeLayout)

                }
                6->{
                    XUtil.showView(sixthItemLayout)
                    XUtil.hideView(firstItemLayout,secondItemLayout,thirdItemLayout,forthItemLayout,fifthItemLayout,unKnowTypeLayout)
                }
                else->{
                    XUtil.hideView(firstItemLayout, secondItemLayout, thirdItemLayout, forthItemLayout, fifthItemLayout,
                        sixthItemLayout
                    )
                    XUtil.showView(unKnowTypeLayout)
                }
            }
        }
    }
    /**
     * This cast is done once, at construction. The loading indicator, showLog and
     * getHasChangedMsgIdSet used by the click handlers all go through this reference.
     */
    val tcpNoticeListActivity = mActivity as TcpNoticeListActivity
    /**
     * This is the ARouter path of the attendance screen that forthWatchClick opens for
     * functionType 203.
     */
    private val attendanceHomeActivity = "/work/AttendanceHomeActivity"
    /**
     * Every row inflates the same combined layout, because the template is picked at bind time by
     * showTargetLayout rather than through view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        val item_msgLayoutView = LayoutInflater.from(mActivity).inflate(R.layout.item_total_notice,parent,false)
        return MsgViewHolder(item_msgLayoutView)
    }

    override fun getItemCount():Int{
        return if (dataList.isNullOrEmpty()){
            0
        }else dataList.size
    }
    /**
     * Binds one bean in four steps: it sets the spacer, switches the template, formats the time
     * once, then runs the branch for tempType. Each branch sets its texts, shows or hides optional
     * views, and attaches new click listeners. A new listener replaces the one left on a reused
     * row by an earlier bean. With an empty list the holder is left untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(msgHolder: MsgViewHolder, position: Int) {
        if (dataList.isEmpty()) return
        // The spacer needs both branches. A reused row may have been the last row before, so its
        // spacer must be hidden again when it is not the last one now.
        if (position == dataList.lastIndex){
            msgHolder.spaceHolder.visibility = View.VISIBLE
        }else{
            msgHolder.spaceHolder.visibility = View.GONE
        }

            val noticeBean = dataList[position]
            // This must run before the branch below, so that the branch fills the one container
            // that is visible.
            msgHolder.showTargetLayout(noticeBean.tempType)
            val timestamp = noticeBean.timestamp
            // returnTime is the header time that every template branch writes into its own
            // item-time view.
            val returnTime = TimeUtils.getTime(timestamp)
            Logger.i("验证审批bean","===bean.json=="+GsonUtil.toJson(noticeBean))

            // forthNoticeWatch is made visible on every bind, before the branches run, whatever
            // the template. Any later hiding therefore applies only to the current bean.
            msgHolder.forthNoticeWatch.visibility = View.VISIBLE
            when (noticeBean.tempType) {
                1 -> {
                    //开始设置模板1号
                    msgHolder.firstItemTime.text = returnTime
                    // A null or empty iconUrl falls back to the bundled system_notification_icon
                    // drawable. Any other value is loaded from the URL.
                    if (noticeBean.iconUrl.isNullOrEmpty()){
                        msgHolder.firstNoticeIcon.setImageResource(R.drawable.system_notification_icon)
                    }else {
                        ImageLoaderUtils.loadImage(
                            mActivity,
                            msgHolder.firstNoticeIcon,
                            noticeBean.iconUrl
                        )
                    }

                    // The sender avatar comes from header in the detail JSON. A null result, a
                    // blank header or any exception while parsing or loading hides firstUserIcon
                    // and leaves the rest of the bind running.
                    try {
                        val detail = GsonUtil.fromJson(
                            noticeBean.detail,
                            DataBeanDetail::class.java
                        )
                    if (detail == null || detail.header.isNullOrBlank()){
                        msgHolder.firstUserIcon.visibility = View.GONE
                    }else{
                        msgHolder.firstUserIcon.visibility = View.VISIBLE
                        ImageLoaderUtils.loadImage(mActivity, msgHolder.firstUserIcon, detail?.header?:"")
                    }
                    }catch (e: Exception){
                        msgHolder.firstUserIcon.visibility = View.GONE
                        e.printStackTrace()
                    }
                    msgHolder.firstNoticeTitle.text = noticeBean.context
                    // The notice time uses CommonUtils.stampToDate on the same timestamp that
                    // TimeUtils.getTime formatted for the header.
                    val endTime = CommonUtils.stampToDate(noticeBean.timestamp)
                    msgHolder.firstNoticeTime.text = endTime

                    // The watch link passes isWatchDetail = true, so a failed company check shows
                    // the cannot-view-details toast. A tap on the whole card uses the default
                    // false and the other toast. Both paths end in firstWatchClick.
                    msgHolder.firstWatch.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean,true){
                                firstWatchClick(noticeBean)
                            }
                        }

                    })
                    msgHolder.firstItemLayout.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean){
                                firstWatchClick(noticeBean)
                            }
                        }

                    })
                }
                2 -> {
                    msgHolder.secondItemTime.text = returnTime
                    // Unlike the first template, there is no fallback drawable here; iconUrl is
                    // passed to the loader as it is.
                    ImageLoaderUtils.loadImage(
                        mActivity,
                        msgHolder.secondNoticeIcon,
                        noticeBean.iconUrl
                    )
                    // The name and the title are each hidden when null or blank. Otherwise they
                    // are shown again, because a reused row may have hidden them for an earlier
                    // bean.
                    if (noticeBean.noticeName.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.secondNoticeName)
                    } else {
                        XUtil.showView(msgHolder.secondNoticeName)
                        msgHolder.secondNoticeName.text = noticeBean.noticeName
                    }
                    if (noticeBean.noticeTitle.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.secondNoticeTitle)
                    } else {
                        XUtil.showView(msgHolder.secondNoticeTitle)
                        msgHolder.secondNoticeTitle.text = noticeBean.noticeTitle
                    }
                    // detail may come back null. backgroundUrl and promptTitle then fall back to
                    // empty strings, so the image loader gets "" and the prompt text is cleared.
                    val dataBeanDetail = GsonUtil.fromJson(
                        noticeBean.detail,
                        DataBeanDetail::class.java
                    )
                    Logger.i("----执行----验证模板2大图样式----","----backgroundUrl----"+dataBeanDetail?.backgroundUrl)
                    Logger.i("----执行----验证模板2大图样式----","----promptTitle----"+dataBeanDetail?.promptTitle)
                    ImageLoaderUtils.loadImage(
                        mActivity,
                        msgHolder.secondImageBg,
                        dataBeanDetail?.backgroundUrl ?: ""
                    )
                    msgHolder.secondImageText.text = dataBeanDetail?.promptTitle ?: ""

                    // In this template only the image area is clickable. It uses the default
                    // isWatchDetail false and then the same firstWatchClick as the first template.
                    msgHolder.secondImageLayout.setOnClickListener(object : OnNoDoubleClickListener {
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean){
                                firstWatchClick(noticeBean)
                            }
                        }
                    })
                }
                3 -> {
                    msgHolder.thirdItmeTime.text = returnTime
                    ImageLoaderUtils.loadImage(
                        mActivity,
                        msgHolder.thirdNoticeIcon,
                        noticeBean.iconUrl
                    )
                    if (noticeBean.noticeName.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.thirdNoticeName)
                    } else {
                        XUtil.showView(msgHolder.thirdNoticeName)
                        msgHolder.thirdNoticeName.text = noticeBean.noticeName
                    }

                    if (noticeBean.noticeTitle.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.thirdNoticeTitle)
                    } else {
                        XUtil.showView(msgHolder.thirdNoticeTitle)
                        msgHolder.thirdNoticeTitle.text = noticeBean.noticeTitle
                    }
                    // For msgType 20300 the content lines come from detail.reportContent, a JSON
                    // array of DetailReportContent, and each line is written as title, a
                    // full-width colon, then prompt. Example: entries {title "A", prompt "x"} and
                    // {title "B", prompt "y"} give the lines "A：x" and "B：y", and the third line
                    // is hidden. Every other msgType takes its lines from content instead.
                    if (noticeBean.msgType == 20300){
                        val detail = GsonUtil.fromJson(noticeBean.detail,DataBeanDetail::class.java)
                        val list = mutableListOf<DetailReportContent>()
                        if (detail != null) {
                            // fromJson2 returns an untyped value. The as? cast gives null when
                            // that value is not a List, which leaves list empty and hides all
                            // three lines.
                            val tempList = GsonUtil.fromJson2(detail.reportContent, object : com.google.gson.reflect.TypeToken<List<DetailReportContent>>() {}.type) as? List<DetailReportContent>
                            Logger.i("----执行----","---tempList.size--"+tempList?.size)
                            tempList?.let {
                                list.addAll(it)
                            }
                        }
                        // Zero entries hide all three lines. One to three entries show that many
                        // lines, in order, and hide the rest.
                        when (list.size){
                            0->XUtil.hideView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                            1->{
                                XUtil.hideView(msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                                XUtil.showView(msgHolder.thirdNoticeContent1)
                                msgHolder.thirdNoticeContent1.text = list[0].title+"："+list[0].prompt
                            }
                            2-> {
                                XUtil.hideView(msgHolder.thirdNoticeContent3)
                                XUtil.showView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2)
                                msgHolder.thirdNoticeContent1.text = list[0].title+"："+list[0].prompt
                                msgHolder.thirdNoticeContent2.text = list[1].title+"："+list[1].prompt
                            }
                            3-> {
                                XUtil.showView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                                msgHolder.thirdNoticeContent1.text = list[0].title+"："+list[0].prompt
                                msgHolder.thirdNoticeContent2.text = list[1].title+"："+list[1].prompt
                                msgHolder.thirdNoticeContent3.text = list[2].title+"："+list[2].prompt
                            }
                            else -> {}
                        }
                    }else{
                        //第三种StaWork通知
                        val list = mutableListOf<String>()
                        // Content that contains "[" is tried as a JSON array of strings. If Gson
                        // throws, the whole content becomes a single line. Content without "[" is
                        // always a single line. Example: ["a","b"] gives two lines, a and b, while
                        // "see [x" does not parse as an array and is shown unchanged.
                        if (noticeBean.content.contains("[")) {
                            val tempList = runCatching { Gson().fromJson(noticeBean.content,object : com.google.gson.reflect.TypeToken<List<String>>() {}.type) as? List<String> }.getOrElse { listOf(noticeBean.content) }
                            tempList?.let {
                                list.addAll(it)
                            }
                        }
                        else {
                            list.add(noticeBean.content)
                        }
                        when (list.size){
                            0->XUtil.hideView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                            1->{
                                XUtil.hideView(msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                                XUtil.showView(msgHolder.thirdNoticeContent1)
                                msgHolder.thirdNoticeContent1.text = list[0]
                            }
                            2-> {
                                XUtil.hideView(msgHolder.thirdNoticeContent3)
                                XUtil.showView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2)
                                msgHolder.thirdNoticeContent1.text = list[0]
                                msgHolder.thirdNoticeContent2.text = list[1]
                            }
                            3-> {
                                XUtil.showView(msgHolder.thirdNoticeContent1,msgHolder.thirdNoticeContent2,msgHolder.thirdNoticeContent3)
                                msgHolder.thirdNoticeContent1.text = list[0]
                                msgHolder.thirdNoticeContent2.text = list[1]
                                msgHolder.thirdNoticeContent3.text = list[2]
                            }
                            else -> {}
                        }
                    }

                    // Same pattern as the first template: the watch link checks with isWatchDetail
                    // = true and the whole card with false. Both lead to thirdWatchClick.
                    msgHolder.thirdWatch.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean,true){
                                thirdWatchClick(noticeBean)
                            }
                        }
                    })
                    msgHolder.thirdItemLayout.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean){
                                thirdWatchClick(noticeBean)
                            }
                        }
                    })
                }
                4,8 -> {
                    // Templates 4 and 8 are filled by NoticeParser.parseApproveNoticeType, which
                    // is given four callbacks. The first two open the detail through
                    // forthWatchClick; the first checks with isWatchDetail = true, the second with
                    // false. The last two receive a tapped DataBeanButton and hand a copy of it to
                    // forthButtonClick. forthButtonClick can reassign the body of the button it
                    // gets, so the copy keeps the callback's own button unchanged.
                    NoticeParser.parseApproveNoticeType(noticeBean.tempType,mActivity,msgHolder,noticeBean,returnTime, {
                        checkMyCompany(noticeBean,true) {
                            forthWatchClick(noticeBean)
                        }
                    },{
                        checkMyCompany(noticeBean){
                            forthWatchClick(noticeBean)
                        }
                    },{button->
                        checkMyCompany(noticeBean){
                            forthButtonClick(noticeBean, button.copy())
                        }
                    },{button->
                        checkMyCompany(noticeBean){
                            forthButtonClick(noticeBean, button.copy())
                        }
                    })
                }
                // The fifth template shows name, title and up to three content lines, but sets no
                // click listener on any of its views.
                5 -> {
                    msgHolder.fifthItemTime.text = returnTime
                    ImageLoaderUtils.loadImage(
                        mActivity,
                        msgHolder.fifthNoticeIcon,
                        noticeBean.iconUrl
                    )
                    if (noticeBean.noticeName.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.fifthNoticeName)
                    } else {
                        XUtil.showView(msgHolder.fifthNoticeName)
                        msgHolder.fifthNoticeName.text = noticeBean.noticeName
                    }

                    if (noticeBean.noticeTitle.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.fifthNoticeTitle)
                    } else {
                        XUtil.showView(msgHolder.fifthNoticeTitle)
                        msgHolder.fifthNoticeTitle.text = noticeBean.noticeTitle
                    }

                    // Precondition: content must be a JSON array of strings. Unlike the third
                    // template, there is no "[" test and no single-line fallback here.
                    val list = Gson().fromJson(noticeBean.content,object :  com.google.gson.reflect.TypeToken<List<String>>() {}.type) as MutableList<String>

                    when (list.size){
                        0->XUtil.hideView(msgHolder.fifthNoticeContent1,msgHolder.fifthNoticeContent2,msgHolder.fifthNoticeContent3)
                        1->{
                            XUtil.hideView(msgHolder.fifthNoticeContent2,msgHolder.fifthNoticeContent3)
                            XUtil.showView(msgHolder.fifthNoticeContent1)
                            msgHolder.fifthNoticeContent1.text = list[0]
                        }
                        2-> {
                            XUtil.hideView(msgHolder.fifthNoticeContent3)
                            XUtil.showView(msgHolder.fifthNoticeContent1,msgHolder.fifthNoticeContent2)
                            msgHolder.fifthNoticeContent1.text = list[0]
                            msgHolder.fifthNoticeContent2.text = list[1]
                        }
                        3-> {
                            XUtil.showView(msgHolder.fifthNoticeContent1,msgHolder.fifthNoticeContent2,msgHolder.fifthNoticeContent3)
                            msgHolder.fifthNoticeContent1.text = list[0]
                            msgHolder.fifthNoticeContent2.text = list[1]
                            msgHolder.fifthNoticeContent3.text = list[2]
                        }
                        else -> {
                        }
                    }
                }
                6 -> {
                    msgHolder.sixthItmeTime.text = returnTime

                    ImageLoaderUtils.loadImage(
                        mActivity,
                        msgHolder.sixthNoticeIcon,
                        noticeBean.iconUrl
                    )
                    if (noticeBean.noticeName.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.sixthNoticeName)
                    } else {
                        XUtil.showView(msgHolder.sixthNoticeName)
                        msgHolder.sixthNoticeName.text = noticeBean.noticeName
                    }

                    if (noticeBean.noticeTitle.isNullOrBlank()) {
                        XUtil.hideView(msgHolder.sixthNoticeTitle)
                    } else {
                        XUtil.showView(msgHolder.sixthNoticeTitle)
                        msgHolder.sixthNoticeTitle.text = noticeBean.noticeTitle
                    }

                    // Content lines two and three are always hidden. The first line gets the
                    // submission rules that showMsgSubheadContent builds from the detail fields,
                    // which are copied into a ReportInviteMsgBean.
                    val detail = GsonUtil.fromJson(noticeBean.detail,DataBeanDetail::class.java)

                    XUtil.hideView(msgHolder.sixthNoticeContent2,msgHolder.sixthNoticeContent3)
                    XUtil.showView(msgHolder.sixthNoticeContent1)
                    detail?.let {
                        val msgBean = ReportInviteMsgBean(detail.avatar,detail.end,detail.endDay,detail.holiday,detail.modelName,detail.period,detail.pre,detail.start,detail.startDay,detail.userId,detail.userName,detail.week)
                        msgHolder.sixthNoticeContent1.text = showMsgSubheadContent(msgBean)
                    }

                    // The watch link checks with isWatchDetail = true and the whole card with
                    // false. Both lead to sixthWatchClick.
                    msgHolder.sixthWatch.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean,true){
                                sixthWatchClick(noticeBean)
                            }
                        }
                    })
                    msgHolder.sixthItemLayout.setOnClickListener(object :OnNoDoubleClickListener{
                        override fun onNoDoubleClick(v: View) {
                            checkMyCompany(noticeBean){
                                sixthWatchClick(noticeBean)
                            }
                        }
                    })
                }
                // tempType 7 binds nothing here. showTargetLayout has already shown the
                // unknown-type layout for it.
                7->{
                    //暂时未用到
                }
            }

    }
    /**
     * Runs an approval button by its methodType. 1 sends a GET, 2 a POST, 3 a PUT and 4 a DELETE
     * to apiUrl with accessToken. 6 opens apiUrl through MsgActionHolder.onAction1000, and 7 posts
     * EventDoneWith built from the body. The loading indicator is shown first and hidden again on
     * every path: in the success or failure callback of a request, or right away for 6, 7 and
     * unknown types. A null button returns before the indicator is shown.
     */
    fun forthButtonClick(bean: NoticeMsgBean?, mbutton:DataBeanButton?, uploadFileBean: UploadFileBean? = null, successResult:(()->Unit)? = null) {
        mbutton ?:return
        tcpNoticeListActivity.showLoading()
        Logger.i("-------执行----","---点击按钮了---")
        when(mbutton.methodType){
            // A GET only shows a toast with the result; it posts no event and sends no body.
            1-> ImNetApprovalUtil.executeGetMethod(life, mbutton.apiUrl,accessToken,
                onSuccess = {
                    Logger.i("-------执行----","---点击按钮了成功了-it--$it")
                    ToastUtil.show(mActivity, "操作成功！")
                    tcpNoticeListActivity.hideLoading()
                },
                onFailer = {
                    Logger.i("-------执行----","---点击按钮了失败了-it--$it")
                    ToastUtil.show(mActivity, " $it")
                    tcpNoticeListActivity.hideLoading()
                })
            // When a signature file is given, its fileId, hash and fileName are put under
            // signatureImage in the button's JSON body, replacing any existing key, and the new
            // text is written back to mbutton.body. Example: {"opinion":"ok"} becomes
            // {"opinion":"ok","signatureImage":{"fileId":…,"hash":…,"fileName":…}}. The body must
            // then be a JSON object string, or org.json throws.
            2->{
                //修改为符合上传图片后的格式
                if (uploadFileBean != null) {
                    val body = JSONObject(mbutton.body)
                    val requestData = JSONObject()
                    requestData.put("fileId", uploadFileBean.fileId)
                    requestData.put("hash", uploadFileBean.hash)
                    requestData.put("fileName", uploadFileBean.fileName)
                    body.put("signatureImage", requestData)
                    mbutton.body = body.toString()
                }

                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mbutton.body)
                // Of all the request types, only a successful POST also broadcasts an
                // "UpdateApproveStatus" EventBusEvent, which carries an empty NoticeMsgBean.
                ImNetApprovalUtil.executePostMethod(life, mbutton.apiUrl,accessToken,requestBody, onSuccess = {
                    Logger.i("-------执行----","---点击按钮了成功了-it--$it")
                    ToastUtil.show(mActivity, "操作成功！")
                    tcpNoticeListActivity.hideLoading()
                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            "UpdateApproveStatus",
                            NoticeMsgBean()
                        )
                    )
                }, onFailer = {
                    Logger.i("-------执行----","---点击按钮了失败了-it--$it")
                    ToastUtil.show(mActivity, " $it")
                    tcpNoticeListActivity.hideLoading()
                })

            }
            3 -> { // put
                // A null or blank body selects the PUT without a request body. The signature file
                // is merged only in the with-body branch, using the same signatureImage layout as
                // the POST.
                if (mbutton.body.isNullOrBlank()){
                    ImNetApprovalUtil.executePutMethodWithoutBody(life,mbutton.apiUrl, accessToken, onSuccess = {
                        ToastUtil.show(mActivity, "操作成功！")
                        tcpNoticeListActivity.hideLoading()
                    }, onFailer = {
                        ToastUtil.show(mActivity, " $it")
                        tcpNoticeListActivity.hideLoading()
                    })
                }else{
                    if (uploadFileBean != null) {
                        val body = JSONObject(mbutton.body)
                        val requestData = JSONObject()
                        requestData.put("fileId", uploadFileBean.fileId)
                        requestData.put("hash", uploadFileBean.hash)
                        requestData.put("fileName", uploadFileBean.fileName)
                        body.put("signatureImage", requestData)
                        mbutton.body = body.toString()
                    }

                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mbutton.body)
                    ImNetApprovalUtil.executePutMethodWithBody(life,mbutton.apiUrl, accessToken,requestBody, onSuccess = {
                        ToastUtil.show(mActivity, "操作成功！")
                        tcpNoticeListActivity.hideLoading()
                    }, onFailer = {
                        ToastUtil.show(mActivity, " $it")
                        tcpNoticeListActivity.hideLoading()
                    })
                }
            }
            4 -> { // delete
                // DELETE picks its variant the same way, by whether the body is blank, but it
                // never merges a signature file into the body.
                if (mbutton.body.isNullOrBlank()){
                    ImNetApprovalUtil.executeDeleteMethodWithoutBody(life,mbutton.apiUrl, accessToken, onSuccess = {
                        ToastUtil.show(mActivity, "操作成功！")
                        tcpNoticeListActivity.hideLoading()
                    }, onFailer = {
                        ToastUtil.show(mActivity, " $it")
                        tcpNoticeListActivity.hideLoading()
                    })
                }else{
                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mbutton.body)
                    ImNetApprovalUtil.executeDeleteMethodWithBody(life,mbutton.apiUrl, accessToken,requestBody, onSuccess = {
                        ToastUtil.show(mActivity, "操作成功！")
                        tcpNoticeListActivity.hideLoading()
                    }, onFailer = {
                        ToastUtil.show(mActivity, " $it")
                        tcpNoticeListActivity.hideLoading()
                    })
                }
            }
            // The indicator is hidden before navigating. A blank apiUrl does nothing more.
            6->{
                tcpNoticeListActivity.hideLoading()
                if (StringUtils.isNotBlankAndEmpty(mbutton.apiUrl)){
                    Logger.i("直接跳转","==apiUrl="+mbutton.apiUrl)
                    MsgActionHolder().onAction1000(mbutton.apiUrl)
                }
            }
            // orgId and approveId are taken from the body only when they are JSON strings; numbers
            // and missing keys become "". Example: {"orgId":"o1","approveId":5} posts orgId "o1"
            // with approveId "". Any exception, such as a body that is not JSON, is caught and
            // nothing is posted. The indicator has already been hidden by then.
            7->{
                try {
                    Logger.i("moon", "methodType  7----" + mbutton.apiUrl)
                    tcpNoticeListActivity.hideLoading()
                    val body = JSONObject(mbutton.body)
                    val orgId = body.opt("orgId").let { if (it is String) it else "" }
                    val applyInfoId = body.opt("approveId").let { if (it is String) it else "" }
                    EventBus.getDefault().post(EventDoneWith(route = mbutton.apiUrl, orgId = orgId, approveId = applyInfoId))
                } catch (e: Exception) {
                }
            }
            else -> tcpNoticeListActivity.hideLoading()
        }
    }

    /**
     * Posts a new EventRefreshApprove. checkWork calls this after each action that passes the
     * company check.
     */
    private fun refreshFlutterRedDot(orgId: String?){
        val event = EventRefreshApprove()
        EventBus.getDefault().post(event)
    }

    //第四种类型的点击事件处理
    interface ButtonClickListener{
        fun onButtonClick(bean: NoticeMsgBean,button:DataBeanButton)
    }
    /**
     * Only setFourthButtonsClickListener can set this, because the setter is private.
     */
    var buttonClickListener: ButtonClickListener?=null
        private set
    fun setFourthButtonsClickListener(listener:ButtonClickListener){
        buttonClickListener = listener
    }
    //第一种类型的点击事件处理
    internal fun firstWatchClick(bean: NoticeMsgBean) {
        // functionType 1, 2 and 3 post EventApplyDetailPage with routeId and a last argument of 0,
        // 2 and 1. Only 2 passes companyId; the other two pass "". Type 5 reads the handler's
        // avatar and name from detail, using "" when parsing fails, and passes them with the first
        // content line to onActionFive. Every other functionType does nothing.
        Logger.i("-------执行----","---点击系统详情了-functionType--" + bean.functionType)
        when (bean.functionType) {
            1-> {
                EventBus.getDefault().post(
                    EventApplyDetailPage(
                        bean.routeId,
                        "",
                        0
                    )
                )
            }
            2-> {
                EventBus.getDefault().post(
                    EventApplyDetailPage(
                        bean.routeId,
                        bean.companyId,
                        2
                    )
                )
            }
            3-> {
                EventBus.getDefault().post(
                    EventApplyDetailPage(
                        bean.routeId,
                        "",
                        1
                    )
                )
            }
            5-> {
                var handlerAvatar = ""
                var handlerName = ""
                runCatching {
                    val detail = GsonUtil.fromJson(bean.detail,DataBeanDetail::class.java)
                    handlerAvatar = detail?.handlerAvatar?:""
                    handlerName = detail?.handlerName?:""
                }.onFailure {
                    it.printStackTrace()
                }
                // Precondition: content must parse as a JSON list of strings. An empty list passes
                // "" as the first line.
                val list = Gson().fromJson(bean.content,object :  com.google.gson.reflect.TypeToken<List<String>>() {}.type) as MutableList<String>
                MsgActionHolder().onActionFive(mActivity, bean.companyLogo,handlerAvatar, handlerName, list.firstOrNull()?:"", bean.timestamp, 10000, bean.companyName, bean.msgType)
            }
        }
    }
    //第三种类型的点击事件处理
    internal fun thirdWatchClick(bean: NoticeMsgBean) {
        // detail is parsed once here and shared by every branch. Branches that need routeId or
        // other detail fields do nothing when detail is null; 101, 204 and 200 do not depend on
        // it. For msgType 20003 or 20002, needClock from detail becomes spaceTimeLong, which only
        // onAction200 uses. Example: msgType 20002 with needClock 1800 passes 1800, and any other
        // msgType passes 0.
        Logger.i("-------执行----", "---点击工作通知详情了--functionType-"+bean.functionType)
        val detail = GsonUtil.fromJson(bean.detail,DataBeanDetail::class.java)
        var spaceTimeLong: Long = 0
        if (bean.msgType == 20003) {
            spaceTimeLong = detail?.needClock?:0
            Logger.i("-------执行----", "---点击工作通知详情了-缺卡提醒时间-spaceTimeLong-"+spaceTimeLong)
        }
        if (bean.msgType == 20002) {
            spaceTimeLong = detail?.needClock?:0
            Logger.i("-------执行----", "---点击工作通知详情了-提醒打卡提醒时间-spaceTimeLong-"+spaceTimeLong)
        }

        // Each functionType maps to one destination. Values not listed here do nothing.
        when (bean.functionType) {
            100 -> {
                if(detail != null){
                    EventBus.getDefault().post(EventToApproveDetail(detail.routeId,bean.companyId))
                }
            }
            101 -> {
                EventBus.getDefault().post(EventToApproveList(2,bean.companyId))
            }
            // openNoticePad shows its own toast and returns when routeId or companyId is blank.
            204 -> {
                openNoticePad(mActivity, bean.routeId, bean.companyId)
            }
            202 -> {
                if (detail != null){
                    MsgActionHolder().onAction202(bean.companyId,detail.routeId)
                }
            }
            200 -> {
                //去打卡
                MsgActionHolder().onAction200(bean.companyId, spaceTimeLong)
            }
            201 -> {
                //去补卡
                if (detail != null){
                    MsgActionHolder().onAction201(bean.companyId,detail?.routeId ?: "")
                }
            }
            500 -> {
                //查看详情==周报、月报、其他等 状态提醒去汇报详情
                Logger.i("---执行---汇报log---", "----点击去汇报详情----")
                if(detail != null){
                    MsgActionHolder().onAction500(bean.companyId,detail.routeId, detail.modelId, modelName = detail.modelName, reportName = detail.reportName)
                }
            }
            501 -> {
                //新建汇报
                Logger.i("---执行---汇报log---", "----点击去新建汇报----")
                if (detail != null) {
                    // The contact is built from avatar, userName and userId in detail, with "" for
                    // any null field, and is handed to onAction501 together with routeId and
                    // modelName.
                    val contactBean =
                        SearchMemberBean(detail?.avatar ?: "", detail?.userName ?: "", detail?.userId ?: "")
                    MsgActionHolder().onAction501(
                        bean.companyId,
                        detail.routeId,
                        detail.modelName,
                        contactBean
                    )
                }
            }
            502 -> {
                //汇报统计
                Logger.i("---执行---汇报log---", "----点击去汇报统计---- ${GsonUtil.toJson(bean)}-->${GsonUtil.toJson(detail)}")
                if(detail != null){
                    MsgActionHolder().onAction502(bean.companyId,detail.routeId, detail.modelName,detail.period,detail.startTime,detail.endTime)
                }
            }
            503 -> {
                //评论
                Logger.i("---执行---汇报log---", "----点击去汇报评论--暂时和详情一样--")
                if(detail != null){
                    MsgActionHolder().onAction503(bean.companyId,detail.routeId, detail.modelId, detail.modelName)
                }
            }
            600 -> {
                //修改权限
                Logger.i("---执行---汇报log---", "----点击权限变更--暂时和详情一样--")
                if(detail != null){
                    // This branch passes the bean's noticeTitle, not a field from detail, along
                    // with permissions ("" when null).
                    MsgActionHolder().onAction600(detail?.permissions ?: "",bean.noticeTitle)
                }
            }
        }
    }
    //第四种类型的点击事件处理
    internal fun forthWatchClick(bean: NoticeMsgBean) {
        // Unlike the other handlers, this one turns a detail parse exception into a null detail.
        // msgType 60004 shows a toast and returns before any functionType routing, whatever detail
        // holds.
        Logger.i("-------执行----","---点击审批通知详情了-functionType--" + bean.functionType)
        val detail = try {
            GsonUtil.fromJson(bean.detail,DataBeanDetail::class.java)
        }catch (e: java.lang.Exception){
            null
        }
        if (bean.msgType == 60004){
            ToastUtil.show(mActivity,"该工单已经撤回")
            return
        }
        when (bean.functionType) {
            100 -> {
                if(detail != null){
                    EventBus.getDefault().post(EventToApproveDetail(detail.routeId,bean.companyId))
                }
            }
            101 -> {
                Logger.i("-------执行----","---点击审批通知详情了-bean.companyId--" + bean.companyId)
                EventBus.getDefault().post(EventToApproveList(2,bean.companyId))
            }
            // Opens the attendance screen for the bean's company with ATTEND_TAB_CHECK set to 2
            // and the current time in milliseconds as intentData. This branch does not need
            // detail.
            203 -> {
                val orgId = bean.companyId
                val startTime = System.currentTimeMillis()
                ARouter.getInstance().build(attendanceHomeActivity).withString("companyId",orgId)
                    .withInt("ATTEND_TAB_CHECK",2)
                    .withLong("intentData", startTime)
                    .navigation()
            }
            // Type 1000 hands detail.link to onAction1000 only when it is neither blank nor empty,
            // so a null detail does nothing.
            1000->{
                val link = detail?.link
                Logger.i("直接跳转","==link="+link)
                if (StringUtils.isNotBlankAndEmpty(link)){
                    MsgActionHolder().onAction1000(link!!)
                }
            }
            // A null detail or a blank link shows a short "no details" toast and stops. Otherwise
            // companyId and link go to onAction1001. Exceptions are caught without a message.
            1001 -> {
                try {
                    if (detail?.link.isNullOrBlank()){
                        toastShort(mActivity,"暂无详情。")
                        return
                    }else{
                        val link = detail?.link
                        if (link.isNullOrBlank()){
                            return
                        }else {
                            MsgActionHolder().onAction1001(bean.companyId, link)
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Opens the common web screen with link as paramsUrl. paramType 0 also adds plusToken
            // "yes"; any other value leaves it out. A null detail or a blank link does nothing.
            1002->{
                val link = detail?:return
                if (link.link.isNullOrBlank()){
                    return
                }
                val paramsUrl = link.link?:""
                if (link.paramType==0){
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity").withString("paramsUrl", paramsUrl).withString("plusToken", "yes").navigation()
                }else{
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity").withString("paramsUrl", paramsUrl).navigation()
                }

            }
            // A blank ext shows a toast. Otherwise ext must be a JSON object string; a parse error
            // is caught without a message. A blank URL field in it does nothing, and a non-blank
            // one goes to onAction3101 with companyId.
            3100,3101->{
                //金蝶单据
                try {
                    if (bean.ext.isNullOrBlank()){
                        toastShort(mActivity,"暂无详情")
                    }else{
                        val kingdeeUrl=JSONObject(bean.ext?:"").optString("kingdeeUrl")
                        if (kingdeeUrl.isNullOrBlank()){
                            return
                        }else{
                            MsgActionHolder().onAction3101(bean.companyId,kingdeeUrl)
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Here detail is parsed again, as FlutterPushData. Its routeName ("" when null) and
            // argument are posted as EventApplyInfoData. A null parse result returns, and
            // exceptions are printed.
            1100->{
                //推送发起流程跳转 flutter
                try {
                    val flutterPushData = GsonUtil.fromJson(bean.detail,FlutterPushData::class.java)
                    flutterPushData ?: return
                    val param = flutterPushData.argument
                    EventBus.getDefault().post(EventApplyInfoData(flutterPushData.routeName?:"", param))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Needs a parsed detail. The activity hands back a set of changed message ids and its
            // own life value through a callback, and onAction2101 receives those with the bean,
            // its msgId and detail.routeId. Inside the lambda, life means that callback parameter
            // and not this adapter's field.
            2101->{
                detail ?: return
                (mActivity as TcpNoticeListActivity).getHasChangedMsgIdSet { hasChangedMsgIdSet, life ->
                    MsgActionHolder().onAction2101(
                        mActivity,
                        bean,
                        hasChangedMsgIdSet,
                        life,
                        bean.msgId,
                        detail.routeId
                    )
                }
            }
        }
    }

    //第六种类型的点击事件处理
    internal fun sixthWatchClick(bean: NoticeMsgBean) {
        // Only functionType 501 is handled here; other values do nothing. It opens a new report
        // with the inviter as the contact, and modelName falls back to "".
        Logger.i("-------执行----","---点击--别人邀请我提交汇报--通知详情了-functionType--" + bean.functionType)
        val detail = GsonUtil.fromJson(bean.detail,DataBeanDetail::class.java)
        when (bean.functionType) {
            501 -> {
                //新建汇报
                Logger.i("---执行---汇报log---", "----点击去汇报新建----")
                if(detail != null){
                    val contactBean = SearchMemberBean(detail?.avatar ?: "",detail?.userName ?: "",detail?.userId ?: "")
                    MsgActionHolder().onAction501(bean.companyId,detail.routeId, detail?.modelName ?: "",contactBean)
                }
            }
        }
    }
    //系统消息直接执行，其他消息先确认是否为所属公司的员工
    private fun checkMyCompany(bean: NoticeMsgBean, isWatchDetail: Boolean=false, result:()->Unit){
        // Every click in this adapter passes through here. sessionType 10000 runs result at once,
        // with no company check and no EventRefreshApprove. 20000, 30000, 40000, 60000, 70000,
        // 80000 and 90000 go through checkWork. Any other sessionType, 50000 for example, ignores
        // the tap without a message. isWatchDetail only picks which toast checkWork shows when it
        // rejects the tap.
        tcpNoticeListActivity.showLog("检查当前点击事件 ${GsonUtil.toJson(bean)}")
        when(bean.sessionType){
            10000->{
                //系统消息直接放行
                tcpNoticeListActivity.showLog("当前消息为系统消息，直接放行---<<<")
                result()
            }
            20000,30000,40000,60000,70000,80000,90000->{
                tcpNoticeListActivity.showLog("当前消息为工作、审批、协作消息，需要过滤判断--->>>")
                checkWork(bean, result,this,isWatchDetail)
            }
        }
    }
    private fun checkWork(bean: NoticeMsgBean, function: () -> Unit, adapter: NoticeListAdapter, isWatchDetail: Boolean){
        // The action runs only when companyId is non-blank and is a key of
        // CompanyHolder.totalCompanyIdMap, and EventRefreshApprove is posted right after it.
        // Otherwise nothing runs; the user just gets a toast worded for a detail view or for a
        // plain tap, depending on isWatchDetail.
        if (bean.companyId.isNullOrBlank() || !CompanyHolder.totalCompanyIdMap.keys.contains(bean.companyId)){
            if (isWatchDetail){
                toastShort(adapter.tcpNoticeListActivity,"您已不是当前公司的员工，无法查看详情!")
            }else{
                toastShort(adapter.tcpNoticeListActivity,"当前用户不是此公司的员工或者公司解散了!")
            }
        }else{
            function()
            refreshFlutterRedDot(bean.companyId)
        }
    }

    /**
     * Builds a PageInfoBean with the localized notice title, noticeId, pageType 1 and companyId.
     * It then opens the common web screen with that bean as JSON and isNoticeWeb set to true.
     * Because run is inline, the return inside it leaves openNoticePad itself, so a blank noticeId
     * or companyId shows a toast and nothing is opened.
     */
    private fun openNoticePad(context:Context, noticeId:String, companyId:String){
        val pageInfoBean = PageInfoBean()
        pageInfoBean.title=context.resources.getString(com.norrarix.ddbeslibrary.R.string.notice_detail_title)
        pageInfoBean.noticeId=noticeId
        pageInfoBean.pageType=1
        pageInfoBean.companyId=companyId
        pageInfoBean.run{
            if (noticeId.isNullOrBlank() || companyId.isNullOrBlank()) {
                toast(context,"暂时无法查看详情")
                return
            }
        }
        val routeDetail = "/dalvirixLib/common_web_activity"
        ARouter.getInstance().build(routeDetail).withString("pageInfo", GsonUtil.toJson(pageInfoBean)).withBoolean("isNoticeWeb",true).navigation()
    }
    /**
     * Builds the submission rules text for a report invitation. period 0 is daily, with weekday
     * names; 1 uses startDay and endDay as weekday codes; 2 uses them as day-of-month numbers. Any
     * other period gives "". holiday 0 adds the no-holidays note. pre 1 places the deadline in the
     * next day, week or month (次日, 次周, 次月). Values passed through toString().toInt() must read as
     * plain integers, so "09" shows as 9.
     */
    private fun showMsgSubheadContent(msgBean: ReportInviteMsgBean): String{
        val str = StringBuilder()
        when(msgBean.period){
            0->{
                if (!msgBean.week.isNullOrEmpty()){
                    str.append("提交日期：")
                    // Fewer than seven codes are turned into names joined by commas, with the
                    // trailing comma cut off. Seven or more show 每天. Example: ["01","03"] gives
                    // 周一,周三.
                    val weekStr = if (msgBean.week!!.size < 7){
                        val pStr = StringBuilder()
                        msgBean.week!!.forEach { pStr.append("${weekTimeNumValueToString(it)},") }
                        if (pStr.isNotBlank() && pStr.endsWith(",")){
                            pStr.substring(0,pStr.lastIndex)
                        }else{
                            "每天"
                        }
                    }else{
                        "每天"
                    }
                    str.append(weekStr)
                    // Example: period 0, week ["01","03"], holiday 0, start 9, end 18 and pre 0
                    // give "提交日期：周一,周三（法定节假日不提交）", then "提交开始时间：9:00", "提交截止时间: 18：00" and
                    // "18：00后提交为迟交" on separate lines.
                    if (msgBean.holiday==0){
                        str.append("（法定节假日不提交）\n")
                    }else{
                        str.append("\n")
                    }
                }
                str.append("提交开始时间：")
                // The raw-string lines start at column zero so that the text carries no
                // indentation. The start time uses an ASCII colon, while the deadline times use a
                // full-width one.
                if (msgBean.pre==1){
                    str.append("""${msgBean.start.toString().toInt()}:00
提交截止时间: 次日${msgBean.end.toString().toInt()}：00
次日${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }else{
                    str.append("""${msgBean.start.toString().toInt()}:00
提交截止时间: ${msgBean.end.toString().toInt()}：00
${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }
            }
            // Weekly reports turn startDay and endDay into weekday names through
            // weekTimeNumValueToString. Example: startDay "01", start 9, endDay "05", end 18 and
            // pre 1 give 周一9:00, with a deadline of 次周周五18：00.
            1->{
                if (msgBean.holiday==0){
                    str.append("提交规则：")
                    str.append("（法定节假日不提交）\n")
                }
                str.append("提交开始时间：")
                if (msgBean.pre==1){
                    str.append("""${weekTimeNumValueToString(msgBean.startDay.toString())}${msgBean.start.toString().toInt()}:00
提交截止时间: 次周${weekTimeNumValueToString(msgBean.endDay.toString())}${msgBean.end.toString().toInt()}：00
次周${weekTimeNumValueToString(msgBean.endDay.toString())}${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }else{
                    str.append("""${weekTimeNumValueToString(msgBean.startDay.toString())}${msgBean.start.toString().toInt()}:00
提交截止时间: ${weekTimeNumValueToString(msgBean.endDay.toString())}${msgBean.end.toString().toInt()}：00
${weekTimeNumValueToString(msgBean.endDay.toString())}${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }
            }
            // Monthly reports print startDay and endDay as numbers followed by 号. Example:
            // startDay 1, start 9, endDay 5, end 18 and pre 1 give 1号9:00, with a deadline of
            // 次月5号18：00.
            2->{
                if (msgBean.holiday==0){
                    str.append("提交规则：")
                    str.append("（法定节假日不提交）\n")
                }
                str.append("提交开始时间：")
                if (msgBean.pre==1){
                    str.append("""${msgBean.startDay.toString().toInt()}号${msgBean.start.toString().toInt()}:00
提交截止时间: 次月${msgBean.endDay.toString().toInt()}号${msgBean.end.toString().toInt()}：00
次月${msgBean.endDay.toString().toInt()}号${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }else{
                    str.append("""${msgBean.startDay.toString().toInt()}号${msgBean.start.toString().toInt()}:00
提交截止时间: ${msgBean.endDay.toString().toInt()}号${msgBean.end.toString().toInt()}：00
${msgBean.endDay.toString().toInt()}号${msgBean.end.toString().toInt()}：00后提交为迟交""")
                }

            }
        }
        return str.toString()
    }
    /**
     * Maps the two-digit codes "01" to "07" onto the weekday names 周一 to 周日. Any other text,
     * including "1" without its leading zero, becomes 周一.
     */
    private fun weekTimeNumValueToString(weekValue: String): String{
        return when(weekValue){
            "01"->"周一"
            "02"->"周二"
            "03"->"周三"
            "04"->"周四"
            "05"->"周五"
            "06"->"周六"
            "07"->"周日"
            else->"周一"
        }
    }



}
