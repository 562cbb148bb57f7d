/*
 * Department picker that opens itself again for each level of the tree. Tapping a row starts a new
 * instance with that row's departmentId and passes along the already-selected ids. Tapping a row's
 * check sends the chosen DepartmentItemData over EventBus, then sends a quit event that every
 * registered instance receives, which closes the whole stack. The top level (no departmentId
 * extra) asks the view model for departments under parent "0" and shows a single company row with
 * id "0". Deeper levels take their rows from vm.parseSubDeptList.
 */
package com.belrizo.work.view.attend.manage.outclock.first_department

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityDepartmentSelectBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/outclock/outClockSelectDepartment")
class DepartmentSelectActivity : MyUseBindingActivity<ActivityDepartmentSelectBinding>() {

    val vm by viewModels<DepartmentSelectVM>()

    var hasSelectDepId: String? = null
        private set

    /**
     * Ids that already have an approver; rows matching them get marked selected, and checking one
     * is refused.
     */
    var hasSelectDepIdList = arrayListOf<String>()
        private set

    private lateinit var adapter: DepartmentSelectAdapter

    override fun getContentViewResId() = R.layout.activity_department_select

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityDepartmentSelectBinding.inflate(layoutInflater)

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("请选择部门")
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    override fun openArouterReceive() = false

    override fun showToolBar() = true

    //列表中是否有已经添加审核人的部门   这里传过来要有个前侧
    override fun initView() {
        hasSelectDepId = intent.getStringExtra("hasSelectDepartmentId")
        hasSelectDepIdList = intent.getStringArrayListExtra("hasSelectDepartmentIdList") ?: arrayListOf()
        // Registration must come before any quit event is sent, or this instance would stay open
        // when a selection is made deeper in the stack.
        EventBusUtils.register(this)

        binding.apply {
            //这里每个item是两种情况  1查看部门详情  2点击整条只选择部门
            adapter = DepartmentSelectAdapter(this@DepartmentSelectActivity, arrayListOf())
            adapter.setItemClickListener(object : DepartmentSelectAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    //itemClick 是要查看下级了
                    ARouter.getInstance()
                        .build("/outclock/outClockSelectDepartment")
                        .withString("companyId", vm.companyId)
                        .withString("departmentId", adapter.getMData()[position].id)
                        .withString("hasSelectDepartmentId", hasSelectDepId)
                        .withStringArrayList("hasSelectDepartmentIdList", hasSelectDepIdList)
                        .withString("companyName", adapter.getMData()[position].name)
                        .navigation()
                }
            })
            //点击Check   选中这个部门，通过事件回传后关闭选择页面
            adapter.setCheckItemClickListener(
                object : DepartmentSelectAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Rejects a department that is already in the passed-in list, so the same
                        // department cannot be chosen twice.
                        if (hasSelectDepIdList.contains(adapter.getMData()[position].id)) {
                            toast(this@DepartmentSelectActivity, "已经选择过该部门了")
                            return
                        }
                        EventBusUtils.sendEvent(
                            EventBusEvent(
                                "DepartmentItemData",
                                adapter.getMData()[position]
                            ))
                        // Sent after the selection event so that listeners receive the chosen
                        // department before the pages close.
                        EventBusUtils.sendEvent(
                            EventBusEvent(
                                "EventSelectDepartmentQuit",
                                EventSelectDepartmentQuit())
                        )
                    }
                }
            )
            outclockChooserDepartment.adapter = adapter
        }


        vm.deptListLiveData.observe(this
        ) { list ->
            binding.apply {
                if (list.isEmpty()) {
                    // On an empty result only the tip is shown, and the current rows, such as the
                    // top-level company row, stay in place.
                    noDepartmentTip.visibility = View.VISIBLE
                } else {
                    noDepartmentTip.visibility = View.GONE
                    val composeDepartAdapterData = vm.composeDepartAdapterData(list, hasSelectDepId, hasSelectDepIdList)
                    // Replaces the adapter contents wholesale, so a later non-empty emission at
                    // the top level overrides the company row added below.
                    adapter.getMData().clear()
                    adapter.notifyDataSetChanged()
                    adapter.getMData().addAll(composeDepartAdapterData)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        vm.parentDept.observe(
            this
        ) { info ->
        }
        vm.orgCharBeanLiveData.observe(this
        ) { user ->
        }
        vm.companyId = intent.getStringExtra("companyId")    //传进来的departmentId   presidentDept！=null   就走上一页的逻辑就可以了
        val companyName = intent.getStringExtra("companyName")
        val presidentDeptId = intent.getStringExtra("departmentId")
        showLog("传入的departmentId = \"+ $presidentDeptId")

        if (presidentDeptId == null) {
            // Requests the departments under parent "0" while the company row below is shown at
            // once.
            vm.getOtherDepartmentInfos(this, accessToken, vm.companyId ?: "", "0")
            binding.apply {
                adapter.getMData().clear()
                val clear: MutableList<DepartmentItemData> = arrayListOf()
                val presidentDept = DepartmentItemData(
                    "0",
                    companyName ?: "",
                    hasSelectDepId == "0"
                )
                clear.add(presidentDept)
                // Then also marks it if "0" appears in the preselected id list.
                if (hasSelectDepIdList.isNotEmpty()){
                    clear.forEach {
                        if (hasSelectDepIdList.contains(it.id)){
                            it.selected = true
                        }
                    }
                }
                adapter.getMData().addAll(clear)
                adapter.notifyDataSetChanged()
            }
        } else {
            vm.parseSubDeptList(presidentDeptId)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenQuitDepartmentSelectPage(event: EventBusEvent<EventSelectDepartmentQuit>) {
        // Filters on the event code, since every instance receives all EventBusEvent posts of this
        // type.
        if (event.code == "EventSelectDepartmentQuit") {
            finish()
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        // Only the top-level instance, which was started without a departmentId, clears the shared
        // "attendDepts" entry, so nested pages leave it for the levels still open.
        val departmentId = intent.getStringExtra("departmentId")
        if (departmentId == null) {
            //说明是一级部门  不是进去某个部门的详情页 而是 初次化  再清空ObjectStore
            ObjectStore.remove("attendDepts")
        }
        super.onDestroy()
    }

}
