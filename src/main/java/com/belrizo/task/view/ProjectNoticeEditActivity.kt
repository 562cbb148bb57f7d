/*
 * Edits a project notice and saves it through ProjectNoticeEditViewModel. The project id and any
 * existing notice come from the intent, and the existing notice is pre-filled into the EditText.
 * The save button starts grey with an empty action, and a text watcher re-arms it whenever the
 * text is at most 5000 characters. On success, the text is returned to the caller with RESULT_OK;
 * on failure, the error is shown as a toast.
 */
package com.belrizo.task.view

import android.widget.EditText
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.viewmodels.ProjectNoticeEditViewModel

/**
 * 项目设置-》编辑公告页面
 */
class ProjectNoticeEditActivity : MyUseBaseActivity() {
    private val noticeEdit: EditText get() = findViewById(R.id.noticeEdit)

    override fun getContentViewResId(): Int = R.layout.activity_project_notice

    override fun showToolBar(): Boolean = true

    internal lateinit var viewModel: ProjectNoticeEditViewModel

    internal var projectId = ""

    /**
     * 接收到的公告内容
     */
    private var noticeContent: String = ""

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initImmersion() {
        //给公告编辑内容+键盘被顶起特殊适配
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setPageTitle("项目公告")
        setLeftTitle("取消", R.color.color999999)
        // Initial grey save button with a no-op action; it does nothing until the text watcher
        // replaces it.
        setRightTitleColor(
            CommonUtils.getColor(mContext!!, R.color.color999999),
            "保存"
        ) {}
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("noticeContent"))) {
                noticeContent = intent.getStringExtra("noticeContent") ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        viewModel = getModel(ProjectNoticeEditViewModel::class.java)
        if (StringUtils.isNotBlankAndEmpty(noticeContent)) {
            noticeEdit.setText(noticeContent)
        }
    }

    override fun initLogic() {

        noticeEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Each accepted change installs a new black save listener replacing the
                    // previous one, so the click always uses the latest watcher call.
                    if (s.toString().length <= 5000) {
                        setRightTitleColor(
                            CommonUtils.getColor(mContext!!, R.color.black),
                            "保存",
                            object : OnNoDoubleClickListener {
                                override fun onNoDoubleClick(v: View) {
                                    // The loading dialog shown here is dismissed by both the
                                    // success observer and the error observer.
                                    getLoadingDialog("", false)
                                    // s is the EditText's live Editable, so s.toString() is
                                    // evaluated at click time and sends the current text along
                                    // with projectId.
                                    viewModel.projectNoticeAdd(
                                        bindToLifecycle(), getAccessToken()!!,
                                        s.toString(), projectId
                                    )
                                }
                            })
                    } else {
                        ToastUtil.show(mContext!!, "编写内容字数超限")
                        // Truncating to 5000 characters re-enters afterTextChanged at exactly
                        // 5000, which then takes the first branch and enables save. For example,
                        // pasting up to 5003 characters drops the last 3.
                        s.delete(5000, s.length)
                    }
                } else {
                    // A null Editable resets the button to grey with a no-op action.
                    setRightTitleColor(
                        CommonUtils.getColor(mContext!!, R.color.color999999),
                        "保存"
                    ) {}
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        getObservable()
    }

    private fun getObservable() {
        viewModel.projectNoticeAddSuccess.observe(this) {
            dismissDialog()
            // The saved text is put into this activity's own launching intent, which goes back as
            // the result data. ProjectHomeSetActivity reads noticeContent from it and ignores a
            // blank value.
            intent.putExtra("noticeContent", noticeEdit.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        viewModel.projectNoticeAddError.observe(this) {
            dismissDialog()
            // The observed value is shown directly as the toast message.
            ToastUtil.show(mContext!!, it)
        }
    }
}
