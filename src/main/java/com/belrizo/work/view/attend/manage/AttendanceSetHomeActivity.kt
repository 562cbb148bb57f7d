/*
 * Lists the current organization's attendance groups and lets the user add, edit, delete and
 * export them. On start the user's email and organization id are read, the adapter and click
 * handlers are wired, and the presenter is asked for the group list; the reply switches the screen
 * between the list and an empty-state view. Adding and editing open AttendanceGroupDetailActivity
 * with request code 33, and a RESULT_OK reply reloads the list. Export runs in order: an email
 * check through a routed provider, a date-range dialog, then the presenter's export call. EventBus
 * events for a dissolved or left organization close the screen.
 */
package com.belrizo.work.view.attend.manage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttendanceSetBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.belrizo.work.adapter.AttendanceListAdapter
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceSetHomeBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import com.belrizo.work.presenter.AttendanceSetHomePresenter
import com.belrizo.work.util.AttendanceUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path lets ARouter open this screen by string, so it must stay in step with the callers
 * that navigate to it.
 */
@Route(path = "/work/AttendanceSetActivity")
class AttendanceSetHomeActivity : MyUseBindingActivity<ActivityAttendanceSetHomeBinding>() {
    override fun getContentViewResId(): Int
        = R.layout.activity_attendance_set_home
    private var disposable: Disposable? = null
    /**
     * Both presenters are lateinit and are filled by the Dagger inject call in initView, so
     * nothing may touch them before initView runs.
     */
    lateinit var presenter:AttendanceConstract.AttendancePresenter
    lateinit var ownPresenter:AttendanceSetHomePresenter
    lateinit var adapter: AttendanceListAdapter
    /**
     * Backing list for the adapter; adapter callback positions index into it. A reload replaces
     * the reference, so setSourceList must follow any reassignment or the adapter keeps the old
     * list.
     */
    var list = arrayListOf<AttendanceSetBean>()
    /**
     * Group count shown in the header: it comes from the server on load and is set to list.size
     * after a local delete.
     */
    var count = 0
    var companyId = ""
    private lateinit var pageEmptyView: PageEmptyView
    /**
     * Holds the same bean instances as list. As a HashSet, adding a bean that is already present
     * changes nothing, and membership depends on the bean's equals and hashCode.
     */
    private val selectedList: HashSet<AttendanceSetBean> by lazy {
        hashSetOf()
    }
    private var isAllSelected = false
    /**
     * Request code sent with the email check and matched again in onActivityResult.
     */
    private val PERSON_NAME = 4
    private var email = ""
    override fun initImmersion() {
        setPageTitle("考勤设置")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
    }

