/*
 * Shows the project list passed in through the intent in a RecyclerView, with a count line, or an
 * empty layout when there is nothing to show. Tapping a row opens ProjectRecycleDetailActivity for
 * a result with request code 41. When that result is RESULT_OK, the tapped row is removed locally,
 * the count is updated and refreshList is set. Once refreshList is set, both the toolbar back
 * button and the system back report RESULT_OK to the caller. initImmersion must fill list before
 * initLogic builds the adapter, and initView must set emptyLayout before initLogic runs.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import com.belrizo.task.adapter.ProjectRecycleListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProjectRecycleActivity : MyUseBaseActivity() {
    /**
     * Starts empty and is replaced by the "programList" extra; removals in onActivityResult rely
     * on its indices matching the adapter's positions.
     */
    private var list = arrayListOf<ProgramBean>()

    private var companyId:String = ""

    private lateinit var adapter: ProjectRecycleListAdapter
    /**
     * Index of the last tapped row, read when the detail screen returns.
     */
    private var clickPosition = 0
    private lateinit var emptyLayout: View
    /**
     * Set after any removal, so the caller is told to reload.
     */
    private var refreshList = false
    override fun initImmersion() {
        setPageTitle("项目回收站")
        showBackButton(R.drawable.back_grey) {
            if (refreshList) {
                setResult(RESULT_OK)
            }
            finish()
        }
        // Each extra overrides its default only when present; a blank companyId leaves it as "".
        if(intent != null){
            if(intent.getSerializableExtra("programList") != null){
                list = intent.getSerializableExtra("programList") as ArrayList<ProgramBean>
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                companyId = intent.getStringExtra("companyId") ?: ""
            }
        }
    }

    override fun onBackPressed() {
        if(refreshList){
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun getContentViewResId(): Int = R.layout.activity_project_recycle

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Only the layout manager is set here; the adapter is attached in initLogic.
        findViewById<RecyclerView>(R.id.recycleList).layoutManager = LinearLayoutManager(this)
        initEmptyLayout()
    }

    private fun initEmptyLayout() {
        emptyLayout = findViewById(R.id.layout_empty_layout)
    }

    override fun initLogic() {
        adapter = ProjectRecycleListAdapter(mContext!!, list)
        val recyclerView = findViewById<RecyclerView>(R.id.recycleList)
        recyclerView.adapter = adapter
        // Stores the tapped position before launching, because the result callback receives no
        // position.
        adapter.setListener(object : ItemClickListener{
            override fun onItemClick(position: Int) {
                clickPosition = position
                val intent = Intent(mContext!!,ProjectRecycleDetailActivity::class.java)
                intent.putExtra("projectId",(adapter.mData[position] as ProgramBean).projectId)
                intent.putExtra("companyId", companyId)
                startActivityForResult(intent,41)
            }
        })
        getProjectRecycleList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only RESULT_OK results are handled here; every other result goes to the superclass.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                41 -> {
                    // For example, with 3 projects, tapping index 1 and getting RESULT_OK leaves
                    // 2, and the count text shows 2.
                    list.removeAt(clickPosition)
                    adapter.notifyItemRemoved(clickPosition)
                    findViewById<TextView>(R.id.recycleNum).text = "项目回收站中共有"+list.size +"个项目"
                    refreshList = true
                    // 最后一个数据被删除
                    if (list.size == 0) {
                        emptyLayout.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.recycleNum).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recycleList).visibility = View.GONE
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun returnProjectFinishPage(event: EventBusEvent<String>) {
        // Events with any other code are ignored.
        if (event.code == "return_project_finish") {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getProjectRecycleList() {
        // Switches between the list with its count and the empty layout, and passes the list to
        // the adapter only when it has items.
        if(list.isNotEmpty()){
            emptyLayout.visibility = View.GONE
            findViewById<TextView>(R.id.recycleNum).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycleList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.recycleNum).text = "项目回收站中共有"+list.size +"个项目"
            adapter.setSourceList(list)
        }else{
            emptyLayout.visibility = View.VISIBLE
            findViewById<TextView>(R.id.recycleNum).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycleList).visibility = View.GONE
        }
    }

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false
}
