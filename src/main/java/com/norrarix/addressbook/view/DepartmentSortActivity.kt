/*
 * Shows the departments passed in through the intent as a drag-sortable list and saves their order
 * to the server. initView reads the "deptList" extra and hands it to MyDragAdapter, and the save
 * button later sends the ids of that same list in its current order through OrgChartViewModel.
 * initLogic sets up viewModel and its result observer, and a save needs both. A successful save
 * sets isSorted, which makes onBackPressed report RESULT_OK to the caller.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.addressbook.viewModel.OrgChartViewModel
import com.norrarix.common.adapter.MyDragAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.bean.OrgDeptSortBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.toastShort

class DepartmentSortActivity : MyUseBaseActivity() {

    lateinit var viewModel: OrgChartViewModel
    private var deptList: ArrayList<Branch>? = null
    /**
     * Set only after a successful save; onBackPressed reads it to decide whether the caller gets
     * RESULT_OK.
     */
    var isSorted = false


    override fun getContentViewResId(): Int {
        return com.norrarix.ddbeslibrary.R.layout.common_list_layout
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initView() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back2, this)
        showToolBarLine()

        // A missing extra gives null, which the check below shows as the empty state.
        deptList = intent.getSerializableExtra("deptList") as ArrayList<Branch>?
        val pageTitle = intent.getStringExtra("pageTitle")
        setPageTitle(pageTitle ?: "部门排序")

        val emptyView: PageEmptyView = findViewById(R.id.layout_empty_layout)
        val listRv: RecyclerView = findViewById(R.id.rv_list)

        // A null or empty list shows the empty view and hides the list, and no save button is
        // added.
        if (deptList == null || deptList!!.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            emptyView.setContent("暂无部门数据")
            listRv.visibility = View.GONE
        } else {
            // Saving only makes sense when there is more than one department to reorder
            if (deptList!!.size > 1) {
                setRightTitle("保存", this)
            }
            emptyView.visibility = View.GONE
            listRv.visibility = View.VISIBLE

            // The bind lambda sets each row's name and shows its drag handle iv_drag, the view
            // passed as the drag handle id; the second callback does nothing.
            val adapter = MyDragAdapter(
                this,
                R.layout.item_dept_sort_layout,
                R.id.iv_drag,
                deptList!!,
                { viewHolder, _, data, _ ->
                    viewHolder.setText(R.id.tv_name, data.name)
                        .showView(R.id.iv_drag)
                }, { _, _, _ ->

                })

            adapter.attachDragEvent(listRv)

            listRv.layoutManager = LinearLayoutManager(this)

            listRv.adapter = adapter


        }
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(OrgChartViewModel::class.java)
        viewModel.deptSortResult.observe(this) { result ->
            hideLoading()
            // On success the page toasts, marks isSorted and leaves through onBackPressed. On
            // failure it shows the server message, or a default text when that message is blank,
            // and stays open.
            RequestHelper.onResponse(result, {
                if (!isSorted) isSorted = true
                toastShort("排序成功")
                onBackPressed()
            }, { code, messages ->
                if (messages.isBlank()) {
                    toastShort("排序失败")
                } else {
                    toastShort(messages)
                }

            }) {

            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v.id == com.norrarix.ddbeslibrary.R.id.iv_left) {
            onBackPressed()
        } else if (v.id == com.norrarix.ddbeslibrary.R.id.tv_toolbar_right) {
            showLog(deptList ?: ArrayList<Branch>())
            // Nothing is sent for a null or empty list; missing companyId or depId extras are sent
            // as empty strings.
            if (!deptList.isNullOrEmpty()) {
                val data = hashMapOf<String, Any>()
                data.put("companyId", intent.getStringExtra("companyId") ?: "")
                data.put("deptIds", deptList!!.map { it.deptId }.toMutableList())
                data.put("parentId", intent.getStringExtra("depId") ?: "")
                // Submit the department ids in their current (dragged) order
                viewModel.orgDeptSort(
                    OrgDeptSortBean(
                        intent.getStringExtra("companyId") ?: "",
                        deptList!!.map { it.deptId }.toMutableList() as ArrayList<String>,
                        intent.getStringExtra("depId") ?: ""
                    )
                )
            }

        }
        super.onNoDoubleClick(v)
    }

    override fun onBackPressed() {
        // Without a successful save the activity finishes without setting a result.
        if (isSorted) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
}
