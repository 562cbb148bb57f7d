/*
 * Lets the user build a list of department-and-approver rows for field clock-in auditing. It
 * starts from the approver list left in ObjectStore under "outClock_attends". The ViewModel owns
 * the rows: adapter clicks call into it, and each change on its uiListLiveData replaces the
 * adapter's data. Picking a department or a person opens another screen through ARouter. The pick
 * comes back as an EventBus event and is applied to the row whose index was saved in
 * vm.currentSelectPosition before navigating. EventBus is registered in initView and unregistered
 * in onDestroy.
 */
package com.belrizo.work.view.attend.manage.outclock

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.R as ddbeslibraryR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.OrgPersonBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.belrizo.work.R
import com.norrarix.ddbeslibrary.bean.AttendApprover
import com.belrizo.work.databinding.ActivityAttendApproverBinding
import com.belrizo.work.view.attend.manage.outclock.first_department.DepartmentItemData
import com.luck.picture.lib.tools.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/outclock/outClockSelectAuditor")
class AttendApproverActivity : MyUseBindingActivity<ActivityAttendApproverBinding>() {
    /**
     * Row state lives here and the adapter only mirrors it; currentSelectPosition links each
     * navigation to the event that answers it.
     */
    val vm by viewModels<SelectApproveViewModel>()
    private lateinit var adapter: OutClockApproverAddListAdapter

    /**
     * Set by the company observer at the end of initView and read when a picker opens; null until
     * that observer receives a company.
     */
    var companyId: String? = null
    var companyName: String? = null
    override fun getContentViewResId(): Int = R.layout.activity_attend_approver

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityAttendApproverBinding {
        return ActivityAttendApproverBinding.inflate(inflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        // Going back sets only the result code, with no data intent, so the caller gets no
        // approver list from this path.
        showBackButton(ddbeslibraryR.drawable.back_grey) {
            setResult(
                attendApproverActivityResultCode
            )
            finish()
        }
        setPageTitle("请选择外勤审核人")
        setRightTitle("确定", object : View.OnClickListener {
            override fun onClick(v: View?) {
                vm.confirmAddInfo(this@AttendApproverActivity)
            }
        })
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        EventBusUtils.register(this)
        // The entry is removed rather than read, so the handed-over list is used once; a missing
        // entry or one of another type becomes an empty list.
        val initData = (ObjectStore.remove("outClock_attends") as? ArrayList<AttendApprover>)
            ?: arrayListOf()
        val list = vm.convert2UiData(initData)
        // The adapter starts empty; its rows are filled only by the uiListLiveData observer below.
        adapter = OutClockApproverAddListAdapter(this, ArrayList())
        adapter.setAddClickListener(
            object : OutClockApproverAddListAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    vm.addNewEmptyItem()
                }
            }
        )
        adapter.setDelClickListener(
            object : OutClockApproverAddListAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    vm.removeItem(position)
                }
            }
        )
        adapter.selectDepartment(
            object : OutClockApproverAddListAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    vm.currentSelectPosition = position
                    val departmentIds =
                        adapter.mData.filter { !it.isAddBtnItem }.map {
                            it.departmentId
                        }.toList()
                    ARouter.getInstance().build("/outclock/outClockSelectDepartment").withString(
                        "companyId",
                        companyId
                    ).apply {
                        withString("hasSelectDepartmentId", adapter.mData[position].departmentId)
                        withStringArrayList(
                            "hasSelectDepartmentIdList",
                            ArrayList(departmentIds)
                        )
                    }.withString("companyName", companyName).navigation()
                }
            }
        )
        adapter.selectMemeber(
            object : OutClockApproverAddListAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // The picker answers through selectDepartMember, which reads this index, so it
                    // must be saved before navigating.
                    vm.currentSelectPosition = position
                    Log.i("moon", adapter.mData[position].approverMemerId.toString())
                    ARouter.getInstance().build("/addressbook/SearchOrgPersonActivity").apply {
                        this.withString(
                            "hasSelectMember",
                            adapter.mData[position].approverMemerId ?: ""
                        ).withString(
                            "isMulty",
                            "1"
                        ).withString(
                            "isOwner",
                            "1"
                        ).withString(
                            "title",
                            "请选择人员"
                        ).withString(
                            "companyId",
                            companyId
                        ).withString(
                            "eventCode",
                            "webPage"
                        )
                    }.navigation()
                }
            }
        )

        binding.chooserViewRecycler.adapter = adapter
        vm.initData(list)
        vm.uiListLiveData.observe(
            this
        ) {
            // Each emission replaces the whole list and redraws every row, which renumbers the
            // labels and rebinds click positions after a removal.
            adapter.mData.clear()
            adapter.mData.addAll(it)
            adapter.notifyDataSetChanged()
        }
        vm.toastLiveData.observe(this) {
            ToastUtils.s(this, it)
        }

        GlobalCompanyHolder.currentCompany.observe(this, Observer {
            this.companyId = it?.companyId
            this.companyName = it?.name
        })
    }

    /**
     * Both handlers take EventBusEvent, and EventBus matches by class rather than generic type, so
     * each one also receives the other's events; the code string check keeps them apart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectDepartmentEvent(eventBusEvent: EventBusEvent<DepartmentItemData?>) {
        if (eventBusEvent.code == "DepartmentItemData") {
            vm.updateSelectDepartment(vm.currentSelectPosition, eventBusEvent.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectDepartMember(eventBusEvent: EventBusEvent<List<OrgPersonBean>?>) {
        if (eventBusEvent.code == "outAttendChecker") {
            Log.i("moon", "选择审核人： ${eventBusEvent.data?.toString()}")
            // Only the first picked person becomes the row's approver, even though the picker was
            // opened with isMulty set to "1".
            vm.updateSelectMemeber(vm.currentSelectPosition, eventBusEvent.data?.get(0))
        }
    }

    override fun onDestroy() {
        // Pairs with the register call at the start of initView, so a finished activity gets no
        // more pick events.
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