    /**
     * The empty view starts visible and the list hidden until data arrives. The inject call must
     * come before setActivity, because ownPresenter is lateinit.
     */
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.attendanceList.layoutManager = LinearLayoutManager(mContext)
        pageEmptyView = findViewById(R.id.layout_empty_layout)
        pageEmptyView.show()
        binding.refreshLayout.visibility = View.GONE
        DaggerAttendanceComponent.builder().build().inject(this)
        ownPresenter.setActivity(this)
    }

    /**
     * Email and companyId are read before the list request, which needs companyId. Each falls back
     * to an empty string when there is no current user or organization.
     */
    override fun initLogic() {
        super.initLogic()
        email = UserHolder.currentUser?.email?:""
        companyId = CompanyHolder.currentOrg?.companyId?:""
        initAdapter()
        initClickListener()
        getAttendanceList()
    }

    /**
     * Both the export entry and the confirm button start the same export flow. tv_rightTitle
     * triggers select-all.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.attendExportCl -> {
                exportGroup()
            }
            binding.exportCancel -> {
                binding.attendExportCl.visibility = View.VISIBLE
            }
            binding.exportConfirm -> {
                exportGroup()
            }
            binding.attendAddCl -> {
                addAttendanceGroup()
            }
            tv_rightTitle -> {
                allSelectAteGroup()
            }
        }
    }

    /**
     * Each choice closes the chooser and opens the detail screen with companyId and a type of
     * "fixed" or "free". Request code 33 makes a successful save reload the list.
     */
    private fun addAttendanceGroup(){
        val addAttendanceDialog  = MyDialog(mContext!!, 0, 0, "", false, false, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_add_attendance_group, null)
        addAttendanceDialog.setView(view, 0)
        view.findViewById<View>(R.id.fixLayout).setOnClickListener {
            addAttendanceDialog.dismiss()
            val intent = Intent(mContext!!, AttendanceGroupDetailActivity::class.java)
            intent.putExtra("companyId",companyId)
            intent.putExtra("attendanceType","fixed")
            startActivityForResult(intent, 33)
        }
        view.findViewById<View>(R.id.freeLayout).setOnClickListener {
            addAttendanceDialog.dismiss()
            val intent = Intent(mContext!!, AttendanceGroupDetailActivity::class.java)
            intent.putExtra("companyId",companyId)
            intent.putExtra("attendanceType","free")
            startActivityForResult(intent, 33)
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener {
            addAttendanceDialog.dismiss()
        }
        addAttendanceDialog.show()
    }

    /**
     * The default range comes from the current date with offsets 30 for the start and 1 for the
     * end. Pressing the right button sends whatever text the two fields hold at that moment.
     */
    private fun dealExportNext(activity:AttendanceSetHomeActivity) {
        val exportTimeDialog = MyDialog(
            activity.mContext!!,
            280,
            144,
            "",
            true,
            true, 0
        )
        val view = View.inflate(
            activity.mContext,
            R.layout.dialog_export_attendance_next,
            null
        )
        val exportStartTime = view.findViewById<TextView>(R.id.exportStartTime)
        val exportEndTime = view.findViewById<TextView>(R.id.exportEndTime)
        val changeDate = view.findViewById<ImageView>(R.id.changeDate)
        exportEndTime.text = CommonUtils.calTimeFrontDate(CommonUtils.getCurrentDate(),1)
        exportStartTime.text = CommonUtils.calTimeFrontDate(CommonUtils.getCurrentDate(),30)
        changeDate.setOnClickListener {
            // swap start and end date
            val endTimeStr = exportEndTime.text.toString()
            exportEndTime.text = exportStartTime.text
            exportStartTime.text = endTimeStr
        }
        // The picker gets both fields plus a "start" or "end" tag, so AttendanceUtil can write the
        // chosen date into the matching field.
        exportStartTime.setOnClickListener {
            val exportStartTimeStr = exportStartTime.text.toString()
            AttendanceUtil.selectExportDateNew(
                activity,
                exportStartTimeStr,
                exportStartTime,
                exportEndTime,
                "start"
            )
        }
        exportEndTime.setOnClickListener {
            val exportEndTimeStr = exportEndTime.text.toString()
            AttendanceUtil.selectExportDateNew(
                activity,
                exportEndTimeStr,
                exportStartTime,
                exportEndTime,
                "end"
            )
        }
        exportTimeDialog.setView(view, Gravity.CENTER)
        exportTimeDialog.setCanceledOnTouchOutside(true)
        exportTimeDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                // The range dialog closes before the request. Both the success and the failure
                // callbacks call dismissDialog, so the loading state is cleared on either outcome.
                exportTimeDialog.dismiss()
                presenter.exportAttendanceGroup(
                    bindToLifecycle(),
                    activity.companyId,
                    exportStartTime.text.toString(),
                    exportEndTime.text.toString(),
                    { email ->
                        activity.dismissDialog()
                        // The success callback receives an email string, which is passed on to the
                        // presenter's success dialog.
                        activity.ownPresenter.exportSuccessDialog(email)
                    }, {
                        activity.dismissDialog()
                        ToastUtil.show(mContext!!, it)
                    })
            }
        })
        exportTimeDialog.show()
    }

    /**
     * The bundle carries the type "email", the current email and the request code. The provider is
     * fetched by route and cast to RouteServiceProvider; only a callback value of "success" goes
     * on to the date dialog, and any other value ends the flow.
     */
    private fun checkEmail(activity:AttendanceSetHomeActivity){
        val bundle = Bundle()
        bundle.putString("type", "email")
        bundle.putString("name", activity.email)
        bundle.putInt("requestCode", PERSON_NAME)
        (ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider).openPageWithResult(activity, "checkEmail",bundle) {
            if (it == "success") {
                dealExportNext(activity)
            }
        }
    }

    private fun exportGroup() {
        checkEmail(this)
    }

    /**
     * Only RESULT_OK replies are handled. Code 33 reloads the whole list. PERSON_NAME reads the
     * email again from UserHolder and ignores the Intent data.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode== Activity.RESULT_OK){
            if (requestCode == 33){
                getAttendanceList()
            }else if (requestCode == PERSON_NAME) {
                email = UserHolder.currentUser?.email?:""
            }
        }
    }

    /**
     * The adapter shares the list instance, so changes to a bean's isSelected show up after a
     * notify call.
     */
    private fun initAdapter() {
        adapter = AttendanceListAdapter(mContext!!, list)
        binding.attendanceList.adapter = adapter
        adapter.setClickListener(object: AttendanceListAdapter.DealAttendanceListener{
            // The isAllSelected parameter is this row's new selected state. It is copied into both
            // selectedList and the bean, and then only that row is redrawn.
            override fun selectedItem(position: Int, isAllSelected: Boolean) {
                if (isAllSelected) {
                    selectedList.add(list[position])
                } else {
                    selectedList.remove(list[position])
                }

                list[position].isSelected = isAllSelected
                adapter.notifyItemChanged(position)
            }

            override fun delAttendance(position: Int) {
                // These bounds checks drop callbacks whose position no longer exists in list, for
                // example after a delete.
                if (list.isEmpty().not() && list.size > position) {
                    delAttendanceItem(position)
                }
            }

            override fun editAttendance(position: Int) {
                if (list.isEmpty().not() && list.size > position) {
                    editAttendance(list[position])
                }
            }

        })
    }

    /**
     * Each view routes its clicks to onNoDoubleClick through this activity.
     */
    private fun initClickListener() {
        binding.attendExportCl.setOnClickListener(this)
        binding.attendAddCl.setOnClickListener(this)
        binding.exportCancel.setOnClickListener(this)
        binding.exportConfirm.setOnClickListener(this)
    }

    /**
     * Example: a reply with count 3 shows the header "当前共有3个考勤组", hides the empty view, shows the
     * list and export entry, and clears any previous selection. A count of 0 shows the empty view
     * and clears list. A failure shows the empty view and a toast.
     */
    @SuppressLint("SetTextI18n")
    private fun getAttendanceList() {
        getLoadingDialog("加载考勤组列表中。。。", false)
        presenter.getAttendanceGroupList(
            bindToLifecycle(),
            companyId,
            accessToken!!,
            {
                dismissDialog()
                count = it.count
                if (count > 0) {
                    binding.attendanceNum.visibility = View.VISIBLE
                    binding.attendanceNum.text = "当前共有"+count+"个考勤组"
                    pageEmptyView.hide()
                    binding.refreshLayout.visibility = View.VISIBLE
                    binding.attendExportCl.visibility = View.VISIBLE
                    // The cast needs ateGroupList to be an ArrayList at runtime; any other list
                    // type throws ClassCastException.
                    list = it.ateGroupList as ArrayList<AttendanceSetBean>
                    selectedList.clear()
                    adapter.setSourceList(list)
                } else {
                    binding.attendanceNum.visibility = View.GONE
                    showDefault()
                    list.clear()
                }
            }, {
                dismissDialog()
                showDefault()
                ToastUtil.show(mContext!!, it)
            })
    }

    /**
     * The empty state also hides the export entry, so export can't start while there are no
     * groups.
     */
    fun showDefault() {
        pageEmptyView.show()
        binding.refreshLayout.visibility = View.GONE
        binding.attendExportCl.visibility = View.GONE
    }
    /**
     * The position is taken when the dialog opens and checked again against list.size before the
     * request. On success the row is removed locally instead of reloading. Example: with 3 groups,
     * deleting one sets count to 2 and updates the header; deleting the last one shows the empty
     * view.
     */
    private fun delAttendanceItem(position: Int) {
        if (list.isEmpty().not()) {
            val delAttendanceDialog  = MyDialog(mContext!!, 288, 290, "", true, true, 0)
            val view = View.inflate(mContext!!, R.layout.dialog_del_attendance, null)
            delAttendanceDialog.setView(view, Gravity.CENTER)
            delAttendanceDialog.setCanceledOnTouchOutside(true)
            delAttendanceDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                @SuppressLint("SetTextI18n")
                override fun clickRightBtn() {
                    getLoadingDialog("删除考勤组...", true)
                    if (list.size > position) {
                        presenter.deleteAttendanceGroup(
                            bindToLifecycle(),
                            list[position].ateId,
                            companyId,
                            accessToken!!,
                            {
                                dismissDialog()
                                delAttendanceDialog.dismiss()
                                ToastUtil.showCustomToast(
                                    null,
                                    mContext!!,
                                    true,
                                    "已删除考勤组"
                                )
                                list.removeAt(position)
                                adapter.notifyItemRemoved(position)
                                count = list.size
                                if (list.isEmpty()) {
                                    binding.attendanceNum.visibility = View.GONE
                                    showDefault()
                                } else {
                                    binding.attendanceNum.visibility = View.VISIBLE
                                    binding.attendanceNum.text = "当前共有"+count+"个考勤组"
                                }
                            }, {
                                dismissDialog()
                                ToastUtil.show(mContext!!, it)
                            })
                    }
                }
            })
            delAttendanceDialog.show()
        } else {
            binding.attendanceNum.visibility = View.GONE
            showDefault()
        }
    }


    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceSetHomeBinding {
        return ActivityAttendanceSetHomeBinding.inflate(layoutInflater)
    }

    /**
     * Runs on the main thread. The organization events act only when this activity is the one
     * recorded in BaseApplication.currentActivity and the event data equals a non-blank companyId.
     * They then show a dialog that can't be cancelled, and its only button finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        when (event.code) {
            "dissolved_org", "event_leave_org" -> {
                if (BaseApplication.currentActivity == AttendanceSetHomeActivity::class.java.name) {
                    if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(companyId)) {
                        if (event.data == companyId) {
                            val manageLeaveDialog = if (event.code == "dissolved_org") {
                                MyDialog(mContext!!, 0, 0, "该团队已解散", true, false, 0)
                            } else {
                                MyDialog(mContext!!, 0, 0, "您已被请离该团队", true, false, 0)
                            }
                            manageLeaveDialog.setBtnLeftText("好的")
                            manageLeaveDialog.setCanceledOnTouchOutside(false)
                            manageLeaveDialog.setCancelable(false)
                            manageLeaveDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }
                            })
                            manageLeaveDialog.show()
                        }
                    }
                }
            }
            "Event_attendance_permission_leave" -> {
                // The permission event closes the screen at once, with no dialog and no check of
                // the organization.
                finish()
            }
        }
    }

    /**
     * When selectedList is as large as list, a toast is shown and nothing changes; with an empty
     * list this holds as 0 == 0. Otherwise the flag flips, every bean takes the new flag, and
     * selectedList is rebuilt. Example: with 5 groups, 2 selected and the flag false, all 5 end up
     * selected.
     */
    private fun allSelectAteGroup() {
        if (selectedList.size == list.size) {
            ToastUtil.show(mContext!!, "已全部选中所中考勤报表")
            return
        }
        isAllSelected = !isAllSelected
        list.isNotEmpty().apply {
            list.forEach {
                it.isSelected = isAllSelected
            }
        }
        selectedList.clear()
        if (isAllSelected) selectedList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * An ateSchedule of 0 opens the fixed-type edit ("fixChange"), and any other value opens the
     * free type ("freeChange"). Request code 33 reloads the list after a successful save.
     */
    private fun editAttendance(attendance: AttendanceSetBean) {
        val intent = Intent(mContext!!, AttendanceGroupDetailActivity::class.java)
        intent.putExtra("ateId",attendance.ateId)
        if (attendance.ateSchedule == 0){
            intent.putExtra("attendanceType","fixChange")
        }else{
            intent.putExtra("attendanceType","freeChange")
        }
        intent.putExtra("companyId",companyId)
        startActivityForResult(intent, 33)
    }

    override fun onDestroy() {
        if (disposable != null) {
            if (disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
        // The own presenter is released before the base class teardown runs.
        ownPresenter.destory()
        super.onDestroy()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
