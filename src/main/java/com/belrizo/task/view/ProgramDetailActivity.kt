/*
 * Shows one project's details, either as a two-tab pager or as a single overview fragment, chosen
 * by the identity field of the ProgramBean passed in the intent. initImmersion reads the intent
 * extras into bean, projectId and companyId. initView, initLogic and showPop all read bean, so
 * they depend on initImmersion having run first; a null bean falls through to the single-fragment
 * layout. When identity is not 2, a toolbar button opens a full-screen popup whose items start the
 * edit or transfer screens and close this one. An EventBus subscriber closes the page behind a
 * blocking dialog when its team or project goes away.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import com.belrizo.task.view.fragment.ProjectOverviewFragment
import com.belrizo.task.view.fragment.ProjectSettingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 项目详情
 * */
class ProgramDetailActivity : MyUseBaseActivity() {

    private val contentViewResId = R.layout.activity_program_detail

    /**
     * Set only from the "bean" intent extra and null when that extra is missing, which selects the
     * single-fragment layout.
     */
    var bean: ProgramBean? = null
    /**
     * Fixes the page count at two; createFragment comes from the anonymous subclass in initLogic,
     * which captures the bean.
     */
    abstract class MyProgramFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = 2

    }

    /**
     * Assigned only in the tab branch of initLogic, so it stays uninitialised when identity is 2
     * or bean is null.
     */
    private lateinit var pageAdapter: MyProgramFragmentAdapter

    /**
     * Both ids stay empty unless the intent supplies them; the event handler requires them
     * non-blank, so with an empty id no event ever matches.
     */
    private var projectId:String = ""
    private var companyId:String = ""

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        setPageTitle("项目详情")
        showBackButton(R.drawable.back_grey)
        intent?.let {
            // The cast runs only after a non-null check, so a missing extra leaves bean null
            // rather than failing the cast.
            if (it.getSerializableExtra("bean") != null) {
                bean = it.getSerializableExtra("bean") as ProgramBean
            }
            // companyId is overwritten only when the extra is non-blank, otherwise the empty
            // default stays.
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId") ?: ""
            }
            bean?.let {bean->
                projectId = bean.projectId
                // Identity 2 gets no more button and therefore never reaches showPop.
                if (bean.identity!= 2){
                    setRightImage(R.drawable.icon_more) {
                        showPop()
                    }
                }
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        bean?.let {
            // The early return keeps the pager visible; every other case, including a null bean,
            // falls through to show only the plain container.
            if (it.identity!= 2){
                findViewById<FrameLayout>(R.id.fragment_container_layout).visibility = View.GONE
                findViewById<TabLayout>(R.id.topTabLayout).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.contentViewPager).visibility = View.VISIBLE
                return
            }
        }
        findViewById<FrameLayout>(R.id.fragment_container_layout).visibility = View.VISIBLE
        findViewById<TabLayout>(R.id.topTabLayout).visibility = View.GONE
        findViewById<ViewPager2>(R.id.contentViewPager).visibility = View.GONE
    }

    override fun initLogic() {
        bean?.let {
            if (it.identity!= 2){
                // Position 0 yields the overview fragment and any other position the settings
                // fragment; with itemCount 2 that is exactly one of each, both built from the
                // non-null bean.
                pageAdapter = object : MyProgramFragmentAdapter(this) {
                    override fun createFragment(position: Int): Fragment {
                        return if (position == 0) {
                            ProjectOverviewFragment.newInstance(it)
                        } else {
                            ProjectSettingFragment.newInstance(it)
                        }
                    }
                }
                findViewById<ViewPager2>(R.id.contentViewPager).adapter = pageAdapter
                // Tab titles use the same position order as createFragment, so the two branches
                // must stay aligned; attach() also keeps tab selection and page swipes in sync.
                TabLayoutMediator(findViewById(R.id.topTabLayout), findViewById(R.id.contentViewPager)) { tab, position ->
                    when (position) {
                        0 -> {
                            tab.text = "项目概况"
                        }
                        else -> {
                            tab.text = "项目设置"
                        }
                    }
                }.attach()
                return
            }
        }
        // Fallback path: the overview fragment alone is added into the frame container, and bean
        // is passed as-is even when null.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container_layout, ProjectOverviewFragment.newInstance(bean)).commit()

    }

    /**
     * Dispatched on the main thread because every branch builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        when (event.code) {
            "dissolved_org", "event_leave_org" -> {
                // Team events act only while this activity is the one recorded as current, and
                // only when the event data equals companyId; for example data "c1" with companyId
                // "c1" shows the dialog, while data "c2" does nothing.
                if (BaseApplication.currentActivity == ProgramDetailActivity::class.java.name) {
                    if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(companyId)) {
                        if (event.data == companyId) {
                            val dialog = if (event.code == "dissolved_org") {
                                MyDialog(mContext!!, 0, 0, "该团队已解散", true, false, 0)
                            } else {
                                MyDialog(mContext!!, 0, 0, "您已被请离该团队", true, false, 0)
                            }
                            dialog.setBtnLeftText("好的")
                            dialog.setCanceledOnTouchOutside(false)
                            // With cancel and outside-touch both disabled, the button is the only
                            // way out, and it finishes the activity.
                            dialog.setCancelable(false)
                            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }
                            })
                            dialog.show()
                        }
                    }
                }
            }
            "delete_project" -> {
                // Unlike the team events, project events are not gated on the current activity;
                // they only need the data to match projectId.
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId)) {
                    if (event.data == projectId) {
                        val dialog = MyDialog(mContext!!, 280, 140, "该项目已被删除，无法查看", true, false, 0)
                        dialog.setBtnLeftText("好的")
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }
                        })
                        dialog.show()
                    }
                }
            }
            "Removed_from_project"->{
                // Same matching rule as the delete case; only the message differs.
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId)) {
                    if (event.data == projectId) {
                        val dialog = MyDialog(mContext!!, 280, 140, "您已不在该项目内", true, false, 0)
                        dialog.setBtnLeftText("好的")
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Inflating with a null root triggers a lint warning; the view gets its own window from the
     * PopupWindow instead.
     */
    @SuppressLint("InflateParams")
    private fun showPop() {
        // Declared nullable up front so the click lambdas below can capture it before it is
        // constructed at the end.
        var popup: PopupWindow? = null
        val popView: View =
            LayoutInflater.from(mContext).inflate(R.layout.popwindow_friendinfo, null)
        val twoItem: View = popView.findViewById(R.id.twoItemLayout)
        val singleItem: View = popView.findViewById(R.id.singleItemLayout)
        // bean!! relies on showPop being wired only when bean is non-null; identity 0 gets both
        // edit and transfer, and any other identity reaching here gets edit only.
        if (bean!!.identity == 0) {
            twoItem.visibility = View.VISIBLE
            singleItem.visibility = View.GONE
            val itemText = popView.findViewById<TextView>(R.id.remarkName)
            val itemText2 = popView.findViewById<TextView>(R.id.deleteFriend)
            itemText.text = "编辑项目"
            itemText2.text = "移交项目"
            itemText.setOnClickListener {
                popup?.dismiss()
                val intent = Intent(mContext, CreateProgramActivity::class.java)
                intent.putExtra("isEdit", true)
                intent.putExtra("bean", bean)
                startActivity(intent)
                // The detail page is closed after launching the editor, so returning from it does
                // not land back here.
                finish()
            }
            itemText2.setOnClickListener {
                popup?.dismiss()
                val intent = Intent(mContext, ProgramJoinerActivity::class.java)
                // from="transfer" and the project name accompany the id so the member list opens
                // in transfer mode.
                intent.putExtra("projectId",bean!!.projectId)
                intent.putExtra("from","transfer")
                intent.putExtra("projectName",bean!!.projectName)
                startActivity(intent)
                finish()
            }
        } else {
            twoItem.visibility = View.GONE
            singleItem.visibility = View.VISIBLE
            val itemText = popView.findViewById<TextView>(R.id.itemText)
            itemText.text = "编辑项目"
            itemText.setOnClickListener {
                popup?.dismiss()
                val intent = Intent(mContext, CreateProgramActivity::class.java)
                intent.putExtra("isEdit", true)
                intent.putExtra("bean", bean)
                startActivity(intent)
                finish()
            }
        }
        // Tapping any blank area of the full-screen popup view dismisses it.
        popView.setOnClickListener { popup?.dismiss() }
        // -1 is MATCH_PARENT for both sizes, so the popup covers the window; the transparent
        // ColorDrawable lets the page show through.
        popup = PopupWindow(popView, -1, -1)
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.showAtLocation(getBaseView()!!, Gravity.NO_GRAVITY, 0, 0)
    }
}
