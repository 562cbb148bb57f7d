/*
 * Shows the current organisation's approval templates as a sectioned list, one section per group,
 * and lets the user enable or disable a template after a confirmation dialog. initLogic registers
 * an observer on the view model's template-list result and then calls loadData. Each result keeps
 * only groups that have models, switches between the list and the empty page, and rebuilds the
 * adapter's sections in initData. Each MySection calls back into this fragment through
 * OnSectionListener to create and bind MySecHeader and MySecHolder rows, and row taps come back
 * through onChildClick. A confirmed state change calls changeModel, and on success the whole list
 * is reloaded.
 */
package com.norrarix.approval.temp

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.norrarix.approval.AprBaseFragment
import com.norrarix.approval.R
import com.norrarix.approval.data.ModelData
import com.norrarix.approval.data.ModelGroup
import com.norrarix.approval.utils.MySection
import com.norrarix.approval.utils.OnSectionListener
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.DialogConfig
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.XUtil
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.ArrayList

/**
 * layoutRes defaults to the shared list layout, and newInstance always uses that default.
 */
class AprTempFragment(
    private val layoutRes: Int = R.layout.common_list_layout
) : AprBaseFragment(),
    OnSectionListener, OnEmptyClickListener {
    override fun getLayoutRes(): Int = layoutRes
    /**
     * Replaced in initView by the value from the arguments, or by 0 if there are none. It is sent
     * with every list request and handed to each row holder.
     */
    private var modelType: Int = 1
    /**
     * Set the first time a state change is requested, so the observer on changeModelResult is
     * registered only once.
     */
    private var changeModelObserved = false
    internal lateinit var noDataViewPage: PageEmptyView
    /**
     * Holds only groups with a non-null, non-empty models list. It is cleared and refilled on
     * every successful load.
     */
    internal val list: ArrayList<ModelGroup> = arrayListOf()
    private lateinit var adapter: SectionedRecyclerViewAdapter
    internal lateinit var rvTempList: RecyclerView

    companion object {
        @JvmStatic
        fun newInstance(sectionNumber: Int) =
            AprTempFragment().apply {
                Log.e("fragment", "newInstance()")
                arguments = Bundle().apply {
                    // initView reads the same key back into modelType.
                    putInt("apr_model_type", sectionNumber)
                }
            }
    }

    override fun initView(rootView: View) {
        showLog("initView")
        // getInt also gives 0 when arguments exist but lack the key.
        modelType = arguments?.getInt("apr_model_type") ?: 0
        noDataViewPage = rootView.findViewById(R.id.layout_empty_layout)
        noDataViewPage.setContent("暂无审批模板")
        noDataViewPage.setEmptyIcon(R.drawable.ic_empty_approval)
        // Stays hidden until the first list result decides whether the list or the empty page is
        // shown.
        noDataViewPage.hide()
        // A tap on the empty page comes back through onAction, which simply reloads.
        noDataViewPage.setClickListener(this)

        rvTempList = rootView.findViewById(R.id.rv_list)
        adapter = SectionedRecyclerViewAdapter()
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        rvTempList.adapter = adapter
    }

    override fun onAction(actionCode: Int) {
        loadData()
    }

    override fun initLogic() {
        super.initLogic()
        // Bound to the fragment's lifecycle. Each emission hides the loading indicator that
        // loadData showed.
        viewModel?.modelListResult!!.observe(this, Observer<CommonResult<List<ModelGroup>>> {
            hideLoading()
            RequestHelper.onResponse(it, onSuccess = { groups: List<ModelGroup> ->
                list.clear()
                if (groups.isNotEmpty()) {
                    for (item in groups) {
                        // Groups with null or empty models are dropped. For example, group A with
                        // 3 models and group B with none give list = [A]. If every group is empty,
                        // the empty page is shown.
                        if (!item.models.isNullOrEmpty()) {
                            list.add(item)
                        }
                    }
                }
                if (list.isNotEmpty()) {
                    noDataViewPage.hide()
                    rvTempList.visibility = View.VISIBLE
                } else {
                    noDataViewPage.show()
                    rvTempList.visibility = View.GONE
                }
                initData(list)
            }, onError = { _, msg ->
                showToast(msg)
                noDataViewPage.show()
                rvTempList.visibility = View.GONE
            }, onDefault = { msg ->
                showToast(msg)
            })
        })
        loadData()
    }

    internal fun initData(data: List<ModelGroup>) {
        val sectionParameters = SectionParameters.builder()
            .itemResourceId(R.layout.item_temp_layout)
            .headerResourceId(R.layout.item_temp_group_layout)
            .build()
        // Old sections are removed first so that repeated loads do not stack duplicate groups.
        if (adapter.sectionCount > 0) {
            adapter.removeAllSections()
        }
        for (item in data) {
            adapter.addSection(MySection(item, sectionParameters, this))
        }
        // A full refresh is used because the whole set of sections was replaced.
        adapter.notifyDataSetChanged()
    }

    internal fun loadData() {
        // With no current organisation, nothing is requested and no loading indicator is shown.
        CompanyHolder.getCurrentOrg()?.let {
            showLoading()
            viewModel?.getModelList(it.companyId, modelType)
        }
    }


    override fun initHeader(itemView: View): ViewHolder {
        return MySecHeader(itemView, modelType)
    }

    override fun initChild(itemView: View): ViewHolder {
        return MySecHolder(itemView, modelType)
    }

    override fun bindHeader(holder: ViewHolder, group: ModelGroup) {
        (holder as MySecHeader).onBind(group, this)
    }

    override fun bindChild(holder: ViewHolder, child: ModelData) {
        (holder as MySecHolder).onBind(child, this)
    }

    /**
     * Templates with a blank name are ignored. A tap on temp_notify sends a notification, and any
     * other id, including temp_toggle, opens the confirmation dialog.
     */
    override fun onChildClick(resId: Int, child: ModelData) {
        if (child.modelName.isNotBlank()) {
            if (resId == R.id.temp_notify) {
                notify(child)
            } else {
                showTip(child)
            }
        }
    }

    /**
     * Example: name "请假" gives "你确认要停用模板 请假 吗？"; the name starts at index 9 (8 prefix chars plus a
     * space), so start = 9 and end = 11. The name is counted back from the closing " 吗？", so a
     * name that also occurs in the prefix (such as "模板") is still the part highlighted.
     */
    private fun showTip(child: ModelData) {
        // status 2 means the template is currently disabled, so the action enables it
        val msg = "你确认要${if (child.status == 2) "启用" else "停用"}模板 " + child.modelName + " 吗？"
        val start = msg.length - " 吗？".length - child.modelName.length
        val end = start + child.modelName.length
        val spannableString = SpannableString(msg)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1E87F0")),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // On confirm, the target status is the opposite of the current one: status 2 sends 1, and
        // any other status sends 2.
        val helper = object : CenterDialogHelper(mActivity, onConfirm = {
            onChangeModelState(child.modelId, if (child.status == 2) 1 else 2)
        }, onCancel = {}) {
            override fun bindView(dialogView: View) {
                super.bindView(dialogView)
                dialogView.findViewById<TextView>(R.id.tv_content).text = spannableString
                // The hint line is shown only when the action disables the template.
                if (child.status == 2) {
                    dialogView.findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                } else {
                    dialogView.findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                }
            }
        }
        // The view is set up before the divider config is applied and the dialog is shown.
        helper.initView()
        helper.onConfig(DialogConfig(isShowDivider = true))
        helper.show()
    }

    fun onChangeModelState(modelId: String, type: Int) {
        // The observer is registered lazily, before the first request, so its result is not
        // missed.
        if (!changeModelObserved) observeChangeModel()
        showLoading()
        viewModel?.changeModel(modelId, type)
    }

    private fun observeChangeModel() {
        changeModelObserved = true
        viewModel?.changeModelResult!!.observe(this, Observer<CommonResult<Any>> {
            hideLoading()
            // Success reloads the list, so each toggle label reflects the new status.
            RequestHelper.onResponse(it, onSuccess = { _: Any ->
                loadData()
            }, onError = { _, _ ->
                EventBusUtils.sendEvent(EventBusEvent("Event_apr_permission_leave", ""))
                MyDialog(mActivity,
                    280,
                    140,
                    "你的权限状态异常，无法完成操作",
                    true,
                    false,
                    0
                ).apply {
                    setBtnLeftText("好的")
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setBtnLeftListener(object : MyDialog.BtnLeftListener {
                        override fun clickLeftBtn() {
                            mActivity.finish()
                        }
                    })
                    show()
                }
            }, onDefault = { msg ->
                showToast(msg)
            })
        })
    }


    private fun notify(child: ModelData) {
        // The observer is registered on every call, before the request is sent.
        viewModel?.modelNotifyResult!!.observe(this, Observer<CommonResult<Any>> {
            hideLoading()
            RequestHelper.onResponse(it, onSuccess = { _: Any ->
                showToast("通知成功")
            }, onError = { _, msg ->
                showToast(msg)
            }, onDefault = { msg ->
                showToast(msg)
            })
        })
        showLoading()
        viewModel?.modelNotify(child.modelId)
    }

    override fun onGroupClick(resId: Int, group: ModelGroup) {

    }

    override fun openEventBus(): Boolean {
        return false
    }

    /**
     * A header tap reports resource id 0 to onGroupClick.
     */
    class MySecHeader(item: View, private val modelType: Int) : ViewHolder(item) {
        fun onBind(group: ModelGroup, clickListener: OnSectionListener) {
            itemView.findViewById<TextView>(R.id.tv_item_group_name).text = group.groupName
            itemView.setOnClickListener {
                clickListener.onGroupClick(0, group)
            }
        }
    }

    class MySecHolder(private val item: View, private val modelType: Int) : ViewHolder(item) {
        fun onBind(child: ModelData, clickListener: OnSectionListener) {
            itemView.findViewById<TextView>(R.id.temp_name).text = child.modelName
            itemView.findViewById<TextView>(R.id.temp_desc).text = child.modelDesc

            // The notify view is hidden on every bind, so the toggle is the only row control that
            // is wired here.
            itemView.findViewById<View>(R.id.temp_notify).visibility = View.GONE
            XUtil.loadImage(
                item.context,
                itemView.findViewById(R.id.temp_icon),
                XUtil.getAprIcon(child.modelLogo)
            )
            itemView.findViewById<TextView>(R.id.temp_toggle).let {
                // The label names the action, not the current state: status 2 shows the enable
                // label, and every other status shows the disable label.
                it.text = if (child.status == 2) "启用" else "停用"
                it.setOnClickListener { _ ->
                    clickListener.onChildClick(R.id.temp_toggle, child)
                }
            }
        }
    }
}
