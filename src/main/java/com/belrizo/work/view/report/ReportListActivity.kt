/*
 * Hosts three report tabs in a ViewPager2. Their fragments are created once in initView, all with
 * the same companyId, and kept alive by an offscreen limit equal to the page count. initLogic then
 * observes the view model's watch-report count and requests it, and setUnreadCount writes that
 * count into the second tab's title. The filter button shows only while the second tab is
 * selected, and its result returns through onActivityResult to the watch fragment. EventBus events
 * carrying this companyId refresh the watch list and count, or the statistics list.
 */
package com.belrizo.work.view.report

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityReportListBinding
import com.belrizo.work.view.fragment.StatisticsReportFragment
import com.belrizo.work.view.fragment.WatchReportFragment
import com.belrizo.work.view.fragment.WriteReportFragment
import com.belrizo.work.viewModel.ReportViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作汇报首页：写汇报、看汇报、汇报统计三页。
 * extras: companyId（默认当前团队），targetId 打开的页（0 写汇报，1 看汇报，2 汇报统计）
 */
@Route(path = "/work/ReportListActivity")
class ReportListActivity : MyUseBindingActivity<ActivityReportListBinding>() {

    /**
     * Starts empty. initView fills it from the intent or, if still blank, from the current
     * organisation.
     */
    private var companyId = ""

    /** 看汇报页的未读数，看汇报页读过一条后减一并调用 setUnreadCount */
    var unReadCount = 0

    /**
     * Stays false when CompanyHolder has no current organisation, since the apply block then never
     * runs.
     */
    private var isReadStatistics = false
    /**
     * Tab order is fixed. Index 1 is the watch tab, which showSelect, setUnreadCount and the tab
     * listener all assume.
     */
    private val titles = arrayOf("写汇报", "看汇报", "汇报统计")
    private lateinit var writeFragment: WriteReportFragment
    private lateinit var watchFragment: WatchReportFragment
    private lateinit var statisticsFragment: StatisticsReportFragment
    private lateinit var viewModel: ReportViewModel

    override fun getContentViewResId(): Int = R.layout.activity_report_list

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityReportListBinding {
        return ActivityReportListBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false

    override fun initImmersion() {
        setPageTitle("工作汇报")
        showBackButton(drawable.back_grey)
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun initView() {
        // A missing extra becomes the empty string rather than null.
        companyId = intent.getStringExtra("companyId") ?: ""
        CompanyHolder.getCurrentOrg()?.apply {
            // The qualified this is needed because inside apply a bare companyId means the
            // organisation's own field.
            if (this@ReportListActivity.companyId.isBlank()) {
                this@ReportListActivity.companyId = companyId
            }
            // 与汇报统计页相同：部门 "0" 或有权限 5/超级权限可新建统计规则
            isReadStatistics = if (deptId != "0") power.contains('5') ||
                    ORG_PERMISS_TYPE.checkSuperPermission(power) else true
        }
        writeFragment = WriteReportFragment.newInstance(companyId)
        watchFragment = WatchReportFragment.newInstance(companyId)
        statisticsFragment = StatisticsReportFragment.newInstance(companyId, isReadStatistics)
        val pages = listOf<Fragment>(writeFragment, watchFragment, statisticsFragment)
        // createFragment returns the instances held in pages rather than new ones, so the three
        // fragment fields stay the very objects the adapter shows.
        binding.contentViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        // A limit equal to the page count keeps every page's fragment alive. refreshReportPages
        // still checks each fragment's view before use.
        binding.contentViewPager.offscreenPageLimit = pages.size
        TabLayoutMediator(binding.bottomTabLayout, binding.contentViewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // Attached after the mediator, so tab selection, whether tapped or caused by
        // setCurrentItem, drives the filter button.
        binding.bottomTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showSelect(tab.position == 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val target = intent.getIntExtra("targetId", 0)
        // Out-of-range targets fall back to the first page, for example targetId 5 opens tab 0.
        // Passing false jumps without animation.
        binding.contentViewPager.setCurrentItem(if (target in titles.indices) target else 0, false)
        // Needed because no selection event fires when the starting page is already the selected
        // tab, as with targetId 0.
        showSelect(binding.contentViewPager.currentItem == 1)
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(ReportViewModel::class.java)
        // Each emission replaces the count and redraws the watch tab's title.
        viewModel.getWatchReportNumSuccessObservable.observe(this) {
            unReadCount = it
            setUnreadCount()
        }
        loadUnreadCount()
    }

    private fun loadUnreadCount() {
        // Uses the companyId settled in initView. The answer arrives through the observer set in
        // initLogic.
        viewModel.getWatchReportNum(bindToLifecycle(), accessToken, companyId)
    }

    /** 看汇报页签显示未读数 */
    fun setUnreadCount() {
        // Negative counts are clamped to 0, so a decrement past zero never shows a minus number.
        if (unReadCount < 0) unReadCount = 0
        // A count of 3 gives the watch title followed by "(3)", while 0 shows the bare title. If
        // getTabAt returns null, nothing changes.
        binding.bottomTabLayout.getTabAt(1)?.text =
            if (unReadCount > 0) "${titles[1]}($unReadCount)" else titles[1]
    }

    /** 看汇报页右上角“筛选” */
    private fun showSelect(show: Boolean) {
        if (show) {
            // Registers the click handler again each time the watch tab is shown. The result comes
            // back under SORT_REQUEST.
            setRightTitle("筛选", View.OnClickListener {
                startActivityForResult(
                    Intent(this, ReportSortActivity::class.java).putExtra("companyId", companyId),
                    SORT_REQUEST
                )
            })
            // When tv_rightTitle is null, the button is neither shown nor hidden.
            tv_rightTitle?.visibility = View.VISIBLE
        } else {
            tv_rightTitle?.visibility = View.GONE
        }
    }

    /** 看汇报页取消筛选后，右上角回到未筛选状态 */
    fun hideSelect() {
        // Clears only the selected look; the watch list is not reloaded here.
        tv_rightTitle?.isSelected = false
    }

    /** 汇报统计页“新建规则”；保存后规则页发出刷新统计列表的事件 */
    fun writeStatisticsRule() {
        startActivity(Intent(this, ReportRuleActivity::class.java).putExtra("companyId", companyId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and missing data are all ignored.
        if (requestCode == SORT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // If the "map" extra is not a HashMap, the safe cast yields null and the method
            // returns early.
            @Suppress("UNCHECKED_CAST")
            val map = data.getSerializableExtra("map") as? HashMap<String, Any> ?: return
            // Marks the filter button active before the watch fragment reloads with the chosen
            // filters.
            tv_rightTitle?.isSelected = true
            watchFragment.getWatchReportData(map)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshReportPages(event: EventBusEvent<String>) {
        // Events for another company are dropped, so only pages showing this companyId refresh.
        if (event.data != companyId) return
        when (event.code) {
            "Event_refresh_watch_report_list" -> {
                // Passes null rather than a filter map, and skips the fragment while it has no
                // view.
                if (watchFragment.view != null) watchFragment.getWatchReportData(null)
                // The unread count is reloaded even when the watch fragment had no view.
                loadUnreadCount()
            }
            "Event_refresh_report_statistics_list" -> {
                // Skipped while the statistics fragment has no view.
                if (statisticsFragment.view != null) statisticsFragment.refreshList()
            }
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches to recognise the filter screen's result.
         */
        private const val SORT_REQUEST = 801
    }
}
