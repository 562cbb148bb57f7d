/*
 * Shows a project's settings screen: the name, ids, participant count, notice text and the user's
 * identity are read from the launching intent in initImmersion, before initView uses them. The
 * notice is shown capped at six lines, with a "more" link that opens a scrollable dialog holding
 * the full text. The edit icon and the empty hint open ProjectNoticeEditActivity for a result, and
 * a non-blank returned notice replaces the shown one. Returning from the participants page
 * triggers highTaskSearch and sets needRefresh. That flag makes a back press hand RESULT_OK to the
 * caller, while the proCount LiveData keeps the participant label current.
 */
package com.belrizo.task.view

import android.widget.ImageView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import com.belrizo.task.viewmodels.TaskViewModel

/**
 * 项目首页设置点
 */
class ProjectHomeSetActivity : MyUseBaseActivity() {
    /**
     * Each view property is a getter that calls findViewById on every access, so the same view is
     * looked up again each time it is read, including in the when comparisons of onNoDoubleClick.
     */
    private val projectJoinerTv: TextView get() = findViewById(R.id.projectJoinerTv)
    private val iv_notice_edit: ImageView get() = findViewById(R.id.iv_notice_edit)
    private val tv_notice_empty_hint: TextView get() = findViewById(R.id.tv_notice_empty_hint)
    private val tv_notice_container: TextView get() = findViewById(R.id.tv_notice_container)
    private val moreTv: TextView get() = findViewById(R.id.moreTv)
    private val projectJoinerLayout: View get() = findViewById(R.id.projectJoinerLayout)
    private val recycleLayout: View get() = findViewById(R.id.recycleLayout)

    override fun getContentViewResId(): Int = R.layout.activity_project_set

    override fun showToolBar(): Boolean = true
    override fun openArouterReceive(): Boolean {
        return false
    }

    private lateinit var viewModel: TaskViewModel
    private var projectName: String = ""
    private var companyId: String = ""
    private var projectId: String = ""
    /**
     * Participant count shown in the label; set from the intent and later replaced by each
     * proCount value.
     */
    private var projectJoinerNum: Int = 0
    /**
     * Identity passed by the caller; only 0 and 1 get the edit icon and the empty hint in
     * initView.
     */
    private var proIdentity: Int = 0
    /**
     * Becomes true once refreshTaskInfo runs and stays true, switching onBackPressed to return
     * RESULT_OK.
     */
    private var needRefresh: Boolean = false

    /**
     * 接收到的公告内容
     */
    internal var noticeContent: String = ""

