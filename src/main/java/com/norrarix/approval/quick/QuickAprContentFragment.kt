/*
 * Shows one approval record read-only. The approveId passed through newInstance is read in
 * initView, and initLogic then calls loadData, which observes the view model's detail result
 * before requesting it. A successful result is stored through setAprDetailData and rendered by
 * iniViewWithData. That method fills the header from approveInfo and feeds the content widgets
 * into a MultiTypeAdapter, which maps each widget type to a layout and a property binder. The
 * loaded aprDetailData is then shared by getUserAssignId, while aprResult stamps a pass or no-pass
 * icon on the header; both header paths need initView to have bound the views first.
 */
package com.norrarix.approval.quick

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.AprBaseFragment
import com.norrarix.approval.AprProperty
import com.norrarix.approval.EditProperty
import com.norrarix.approval.EditPropertyDetail
import com.norrarix.approval.LocationProperty
import com.norrarix.approval.OnSelectPicListener
import com.norrarix.approval.R
import com.norrarix.approval.SelectPersonProperty
import com.norrarix.approval.SelectPicProperty
import com.norrarix.approval.TextProperty
import com.norrarix.approval.TimeProperty
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.data.ApproveInfo
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.XUtil

/**
 * Takes the layout as a constructor argument with a default, so newInstance and a no-argument
 * creation both get fragment_quick_approval.
 */
