/*
 * Shows an organisation's external collaborators across six tabbed pages. Each page is an
 * OrgExternalContactFragment inside a ViewPager2, linked to a MagicIndicator tab strip. The
 * company bean and permission flag are read from the intent before initLogic builds the fragments,
 * because companyId is force-unwrapped there. currentPosition follows tab clicks and swipes, and
 * it decides which type index the add screen receives and which fragment reloads afterwards.
 * EventBus events switch between the empty page and the content, and ask a chosen fragment to
 * reload.
 */
package com.norrarix.addressbook.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityExternalContactBinding
import com.norrarix.addressbook.view.fragment.OrgExternalContactFragment
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 外部协作人员
 */
class OrgExternalContactActivity :
    MyUseBindingActivity<ActivityExternalContactBinding>(),OnEmptyClickListener{
    override fun getContentViewResId(): Int  = R.layout.activity_external_contact

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityExternalContactBinding = ActivityExternalContactBinding.inflate(layoutInflater)
    private var companyBean: WorkStationBean? = null
    private var orgPermission: Boolean = false
    private var currentPosition = 0
    /**
     * One slot per tab title, filled in initLogic. The adapter, onActivityResult, refreshData and
     * onAction all read it by tab index.
     */
    private lateinit var fragments:Array<OrgExternalContactFragment?>
    private  val  titleList = ArrayList<String>()
    private lateinit var adapter: ExternalContactPageAdapter
    private lateinit var emptyPage:PageEmptyView
    override fun initImmersion() {
        setPageTitle("外部协作人员")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // orgPermission is read only when a companyBean extra is present; otherwise companyBean
        // stays null and orgPermission stays false.
        if (intent.getSerializableExtra("companyBean") != null) {
            companyBean = intent.getSerializableExtra("companyBean") as WorkStationBean
            orgPermission = intent.getBooleanExtra("orgPermission", false)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        emptyPage = findViewById(R.id.layout_empty_layout)
    }

    override fun initLogic() {
        super.initLogic()
        titleList.add("全部")
        titleList.add("客户")
        titleList.add("渠道商")
        titleList.add("供应商")
        titleList.add("合作伙伴")
        titleList.add("其他类型")
        // The array size follows titleList, which has six entries. ExternalContactPageAdapter
        // hard-codes its item count as 6, so the two must change together.
        fragments = arrayOfNulls(titleList.size)
        for (index in fragments.indices){
            // FragmentStateAdapter tags its fragments "f" plus the item id, which is the position
            // by default. Reusing a fragment found under that tag after recreation keeps this
            // array pointing at the instances actually on screen. Without the reuse, getData calls
            // would reach detached copies. A fresh fragment gets the tab index as its type, and it
            // throws if companyBean is null.
            fragments[index] = (supportFragmentManager.findFragmentByTag("f$index") as? OrgExternalContactFragment)
                ?: OrgExternalContactFragment.newInstance(index,companyBean?.companyId!!,orgPermission)
        }
        adapter = object : ExternalContactPageAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance so the pager and the fragments array share the
                // same object.
                return fragments[position]!!
            }
        }
        binding.vpGroupPager.setAdapter(adapter)
        binding.tbTopLayout.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = CommonUtils.getColor(mContext!!, color.colorFF323232)
                simplePagerTitleView.selectedColor = CommonUtils.getColor(mContext!!, color.color007FF4)
                simplePagerTitleView.text = titleList[index]
                // A tab click updates currentPosition and then moves the pager; the page callback
                // below sets the same value again.
                simplePagerTitleView.setOnClickListener {
                    currentPosition = index
                    binding.vpGroupPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(CommonUtils.getColor(mContext!!, color.color007FF4))
                return indicator
            }
        })
        // Keeps currentPosition in step when the user swipes instead of tapping a tab.
        binding.vpGroupPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        binding.tbTopLayout.setNavigator(commonNavigator)
        ViewPagerHelper.bind(binding.tbTopLayout,binding.vpGroupPager)
        emptyPage.setClickListener(this@OrgExternalContactActivity)
        // With permission, the empty page shows "点击添加" as its positive action; without it, that
        // content is set to empty.
        if (orgPermission) {
            emptyPage.setPositiveContent("点击添加")
        } else {
            emptyPage.setPositiveContent("")
        }
    }

    override fun onNoDoubleClick(v: View) {
        // Only the right title image reacts here. isHaveData shows it only when orgPermission is
        // true.
        if (v == iv_rightTitle) {
            onAction(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode === RESULT_OK) {
            // 0x35 matches the request sent in onAction. The fragment at currentPosition reloads,
            // which is the tab that was open when the add screen was launched.
            if (requestCode === 0x35) {
                fragments[currentPosition]!!.getData()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isHaveData(event: EventBusEvent<Boolean>) {
        if (event.code == "Event_all_external_list_ishave") {
            // The payload says whether the list has any entries. true shows the content area and,
            // with permission, the add icon; false shows the empty page instead.
            if (event.data!!) {
                if (orgPermission) {
                    setRightImage(com.norrarix.ddbeslibrary.R.drawable.add_home_icon, this)
                }
                emptyPage.visibility = View.INVISIBLE
                binding.clConentLayout.visibility = View.VISIBLE
            } else {
                emptyPage.visibility = View.VISIBLE
                binding.clConentLayout.visibility = View.INVISIBLE
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: EventBusEvent<Int>) {
        if (event.code == "Event_refresh_external_contact_list") {
            // The payload is a tab index. A null value, or an index outside 0..5, throws.
            fragments[event.data!!]!!.getData()
        }
    }

    fun jumpToSearch(level: String, type: Int) {
        val intent = Intent(this, SearchExternalContactActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("level", level)
        intent.putExtra("companyId", companyBean?.companyId)
        // This evaluates to true only when deptId equals "0". A null companyBean gives a null
        // deptId, and String?.equals then returns false.
        intent.putExtra("isEdit", companyBean?.deptId.equals("0") ?: false)
        startActivity(intent)
    }

    /**
     * Code 1 opens the add screen with the current tab as typeIndex, but only if companyBean
     * exists. Code 2 does nothing, and any other code reloads the first tab's fragment.
     */
    public override fun onAction(actionCode: Int) {
        when (actionCode) {
            1 -> {
                if (companyBean != null) {
                    val intent = Intent(mContext, AddOrgExternalContactActivity::class.java)
                    intent.putExtra("currentCompanyId", companyBean?.companyId)
                    intent.putExtra("typeIndex", currentPosition)
                    startActivityForResult(intent, 0x35)
                }
            }
            2 -> {
            }
            else -> fragments[0]!!.getData()
        }
    }


    override fun showToolBar(): Boolean  = true
    /**
     * Left abstract so the activity can supply createFragment from its own fragments array.
     */
    abstract class ExternalContactPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * 返回的条目数量
         */
        override fun getItemCount(): Int {
            // Fixed at six to match the six titles and the six fragment slots.
            return 6
        }
    }
    /** 是否支持ARouter */
    override fun openArouterReceive(): Boolean = false
}
