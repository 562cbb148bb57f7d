/*
 * Builds a report filter screen and returns the chosen filters to the caller. initImmersion reads
 * companyId from the launching intent. initView sets up a three-column grid, and initLogic wires
 * the adapter and observers before requesting the company's report models. A click on a grid cell
 * marks one model as selected, tracked jointly by ruleTypeValue and modelId. A member list
 * returned under request code 802 fills the submitter fields. On confirm, the dates, the unread
 * switch, the model and the submitters are packed into a HashMap extra "map" and returned with
 * RESULT_OK.
 */
package com.belrizo.work.view.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.adapter.ReportRuleTypeAdapter
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.databinding.ActivityReportSortBinding
import com.belrizo.work.util.AttendanceUtil
import com.belrizo.work.viewModel.ReportViewModel

import me.jessyan.autosize.utils.ScreenUtils

@SuppressLint("CheckResult")
class ReportSortActivity : MyUseBindingActivity<ActivityReportSortBinding>() {
    private lateinit var adapter: ReportRuleTypeAdapter
    /**
     * Index into adapter.mData of the selected model; it only refers to a real selection once
     * modelId is non-blank, so its initial 0 means nothing on its own.
     */
    private var ruleTypeValue: Int = 0
    private lateinit var viewModel: ReportViewModel
    private var ruleTypeList: ArrayList<ReportModelBean> = arrayListOf()
    private var rulePersonValue: String = ""
    /**
     * Short label sent back as "selectPersonName"; it is rebuilt on every 802 result.
     */
    private var selectPersonName: String = ""
    private var companyId: String = ""
    private var modelId: String = ""
    /**
     * User ids of every selected submitter, not only the first three that are shown; each 802
     * result replaces the previous contents.
     */
    private var rulePersonUserIdS: ArrayList<String> = arrayListOf()
    private var startTimeValue: String = ""
    private var endTimeValue: String = ""

    override fun initImmersion() {
        setPageTitle("筛选")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // companyId stays empty unless the extra is non-blank; it feeds both the model list
        // request and the returned map.
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId")))
                companyId = intent.getStringExtra("companyId")!!
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // 3个格子
        val margin = (ScreenUtils.getScreenSize(
            mContext
        )[0] - (DeviceUtil.dip2px(mContext, 19f) * 2) - 3 * (DeviceUtil.dip2px(
            mContext,
            99f
        ))) / 6
        // The margin is the width left after 19dp padding on each side and three 99dp cells, split
        // into six gaps, two per column; e.g. with a 1080px screen where dip2px gives 57 and 297:
        // (1080 - 114 - 891) / 6 = 12px.
        binding.ruleTypeRv.addItemDecoration(SpaceItemDecoration(margin, 3))
        binding.ruleTypeRv.layoutManager = GridLayoutManager(mContext, 3)
        // getObservable and getModelList both dereference viewModel, so it must be assigned before
        // initLogic runs.
        viewModel = getModel(ReportViewModel::class.java)

    }

    override fun initLogic() {
        // The request is only sent at the end of this method, after the adapter exists, because
        // the success observer calls adapter.setSourceList.
        getObservable()
        adapter = ReportRuleTypeAdapter(mContext!!, ruleTypeList, object : ItemClickListener {
            override fun onItemClick(position: Int) {
                // A click on the already-selected index is ignored unless nothing is selected yet;
                // e.g. at start (index 0, empty modelId) tapping 0 still selects it, and a later
                // tap on 2 selects 2, clears 0 and moves ruleTypeValue to 2.
                if (ruleTypeValue != position || StringUtils.isEmpty(modelId)) {
                    (adapter.mData[position] as ReportModelBean).isSelected = true
                    adapter.notifyItemChanged(position)

                    // 反选changed
                    if (StringUtils.isNotBlankAndEmpty(modelId)) {
                        (adapter.mData[ruleTypeValue] as ReportModelBean).isSelected =
                            false
                        adapter.notifyItemChanged(ruleTypeValue)
                    }
                    ruleTypeValue = position
                    // Read after ruleTypeValue is updated so modelId always matches the newly
                    // selected cell.
                    modelId = (adapter.mData[ruleTypeValue] as ReportModelBean).modelId
                }

            }
        })
        binding.ruleTypeRv.adapter = adapter
        binding.confirm.setOnClickListener(this)
        binding.ruleCommitStartTime.setOnClickListener(this)
        binding.ruleCommitEndTime.setOnClickListener(this)
        binding.ruleCommitPersonLayout.setOnClickListener(this)
        getModelList()
    }

