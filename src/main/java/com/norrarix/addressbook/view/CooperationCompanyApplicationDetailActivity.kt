/*
 * Shows one cooperation application fetched by id and lets the user agree to it or ignore it.
 * Setup wires both buttons and the view model observers, then shows a loading dialog and requests
 * the detail. The detail observer fills the company fields, maps the server's code into status and
 * calls showStatus, which picks the visible layout. A button click stores dealCode before sending
 * the deal request, and the deal success observer reads it back to set status 1 or 2, redraw and
 * broadcast a refresh event; every response observer dismisses the loading dialog.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityCooperationApplicationDetailBinding
import com.norrarix.addressbook.viewModel.CooperationApplicationViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

@Route(path = "/addressbook/CooperationCompanyApplicationDetailActivity")
class CooperationCompanyApplicationDetailActivity :
    MyUseBindingActivity<ActivityCooperationApplicationDetailBinding>() {
    /**
     * Application id taken from the launching intent; it keys the detail request, both deal
     * requests and the refresh events.
     */
    @Autowired
    @JvmField
    var paramId: String = ""

    @Autowired
    @JvmField
    var messageId: String = ""

    private lateinit var viewModel: CooperationApplicationViewModel

    /**
     * Read only by showStatus; values 0 to 3 each have a branch, and any other value leaves both
     * layouts hidden.
     */
    private var status = 0
    private var createTime: Long = 0
    /**
     * Holds the last button choice, 1 for agree or 2 for ignore; it is set before the deal request
     * so the success observer can tell which outcome to show.
     */
    private var dealCode = 0

    override fun getContentViewResId(): Int = R.layout.activity_cooperation_application_detail

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityCooperationApplicationDetailBinding {
        return ActivityCooperationApplicationDetailBinding.inflate(inflater)
    }

    override fun initImmersion() {
        setPageTitle("申请详情")
        showBackButton(LibR.drawable.back2)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        viewModel = getModel(CooperationApplicationViewModel::class.java)

    }

    override fun initLogic() {
        super.initLogic()
        binding.agree.setOnClickListener(this)
        binding.ignore.setOnClickListener(this)

        // Observers are registered before the request goes out so its success or failure reaches
        // them.
        getObserve()

        getLoadingDialog("", false)
        viewModel.getCooperationApplicationDetail(bindToLifecycle(), accessToken, paramId)
    }

    private fun getObserve() {
        viewModel.getDetailSuccessObservable.observe(this) {
            dismissDialog()

            if (it.companyLogo.isNotBlankAndEmpty()) {
                ImageLoaderUtils.loadImage(mContext!!, binding.ivCompanyLogo, it.companyLogo)
            }
            binding.tvCompanyName.text = it.companyName
            if (it.companyIndustry.isNotBlankAndEmpty()) {
                binding.tvCooperType.text =
                    it.companyIndustry
            } else {
                binding.tvCooperType.text = "未填写"
            }
            if (it.companyType.isNotBlankAndEmpty()) {
                binding.tvCooperKind.text =
                    it.companyType
            } else {
                binding.tvCooperKind.text = "未填写"
            }
            // map the server's active code to the page status: 0 pending, 1 agreed, 2 ignored, 3 expired
            status = when (it.active) {
                // Example: active 0 gives status 1, the handled layout with its time; active 1
                // gives status 0, the deal layout; an unlisted active such as 5 passes through
                // unchanged and showStatus then shows neither layout.
                0 -> 1
                1 -> 0
                2 -> 2
                3 -> 3
                else -> it.active
            }
            createTime = it.time
            showStatus()
        }
        viewModel.getDetailErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }

        viewModel.dealCooperationApplicationSuccessObservable.observe(this) {
            dismissDialog()
            // Any success with dealCode other than 1, which here is only 2 from ignore, is shown
            // as ignored.
            if (dealCode == 1) {
                status = 1
                showStatus()
            } else {
                status = 2
                showStatus()
            }
            // Sent after the redraw, so an agree sends both the status-1 event from showStatus and
            // this one.
            EventBusUtils.sendEvent(EventBusEvent("refresh_external_undo_list", paramId))
        }

        viewModel.dealCooperationApplicationErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
    }

    /**
     * Both buttons send the same request and differ only in dealCode; status is left as is until
     * the success observer runs, and a failure only shows a toast.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.agree -> {
                dealCode = 1
                getLoadingDialog("", false)
                viewModel.dealCooperationApplication(bindToLifecycle(), accessToken!!, dealCode, paramId)
            }

            binding.ignore -> {
                dealCode = 2
                getLoadingDialog("", false)
                viewModel.dealCooperationApplication(bindToLifecycle(), accessToken!!, dealCode, paramId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showStatus() {
        // Both layouts are hidden first so that moving from one status to another leaves only the
        // chosen one visible.
        binding.clDealLayout.visibility = View.GONE
        binding.clStatusLayout.visibility = View.GONE
        // createTime comes from the detail response. Only when it is missing does the first
        // showStatus call stamp the current time, and later calls keep that value.
        if (createTime == 0L) {
            createTime = System.currentTimeMillis()
        }
        // Status 1 fills only the time, leaving statusText as the layout has it, and sends its
        // refresh event on each draw, including the first load of an application that was already
        // agreed.
        when (status) {
            0 -> {
                binding.clDealLayout.visibility = View.VISIBLE
            }
            1 -> {
                binding.clStatusLayout.visibility = View.VISIBLE
                if (createTime != 0L) {
                    binding.time.text = XUtil.turnToTimeStr(createTime, "yyyy-MM-dd HH:mm")
                }
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_cooperation_application", paramId))
            }

            2 -> {
                binding.clStatusLayout.visibility = View.VISIBLE
                binding.statusText.text = "已忽略"
                if (createTime != 0L) {
                    binding.time.text = XUtil.turnToTimeStr(createTime, "yyyy-MM-dd HH:mm")
                }
            }

            3 -> {
                binding.clStatusLayout.visibility = View.VISIBLE
                binding.statusText.text = "已失效"
                if (createTime != 0L) {
                    binding.time.text = XUtil.turnToTimeStr(createTime, "yyyy-MM-dd HH:mm")
                }

                // Status 3 also shows a custom toast built from its own layout each time it is
                // drawn.
                val view = View.inflate(mContext, R.layout.toast_application_layout, null)
                ToastUtil.showCustomToast(view, mContext!!, true, "")
            }
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}
