/*
 * Shows the details of one recycled project and lets the user either restore it or delete it
 * permanently. At startup it reads projectId and companyId from the launching intent, asks the
 * view model for the project detail, and fills the views when the detail observable fires. Both
 * actions go through the same returnRecycleProject call. The status field is set just before each
 * request so that the shared result observer knows which outcome to report. Either success
 * broadcasts a list-refresh event and closes the screen.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.widget.CircleImageView
import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.norrarix.common.util.CountDownTimerUtils
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import com.belrizo.task.viewmodels.ProjectRecycleDetailViewModel

class ProjectRecycleDetailActivity : MyUseBaseActivity() {
    /**
     * Each of these getters calls findViewById on every access, so every use looks the view up
     * again; onNoDoubleClick compares the clicked view against these lookups.
     */
    private val bottomLeft: TextView get() = findViewById(R.id.bottomLeft)
    private val bottomRight: TextView get() = findViewById(R.id.bottomRight)
    private val projectJoinerNum: TextView get() = findViewById(R.id.projectJoinerNum)
    private val projectLogo: CircleImageView get() = findViewById(R.id.projectLogo)
    private val projectName: TextView get() = findViewById(R.id.projectName)
    private val createName: TextView get() = findViewById(R.id.createName)
    private val managerName: TextView get() = findViewById(R.id.managerName)
    private val projectContentText: TextView get() = findViewById(R.id.projectContentText)
    private val delTime: TextView get() = findViewById(R.id.delTime)


    /**
     * Cached from the loaded detail so the restore path can pass the member count and project name
     * to TaskActivity without another request.
     */
    private var projectJoinerNumCount: Int = 0
    lateinit var viewModel: ProjectRecycleDetailViewModel
    internal var projectId: String = ""
    private var projectNameText: String = ""
    private var companyId: String = ""
    /**
     * Set to 0 (restore) or 2 (permanent delete) right before returnRecycleProject. It starts at
     * 1, which matches neither branch, so a result arriving then would only send the refresh event
     * and finish.
     */
    internal var status = 1

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        setPageTitle("项目详情")
        showBackButton(R.drawable.back_grey)
        // Each extra replaces the empty default only when it is non-blank, so a missing projectId
        // stays "" and the detail request is still sent with it.
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId").orEmpty()
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId").orEmpty()
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        viewModel = getModel(ProjectRecycleDetailViewModel::class.java)
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_project_detail
    }

    override fun initLogic() {
        // Observers are attached before the request is issued; the loading dialog shown next is
        // dismissed by either the success or the error observer.
        getDataObservable()
        getLoadingDialog("项目详情加载中", true)
        // getAccessToken() is force-unwrapped, so a null token throws here instead of sending the
        // request.
        viewModel.projectDetail(bindToLifecycle(), getAccessToken()!!, projectId)
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            bottomLeft -> {
                returnProject()
            }
            bottomRight -> {
                delProject()
            }
        }
    }

    private fun getDataObservable() {
        viewModel.projectDetailObservable.observe(this, {
            dismissDialog()
            dealSuccessData(it)
        })

        viewModel.projectDetailErrorObservable.observe(this, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })

        // With status 0 it opens TaskActivity with the cached name, count and ids, then posts
        // return_project_finish. With status 2 it sets RESULT_OK for the caller. Both paths then
        // send refresh_programList and finish this screen.
        viewModel.returnRecycleProjectObservable.observe(this, {
            when (status) {
                0 -> {
                    ToastUtil.show(mContext!!, "恢复项目成功")
                    val intent = Intent(mContext, TaskActivity::class.java)
                    intent.putExtra("title", projectNameText)
                    intent.putExtra("projectJoinerNum", projectJoinerNumCount)
                    intent.putExtra("projectId", projectId)
                    intent.putExtra("companyId", companyId)
                    startActivity(intent)
                    EventBusUtils.sendEvent(EventBusEvent("return_project_finish", ""))
                }
                2 -> {
                    ToastUtil.show(mContext!!, "项目已彻底删除")
                    setResult(RESULT_OK)
                }
            }
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            finish()
        })

        // A failed restore or delete only shows a toast; the screen stays open and status keeps
        // its last value.
        viewModel.returnRecycleProjectErrorObservable.observe(this, {
            ToastUtil.show(mContext!!, it)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun dealSuccessData(programBean: ProgramBean) {
        if (StringUtils.isNotBlankAndEmpty(programBean.projectLogo)) {
            ImageLoaderUtils.showRoundedImg(this, programBean.projectLogo, projectLogo, 4)
        }

        projectNameText = programBean.projectName
        projectName.text = projectNameText
        projectJoinerNumCount = programBean.num
        projectJoinerNum.text = "${projectJoinerNumCount}人"

        createName.text = programBean.creatorName
        managerName.text = programBean.managerName
        projectContentText.text = programBean.projectDec
        delTime.text = programBean.delTime

        bottomLeft.setOnClickListener(this)
        bottomRight.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun delProject() {
        // Builds the permanent-delete confirmation from dialog_del_project, whose own bottomRight
        // view serves as the confirm button.
        val dialog = MyDialog(mContext!!, 320, 188, "", false, false, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_del_project, null)
        dialog.setView(view, Gravity.CENTER)
        val confirm = view.findViewById<TextView>(R.id.bottomRight)
        // confirm button stays disabled for a 5 second countdown
        val utils = CountDownTimerUtils(5 * 1000, 1000, {
            // The tick callback receives the remaining milliseconds; for example, with 3000 ms
            // left the label reads 删除（3s) and stays grey and unclickable.
            confirm.isClickable = false
            confirm.text = "删除（${it / 1000}s)"
            confirm.setTextColor(CommonUtils.getColor(BaseApplication.getNorraRixContext(), R.color.c_eeeeee))
        }) {
            // When the countdown ends, the button becomes clickable again with its plain label and
            // blue colour.
            confirm.isClickable = true
            confirm.text = "删除"
            confirm.setTextColor(CommonUtils.getColor(BaseApplication.getNorraRixContext(), R.color.main_blue))
        }
        utils.start()
        view.findViewById<TextView>(R.id.bottomLeft).setOnClickListener {
            // Cancelling the timer first stops the tick and finish callbacks from updating the
            // dismissed dialog's button.
            utils.cancel()
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            dialog.dismiss()
            status = 2
            viewModel.returnRecycleProject(bindToLifecycle(), getAccessToken()!!, projectId, status)
        }
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun returnProject() {
        // The restore confirmation uses MyDialog's built-in right button, relabelled 恢复; pressing
        // it sets status to 0 and sends the same request as the delete path.
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        dialog.setView(view, Gravity.CENTER)
        val title = view.findViewById<TextView>(R.id.title)
        title.text = "您确认要恢复这个项目么？"
        val content = view.findViewById<TextView>(R.id.content)
        content.text = "恢复项目之后\n项目参与人员即可进入项目"
        dialog.setBtnRightText("恢复")
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                status = 0
                viewModel.returnRecycleProject(bindToLifecycle(), getAccessToken()!!, projectId, status)
            }
        })
        dialog.show()
    }

}
