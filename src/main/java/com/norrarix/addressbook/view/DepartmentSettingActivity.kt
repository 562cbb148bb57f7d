/*
 * Shows a short menu of department actions. The first entry opens the department settings screen.
 * The second entry appears only when the "deptList" extra is non-empty, and opens the sort screen
 * for a result. Both screens receive every extra this activity was started with. After a
 * successful sort, needRefresh is set and the screen closes at once, returning RESULT_OK so the
 * caller can reload.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.Branch

class DepartmentSettingActivity : MyUseBaseActivity() {
    private val contentViewResId = com.norrarix.ddbeslibrary.R.layout.common_list_layout
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    /**
     * Set only after the sort screen reports success; onBackPressed reads it to decide whether to
     * return a result.
     */
    private var needRefresh = false

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        setPageTitle("部门管理")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back2, this)
        showToolBarLine()
        findViewById<PageEmptyView>(R.id.layout_empty_layout).visibility = View.GONE
        // sorting is only offered when there are departments
        val mBasicsInfo = if ((intent.getSerializableExtra("deptList") as ArrayList<Branch>).isNotEmpty()) arrayListOf("部门设置", "部门排序") else arrayListOf("部门设置")
        val adapter = MyAdapter<String>(
            this,
            com.norrarix.ddbeslibrary.R.layout.item_common_pop_layout, mBasicsInfo, { _, data, itemView ->
                itemView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_info).text = data
            }, { index, _, _ ->
                if (index == 0) {
                    val intent = Intent(mContext, DepartmentSetActivity::class.java)
                    // All extras of this activity, the department list included, are forwarded to
                    // the chosen screen.
                    intent.putExtras(this.intent)
                    startActivity(intent)
                } else {
                    val intent = Intent(mContext, DepartmentSortActivity::class.java)
                    intent.putExtras(this.intent)
                    // 10001 ties the sort screen's result to the check in onActivityResult.
                    startActivityForResult(intent, 10001)
                }
            }
        )
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(this@DepartmentSettingActivity)
            this.adapter = adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a successful sort the screen closes at once, so the caller can reload departments.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            showLog("-->>>排序成功了")
            needRefresh = true
            onBackPressed()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // The toolbar's left icon goes through the same path as the system back key, so a
            // pending refresh result is not lost.
            com.norrarix.ddbeslibrary.R.id.iv_left -> onBackPressed()
        }
        super.onNoDoubleClick(v)
    }

    override fun onBackPressed() {
        if (needRefresh) {
            showLog("-->>>排序成功后，需要更新当前部门数据")
            // -1 is the value of Activity.RESULT_OK. Without a successful sort no result is set,
            // so the caller sees the default canceled result.
            setResult(-1)
        }
        finish()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
