/*
 * Lets the user write a comment of up to 200 characters on the report whose id comes from the
 * launching intent, then publishes it through ReportViewModel. A text watcher trims over-long
 * input and recolours the right-hand title button. onNoDoubleClick sends reportId and the content
 * when that title is tapped. The observers close the loading dialog and then either return
 * RESULT_OK and finish, or show the error text.
 */
package com.belrizo.work.view.report

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityReportCommentWriteBinding
import com.belrizo.work.viewModel.ReportViewModel

class ReportCommentPublishActivity : MyUseBindingActivity<ActivityReportCommentWriteBinding>() {

    private lateinit var viewModel: ReportViewModel

    /**
     * Stays empty when the intent has no non-blank "reportId", and is still sent in that case.
     */
    private var reportId = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_report_comment_write
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityReportCommentWriteBinding {
        return ActivityReportCommentWriteBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        hideBackButton()
        setLeftTitle("取消", com.norrarix.ddbeslibrary.R.color.color999999)
        setPageTitle("发表评论")
        // The button starts grey with an empty action. The watcher recolours it once the text
        // changes.
        setRightTitleColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color999999), "发表") {
        }
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("reportId"))) {
                reportId = it.getStringExtra("reportId").toString()
            }
        }
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        viewModel = getModel(ReportViewModel::class.java)
    }

    override fun initLogic() {
        // Observers are attached before any submission can start.
        getObservable()
        binding.etCommentInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null editable puts the button back to grey with the empty action.
                if (s == null) {
                    setRightTitleColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color999999), "发表") {
                    }
                    return
                }
                // Any non-null change turns the button black, even deleting down to empty text.
                // Blank input is rejected later, in onNoDoubleClick.
                setRightTitleColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.text_black), "发表", this@ReportCommentPublishActivity)
                // For example, pasting 230 characters shows the toast and deletes positions 200 to
                // 230. That delete fires this watcher again with a length of 200, so no second
                // trim happens.
                if (s.length > 200) {
                    ToastUtil.showCustomToast(null, mContext!!, true, "最多输入200字")
                    s.delete(200, s.length)
                }
            }
        })
    }

    private fun getObservable() {
        viewModel.writeReportCommentSuccessObservable.observe(this) {
            dismissDialog()
            toastShort(this@ReportCommentPublishActivity, "发表评论成功")
            // Hands back the launching intent unchanged, so the caller receives its own extras,
            // reportId included.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        viewModel.writeReportCommentErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this@ReportCommentPublishActivity, it!!)
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v == tv_rightTitle) {
            // Blank or whitespace-only input is ignored without any message or dialog.
            if (StringUtils.isNotBlankAndEmpty(binding.etCommentInput.text.toString())) {
                val inputContent = binding.etCommentInput.text.toString()
                // Request fields: the report being commented on and the trimmed-to-200 text.
                val map = hashMapOf<String, String>().apply {
                    put("reportId", reportId)
                    put("content", inputContent)
                }
                getLoadingDialog("", false)
                viewModel.writeReportComment(bindToLifecycle(), getAccessToken()!!, map)
            }
        }
    }
}
