package com.norrarix.approval.quick

import androidx.viewbinding.ViewBinding
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.DealApprovalData
import com.norrarix.approval.data.GetAprList
import com.norrarix.approval.data.MyAprListData
import com.norrarix.approval.data.UserOrgInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort

@Route(path = "/approval/quick")
class QuickAprActivity(private val contentViewResId: Int = R.layout.activity_quick_approval) : AprBaseActivity<ViewBinding>(),
    ViewPager.OnPageChangeListener {
    var currentResult = 0
        private set
    private var currentAprProcessType = 0
    private var process = 0
    private var cooperationCompanyApproval = false
    override fun showToolBar(): Boolean {
        return false
    }

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        mImmersionBar?.apply {
            titleBar(R.id.cl_top_bar)
            statusBarDarkFont(true)
        }?.init()
        intent?.extras?.let {
            if (it.containsKey("companyId")) {
                companyId = it.getString("companyId", "")
            }
            cooperationCompanyApproval = it.getBoolean("cooperationCompanyApproval", false)
        }
        vpContainer = findViewById(R.id.vp_pages)
        adapter = QuickFragmentAdapter(supportFragmentManager, list)
        vpContainer.adapter = adapter
        vpContainer.addOnPageChangeListener(this)
        vpContainer.offscreenPageLimit = 1
        tvTitle = findViewById(R.id.tv_title)
        tvJump = findViewById(R.id.tv_jump)
        tvJump.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvJump.paint.isAntiAlias = true
        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_jump).setOnClickListener(this)
        findViewById<View>(R.id.tv_agree).setOnClickListener(this)
        findViewById<View>(R.id.tv_refuse).setOnClickListener(this)
        updateTitle()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        if (list.isNotEmpty()) {
            tvTitle.text = "快速审批(${position + 1}/${list.size})"
        }
    }

    private var position = 0
    override fun onNoDoubleClick(v: View) {
        findViewById<TextView>(R.id.tv_back).isEnabled = false
        findViewById<TextView>(R.id.tv_jump).isEnabled = false
        findViewById<TextView>(R.id.tv_agree).isEnabled = false
        findViewById<TextView>(R.id.tv_refuse).isEnabled = false
        when (v.id) {
            R.id.tv_back -> closeActivity()
            R.id.tv_jump -> onProcess(0)
            R.id.tv_agree -> {
                onProcess(1)
            }
            R.id.tv_refuse -> {
                onProcess(-1)
            }
        }
    }

    private fun closeActivity() {
        val bundle = Bundle()
        bundle.putInt("done", process)
        bundle.putInt("no_done", list.size - process)
        ARouter.getInstance().build("/approval/quick_result").with(bundle).navigation()
        finish()
    }

    private fun onProcess(currentResult: Int) {
        this.currentResult = currentResult
        findViewById<TextView>(R.id.tv_back).isEnabled = false
        findViewById<TextView>(R.id.tv_jump).isEnabled = false
        findViewById<TextView>(R.id.tv_agree).isEnabled = false
        findViewById<TextView>(R.id.tv_refuse).isEnabled = false
        if (currentResult == 0) {
            onOpt(currentResult)
        } else {
            (adapter.getItem(position) as QuickAprContentFragment).run {
                val assignId = this.getUserAssignId()
                if (!cooperationCompanyApproval) {
                    userOrgInfo?.let {
                        if (StringUtils.isNotBlankAndEmpty(assignId)) {
                            processApr(assignId!!, it.deptId, currentResult == 1)
                        } else enableButtons()
                    } ?: enableButtons()
                } else {
                    if (StringUtils.isNotBlankAndEmpty(assignId)) {
                        processApr(assignId!!, "0", currentResult == 1)
                    } else enableButtons()
                }
            }
        }
    }

    private fun onOpt(i: Int) {
        (adapter.getItem(position) as QuickAprContentFragment).aprResult(i)
        BaseApplication.mMainThreadHandler.postDelayed({
            if (++position >= list.size) {
                closeActivity()
            } else {
                vpContainer.setCurrentItem(position, true)
                updateTitle()
            }
        }, 600)
        BaseApplication.mMainThreadHandler.postDelayed({
            findViewById<TextView>(R.id.tv_back).isEnabled = true
            findViewById<TextView>(R.id.tv_jump).isEnabled = true
            findViewById<TextView>(R.id.tv_agree).isEnabled = true
            findViewById<TextView>(R.id.tv_refuse).isEnabled = true
        }, 1000)
    }

    private fun enableButtons() {
        findViewById<TextView>(R.id.tv_back).isEnabled = true
        findViewById<TextView>(R.id.tv_jump).isEnabled = true
        findViewById<TextView>(R.id.tv_agree).isEnabled = true
        findViewById<TextView>(R.id.tv_refuse).isEnabled = true
    }

    private val list: MutableList<MyAprListData> = arrayListOf()

    private fun processApr(userAssignId: String, deptId: String, agree: Boolean) {
        if (StringUtils.isNotBlankAndEmpty(companyId)) {
            val data = DealApprovalData(
                userAssignId,
                companyId,
                list[position].approveId,
                list[position].deployId,
                deptId,
                agree,
                list[position].taskId,
                ""
            )
            showLoading()
            currentAprProcessType = if (agree) -1 else -2
            viewModel?.dealApr(data)
        }
    }

    private fun loadUserOrgInfo() {
        viewModel?.userOrgInfoResult?.observe(this) {
            RequestHelper.onResponse(it, {
                userOrgInfo = it
            }, { code, msg ->
                toastShort(msg)
            }, {
                toastShort(it)
            })
        }
    }

    override fun initLogic() {
        super.initLogic()
        if (StringUtils.isNotBlankAndEmpty(companyId)) {
            viewModel?.getMyAprListResult!!.observe(this) {
                hideLoading()
                RequestHelper.onResponse(it, {
                    list.clear()
                    if (it.approveList.isNotEmpty()) {
                        list.addAll(it.approveList)
                    }
                    updateView()
                }, { code, msg ->
                    toastShort(msg)
                    XUtil.hideView(
                        *arrayOf(
                            findViewById<View>(R.id.tv_jump),
                            findViewById<View>(R.id.tv_agree),
                            findViewById<View>(R.id.tv_refuse)
                        )
                    )
                }, {
                    toastShort(it)
                    XUtil.hideView(
                        *arrayOf(
                            findViewById<View>(R.id.tv_jump),
                            findViewById<View>(R.id.tv_agree),
                            findViewById<View>(R.id.tv_refuse)
                        )
                    )
                })
            }
            val aprList = GetAprList(companyId, 2, 1, 0, 0, 1, 999)
            showLoading()
            viewModel?.getMyAprList(aprList.getMap(0))
            if (!cooperationCompanyApproval) {
                loadUserOrgInfo()
                viewModel?.getUserOrgInfo(companyId, userId!!)
            }
        }
        viewModel?.dealAprResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, {
                EventBusUtils.sendEvent(EventBusEvent("refresh_apr_wait", 0))
                process++
                onOpt(currentResult)
            }, { code, msg ->
                toastShort(msg)
                BaseApplication.mMainThreadHandler.postDelayed({
                    findViewById<TextView>(R.id.tv_back).isEnabled = true
                    findViewById<TextView>(R.id.tv_jump).isEnabled = true
                    findViewById<TextView>(R.id.tv_agree).isEnabled = true
                    findViewById<TextView>(R.id.tv_refuse).isEnabled = true
                }, 1000)
            }, {
                toastShort(it)
                BaseApplication.mMainThreadHandler.postDelayed({
                    findViewById<TextView>(R.id.tv_back).isEnabled = true
                    findViewById<TextView>(R.id.tv_jump).isEnabled = true
                    findViewById<TextView>(R.id.tv_agree).isEnabled = true
                    findViewById<TextView>(R.id.tv_refuse).isEnabled = true
                }, 1000)
            })
        }
    }

    private fun updateView() {
        position = 0
        updateTitle()
        adapter.notifyDataSetChanged()
    }

    private var companyId: String = ""
    private var userOrgInfo: UserOrgInfo? = null

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    lateinit var tvJump: TextView
    lateinit var vpContainer: ViewPager
    lateinit var adapter: QuickFragmentAdapter
    lateinit var tvTitle: TextView

}
