/*
 * Shows a two-tab template management page: a ViewPager fed by MyFragmentAdapter under a
 * MyTabLayout header. Tapping a tab sets the pager's current item, and swiping the pager calls
 * onPageSelected, which moves the tab highlight. The right-title action opens a web page for
 * creating a new template.
 */
package com.norrarix.approval.temp

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.CommonTabViewpagerLayoutBinding
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.NoticeWebActivity

@Route(path = "/approval/model_manage")
class AprTempActivity(private val contentViewResId: Int = R.layout.common_tab_viewpager_layout) :
    AprBaseActivity<CommonTabViewpagerLayoutBinding>(), ViewPager.OnPageChangeListener {

    private var myTabLayout: MyTabLayout? = null
    private lateinit var vpContainer: ViewPager
    override fun getContentViewResId(): Int = contentViewResId

    override fun initView() {
        setPageTitle("审批模板管理")
        setRightTitle("创建新模板") {
            Intent(getMContext(), NoticeWebActivity::class.java).let {
                // The create-template address comes from LinkBuilder's resolveUrl and goes with
                // the title as intent extras.
                it.putExtra("targetUrl", LinkBuilder.generate().resolveUrl)
                it.putExtra("title", "创建新模板")
                getMContext()!!.startActivity(it)
            }
        }
        val adapter = MyFragmentAdapter(supportFragmentManager)
        val titles = adapter.getTitles()

        myTabLayout = MyTabLayout(findViewById<View>(R.id.tab_title))
        myTabLayout!!.init()
        // Reads titles[0] and titles[1], so the adapter must supply at least two titles.
        myTabLayout?.setupTab(titles[0], titles[1])
        myTabLayout?.setIndex(0)
        // The listener writes vpContainer, which is lateinit and assigned only below. It works
        // because tab taps arrive after initView has returned.
        myTabLayout?.addListener {
            vpContainer.currentItem = it
        }

        vpContainer = findViewById(R.id.vp_page_container)
        vpContainer.adapter = adapter

        vpContainer.addOnPageChangeListener(this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonTabViewpagerLayoutBinding {
        return CommonTabViewpagerLayoutBinding.inflate(layoutInflater)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the tab highlight in step with swipes. The other two callbacks ignore scroll progress.
     */
    override fun onPageSelected(position: Int) {
        myTabLayout?.setIndex(position)
    }
}
