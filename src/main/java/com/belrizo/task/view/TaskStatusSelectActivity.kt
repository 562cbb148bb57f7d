/*
 * Lets the user pick a task status from three rows and hands the choice back to the calling screen
 * as a result. Each row maps to a status code: 1, 2 or 3. That code is put in the "status" extra,
 * RESULT_OK is set and the screen closes.
 */
package com.belrizo.task.view

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R

class TaskStatusSelectActivity : MyUseBaseActivity(){

    private var status: Int = 0
    /**
     * Gates the completed choice, and since it starts true, the completed row returns 3 unless
     * something sets it false first.
     */
    private var isAllChildComplete:Boolean = true

    override fun getContentViewResId(): Int {
        return R.layout.activity_task_status_select_list
    }

    override fun initImmersion() {
        setPageTitle("任务详情")
        showBackButton(R.drawable.back_grey)
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    override fun initLogic() {
        // The activity listens to all three rows itself, and onNoDoubleClick below tells them
        // apart.
        findViewById<ConstraintLayout>(R.id.unStartLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.handingLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.completeLayout).setOnClickListener(this)
    }

    //将返回选择结果
    private fun submitSelectStatus(){
        // The launching intent is reused as the result, so the caller gets back its own extras
        // plus "status".
        intent.putExtra("status", status)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onNoDoubleClick(v: View) {
        // Each branch compares the clicked view with a fresh lookup, and a view matching no row
        // does nothing.
        when (v) {
            findViewById<ConstraintLayout>(R.id.unStartLayout) -> {
                status = 1
                submitSelectStatus()
            }
            findViewById<ConstraintLayout>(R.id.handingLayout) -> {
                status = 2
                submitSelectStatus()
            }
            findViewById<ConstraintLayout>(R.id.completeLayout) -> {
                //存在子任务未完成，无法将任务更新为已完成状态
                if (isAllChildComplete) {
                    status = 3
                    submitSelectStatus()
                } else {
                    ToastUtil.show(mContext!!,"存在未完成的子任务，无法将任务更新为【已完成】状态")
                }
            }
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
