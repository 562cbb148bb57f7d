package com.norrarix.approval

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.aprhistory.AprInputDialog
import com.norrarix.approval.aprhistory.Codes
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.data.ApproveInfo
import com.norrarix.approval.data.CommentListData
import com.norrarix.approval.data.DealApprovalData
import com.norrarix.approval.data.UserOrgInfo
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.approval.databinding.ActivityAprDetailBinding
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.DialogConfig
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PopUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AprDetailActivity(private val contentViewResId: Int = R.layout.activity_apr_detail) :
        AprBaseActivity<ActivityAprDetailBinding>() {
    override fun getContentViewResId(): Int = contentViewResId
    lateinit var refreshLayout: SmartRefreshLayout
    var isCooperationCompany: Boolean = false
    var isFromNotice = false
    private var isComment = false
    var isAddExternalContact = 0//是否允许添加非租户用户权限的标志位
    lateinit var propertyAdapter: MultiTypeAdapter<WidgetInfo>

    //详情入口类型，决定顶部菜单和底部操作按钮
    var modelIndex: Int = 1
    lateinit var rvList: RecyclerView
    var aprDetailData: ApprovalDetailData? = null
    private var pop: PopupWindow? = null
    var pageInited = false
    private var listIndex: Int = -1
    private var companyId: String? = null
    var approveId: String = ""

    //通过列表页进来的需要处理不同类型的状态
    internal var resultType: Int = -1 //返回列表时回传的状态类型
    private val propertyList: ArrayList<WidgetInfo> = arrayListOf()
    override fun initImmersion() {
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private val handler: MyStaticHandler = MyStaticHandler(WeakReference(this@AprDetailActivity))

    class MyStaticHandler(ref: WeakReference<AprDetailActivity>) :
            Handler() {
        private var activity: AprDetailActivity? = null

        init {
            activity = ref.get()
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                activity?.apply {
                    showApprovalToDoHint(false)
                }
            }
        }

    }

    override fun initView() {
        if (intent.extras != null) {
            val bundle = intent.extras!!
            if (bundle.containsKey("companyId")) {
                companyId = bundle.getString("companyId")
            }
            if (bundle.containsKey("approveId")) {
                approveId = bundle.getString("approveId") ?: ""
            }
            if (bundle.containsKey("modelIndex")) {
                modelIndex = bundle.getInt("modelIndex")
            }
            if (bundle.containsKey("listIndex")) {
                listIndex = bundle.getInt("listIndex")
            }
            if (bundle.containsKey("isCooperationCompany")) {
                isCooperationCompany = bundle.getBoolean("isCooperationCompany", false)
            }
            isFromNotice = bundle.getBoolean("isFromNotice", false)
            isComment = bundle.getBoolean("isComment", false)
        }

        XUtil.hideView(findViewById<View>(R.id.iv_apr_result))
        refreshLayout = findViewById(R.id.srl_layout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setRefreshHeader(CustomHeader(this))
        refreshLayout.setOnRefreshListener {
            page = startPage

            refreshLayout.finishRefresh(1200)
            loadComment()
        }

        refreshLayout.setOnLoadMoreListener {
            page += 1

            refreshLayout.finishLoadMore(1200)
            loadComment()
        }

        rvList = findViewById(R.id.rv_list)
    }

    @SuppressLint("InflateParams")
    private fun showPop() {
        if (pop == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_pop_more, null)
            view.findViewById<View>(R.id.one_select).visibility = View.VISIBLE
            view.findViewById<View>(R.id.two_select).visibility = View.GONE
            view.findViewById<View>(R.id.cl_export).setOnClickListener {
                pop!!.dismiss()
                //撤回申请
                recallApr()
            }
            pop = PopUtil.buildPop(view)
        }
        PopUtil.showAtDown(pop!!, iv_rightTitle!!)
    }

    override fun initLogic() {
        super.initLogic()
        initObserve()
        if (StringUtils.isNotBlankAndEmpty(approveId)) {
            loadAprDetail()
        } else {
            toastShort(this, "未找到对应的审批详情")
            finish()
        }
        binding.bottomApprovalToDoHint.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        viewModel?.getAprDetailResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, { detail ->
                aprDetailData = GsonUtil.fromJson(GsonUtil.toJson(detail), ApprovalDetailData::class.java)
                iniViewWithData()
            }, { _, msg ->
                showTip(msg, false, true)
            }, { msg ->
                toastShort(msg)
                finish()
            })
        }
        viewModel?.aprCommentListResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, { itemList ->
                if (page == startPage && commentList.isNotEmpty()) {
                    commentList.clear()
                }
                commentList.addAll(itemList)

                if (propertyList.isEmpty()) {
                    return@onResponse
                }
                //评论列表使用同一个type，直接更新即可
                if (propertyList.last().type == 40) {
                    propertyList.removeAt(propertyList.lastIndex)
                    propertyAdapter.notifyItemRemoved(propertyList.size)
                }
                propertyList.add(WidgetInfo(type = 40, commentList = commentList))
                propertyAdapter.notifyItemInserted(propertyList.lastIndex)
            }, { _, msg ->
                AprInitObserve2ErrorHandler(this)(msg)
            }, AprInitObserve2ErrorHandler(this))
        }
        viewModel?.recallAprResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, AprInitObserve3RevokeHandler(this),
                AprInitObserve3ErrorHandler(this), AprInitObserve3ToastHandler(this))
        }
        viewModel?.dealAprResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, AprInitObserve4ApproveHandler(this),
                AprInitObserve4ErrorHandler(this), AprInitObserve4ToastHandler(this))
        }
        viewModel?.remindAprResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, AprInitObserve5UrgeHandler(this),
                AprInitObserve5ErrorHandler(this), AprInitObserve5ToastHandler(this))
        }

        viewModel?.reCommitCheckResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, { active ->
                // as the web detail does: the form of the template opens filled with this approval's texts
                if (active) {
                    val widgets = HashMap<String, String>()
                    aprDetailData!!.content.forEach { w ->
                        if (w.type in 1..2 && !w.content.isNullOrBlank()) widgets[w.widgetId!!] = w.content!!
                    }
                    jump("/approval/create", Bundle().apply {
                        if (widgets.isNotEmpty()) putString("widgets", GsonUtil.toJson(widgets))
                        putString("targetId", aprDetailData!!.approveInfo.approveId)
                        putString("modelId", aprDetailData!!.approveInfo.modelId)
                        putString("companyId", companyId)
                    })
                } else {
                    showTip("此审批模板已停用、修改或删除\n无法重新提交", false, false)
                }
            }, { _, msg -> toastShort(msg) }, { msg -> toastShort(msg) })
        }

        viewModel?.unCompleteApprovalCountResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, AprInitObserve7HintHandler(this),
                AprInitObserve7ErrorHandler(this), AprInitObserve7ToastHandler(this))
        }
    }

    fun loadUnCompleteApprovalCount() {
        if (StringUtils.isNotBlankAndEmpty(companyId)) {
            getLoadingDialog("", false)
            viewModel?.waitDealApproveCount(companyId!!)
        } else {
            showApprovalToDoHint(false)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showApprovalToDoHint(isShow: Boolean, num: Int = 0) {
        if (isShow) {
            binding.bottomApprovalToDoHint.visibility = View.VISIBLE
            binding.approvalNum.text = "当前团队中还有" + num + "条审批待处理"
            //呈现3秒钟之后自动消失
            handler.postDelayed({
                handler.sendEmptyMessage(0)
            }, 3000)
        } else {
            binding.bottomApprovalToDoHint.visibility = View.GONE
        }
    }

    private fun showTip(info: String, outSizeEnable: Boolean, finish: Boolean) {
        val helper = CenterDialogHelper(this, onConfirm = {
            if (finish) {
                this@AprDetailActivity.finish()
            }
        }, onCancel = {})
        helper.initView()
        helper.onConfig(DialogConfig(content = info, confirm = "好的", useDefault = false, isSingle = true, isHtml = false))
        helper.show(outSizeEnable, { _ ->
            //待我审批时，当前用户不是首个待处理人则返回上一页
            if (modelIndex == 2) {
                aprDetailData!!.apply {
                    if (this.approveInfo.stteId == 1) {
                        if (unProcessNodes.contains(userId_2)) {
                            val currentUserIndex = unProcessNodes.indexOf(userId_2!!)
                            if (currentUserIndex != 0) {
                                onBackPressed()
                            }
                        }
                    }
                }
            }
        })
    }

    val commentList: ArrayList<CommentListData> = arrayListOf()
    val startPage = 1
    private val pageSize = 20
    var page = startPage
    var pageLength = pageSize
    fun loadComment() {
        viewModel?.getAprCommentList(approveId, page, pageLength)
    }

    private val processedNodes: MutableList<String> = mutableListOf()//已经处理过的节点  包括通过和拒绝
    private val unProcessNodes: MutableList<String> = mutableListOf()//未处理的节点  包括待处理和审批中正在处理的
    private var currentAsignUserId = ""//当前进行中审批节点的人

    fun iniViewWithData() {
        propertyList.clear()
        processedNodes.clear()
        unProcessNodes.clear()

        aprDetailData?.apply {
            if (content.isNotEmpty()) {
                propertyList.addAll(this.content)
            }
            //审批节点信息
            val processList: MutableList<SearchMemberBean> = mutableListOf()
            //处理发起人
            processList.add(approveProcess.approveCreate)
            //处理审批人
            if (approveProcess.assignee.isNotEmpty()) {
                run breaking@{
                    approveProcess.assignee.forEach {
                        if (it.approveType == 1 && it.assigneeUser.isNotEmpty()) {
                            //每个assignee只有一个人
                            val userInfo = it.assigneeUser[0]
                            userInfo.approveType = 1
                            processList.add(userInfo)
                            //判断是否已经处理
                            if (arrayOf(0, 1, 4).contains(userInfo.opinion)) {
                                processedNodes.add(userInfo.userId)
                            } else if (userInfo.opinion in 2..3) {
                                if (userInfo.opinion == 3) {
                                    //正在审核的节点
                                    currentAsignUserId = userInfo.userId
                                }
                                //未处理的节点
                                unProcessNodes.add(userInfo.userId)
                            }

                            if (userInfo.opinion == 4) {
                                return@breaking
                            }
                        }
                    }
                }
            }
            propertyList.add(WidgetInfo(type = 20, selectNodeResult = processList))
            //判断是否展示抄送人信息
            if (approveInfo.status in arrayListOf(1, 2)) {
                if (approveProcess.carbonCopy.isNotEmpty()) {
                    propertyList.add(
                            WidgetInfo(
                                    type = 30,
                                    title = "审批已抄送",
                                    prompt = processList.last().createTime.toString(),
                                    selectCopyResult = approveProcess.carbonCopy
                            )
                    )
                }
            }

            if (commentList.isNotEmpty()) {
                propertyList.add(WidgetInfo(type = 40, commentList = commentList))
            }
        }

        propertyAdapter = MultiTypeAdapter(
                this@AprDetailActivity,
                propertyList,
                { _, data -> data.itemType },
                { layoutId -> layoutId },
                { _, data, view ->
                    run {
                        data.isEdit = false
                        showLog(data)
                        when (data.type) {
                            20 -> {
                                SelectNodeProperty(data, view).initView()
                            }
                            30 -> {
                                //抄送人
                                SelectPersonProperty(
                                        data,
                                        view,
                                        IniSelectPerson3(data, this@AprDetailActivity)
                                ).initView()
                            }
                            40 -> {
                                //评论
                                CommentProperty(this@AprDetailActivity, data, view).initView()
                            }
                            1 -> {
                                EditProperty(data, view).initView()
                            }
                            2 -> {
                                EditPropertyDetail(data, view).initView()
                            }
                            3 -> {
                                TimeProperty(data, view, true).initView()
                            }
                            4 -> {
                                TimeProperty(data, view, false).initView()
                            }
                            8 -> {
                                SelectPersonProperty(
                                        data,
                                        view,
                                        IniSelectPerson1(data, this@AprDetailActivity)
                                ).initView()
                            }
                            9 -> {
                                if (data.wordType == 0) {
                                    SelectPersonProperty(data, view, IniSelectPerson4).initView()
                                } else {
                                    TextProperty(data, view).initView()
                                }
                            }
                            10 -> {
                                SelectPicPreviewProperty(data, view).apply {
                                    initView()
                                    listener = IniPicListener(this@AprDetailActivity)
                                }
                            }
                            11 -> {
                                LocationProperty(data, view).initView()
                            }
                            12 -> {
                                ApprovalDetailFileProperty(data, view,
                                        IniFileProperty1(data, this@AprDetailActivity)
                                ).initView()
                            }
                            else -> {
                                TextProperty(data, view).initView()
                            }
                        }
                    }
                },
                { _, _, _ -> }
        )

        rvList.apply {
            layoutManager = IniViewWithDataLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = propertyAdapter
        }

        //初始化顶部视图
        iniTopView(aprDetailData!!.approveInfo)

        //初始化底部视图
        val subType = aprDetailData!!.approveInfo.stteId
        initBottomView(subType, aprDetailData!!.approveInfo.status)
        //滑动到末尾
        if (isComment) {
            rvList.scrollToPosition(propertyList.lastIndex)
        }
        pageInited = true
    }

    fun dealFile(fileName: String, fileUrl: String, fileSize: Long, fileId: String) {
        val fileSuffixes = resources.getStringArray(com.norrarix.ddbeslibrary.R.array.rc_image_file_suffix)
        if (CommonUtils.checkSuffix(fileName, fileSuffixes)) {
            val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
            val data =
                    TaskImagePreviewActivity.PreviewDataBean(
                            0,
                            arrayListOf(fileUrl),
                            true,
                            false
                    )
            val bundle = Bundle()
            bundle.putSerializable("previewData", data)
            intent.putExtras(bundle)
            mContext!!.startActivity(intent)
        } else {
            if (StringUtils.isNotBlankAndEmpty(fileUrl)) {
                val postCard = FilePreviewProvider.getPreviewPost(
                        fileName,
                        fileSize,
                        fileUrl,
                        fileName.substringAfterLast('.', "")
                )
                postCard.navigation(mContext!!, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                    override fun onArrival(postcard: Postcard?) {
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                        runOnUiThread {
                            ToastUtil.show(mContext!!, "此类型不支持在线预览，请到WEB端查看")
                        }
                    }
                })
            } else {
                ToastUtil.show(mContext!!, "暂不支持此文件的打开")
            }
        }
    }

    private fun iniTopView(approveInfo: ApproveInfo) {
        //初始化导航栏
        pop = null

        if (modelIndex == 1) {
            if (aprDetailData!!.approveInfo.status == 3) {
                setRightImage(com.norrarix.ddbeslibrary.R.drawable.icon_more_black) {
                    showPop()
                }
            } else {
                hideRightImage()
            }
        } else {
            hideRightImage()
        }
        setPageTitle(approveInfo.approveName)
        val approveIcon = findViewById<ImageView>(R.id.iv_apr_icon)
        XUtil.loadImage(this, approveIcon, XUtil.getAprIcon(approveInfo.modelLogo))
        XUtil.setText(window.decorView, R.id.tv_apr_title, approveInfo.approveName)
        //时间处理
        XUtil.setText(
                window.decorView,
                R.id.tv_apr_time,
                "发布时间：" + XUtil.turnToTimeStr(
                        approveInfo.createTime,
                        "yyyy-MM-dd HH:mm"
                )
        )
        if (approveInfo.status in intArrayOf(1, 2)) {
            findViewById<ImageView>(R.id.iv_apr_result).let {
                XUtil.showView(it)
                it.setImageResource(
                        if (approveInfo.status == 1) {
                            R.drawable.icon_passed
                        } else {
                            R.drawable.icon_no_pass
                        }
                )
            }
            XUtil.hideView(findViewById<View>(R.id.tv_apr_state))
        } else {
            findViewById<TextView>(R.id.tv_apr_state).let {
                XUtil.showView(it)
                val subType = approveInfo.stteId

                val isTransfer = userId_2 != null && unProcessNodes.contains(
                        userId_2!!
                ) && unProcessNodes.indexOf(
                        userId_2!!
                ) == 0
                AprUtil.getAprDetailState(
                        modelIndex,
                        subType,
                        approveInfo.status,
                        isTransfer
                ) { stateName, color ->
                    it.text = stateName
                    it.setTextColor(ContextCompat.getColor(this@AprDetailActivity, color))
                }
                XUtil.hideView(findViewById<View>(R.id.iv_apr_result))
            }
        }
    }

    var currentAprProcessType = 0

    private fun initBottomView(subType: Int, status: Int) {
        //根据入口和审批状态显示底部按钮
        when (modelIndex) {
            1 -> {
                when (subType) {
                    3-> {
                        //已处理（审批中的状态）
                        onInitBottom(BottomType.REMIND_COMMENT)
                    }
                    1-> {
                        //待处理
                        if (status == 2) {
                            onInitBottom(BottomType.RETRY_COMMENT)
                        } else {
                            onInitBottom(BottomType.COMMENT)
                        }
                    }
                    else -> {
                        if (status == 5) {
                            onInitBottom(BottomType.RETRY)
                        } else if (status == 6) {
                            onInitBottom(BottomType.NONE)
                        } else {
                            onInitBottom(BottomType.COMMENT)
                        }
                    }
                }
            }
            2 -> {
                when (subType) {
                    1 -> {
                        //待审核节点
                        if (unProcessNodes.contains(
                                userId_2
                            )
                        ) {
                            val index = unProcessNodes.indexOf(
                                userId_2!!
                            )
                            if (index == 0) {
                                onInitBottom(BottomType.FOUR)
                                return
                            }

                        }
                        if (processedNodes.contains(
                                        userId_2
                                )) {
                            onInitBottom(BottomType.COMMENT)
                        } else {
                            onInitBottom(BottomType.NONE)
                        }

                    }
                    //已审批节点
                    2 -> {
                        onInitBottom(BottomType.COMMENT)
                    }
                    else -> {
                        onInitBottom(if (status in intArrayOf(1, 2)) BottomType.COMMENT else BottomType.NONE)
                    }
                }
            }
            else -> {
                onInitBottom(if (status in intArrayOf(1, 2)) BottomType.COMMENT else BottomType.NONE)
            }
        }
    }

    enum class BottomType {
        REMIND_COMMENT,//提醒，评论
        RETRY_COMMENT,//重新提交，评论
        RETRY, //重新提交
        COMMENT,//仅评论
        FOUR,//评论，同意，拒绝，加审
        NONE//无底部
    }

    private fun onInitBottom(type: BottomType) {
        XUtil.hideView(
                findViewById<View>(R.id.detail_bottom_bar),
                findViewById<View>(R.id.ll_remind),
                findViewById<View>(R.id.ll_retry),
                findViewById<View>(R.id.ll_comment),
                findViewById<View>(R.id.ll_add_apr),
                findViewById<View>(R.id.ll_agree),
                findViewById<View>(R.id.ll_refuse)
        )
        when (type) {
            BottomType.REMIND_COMMENT -> {
                XUtil.showView(
                        findViewById<View>(R.id.detail_bottom_bar),
                        findViewById<View>(R.id.ll_remind),
                        findViewById<View>(R.id.ll_comment)
                )
                findViewById<View>(R.id.ll_remind).setOnClickListener(this)
                findViewById<View>(R.id.ll_comment).setOnClickListener(this)
            }
            BottomType.RETRY -> {
                if (aprDetailData!!.approveInfo.version != aprDetailData!!.approveInfo.nowVersion) {
                    XUtil.hideView(findViewById<View>(R.id.detail_bottom_bar))
                } else {
                    XUtil.showView(findViewById<View>(R.id.detail_bottom_bar), findViewById<View>(R.id.ll_retry))
                    findViewById<View>(R.id.ll_retry).setOnClickListener(this)
                }
            }
            BottomType.RETRY_COMMENT -> {
                XUtil.showView(
                        findViewById<View>(R.id.detail_bottom_bar),
                        findViewById<View>(R.id.ll_comment)
                )
                if (aprDetailData!!.approveInfo.version != aprDetailData!!.approveInfo.nowVersion) {
                    XUtil.hideView(findViewById<View>(R.id.ll_retry))
                } else {
                    XUtil.showView(findViewById<View>(R.id.ll_retry))
                    findViewById<View>(R.id.ll_retry).setOnClickListener(this)
                }
                findViewById<View>(R.id.ll_comment).setOnClickListener(this)
            }
            BottomType.COMMENT -> {
                XUtil.showView(findViewById<View>(R.id.detail_bottom_bar), findViewById<View>(R.id.ll_comment))
                findViewById<View>(R.id.ll_comment).setOnClickListener(this)
            }
            BottomType.FOUR -> {
                XUtil.showView(
                        findViewById<View>(R.id.detail_bottom_bar),
                        findViewById<View>(R.id.ll_comment),
                        findViewById<View>(R.id.ll_agree),
                        findViewById<View>(R.id.ll_refuse)
                )

                if (aprDetailData!!.approveInfo.retrial == 1 && (!isCooperationCompany)) {
                    XUtil.showView(findViewById<View>(R.id.ll_add_apr))
                    findViewById<View>(R.id.ll_add_apr).setOnClickListener(this)
                } else {
                    XUtil.hideView(findViewById<View>(R.id.ll_add_apr))
                }

                findViewById<View>(R.id.ll_comment).setOnClickListener(this)
                findViewById<View>(R.id.ll_agree).setOnClickListener(this)
                findViewById<View>(R.id.ll_refuse).setOnClickListener(this)
            }
            BottomType.NONE -> {
                XUtil.hideView(findViewById<View>(R.id.detail_bottom_bar))
            }
        }
    }

    override fun onNoDoubleClick(view: View) {
        when (view.id) {
            R.id.ll_comment -> {
                //评论区域
                createAprComment()
            }
            R.id.ll_retry -> {
                //重新提交区域
                reCommitCheck()
            }
            R.id.ll_remind -> {
                //提醒区域
                remindApr()
            }
            R.id.ll_refuse -> {
                //拒绝区域
                showAprConfirmDialog(false)
            }
            R.id.ll_agree -> {
                //同意区域
                showAprConfirmDialog(true)
            }
            R.id.ll_add_apr -> {
                preAprAddNew()
            }
            R.id.bottomApprovalToDoHint -> {
                finish()
            }
        }
    }

    private fun preAprAddNew() {
        if (!currentUserIsOuter()) {
            //审批人不是外部人员
            if (StringUtils.isNotBlankAndEmpty(companyId)) {
                selectApprovalPerson(companyId!!)
            }
        }
    }

    //当前人是不是外部人员
    private fun currentUserIsOuter(): Boolean {
        aprDetailData?.approveProcess!!.apply {
            if (this.assignee.isNotEmpty()) {
                for (index in 0 until this.assignee.size) {
                    if (this.assignee[index].approveType == 1) {
                        val user = this.assignee[index].assigneeUser.firstOrNull() ?: continue
                        if (userId_2!! == user.userId) {
                            return user.isOuter == 1
                        }
                    }
                }
            }
        }
        return false
    }

    //显示同意或者拒绝意见
    private fun showAprConfirmDialog(isConfirm: Boolean) {
        val dialog = AprInputDialog(
            this,
            if (isConfirm) "同意审批意见" else "拒绝审批意见",
            AprConfirmHelperCallback,
            { content ->
                //获取当前人的信息
                run {
                    if (StringUtils.isNotBlankAndEmpty(companyId)) {
                        //如果是外部人员直接调用审批接口
                        if (currentUserIsOuter()) {
                            aprProcess("0", content, isConfirm)
                        } else {
                            //查询当前人员信息是否有部门信息
                            loadUserOrgInfo(
                                userId_2!!,
                                AprConfirmHelperUserCallback(this, content, isConfirm)
                            )
                        }
                    }
                }
            },
            Gravity.BOTTOM,
            if (isConfirm) "确认同意" else "确认拒绝"
        )
        dialog.initView()
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(msgEvent: EventBusEvent<Any>) {
        when (msgEvent.code) {
            "COMMENT_SUCCESS" -> {
                //评论成功后刷新页面
                loadAprDetail()
            }
            "APR_RE_COMMIT_SUCCESS" -> {
                if (resultType < 4) {
                    resultType = 4
                }
                onBackPressed()
            }
            "apr_notice_receive_event" -> {
                if (msgEvent.data != null) {
                    val ext = msgEvent.data as Map<*, *>
                    if (ext.containsKey("approveId") && ext["approveId"] == approveId && ext.containsKey("companyId") && ext["companyId"] == companyId) {
                        showLog("接收到当前审批相关通知，触发审批相关页面刷新,刷新审批详情")
                        //详情页面
                        loadAprDetail()
                    }
                }
            }
        }
    }

    fun loadAprDetail() {
        getLoadingDialog("", true)
        viewModel?.getAprDetailByType(approveId, modelIndex)
    }

    private fun loadUserOrgInfo(userId: String, result: (UserOrgInfo) -> Unit) {
        showLog("获取用户团队信息")

        viewModel?.userOrgInfoResult?.removeObservers(this)
        var requested = false
        viewModel?.userOrgInfoResult?.observe(
            this
        ) {
            if (!requested) return@observe
            hideLoading()
            RequestHelper.onResponse(it, { info ->
                result.invoke(info)
            }, { _, msg ->
                showTip(msg, false, true)
            }, { msg ->
                toastShort(msg)
            })
        }
        showLoading()
        requested = true
        viewModel?.getUserOrgInfo(companyId!!, userId)
    }

    fun aprProcess(deptId: String, content: String?, isPass: Boolean) {
        //获取审批人Id
        getUserAssignId()?.apply {
            if (this.isNotEmpty()) {
                if (StringUtils.isNotBlankAndEmpty(companyId)) {
                    val dealApprovalData = DealApprovalData(
                        this,
                        companyId!!,
                        aprDetailData?.approveInfo!!.approveId,
                        aprDetailData?.approveInfo!!.deployId,
                        deptId,
                        isPass,
                        aprDetailData?.approveInfo!!.taskId,
                        content ?: ""
                    )
                    showLoading()

                    currentAprProcessType = if (isPass) {
                        -1
                    } else {
                        -2
                    }
                    viewModel?.dealApr(dealApprovalData)
                }
            }
        }
    }

    private fun getUserAssignId(): String? {
        aprDetailData?.apply {
            if (approveProcess.assignee.isNotEmpty()) {
                approveProcess.assignee.forEach {
                    if (it.approveType == 1) {
                        val userInfo = it.assigneeUser.firstOrNull() ?: return@forEach
                        if (userInfo.userId == userId_2!! && userInfo.opinion == 3 && unProcessNodes.contains(
                                        userInfo.userId
                                ) && unProcessNodes.indexOf(
                                        userInfo.userId
                                ) == 0
                        ) {
                            return userInfo.approveAssigneeId
                        }
                    }
                }
            }
        }
        return null
    }

    //加签
    private fun selectPerson(
        companyId: String,
        activity: AprDetailActivity,
        isAddExternalContact: Int = 0
    ) {
        val bundle = Bundle()
        bundle.putInt("personType", isAddExternalContact)
        bundle.putString("companyId", companyId)
        bundle.putString("detailInfo", GsonUtil.toJson(activity.aprDetailData))
        activity.jump("/approval/add_approval_person", bundle, Codes.REQUEST_APRDETAIL_ADD_NODE)
    }

    private fun selectApprovalPerson(companyId: String) {
        if (isAddExternalContact == 0) {
            selectPerson(companyId, this)
        } else {
            // team members or, as external contacts are allowed, outer ones
            val dialog = object : DialogHolder(this@AprDetailActivity, com.norrarix.ddbeslibrary.R.layout.dialog_white_top_corner, Gravity.BOTTOM) {
                override fun bindView(dialogView: View) {
                    dialogView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_inner_person).setOnClickListener {
                        closeDialog()
                        selectPerson(companyId, this@AprDetailActivity, 0)
                    }
                    dialogView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_outer_person).setOnClickListener {
                        closeDialog()
                        selectPerson(companyId, this@AprDetailActivity, 1)
                    }
                }
            }
            dialog.initView()
            dialog.show(true)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Codes.REQUEST_APRDETAIL_ADD_COMMENT) {
                //评论后刷新
                showLog("发表评论成功后刷新web页面")
                loadAprDetail()
            } else if (requestCode == Codes.REQUEST_APRDETAIL_ADD_NODE) {
                if (data != null) {
                    val type = data.getIntExtra("resultType", 1)
                    if (resultType < type) {
                        resultType = type
                    }
                    if (resultType == 2) {
                        showTip("此审批已加审给其他用户", false, true)
                    }
                }
                loadAprDetail()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun remindApr() {
        showLoading()
        // the reminder goes to the node in progress, whoever asks for it (the creator has no node)
        val userAssignId = aprDetailData!!.approveProcess.assignee.flatMap { it.assigneeUser }
            .firstOrNull { it.userId == currentAsignUserId && it.opinion == 3 }?.approveAssigneeId
        viewModel?.remindApr(aprDetailData!!.approveInfo.approveId, userAssignId ?: "")
    }

    private fun recallApr() {
        val helper = CenterDialogHelper(this, onConfirm = { tryRecallApr() }, onCancel = {})
        helper.initView()
        helper.onConfig(DialogConfig(content = "你确定要撤回这条审批吗？", cancel = "取消", confirm = "确定", isHtml = false))
        helper.show()
    }

    private fun tryRecallApr() {
        showLoading()
        viewModel?.recallApr(aprDetailData!!.approveInfo.approveId)
    }

    private fun createAprComment() {
        ARouter.getInstance()
            .build("/approval/comment")
            .withString("targetId", aprDetailData!!.approveInfo.approveId)
            .withString(
                "companyId", companyId
            )
            .navigation(this, Codes.REQUEST_APRDETAIL_ADD_COMMENT)
    }

    private fun reCommitCheck() {
        viewModel?.reCommitCheck(aprDetailData!!.approveInfo.approveId)
    }

    override fun onBackPressed() {
        if (listIndex >= 0) {
            intent.apply {
                putExtra("listIndex", listIndex)
                putExtra("resultType", resultType)
            }
            setResult(RESULT_OK, intent)
        }
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprDetailBinding {
        return ActivityAprDetailBinding.inflate(layoutInflater)
    }
}
