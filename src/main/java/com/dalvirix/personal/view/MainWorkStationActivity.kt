/*
 * Lists the user's teams and lets one be set as the main team. initLogic asks orgService for all
 * companies, then reads them from CompanyHolder and marks the current main team by setting its
 * deptId to "1" and every other one to "0", which the adapter displays. Tapping an item opens a
 * confirm dialog; confirming commits its companyId as "company". On success the "1" mark moves,
 * the new id is stored in CompanyHolder and EventRefreshOrg is posted. mainOrgId keeps the id seen
 * on entry and newMainOrgId the current choice, and onBackPressed compares the two to decide
 * whether to return a result.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dalvirix.personal.R
import com.dalvirix.personal.adapter.WorkStationAdapter
import com.dalvirix.personal.contract.PersonCommitContract
import com.dalvirix.personal.databinding.ActivityWorkstationLayoutBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.flutter.EventRefreshOrg
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class MainWorkStationActivity : MyUseBindingActivity<ActivityWorkstationLayoutBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_workstation_layout
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityWorkstationLayoutBinding.inflate(layoutInflater)

    /**
     * The whole list is replaced by CompanyHolder's list, and the deptId of its items serves as
     * the main-team flag.
     */
    private var dataList: List<WorkStationBean> = arrayListOf()
    private var mainOrgId: String? = ""
    private var newMainOrgId: String? = ""

    @Autowired(name = "/addressbook/service/org")
    @JvmField
    var orgService: RouteServiceProvider? = null

    @Inject
    lateinit var presenter: PersonCommitContract.PersonCommitPresenter

    override fun openArouterReceive() = true

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        setPageTitle("主要团队")
        showBackButton(drawable.back_grey) { onBackPressed() }
    }

    lateinit var adapter: WorkStationAdapter
    override fun initView() {
        DaggerPersonComponent.builder().build().inject(this)
        // The empty layout shows until a non-empty company list arrives.
        binding.layoutEmptyLayout.visibility = View.VISIBLE
        val manager = LinearLayoutManager(this)
        binding.rvList.layoutManager = manager
        adapter = WorkStationAdapter(mContext!!, dataList)
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                setMain(position)
            }

        })
    }

    override fun initLogic() {
        super.initLogic()
        // Read once here, so later saves change only newMainOrgId and onBackPressed can detect a
        // change.
        mainOrgId = CompanyHolder.getMainOrg()?.companyId
        newMainOrgId = mainOrgId ?: ""
        getLoadingDialog("请求团队列表数据", false)
        orgService?.service("getAllCompany", Bundle()) {
            hideLoading()
            // Only a "1" reply loads the list. Any other reply just hides the loading and leaves
            // the layout as it is.
            if ("1" == it) {
                if (CompanyHolder.getTotalCompanies() != null && CompanyHolder.getTotalCompanies()!!.isNotEmpty()) {
                    dataList = CompanyHolder.getTotalCompanies()!!
                    binding.clDataLayout.visibility = View.VISIBLE
                    binding.layoutEmptyLayout.visibility = View.GONE
                    binding.tvOrgCount.text = "您的账号共创建/加入了${dataList.size}个团队"

                    // For example, if newMainOrgId matches the second company, deptIds become
                    // "0","1","0",… and only that row shows as main.
                    dataList.forEach {
                        if (it.companyId == newMainOrgId) {
                            it.deptId = "1"
                        } else {
                            it.deptId = "0"
                        }
                    }
                    adapter.setDataSourceList(dataList)
                } else {
                    binding.clDataLayout.visibility = View.GONE
                    binding.layoutEmptyLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    //设置主要团队
    @SuppressLint("SetTextI18n")
    private fun setMain(position: Int) {
        val info = dataList[position]
        val myDialog = MyDialog(mContext!!, 0, 0, "", false, false, 0)
        val dialogView = View.inflate(mContext, R.layout.dialog_mainstation_layout, null)
        myDialog.setView(dialogView, Gravity.CENTER)
        myDialog.show()

        dialogView.findViewById<TextView>(R.id.tv_content).text = Spanny()
            .append("您确认要将 ")
            .append(
                info.name,
                ForegroundColorSpan(CommonUtils.getColor(this, color.color107EEB))
            )
            .append(" 设置为您的主要团队吗？")
        myDialog.setCanceledOnTouchOutside(true)
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            myDialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            myDialog.dismiss()
            // The dialog is dismissed first, so the loading dialog opened by requestSetMain is the
            // only one showing.
            requestSetMain(position)
        }
    }

    private fun requestSetMain(position: Int) {
        val info = dataList[position]
        getLoadingDialog("设置主要团队", false)
        presenter.commitPersonInfo(
            this,
            info.companyId,
            "company",
            {
                dismissDialog()
                // setMainStationShow sets newMainOrgId before the save on the next line, so the
                // newly chosen id is stored rather than the previous one.
                setMainStationShow(position)
                CompanyHolder.saveMainOrgId(newMainOrgId)
                // Tells other screens to refresh their organisation data after the change.
                EventBus.getDefault().post(EventRefreshOrg(1))
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            })
    }

    private fun setMainStationShow(position: Int) {
        // If no item is flagged, oldPosition stays 0 and row 0 is simply redrawn.
        var oldPosition = 0
        // For example, with the main team at index 2 and a tap on index 0: index 2 is found and
        // cleared, row 2 is redrawn, then index 0 is flagged and redrawn.
        for (index in 0 until dataList.size) {
            if (dataList[index].deptId == "1") {
                oldPosition = index
            }
            dataList[index].deptId = "0"
        }
        adapter.notifyItemChanged(oldPosition)

        dataList[position].deptId = "1"
        adapter.notifyItemChanged(position)
        newMainOrgId = dataList[position].companyId
        ToastUtil.showCustomToast(null, mContext!!, true, "已变更主要团队")
    }

    override fun onBackPressed() {
        // A result is returned only when both ids are non-blank and differ, so leaving without a
        // change, or arriving with no main team, returns nothing.
        if (StringUtils.isNotBlankAndEmpty(mainOrgId) && StringUtils.isNotBlankAndEmpty(newMainOrgId) && mainOrgId != newMainOrgId) {
            val intent = Intent()
            // The name is read from CompanyHolder at the moment of leaving, not from dataList.
            intent.putExtra("companyName", CompanyHolder.getMainOrg()?.name)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun showToolBar(): Boolean {
        return true
    }


}