    override fun initImmersion() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectName"))) {
                projectName = intent.getStringExtra("projectName") ?: ""
                //配置当前页面titleView
                setPageTitle(projectName)
            }
            // A missing extra and an explicit 0 both leave the default 0.
            if (intent.getIntExtra("projectJoinerNum", 0) != 0) {
                projectJoinerNum = intent.getIntExtra("projectJoinerNum", 0)
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("noticeContent"))) {
                noticeContent = intent.getStringExtra("noticeContent") ?: ""
            }
            proIdentity = intent.getIntExtra("proIdentity", 0)
        }
        showBackButton(R.drawable.back_grey)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The count is rendered inside full-width parentheses, e.g. 3 participants becomes
        // 项目参与人员（3）.
        projectJoinerTv.text = "项目参与人员（$projectJoinerNum）"
        refreshNoticeShow()
        // This runs after refreshNoticeShow and overrides its hint visibility: for any other
        // identity, both the edit icon and the hint stay hidden even when there is no notice.
        if (proIdentity == 0 || proIdentity == 1) {
            iv_notice_edit.visibility = View.VISIBLE
            tv_notice_empty_hint.visibility = if (StringUtils.isNotBlankAndEmpty(noticeContent)) View.GONE else View.VISIBLE
        } else {
            iv_notice_edit.visibility = View.GONE
            tv_notice_empty_hint.visibility = View.GONE
        }
    }

    /**
     * 更新页面通知内容显示
     */
    private fun refreshNoticeShow() {
        if (StringUtils.isNotBlankAndEmpty(noticeContent)) {
            tv_notice_empty_hint.visibility = View.GONE
            tv_notice_container.text = noticeContent
            // The limit is reset to 10 on each refresh, so a notice first shown collapsed can be
            // measured again with room for more than six lines.
            tv_notice_container.maxLines = 10
            // lineCount is only known after layout, so the six-line check waits for the next
            // pre-draw pass.
            tv_notice_container.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself on its first call, so each refreshNoticeShow
                    // call adds exactly one one-shot listener.
                    tv_notice_container.viewTreeObserver.removeOnPreDrawListener(this)
                    // For example, a notice that lays out as 8 lines is cut to 6 and shows moreTv,
                    // while a 5-line notice shows in full and hides moreTv. Returning true lets
                    // the frame draw.
                    if (tv_notice_container.lineCount > 6) {
                        tv_notice_container.maxLines = 6
                        moreTv.visibility = View.VISIBLE
                    } else {
                        moreTv.visibility = View.GONE
                    }
                    return true
                }
            })
        } else {
            // An empty notice shows the placeholder text and makes the empty hint visible.
            tv_notice_container.text = "暂无公告"
            tv_notice_empty_hint.visibility = View.VISIBLE
        }
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(TaskViewModel::class.java)
        // The observer is tied to this activity's lifecycle; each emitted count rewrites the
        // label.
        viewModel.proCount.observe(this) {
            projectJoinerNum = it
            projectJoinerTv.text = "项目参与人员（$projectJoinerNum）"
        }
        projectJoinerLayout.setOnClickListener(this)
        recycleLayout.setOnClickListener(this)
        moreTv.setOnClickListener(this)
        iv_notice_edit.setOnClickListener(this)
        tv_notice_empty_hint.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result from the notice editor launched with request code 64. A blank or missing
                // notice leaves the current one unchanged.
                64 -> {
                    if (data != null && StringUtils.isNotBlankAndEmpty(data.getStringExtra("noticeContent"))) {
                        noticeContent = data.getStringExtra("noticeContent") as String
                        refreshNoticeShow()
                        // Tells event-bus subscribers that the project notice changed; the payload
                        // is an empty string.
                        EventBusUtils.sendEvent(EventBusEvent("Event_refresh_project_notice", ""))
                    }
                }
                // Result from the participants page launched with request code 10001.
                10001 -> refreshTaskInfo()
            }
        }
    }

    /**
     * @Description    刷新项目下任务总数
     *
     */
    private fun refreshTaskInfo() {
        needRefresh = true
        // The search runs with this project's id and a relate value of 0. Its result is not read
        // here; only proCount is observed.
        viewModel.highTaskSearch(mutableMapOf<String, Any?>().apply {
            put("projectId", projectId)
            put("relate", 0)
        })
    }

    override fun onBackPressed() {
        // Once a refresh has happened, the activity finishes with RESULT_OK instead of the default
        // back handling, so the caller can reload.
        if (needRefresh) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            projectJoinerLayout -> {//人员参与
                // Non-null assertion: this throws if mContext is null.
                val intent = Intent(mContext!!, ProgramJoinerActivity::class.java)
                intent.putExtra("projectId", projectId)
                intent.putExtra("projectJoinerNum", projectJoinerNum)
                // Opened for a result so its return can trigger refreshTaskInfo.
                startActivityForResult(intent, 10001)//后续需要回调刷新人数
            }
            recycleLayout -> {//回收站
                val intent = Intent(mContext!!, TaskRecycleHomeActivity::class.java)
                intent.putExtra("projectId", projectId)
                intent.putExtra("companyId", companyId)
                startActivity(intent)
            }
            moreTv -> {
                watchMoreNotice()
            }
            iv_notice_edit, tv_notice_empty_hint -> {
                val intent = Intent(mContext, ProjectNoticeEditActivity::class.java)
                intent.putExtra("projectId", projectId)
                // The current notice is passed only when it is non-blank, so the editor starts
                // empty otherwise.
                if (StringUtils.isNotBlankAndEmpty(noticeContent)) {
                    intent.putExtra("noticeContent", noticeContent)
                }
                startActivityForResult(intent, 64)
            }
        }
    }

    /**
     * 查看更多公告
     */
    private fun watchMoreNotice() {
        // The anonymous holder's bindView wires the cancel button to dismiss the holder's dialog
        // and fills a scrollable TextView with the full noticeContent, whose text is read when
        // bindView runs.
        val dialog = object :
            DialogHolder(this@ProjectHomeSetActivity, R.layout.dialog_watch_project_notice_more, Gravity.CENTER) {
            override fun bindView(dialogView: View) {
                dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
                    dialog?.dismiss()
                }
                dialogView.findViewById<TextView>(R.id.noticeContent).apply {
                    text = noticeContent
                    movementMethod = ScrollingMovementMethod()
                }
            }
        }
        dialog.initView()
        dialog.show(true)
    }
}