@SuppressLint("ValidFragment")
class QuickAprContentFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_quick_approval) :
    AprBaseFragment() {
    private lateinit var iv_apr_icon: ImageView
    private lateinit var tv_apr_title: TextView
    private lateinit var tv_apr_time: TextView
    private lateinit var iv_apr_result: ImageView
    private lateinit var tv_apr_state: TextView
    /**
     * Set only through setAprDetailData and stays null until a load succeeds or a caller supplies
     * it; while null, iniViewWithData shows an empty list and getUserAssignId returns null.
     */
    private var aprDetailData: ApprovalDetailData? = null
    private var propertyAdapter: MultiTypeAdapter<WidgetInfo>? = null
    private val list = mutableListOf<String>()
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each iniViewWithData call.
     */
    private val propertyList = arrayListOf<WidgetInfo>()
    /**
     * Empty until initView reads the argument; a blank value makes loadData skip the request
     * entirely.
     */
    private var approveId: String = ""
    /**
     * Passed together with approveId to getAprDetailByType.
     */
    private var modelType = 2
    private var rvList: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(approveId: String): QuickAprContentFragment {
            val quickAprContentFragment = QuickAprContentFragment()
            quickAprContentFragment.arguments = Bundle().apply {
                putString("approveId", approveId)
            }
            return quickAprContentFragment
        }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun openEventBus(): Boolean {
        return false
    }


    override fun initView(root: View) {
        arguments?.let {
            if (it.containsKey("approveId")) {
                // Falls back to an empty string if the key maps to null, which loadData then
                // treats as blank.
                approveId = it.getString("approveId", "")
            }
        }

        iv_apr_icon = root.findViewById(R.id.iv_apr_icon)
        // The !! turns a missing view id into an immediate NullPointerException here rather than a
        // later failure.
        tv_apr_title = root.findViewById(R.id.tv_apr_title)!!
        tv_apr_time = root.findViewById(R.id.tv_apr_time)!!
        iv_apr_result = root.findViewById(R.id.iv_apr_result)!!
        tv_apr_state = root.findViewById(R.id.tv_apr_state)!!

        // INVISIBLE keeps the stamp's space reserved, so showing it later in aprResult does not
        // shift the header.
        iv_apr_result.visibility = View.INVISIBLE
        tv_apr_state.visibility = View.GONE
        rvList = root.findViewById(R.id.rv_list)
    }

    override fun initLogic() {
        super.initLogic()
        loadData()
    }

    fun setAprDetailData(aprDetailData: ApprovalDetailData?) {
        this.aprDetailData = aprDetailData
    }

    private fun loadData() {
        if (approveId.isBlank())
            return
        // The observer is registered before the request is sent, so the result arrives here. Every
        // response hides the loader and success renders the data. The other two callbacks toast
        // either a fixed message or the returned message. A null emission throws at it!!.
        getViewModel()?.getAprDetailResult!!.observe(this, Observer {
            hideLoading()
            RequestHelper.onResponse(it!!, { result ->
                setAprDetailData(result)
                iniViewWithData()
            }, { error, msg ->
                showToast("未获取到审批数据")
            }, { msg ->
                showToast(msg)
            })
        })
        // The loader stays visible until the observer above receives any response.
        showLoading()
        getViewModel()?.getAprDetailByType(approveId, modelType)
    }

    /**
     * Can also be called directly after setAprDetailData to render data obtained elsewhere.
     */
    internal fun iniViewWithData() {
        propertyList.clear()
        aprDetailData?.apply {
            iniTopView(approveInfo)
            // return@apply only leaves the apply block, so an empty content list still gets an
            // adapter with no rows.
            if (content.isEmpty())
                return@apply
            propertyList.addAll(content)
        }
        // Each call builds a new layout manager and adapter rather than updating the previous
        // ones.
        rvList!!.layoutManager = LinearLayoutManager(mActivity)
        propertyAdapter = MultiTypeAdapter(mActivity, propertyList,
            { _, data: WidgetInfo -> //getItemType
                var type = data.type
                //根据属性的额外类型变更当前item的类型
                when (data.type) {
                    // Type 9 with wordType 0 is drawn as a person list. Its view type becomes 8,
                    // which selects property_select_workmate_detail, while binding still switches
                    // on the original type 9.
                    9 -> {
                        when (data.wordType) {
                            0 -> type = 8
                        }
                    }
                }
                type
            }, { it -> //getLayoutRes
                when (it) {
                    1 -> R.layout.property_text_input_detail
                    2 -> R.layout.property_text_input_detail_multi
                    3, 4 -> R.layout.property_time_selector_detail
                    8 -> R.layout.property_select_workmate_detail
                    10 -> R.layout.property_select_picture_detail
                    11 -> R.layout.property_location_text_detail
                    else -> R.layout.property_text_selector_detail
                }
            }, { _, data: WidgetInfo, view -> //onBindViewHolder
                data.isEdit = false
                showLog(GsonUtil.toJson(data))
                when (data.type) {
                    1 ->
                        EditProperty(data, view).apply {
                            initView()
                        }
                    2 ->
                        EditPropertyDetail(data, view).apply {
                            initView()
                        }
                    3 ->
                        TimeProperty(data, view, true).apply {
                            initView()
                        }
                    4 ->
                        TimeProperty(data, view, false).apply {
                            initView()
                        }
                    5, 6, 7, 9 -> {
                        // Matches the view-type remapping above, so this binder receives the
                        // workmate layout.
                        if (data.type == 9 && data.wordType == 0) {
                            // shown as a person list, clicks do nothing
                            SelectPersonProperty(data, view) {
                            }.apply {
                                initView()
                            }
                        } else {
                            TextProperty(data, view).apply {
                                initView()
                            }
                        }
                    }
                    8 -> {
                        SelectPersonProperty(data, view) {
                            // Only a clicked entry whose headimg is exactly "--" opens the full
                            // member list; ordinary person entries do nothing.
                            if (it?.headimg == "--") {
                                val copyResult = data.selectCopyResult
                                if (copyResult != null && !copyResult.isEmpty()) {
                                    // Converts each selected copy entry into a
                                    // TaskDetailMemberBean carrying its head image, userId and
                                    // name, with zeros for the three numeric fields. A null or
                                    // empty selectCopyResult skips the jump.
                                    val list = arrayListOf<TaskDetailMemberBean>()
                                    copyResult.forEach { selected ->
                                        list.add(
                                            TaskDetailMemberBean(
                                                selected.headimg, 0, 0, 0,
                                                selected.userId, selected.name
                                            )
                                        )
                                    }
                                    val bundle = Bundle()
                                    bundle.putSerializable("gridViewList", list)
                                    bundle.putString("title", data.title)
                                    // Passes the converted list under gridViewList and the widget
                                    // title under title.
                                    jump("/task/TaskAllJoinerShowActivity", bundle)
                                }
                            }
                        }.apply {
                            initView()
                        }
                    }
                    10 -> {
                        SelectPicProperty(data, view, hashMapOf()).apply {
                            initView()
                            // The listener is assigned after initView, so the binder's setup runs
                            // without it.
                            listener = object : OnSelectPicListener {
                                override fun onSelect(selectPicProperty: AprProperty, num: Int) {

                                }

                                override fun onPreview(pos: Int, previewPicList: ArrayList<String>) {

                                }
                            }
                        }
                    }
                    11 -> {
                        LocationProperty(data, view).apply {
                            initView()
                        }
                    }
                    else -> {
                        TextProperty(data, view).apply {
                            initView()
                        }
                    }
                }
            }, { _, _, _ ->

        })
        rvList!!.adapter = propertyAdapter
    }

    private fun iniTopView(approveInfo: ApproveInfo) {
        // The header shows the signed-in user's avatar, not one taken from approveInfo; image
        // loading is skipped when that avatar is null or empty.
        val currentUser = UserHolder.getCurrentUser()
        if (!currentUser?.avatar.isNullOrEmpty()) {
            XUtil.loadImage(mActivity, iv_apr_icon, UserHolder.getCurrentUser()?.avatar)
        }
        tv_apr_title.text = approveInfo.approveName
        // createTime is formatted by DateUtil.time2Date and prefixed with a fixed label.
        tv_apr_time.text = "发布时间：${DateUtil.time2Date(approveInfo.createTime)}"
    }

    /**
     * Returns the first approveAssigneeId found for an assignee with approveType 1 whose first
     * assigneeUser matches the current user id. The return inside forEach exits the whole
     * function. The result is null when nothing is loaded, no entry matches, or the first user is
     * missing. getUserId() must be non-null, or the !! throws.
     */
    fun getUserAssignId(): String? {
        aprDetailData?.apply {
            if (approveProcess.assignee.isNotEmpty()) {
                approveProcess.assignee.forEach { assignee ->
                    if (assignee.approveType == 1) {
                        (assignee.assigneeUser.firstOrNull() as SearchMemberBean?)?.apply {
                            if (userId == this@QuickAprContentFragment.getUserId()!!) {
                                return approveAssigneeId
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * -1 shows the no-pass stamp and 1 shows the passed stamp, each with the same scale animation;
     * any other value leaves the header unchanged. Requires initView to have bound iv_apr_result.
     */
    fun aprResult(result: Int) {
        when (result) {
            -1 -> {
                iv_apr_result.setImageResource(R.drawable.icon_no_pass)
                iv_apr_result.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(mActivity, R.anim.apr_result_scale)
                iv_apr_result.startAnimation(animation)
            }
            1 -> {
                iv_apr_result.setImageResource(R.drawable.icon_passed)
                iv_apr_result.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(mActivity, R.anim.apr_result_scale)
                iv_apr_result.startAnimation(animation)
            }
        }
    }


}
