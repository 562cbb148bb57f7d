/*
 * Shows a reduced settings screen for other projects by reusing the activity_project_set layout.
 * The participant row, the notice row and the recycle icon are hidden, and the recycle row is
 * relabelled. The program list and company id from the intent are forwarded to
 * ProjectRecycleActivity, which is opened for a result. The page closes either when that page
 * returns RESULT_OK or when an event-bus event with code return_project_finish arrives on the main
 * thread.
 */
package com.belrizo.task.view

import android.widget.TextView
import android.widget.ImageView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 项目设置点
 */
class ProjectOtherActivity : MyUseBaseActivity() {
    private val projectJoinerLayout: View get() = findViewById(R.id.projectJoinerLayout)
    private val projectNoticeLayout: View get() = findViewById(R.id.projectNoticeLayout)
    private val recycleIv: ImageView get() = findViewById(R.id.recycleIv)
    private val recycleLayout: View get() = findViewById(R.id.recycleLayout)
    private val recycleTv: TextView get() = findViewById(R.id.recycleTv)

    /**
     * Stays an empty list when the intent carries no programList, and is then forwarded to the
     * recycle page as-is.
     */
    private var list = arrayListOf<ProgramBean>()
    private var companyId = ""
    override fun getContentViewResId(): Int = R.layout.activity_project_set

    override fun showToolBar(): Boolean = true
    override fun initImmersion() {
        setPageTitle("其他项目")
        showBackButton(R.drawable.back_grey)
        if (intent != null) {
            if (intent.getSerializableExtra("programList") != null) {
                // Unchecked cast: only the ArrayList type is checked at runtime, not that its
                // elements are ProgramBean.
                list =
                    intent.getSerializableExtra("programList") as ArrayList<ProgramBean>
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun initLogic() {
        // These rows belong to the shared layout but are not used on this screen.
        projectJoinerLayout.visibility = View.GONE
        recycleIv.visibility = View.GONE
        projectNoticeLayout.visibility = View.GONE
        recycleTv.text = "项目回收站"
        // The recycle row is the only click target registered here, so onNoDoubleClick handles
        // nothing else.
        recycleLayout.setOnClickListener(this)

    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            recycleLayout -> {
                val intent = Intent(mContext!!, ProjectRecycleActivity::class.java)
                intent.putExtra("programList", list)
                intent.putExtra("companyId", companyId)
                // Request code 41 is the one onActivityResult checks before closing this page.
                startActivityForResult(intent, 41)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the recycle page returns RESULT_OK, this page closes too. Any other result
        // keeps it open. super is not called here.
        if (resultCode == Activity.RESULT_OK && requestCode == 41) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun returnProjectFinishPage(event: EventBusEvent<String>) {
        // Events with any other code are ignored.
        if (event.code == "return_project_finish") {
            finish()
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
