/*
 * Shows the user's teams as one list grouped under "created", "joined" and "cooperation" titles,
 * with a top-right button to create or join a team. initLogic subscribes to
 * GlobalCompanyHolder.companyUpdateResult and then asks OrgService for all companies. Each update,
 * and each EventBus event with code "org_info_update", calls showOrgList. showOrgList rebuilds
 * dataList from CompanyHolder and passes it to the adapter. The adapter's click callbacks read
 * dataList by position to fill the extras of the screen they open.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.OrgService
import com.norrarix.addressbook.OrgServiceImpl
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.MineOrganizationAdapter
import com.norrarix.addressbook.databinding.ActivityMineorganizationBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.CompanyUpdateBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ToastUtil

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout id is a constructor parameter with a default, and getContentViewResId returns it.
 */
class MineOrganizationsActivity(
    private val contentViewResId: Int = R.layout.activity_mineorganization
) : MyUseBindingActivity<ActivityMineorganizationBinding>() {


    private lateinit var adapter: MineOrganizationAdapter

    /**
     * These are scratch lists for showOrgList. They are cleared and refilled on every rebuild
     * before being copied into dataList.
     */
    private val createList = ArrayList<WorkStationBean>()
    private val addList = ArrayList<WorkStationBean>()
    private val cooperationCompanyList = ArrayList<WorkStationBean>()

    private var noticeCompanyId: String = "0"

    /**
     * The click callbacks index this list by adapter position, title rows included. It must stay
     * in the same order as the list last given to setSourceList.
     */
    private var dataList = ArrayList<WorkStationBean>()

    private val service: OrgService = OrgServiceImpl()


    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initImmersion() {
        setPageTitle("我的团队")
        setRightImage(R.drawable.organization_add) {
            dealAddAction()
        }
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()
    }

    /**
     * This reuses a generic two-button bottom dialog and relabels its buttons. Each action
     * dismisses the dialog before starting the next screen, so it is not left open behind it.
     */
    private fun dealAddAction() {
        val layout = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, layout, Gravity.BOTTOM)
        val createTV = layout.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val joinTv = layout.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val cancelTV = layout.findViewById<TextView>(R.id.dismiss)
        createTV.text = "创建团队"
        joinTv.text = "加入团队"
        createTV.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, CreateOrgActivity::class.java))
        }
        joinTv.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra("type", "searchOrg")
            startActivity(intent)
        }
        cancelTV.setOnClickListener { dialog.dismiss() }
    }

    override fun initView() {

        DaggerAddressbookComponent.builder().build().inject(this)

        binding.recyclerMineo.layoutManager = LinearLayoutManager(this.mContext!!, RecyclerView.VERTICAL, false)
        // The adapter receives dataList while it is still empty; rows only appear after
        // showOrgList runs.
        adapter = MineOrganizationAdapter(this.mContext!!, dataList)
        adapter.setItemClickListener(object : MineOrganizationAdapter.ItemClickListener {

            override fun visitClick(position: Int) {
                val intent = Intent(mContext, SelectVisitMethodActivity::class.java)
                intent.putExtra("companyName", dataList[position].name)
                intent.putExtra("companyId", dataList[position].companyId)
                intent.putExtra("companyLogo", dataList[position].logo)
                startActivity(intent)
            }

            override fun orgMemberClick(position: Int, orgPermission: Boolean) {
                val intent = Intent(this@MineOrganizationsActivity, OrganizationChartActivity::class.java)
                intent.putExtra("companyId", dataList[position].companyId)
                intent.putExtra("depName", dataList[position].name)
                intent.putExtra("orgPermission", orgPermission)
                startActivity(intent)
            }

            override fun orgInfoClick(position: Int, orgPermission: Boolean) {
                val intent = Intent(this@MineOrganizationsActivity, OrganizationInfoActivity::class.java)
                intent.putExtra("companyBean", dataList[position])
                intent.putExtra("orgPermission", orgPermission)
                // The creator flag uses the same rule showOrgList uses to put a team in the
                // created group: deptId equal to "0".
                intent.putExtra("isCreator", dataList[position].deptId == "0")
                startActivity(intent)
            }

            override fun orgExternalClick(position: Int, orgPermission: Boolean) {
                val intent = Intent(mContext, OrgExternalContactActivity::class.java)
                intent.putExtra("companyBean", dataList[position])
                intent.putExtra("orgPermission", orgPermission)
                startActivity(intent)
            }

            override fun orgMoreClick(position: Int) {
                val intent = Intent(this@MineOrganizationsActivity, OrganizationMoreActivity::class.java)
                intent.putExtra("companyBean", dataList[position])
                startActivity(intent)
            }

            override fun orgCooperClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("companyId", dataList[position].companyId)
                bundle.putSerializable("intentData", dataList[position])
                // The navigation result is cast to RouteServiceProvider, so a missing or
                // differently typed route throws here and opens no page.
                ARouter.getInstance().build("/approval/provider").navigation().run {
                    (this as RouteServiceProvider).openPage("cooperation_approve", bundle)
                }
            }

        })
        binding.recyclerMineo.adapter = adapter

    }

    override fun initLogic() {
        super.initLogic()


        // The emitted bean is ignored. Each emission rebuilds the whole list from CompanyHolder
        // instead, and the observer is bound to this activity's lifecycle.
        GlobalCompanyHolder.companyUpdateResult.observe(this, Observer<CompanyUpdateBean?> {
            showLog("我的团队列表 -- 接收团队信息更新")
            showOrgList()
        })

        loadData()

    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMineorganizationBinding {
        return ActivityMineorganizationBinding.inflate(layoutInflater)
    }

    /**
     * This only reports failure: any callback value other than "1" shows a toast. The list itself
     * is built by showOrgList when the update or event arrives.
     */
    private fun loadData() {
        service.service("getAllCompany", Bundle()) {
            if (it != "1") {
                ToastUtil.show(mContext!!, "加载团队信息失败")
            }
        }
    }

    /**
     * Example: current company A, normal orgs A(deptId "0"), B(deptId "0"), C(deptId "5"),
     * cooperation org D. A is skipped, B goes to created and C to joined. dataList becomes
     * [created title, B, joined title, C, cooperation title, D].
     */
    private fun showOrgList() {
        dataList.clear()
        val allNormalOrg = CompanyHolder.allNormalOrg
        val cooperationOrg = CompanyHolder.cooperationOrg
        // The empty view depends only on totalCompanies, not on the two lists read above.
        if (CompanyHolder.totalCompanies.isEmpty()) {
            binding.recyclerMineo.visibility = View.GONE
            binding.layoutEmptyLayout.visibility = View.VISIBLE
        } else {
            if (!allNormalOrg.isNullOrEmpty()) {
                binding.recyclerMineo.visibility = View.VISIBLE
                binding.layoutEmptyLayout.visibility = View.GONE

                // This falls back when there is no current user. Teams whose companyId equals the
                // current company are left out of both groups.
                val companyId = UserHolder.getCurrentUser()?.companyId ?: ""

                createList.clear()
                addList.clear()
                allNormalOrg.filter { it.companyId != companyId }.forEach {
                    // isOuter is false for created and joined teams, and set to true below for
                    // cooperation teams.
                    it.isOuter = false
                    if (it.deptId == "0") {
                        createList.add(it)
                    } else {
                        addList.add(it)
                    }
                }
                // each group is preceded by a title entry, companyId "0", which the adapter draws as a title
                if (createList.isNotEmpty()) {
                    // Title rows also use deptId "0". This is the same value the created-team
                    // check and the isCreator extra test.
                    dataList.add(WorkStationBean(companyId = "0", name = "我创建的团队", deptId = "0"))
                    dataList.addAll(createList)
                }
                if (addList.isNotEmpty()) {
                    dataList.add(WorkStationBean(companyId = "0", name = "我加入的团队", deptId = "0"))
                    dataList.addAll(addList)
                }
            }

            // Cooperation teams are appended after the normal groups whether or not any normal
            // teams exist.
            if (!cooperationOrg.isNullOrEmpty()) {

                cooperationCompanyList.clear()
                cooperationOrg.forEach {
                    it.isOuter = true
                    cooperationCompanyList.add(it)
                }

                if (cooperationCompanyList.isNotEmpty()) {
                    dataList.add(WorkStationBean(companyId = "0", name = "我的合作团队", deptId = "0"))
                    dataList.addAll(cooperationCompanyList)
                }
            }

        }
        // The adapter always receives the rebuilt list, including when it is empty.
        adapter.setSourceList(dataList)
    }

    /**
     * Runs on the main thread because showOrgList changes view visibility and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCompanyInfo(event: EventBusEvent<Any?>) {
        // Events with any other code are ignored.
        if (event.code == "org_info_update") {
            showLog("团队列表页面 -- 事件触发 - 团队列表")
            showOrgList()
        }
    }


}
