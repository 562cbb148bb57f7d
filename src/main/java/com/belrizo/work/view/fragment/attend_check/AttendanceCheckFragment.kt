/*
 * Hosts a two-tab review screen: a MagicIndicator title bar built from titleList above a
 * ViewPager2 whose pages come from AttendCheckFragmentAdapter. The CommonNavigator adapter creates
 * one colour-changing title per caption and a line indicator under the selected one. Tapping a
 * title moves the pager. ViewPagerHelper.bind, called last in initView once both the indicator and
 * the pager are configured, keeps the indicator in step when the user swipes.
 */
package com.belrizo.work.view.fragment.attend_check

import android.content.Context
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.belrizo.work.R
import com.norrarix.ddbeslibrary.R as LibR

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class AttendanceCheckFragment : BaseFragment() {

    private lateinit var fragmentAdapter: AttendCheckFragmentAdapter
    /**
     * Written only by title taps, so it does not change when the user swipes between pages.
     */
    private var currentPosition = 0
    override fun getLayoutRes(): Int = R.layout.activity_attend_check
    /**
     * Tab captions; getCount returns their size and getTitleView reads them by index, so the
     * number of titles always matches this list.
     */
    private val titleList = listOf("待审核", "已审核")

    override fun initView(rootView: View) {
        val attendanceTabCheckTabLayout =
            rootView.findViewById<MagicIndicator>(R.id.check_tab_tablayout)
        val attendanceTabCheckVp2 = rootView.findViewById<ViewPager2>(R.id.attendance_tab_check_vp2)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            /**
             * 返回总的导航个数
             */
            override fun getCount(): Int {
                return titleList.size
            }

            /**
             * 每一个导航样式
             */
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // The normal colour is shown on unselected titles, and
                // ColorTransitionPagerTitleView blends towards the selected colour while a page is
                // scrolled in.
                colorTransitionPagerTitleView.normalColor =
                    CommonUtils.getColor(requireContext(), LibR.color.colorFF323232)
                colorTransitionPagerTitleView.selectedColor =
                    CommonUtils.getColor(requireContext(), LibR.color.color007FF4)
                colorTransitionPagerTitleView.text = titleList[index]
                // The listener captures index, so each title jumps the pager straight to its own
                // page.
                colorTransitionPagerTitleView.setOnClickListener {
                    currentPosition = index
                    attendanceTabCheckVp2.currentItem = currentPosition
                }
                return colorTransitionPagerTitleView
            }

            /**
             * 导航下面的指示线
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.setColors(
                    CommonUtils.getColor(
                        requireContext(),
                        LibR.color.color007FF4
                    )
                )
                return linePagerIndicator
            }
        }

        // Built with childFragmentManager and this fragment's lifecycle, which ties the pages to
        // this fragment rather than to the host activity.
        fragmentAdapter =
            AttendCheckFragmentAdapter(childFragmentManager, lifecycle)
        attendanceTabCheckTabLayout.navigator = commonNavigator

        //页签预加载
        attendanceTabCheckVp2.offscreenPageLimit = 4
        //页签可操作 true
        attendanceTabCheckVp2.isUserInputEnabled = true
        attendanceTabCheckVp2.adapter = fragmentAdapter
        ViewPagerHelper.bind(attendanceTabCheckTabLayout, attendanceTabCheckVp2)
    }

    /**
     * Returning false opts this screen out of BaseFragment's event bus hook.
     */
    override fun openEventBus() = false
}