    private fun getModelList() {
        viewModel.getReportModelList(bindToLifecycle(), getAccessToken()!!, companyId)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getObservable() {
        viewModel.getReportModelListSuccessObservable
            .observe(this@ReportSortActivity) {
                // A null or empty result is ignored, so any list already shown stays in place.
                if (!it.isNullOrEmpty()) {
                    ruleTypeList = it as ArrayList<ReportModelBean>
                    adapter.setSourceList(ruleTypeList)
                }
            }
        viewModel.getReportModelListErrorObservable
            .observe(this@ReportSortActivity) {
                // Error messages are shown as a short toast; the value is asserted non-null.
                toastShort(this@ReportSortActivity, it!!)
            }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                802 -> {
                    // 选择人员操作
                    data?.let {
                        val selectMembers = it.getStringExtra("members")
                        if (StringUtils.isNotBlankAndEmpty(selectMembers)) {
                            val tempMember =
                                GsonUtil.getList2(selectMembers!!, SearchMemberBean::class.java)
                            if (!tempMember.isNullOrEmpty()) {
                                // Cleared first so a repeated selection replaces the previous
                                // submitters instead of adding to them.
                                rulePersonUserIdS.clear()
                                //多个就前三个逗号拼接
                                val replaceBuffer = StringBuilder()
                                for (j in tempMember.indices) {
                                    // This is overwritten on each pass, so it ends as the last
                                    // member's name plus the count; e.g. members A..E give "E等5人".
                                    selectPersonName = tempMember[j].name + "等" + tempMember.size + "人"
                                    // At most the first three names are joined with "、" and the
                                    // count suffix is added after them; e.g. A..E gives
                                    // "A、B、C等5人", and A,B gives "A、B等2人".
                                    if (tempMember.size > 3) {
                                        if (j < 3) {
                                            replaceBuffer.append(tempMember[j].name)
                                                .append(if (j == 2) "" else "、")
                                        }
                                    } else {
                                        replaceBuffer.append(tempMember[j].name)
                                            .append(if (j == tempMember.size - 1) "" else "、")
                                    }
                                    rulePersonUserIdS
                                        .add(tempMember[j].userId)
                                }
                                rulePersonValue =
                                    replaceBuffer.append("等" + tempMember.size + "人").toString()
                                binding.personTv.text = rulePersonValue
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.confirm -> {
                val data = Intent()
                val map: HashMap<String, Any> = hashMapOf()
                map["companyId"] = companyId
                // The "请选择" placeholder means no date was picked, so an empty string is sent
                // instead.
                endTimeValue = if (binding.endTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.endTimeTv.text.toString()
                }
                map["end"] = endTimeValue
                startTimeValue = if (binding.startTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.startTimeTv.text.toString()
                }
                map["start"] = startTimeValue
                // "read" is 1 when the unread switch is off and 0 when it is on.
                map["read"] = if (!binding.unReadSwitch.isChecked) 1 else 0
                map["reportType"] = modelId
                // "reportType" is always put, even when empty, but "reportTypeName" is only added
                // when a model is selected, since ruleTypeValue is meaningless otherwise.
                if (StringUtils.isNotBlankAndEmpty(modelId)) {
                    map["reportTypeName"] =
                        (adapter.mData[ruleTypeValue] as ReportModelBean).modelName
                }
                map["sendUserIds"] = rulePersonUserIdS
                map["selectPersonName"] = selectPersonName
                // HashMap is Serializable, so this uses the Serializable overload; every value
                // placed in the map (Strings, Int, ArrayList<String>) must stay serializable.
                data.putExtra("map", map)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            binding.ruleCommitPersonLayout -> {
                val bundle = Bundle()
                bundle.putString("title", "选择提交人员")
                bundle.putString("companyId", companyId)
                bundle.putInt("maxSelect", -1)
                jump(bundle)
            }
            binding.ruleCommitStartTime -> {

                // Both fields are re-read from the TextViews first, so the picker receives the
                // current start and end, with the placeholder turned into an empty string.
                startTimeValue = if (binding.startTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.startTimeTv.text.toString()
                }
                endTimeValue = if (binding.endTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.endTimeTv.text.toString()
                }

                AttendanceUtil.selectExportDate(
                    mContext!!,
                    startTimeValue,
                    binding.startTimeTv,
                    binding.endTimeTv,
                    "start",
                    startTimeValue,
                    endTimeValue
                )
            }
            binding.ruleCommitEndTime -> {

                startTimeValue = if (binding.startTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.startTimeTv.text.toString()
                }
                endTimeValue = if (binding.endTimeTv.text.toString() == "请选择") {
                    ""
                } else {
                    binding.endTimeTv.text.toString()
                }

                // This mirrors the start-time branch, passing the end value and the tag "end"
                // along with both current bounds.
                AttendanceUtil.selectExportDate(
                    mContext!!,
                    endTimeValue,
                    binding.startTimeTv,
                    binding.endTimeTv,
                    "end",
                    startTimeValue,
                    endTimeValue
                )
            }
        }
    }


    override fun getContentViewResId(): Int {
        return R.layout.activity_report_sort
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityReportSortBinding {
        return ActivityReportSortBinding.inflate(layoutInflater)
    }

    private fun jump(bundle: Bundle) {}

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false
}
