/*
 * Hosts three attendance screens (clock-in, statistics and review) as fragments stacked in one
 * container, switching between them by showing one and hiding the others rather than replacing
 * them. initView reads the requested tab, company and missed-attendance date from the intent.
 * initLogic then creates or recovers the fragments, shows tab 0, and binds the view model's
 * unhandled-review count to a badge. The clock-in and statistics fragments call back into this
 * activity to change the title, the bottom bar and the right-hand action. An org-dissolved or
 * left-org event closes the page through a blocking dialog.
 */
package com.belrizo.work.view.attend.record

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityAttenhomeBinding
import com.belrizo.work.view.fragment.AttendFragment
import com.belrizo.work.view.fragment.AttendStatisticsListener
import com.belrizo.work.view.fragment.AttendanceStatisticsFragment
import com.belrizo.work.view.fragment.attend_check.AttendanceCheckFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is the listener that the clock-in and statistics fragments use to drive this title
 * bar and bottom bar.
 */
@Route(path = "/work/AttendanceHomeActivity")
class AttendanceHomeActivity : MyUseBindingActivity<ActivityAttenhomeBinding>(),
    AttendStatisticsListener {

    /**
     * The view model fetches the number of unhandled review items and publishes it through
     * dataLiveData.
     */
    private val vm by viewModels<AttendanceHomeViewModel>()

    /**
     * Index of the target tab: 0 is clock-in, 1 is statistics and 2 is review. It comes from the
     * intent extra or from the last tab tapped, but only showCheckTab reads it, and only the value
     * 2 has an effect there.
     */
    private var outTargetTabIndex = 0
    override fun getContentViewResId(): Int
        = R.layout.activity_attenhome
    /**
     * Holds an empty string when the extra is missing, in which case putBundleToFragment passes no
     * arguments to the clock-in fragment.
     */
    private var companyId = ""
    /**
     * Title restored whenever tab 0 is shown again; setToolbarTitle keeps it current.
     */
    private var currentPageName = "考勤"
    private var attendanceFragment: AttendFragment? = null
    private var checkFragment: AttendanceCheckFragment? = null
    private var attendanceStatisticsFragment: AttendanceStatisticsFragment? = null
    /**
     * A value of 0 means no date was passed; only positive values are forwarded to the clock-in
     * fragment.
     */
    private var missAttendanceDate = 0L

    fun getCompanyId() = companyId

    override fun inflateViewBinding(layoutInflater: LayoutInflater) = ActivityAttenhomeBinding.inflate(layoutInflater)

    private fun setPageName(name: String) {
        binding.run {
            tvName.text = name
        }
    }

    private fun setPageName(nameRes: Int) {
        binding.run {
            tvName.setText(nameRes)
        }
    }

    /**
     * The badge shows the count or caps it. For example, 0 or a negative count hides it, 5 shows
     * "5", and 150 shows "99+".
     */
    fun updateCheckUnHandledTip(count: Int) {
        if(count<=0) {
            binding.tvCheckUnDelCount.visibility = View.GONE
        }else{
            val tip = if(count>99)  "99+" else count.toString()
            binding.tvCheckUnDelCount.visibility = View.VISIBLE
            binding.tvCheckUnDelCount.text =tip
        }
    }

    /**
     * The default of 0 hides the right-hand action; any positive string resource shows it with
     * that text.
     */
    private fun setRightTitle(nameRes: Int = 0) {
        if (nameRes > 0) {
            binding.tvRight.setText(nameRes)
            binding.tvRight.visibility = View.VISIBLE
        } else {
            binding.tvRight.visibility = View.GONE
        }
    }

    /**
     * The review tab stays hidden until this is called. A review tab requested by the intent is
     * only recorded in initView, so the actual switch to index 2 happens here, once the tab may be
     * shown.
     */
    fun showCheckTab() {
        binding.tabCheckLl.visibility = View.VISIBLE
        if (outTargetTabIndex == 2) {
            switchTargetfragmentTab(outTargetTabIndex)
        }
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) { //返回上一页
            onBackPressed()
        }
    }


    override fun initView() {
        // A value of -1 means no tab was requested, and outTargetTabIndex then stays at 0.
        intent.getIntExtra("ATTEND_TAB_CHECK", -1).let {
            if (it > -1) {
                outTargetTabIndex = it
            }
        }
        companyId = intent.getStringExtra("companyId") ?: ""
        missAttendanceDate = intent.getLongExtra("intentData",0L)
        mImmersionBar?.let { bar ->
            bar.titleBar(R.id.cl_top_bar)
                .statusBarDarkFont(false, 0f).init()
        }
        binding.run {
            // The activity itself receives every tap; they are dispatched in onNoDoubleClick.
            tabAtten.setOnClickListener(this@AttendanceHomeActivity)
            tabStatis.setOnClickListener(this@AttendanceHomeActivity)
            ivBack.setOnClickListener(this@AttendanceHomeActivity)
            tabCheckLl.setOnClickListener(this@AttendanceHomeActivity)
            tvRight.setOnClickListener(this@AttendanceHomeActivity)
            // Marking the clock-in tab selected up front matches the first tab that initLogic
            // shows.
            ivAttenTab.isSelected = true
        }
    }

    override fun initLogic() {
        // Must run before switchTargetfragmentTab, because that method dereferences all three
        // fragment fields with !!, and only hideAllFragment assigns them.
        hideAllFragment()
        switchTargetfragmentTab(0)
        // Only a result with errorCode 0 updates the badge. A missing success object or count
        // becomes 0, which hides the badge.
        vm.dataLiveData.observe(this){ result ->
            if(result.errorCode ==0) {
                val count = result.success?.count?:0
                updateCheckUnHandledTip(count)
            }
        }
        initUnCheckTips()
    }

    /**
     * The count arrives asynchronously through dataLiveData, which the observer in initLogic turns
     * into the badge.
     */
    fun initUnCheckTips() {
        vm.checkUnCheckTipCount(bindToLifecycle(),getAccessToken(),getCompanyId())
    }

    /**
     * Each branch shows one fragment, hides the other two, and then syncs the tab highlight and
     * the title. Indexes outside 0 to 2 do nothing.
     */
    private fun switchTargetfragmentTab(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                supportFragmentManager.beginTransaction().show(attendanceFragment!!)
                    .hide(attendanceStatisticsFragment!!).hide(checkFragment!!).commit()
                changeTab(0)
                // changeTab(0) has just selected this icon, so the clock-in data is refreshed
                // every time this branch runs.
                if (binding.ivAttenTab.isSelected) { //跟新考勤
                    showLog("---> 获取考勤数据 -4 1")
                    attendanceFragment?.refreshCurrentAttend()
                }
            }
            1 -> {
                supportFragmentManager.beginTransaction().show(attendanceStatisticsFragment!!)
                    .hide(attendanceFragment!!).hide(checkFragment!!).commit()
                changeTab(1)
            }
            2 -> {
                supportFragmentManager.beginTransaction().show(checkFragment!!)
                    .hide(attendanceFragment!!).hide(attendanceStatisticsFragment!!).commit()
                changeTab(2)
            }
        }
    }


    /**
     * Tab taps repeat the switching logic of switchTargetfragmentTab, but they also record the
     * chosen index in outTargetTabIndex.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.ivBack) { //返回上一页
            onBackPressed()
        } else if (v == binding.tvRight) { //考勤设置
            // The settings entry is only visible after showBottomBar has been called with
            // hasAttendGroup true while tab 0 is active.
            startActivity(Intent(this,
                AttendanceRemindActivity::class.java))

        } else if (v == binding.tabAtten) { //考勤
            outTargetTabIndex = 0
            supportFragmentManager.beginTransaction().show(attendanceFragment!!)
                .hide(attendanceStatisticsFragment!!).hide(checkFragment!!).commit()
            changeTab(0)
            if (binding.ivAttenTab.isSelected) { //跟新考勤
                showLog("---> 获取考勤数据 -4 1")
                attendanceFragment?.refreshCurrentAttend()
            }
        } else if (v == binding.tabStatis) { //统计
            outTargetTabIndex = 1
            supportFragmentManager.beginTransaction().show(attendanceStatisticsFragment!!)
                .hide(attendanceFragment!!).hide(checkFragment!!).commit()
            changeTab(1)
        } else if (v == binding.tabCheckLl) { //审核
            outTargetTabIndex = 2
            supportFragmentManager.beginTransaction().show(checkFragment!!)
                .hide(attendanceFragment!!).hide(attendanceStatisticsFragment!!).commit()
            changeTab(2)
        }
    }

    /**
     * Besides hiding, this creates or recovers the three fragments. After recreation the
     * FragmentManager already holds them under the tags "attend", "statistics" and "check", so
     * they are looked up first. They are added only when not already added, which avoids duplicate
     * copies in the container. All of it happens in one transaction committed with state loss
     * allowed.
     */
    private fun hideAllFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (attendanceFragment == null) {
            attendanceFragment = supportFragmentManager.findFragmentByTag("attend") as? AttendFragment
        }
        if (attendanceFragment == null) {
            attendanceFragment = AttendFragment()

            // Only a newly created clock-in fragment gets arguments; a recovered instance keeps
            // the arguments it already had.
            putBundleToFragment()
        }
        // A recovered instance may come back without its listener, so the listener is reattached
        // when null.
        if (attendanceFragment?.listener == null) {
            attendanceFragment?.listener = this
        }
        if (!attendanceFragment!!.isAdded) transaction.add(R.id.frame_atten, attendanceFragment!!, "attend")
        transaction.hide(attendanceFragment!!)
        if (attendanceStatisticsFragment == null) {
            attendanceStatisticsFragment = supportFragmentManager.findFragmentByTag("statistics")
                as? AttendanceStatisticsFragment ?: AttendanceStatisticsFragment()
        }
        if (attendanceStatisticsFragment?.listener == null) {
            attendanceStatisticsFragment?.listener = this
        }
        if (!attendanceStatisticsFragment!!.isAdded) transaction.add(R.id.frame_atten, attendanceStatisticsFragment!!, "statistics")
        transaction.hide(attendanceStatisticsFragment!!)

        // The review fragment is given no listener, so it cannot change the title or the bars
        // through this activity.
        if (checkFragment == null) {
            checkFragment = supportFragmentManager.findFragmentByTag("check")
                as? AttendanceCheckFragment ?: AttendanceCheckFragment()
        }

        if (!checkFragment!!.isAdded) transaction.add(R.id.frame_atten, checkFragment!!, "check")
        transaction.hide(checkFragment!!)

        transaction.commitAllowingStateLoss()
    }

    /**
     * Runs on the main thread. It reacts only when this activity is the current one, both the
     * event data and companyId are non-blank, and they are equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(event: EventBusEvent<String>) {
        if (event.code == "dissolved_org" || event.code == "event_leave_org") {
            if (BaseApplication.getCurrentActivity() == javaClass.name) { //判断是不是在前台
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(
                        companyId
                    )
                ) {
                    if (event.data == companyId) {
                        // The message depends on whether the team was dissolved or the user was
                        // removed from it.
                        var dialog = if (event.code == "dissolved_org") {
                            MyDialog(mContext!!, 0, 0, "该团队已解散", true, false, 0)
                        } else {
                            MyDialog(mContext!!, 0, 0, "您已被请离该团队", true, false, 0)
                        }
                        dialog.setBtnLeftText("好的")
                        // The dialog cannot be dismissed by tapping outside it or by pressing
                        // back, so its button, which finishes the activity, is the only way out.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setBtnLeftListener { finish() }
                        dialog.show()
                    }
                }
            }
        }
    }


    private fun putBundleToFragment() {
        // When companyId is blank, the clock-in fragment receives no arguments at all, not even
        // the date.
        if (StringUtils.isNotBlankAndEmpty(companyId)) {
            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            Log.i("moon","考勤页面传递的 missattendanceDate"+missAttendanceDate)
            if(missAttendanceDate > 0){
                bundle.putLong("intentData", missAttendanceDate )
            }
            attendanceFragment!!.arguments = bundle
        }
    }

    /**
     * Exactly one icon-and-label pair ends up selected. Tab 0 restores the saved title and leaves
     * the right-hand action as it was, while tabs 1 and 2 set a fixed title and hide that action.
     */
    private fun changeTab(type: Int) {
        when (type) {
            0 -> {
                binding.ivAttenTab.isSelected = true
                binding.tvAttenTab.isSelected = true
                binding.ivStatisTab.isSelected = false
                binding.tvStatisTab.isSelected = false
                binding.ivCheckTab.isSelected = false
                binding.tvCheckTab.isSelected = false
                setPageName(currentPageName)
            }
            1 -> {
                binding.ivAttenTab.isSelected = false
                binding.tvAttenTab.isSelected = false
                binding.ivStatisTab.isSelected = true
                binding.tvStatisTab.isSelected = true
                binding.ivCheckTab.isSelected = false
                binding.tvCheckTab.isSelected = false
                setPageName(R.string.attendance_statistics_title)
                setRightTitle()
            }
            2 -> {
                binding.ivAttenTab.isSelected = false
                binding.tvAttenTab.isSelected = false
                binding.ivStatisTab.isSelected = false
                binding.tvStatisTab.isSelected = false
                binding.ivCheckTab.isSelected = true
                binding.tvCheckTab.isSelected = true
                setPageName(R.string.attendance_check_title)
                setRightTitle()
            }
        }
    }

    /**
     * Storing the title means that returning to tab 0 from another tab shows it again.
     */
    fun setToolbarTitle(title: String) {
        currentPageName = title
        setPageName(title)
    }

    /**
     * Ignored unless the clock-in tab is selected. In that case it restores the bar and shows
     * settings only when an attendance group exists.
     */
    fun showBottomBar(hasAttendGroup: Boolean) {
        if (binding.ivAttenTab.isSelected) {
            binding.bottomLine.visibility = View.VISIBLE
            binding.tabAtten.visibility = View.VISIBLE
            if (hasAttendGroup) {
                setRightTitle(R.string.attendance_setting_title)
            } else {
                setRightTitle()
            }
        }
    }

    override fun showTitle(title: String) {
        setToolbarTitle(title)
    }

    /**
     * A moreLevel of true hides the tab bar and its line. The right-hand action is hidden in both
     * cases.
     */
    override fun hideBottomBar(moreLevel: Boolean) {
        binding.bottomLine.visibility = if (moreLevel) View.GONE else View.VISIBLE
        binding.tabAtten.visibility = if (moreLevel) View.GONE else View.VISIBLE
        setRightTitle()
    }

    /**
     * Returning false keeps the base toolbar off; this layout draws its own title bar.
     */
    override fun showToolBar(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the clock-in data on every resume, but only while the clock-in tab is
        // selected.
        if (binding.ivAttenTab.isSelected) {
            showLog("---> 获取考勤数据 -4 1")
            Loggerr.i("test", "========onResume  refreshCurrentAttend==========")
            attendanceFragment?.refreshCurrentAttend()
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }


}
