/*
 * Shows a five-column grid of task members passed in the intent as "gridViewList", either
 * read-only or, when "isWatch" is false, with deletion. initImmersion reads the extras, sets the
 * title and picks the back button; initLogic builds the adapter from joinerList afterwards. In
 * edit mode, both the back button and emptying the list return joinerList as "gridViewList" with
 * RESULT_OK.
 */
package com.belrizo.task.view

import android.app.Activity
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskJoinerListAdapter

@Route(path = "/task/TaskAllJoinerShowActivity")
class TaskAllJoinerShowActivity : MyUseBaseActivity() {
    private val rv_task_joiner_list: RecyclerView get() = findViewById(R.id.rv_task_joiner_list)


    private var joinerList: ArrayList<TaskDetailMemberBean> = arrayListOf()
    /**
     * Defaults to true, so a missing "isWatch" extra gives a read-only page with a plain back
     * button.
     */
    private var isWatch: Boolean = true
    private var titleInfo: String = "任务参与人"
    private lateinit var memberAdapter: TaskJoinerListAdapter

    override fun getContentViewResId() = R.layout.activity_task_joiner

    override fun openArouterReceive() = true

    override fun showToolBar() = true

    override fun initImmersion() {
        intent?.let {
            if (it.getSerializableExtra("gridViewList") != null) {
                joinerList = it.getSerializableExtra("gridViewList") as ArrayList<TaskDetailMemberBean>
            }
            isWatch = it.getBooleanExtra("isWatch", true)
            if (it.hasExtra("title")) {
                // The count is taken once, on entry; a "Members" title with 12 entries reads
                // "Members(12)".
                titleInfo = "${it.getStringExtra("title")}" + "(${joinerList.size})"
            }
        }
        setPageTitle(titleInfo)
        if (!isWatch) {
            // In edit mode, back hands the possibly shortened list to the caller before finishing.
            showBackButton(R.drawable.back_grey) {
                intent.putExtra("gridViewList", joinerList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            showBackButton(R.drawable.back_grey)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        rv_task_joiner_list.layoutManager = GridLayoutManager(this, 5)
        rv_task_joiner_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 过滤首尾
                val position =
                    (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition % 5
                // Column index runs 0 to 4, so only the three middle columns get a right offset.
                // With a 1080 px screen at density 3, the spare width is 1080 - 84 - 900 = 96 and
                // each offset is 24 px.
                if (position != 0 && position != 4) {
                    val width = ScreenUtils.widthPixels(mContext) -
                            DeviceUtil.dip2px(mContext, 28f) - DeviceUtil.dip2px(mContext, 60f) * 5
                    outRect.set(0, 0, width / 4, 0)
                }
            }
        })
    }

    override fun initLogic() {
        // An empty list sets no adapter and leaves memberAdapter uninitialized, so it must not be
        // read on that path.
        if (joinerList.isNotEmpty()) {
            memberAdapter = TaskJoinerListAdapter(mContext!!, joinerList)
            rv_task_joiner_list.adapter = memberAdapter
            memberAdapter.run {
                setIsWatch(isWatch)
                setType("all")
                if (!isWatch) {
                    setListener(object: TaskJoinerListAdapter.TaskMemberDelListener{
                        override fun delMember(index: Int) {
                            // Removes the tapped member; when the list becomes empty, the page
                            // closes and returns the empty list.
                            memberAdapter.mData.removeAt(index)
                            if (joinerList.isEmpty()) {
                                intent.putExtra("gridViewList", joinerList)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                            memberAdapter.notifyDataSetChanged()
                        }

                        override fun watchMore() {
                        }
                    })
                }
            }
        }
    }

}
