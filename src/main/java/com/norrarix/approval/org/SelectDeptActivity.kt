/*
 * Lets the user pick a department from the current company's organization tree and returns its
 * name to the caller as the "selectDept" extra with RESULT_OK. The user can drill down through
 * child departments or search by name. After the views are set up, the tree is requested from
 * DeptViewModel with root id "0". The path from the root to the shown department is kept in
 * viewLinked. Drilling down, tapping the breadcrumb and pressing back all change viewLinked and
 * then call dealSuccessResult, which redraws the header, breadcrumb and child list. allNames
 * flattens the whole tree by department name so the search can match any level.
 */
package com.norrarix.approval.org

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivitySelectDeptBinding
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * The layout id is a constructor parameter with a default, so the screen can be built with another
 * layout that has the same view ids.
 */
@Route(path = "/approval/deptSelect")
class SelectDeptActivity(
    @LayoutRes private val contentViewResId: Int = R.layout.activity_select_dept
) : AprBaseActivity<ActivitySelectDeptBinding>() {
    override fun getContentViewResId(): Int = contentViewResId


    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySelectDeptBinding {
        return ActivitySelectDeptBinding.inflate(layoutInflater)
    }
    /**
     * The order matters: initSearch and initListView set the lateinit views and adapters that
     * dealSuccessResult and searchMember use later. The company name text is set here from
     * depName, which is still empty until a department is shown.
     */
    override fun initView() {
        loadIntentData()
        showToolBarLine()
        binding.tvCompanyName.text = depName
        setShowEmptyView(false)
        initSearch()
        initListView()

        // Returns the department now being shown. If the tree never loaded, currentBranch is null
        // and an empty name is returned.
        binding.btnSelectDept.setOnClickListener {
            val intent = Intent().apply {
                putExtra("selectDept",currentBranch?.deptName?:"")
            }
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }


    /**
     * The search results and the tree never show at the same time. The confirm button is hidden
     * while searching, so a result can only be picked by tapping a row.
     */
    private fun showSearch(show: Boolean) {
        if (show) {
            searchList.visibility = View.VISIBLE
            binding.svList.visibility = View.GONE
            binding.btnSelectDept.visibility = View.GONE
        } else {
            searchList.visibility = View.GONE
            binding.svList.visibility = View.VISIBLE
            binding.btnSelectDept.visibility = View.VISIBLE
        }
    }

    private lateinit var editText: EditText
    lateinit var inputClear: View
    private lateinit var searchBar: View
    lateinit var searchList: RecyclerView
    lateinit var searchAdapter: MyAdapter<OrgImportDeptBean>
    /**
     * This list is the adapter's backing data. searchMember changes it in place, so the adapter
     * must be notified after each change.
     */
    private val searchData = ArrayList<OrgImportDeptBean>()
    private fun initSearch() {
        searchList = findViewById(R.id.dept_search_list)

        searchBar = findViewById(R.id.search_bar)
        inputClear = searchBar.findViewById(R.id.iv_input_clear)
        inputClear.visibility = View.GONE
        editText = searchBar.findViewById(R.id.et_search_input)
        val tvCancel = searchBar.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.text = "取消"
        tvCancel.setTextColor(
            resources.getColor(
                com.norrarix.ddbeslibrary.R.color.colorFF323232
            )
        )
        tvCancel.visibility = View.GONE
        // Hiding the keyboard can throw on some window states. The exception is ignored so the
        // rest of the reset still runs: clear the text, hide the clear and cancel icons, and go
        // back to the tree.
        tvCancel.setOnClickListener {
            try {
                if (currentFocus != null && currentFocus?.windowToken != null) {
                    val manager: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            } catch (ignored: Exception) {
            }
            editText.clearFocus()
            editText.setText("")
            inputClear.visibility = View.GONE
            tvCancel.visibility = View.GONE
            showSearch(false)
        }
        // The cancel button only appears once the field gains focus. Losing focus does not hide it
        // again; only a cancel tap does.
        editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus && tvCancel.visibility != View.VISIBLE) {
                tvCancel.visibility = View.VISIBLE
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    inputClear.visibility = View.VISIBLE
                } else {
                    inputClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The search runs only when the keyboard search action or Enter is pressed, not on each
        // keystroke. onTextChanged only toggles the clear icon.
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchMember(editText.text.toString().trim())
                    true
                } else {
                    false
                }
            }

        })
        // Clearing calls searchMember with an empty query, which finds nothing, so the toast shows
        // and the tree view comes back.
        inputClear.setOnClickListener {
            editText.setText("")
            inputClear.visibility = View.GONE
            searchMember("")
        }
        searchAdapter = MyAdapter(
            this, R.layout.item_person_dept_layout, searchData,
            { i, item, view ->
                //region ui
                val tvIndex = view.findViewById<View>(R.id.tv_index)
                val ivSelect = view.findViewById<View>(R.id.iv_select)
                val ivAvatar = view.findViewById<View>(R.id.iv_avatar)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val tvInfo = view.findViewById<TextView>(R.id.tv_info)
                val line = view.findViewById<View>(R.id.line)
                XUtil.hideView(tvIndex, ivSelect, ivAvatar, tvInfo)
                tvName.text = item.deptName
                XUtil.showView(line)
                //endregion
            },
            { i, item, view ->
                val intent = Intent().apply {
                    putExtra("selectDept",item.deptName)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            })
        searchList.layoutManager = LinearLayoutManager(this)
        searchList.adapter = searchAdapter
        searchList.visibility = View.GONE

    }

    /**
     * Does a substring match on every cached department name, case-sensitive. For example, "Sales"
     * matches both "Sales" and "Sales East". A blank query adds nothing. An empty result shows a
     * toast and leaves the tree visible instead of an empty list.
     */
    private fun searchMember(searchName: String) {
        searchData.clear()
        if (StringUtils.isNotBlankAndEmpty(searchName)) {
            allNames.keys.forEach { name ->
                if (name.contains(searchName)) {
                    searchData.add(allNames[name]!!)
                }
            }
        }
        if (searchData.isEmpty()) {
            toastShort("未找到相关部门")
            showSearch(false)
        } else {
            showSearch(true)
            searchAdapter.notifyDataSetChanged()
        }
    }


    private var companyBean: WorkStationBean? = null
    private var companyId = ""
    private var depName = ""
    /**
     * Only the company id and the page title come from the current org. If no org is held,
     * companyId stays empty and is still sent with the request.
     */
    private fun loadIntentData() {
        companyBean = CompanyHolder.getCurrentOrg()
        companyBean?.let {
            companyId = it.companyId
            setPageTitle(it.name)
        }
    }

    lateinit var depAdapter: MyChildAdapter
    private val depList = ArrayList<OrgImportDeptBean>()
    private val levelList = ArrayList<Branch>()

    private lateinit var levelAdapter: MyAdapter<Branch>
    private lateinit var levelLine: View
    private lateinit var levelView: RecyclerView
    private fun initListView() {
        binding.rvSubList.layoutManager = LinearLayoutManager(this)
        // Tapping a child pushes it onto viewLinked before redrawing, so the breadcrumb and back
        // navigation include it.
        depAdapter = MyChildAdapter(
            mContext!!, depList,
            { i, item, view ->
                //region ui
                val tvIndex = view.findViewById<View>(R.id.tv_index)
                val ivSelect = view.findViewById<View>(R.id.iv_select)
                val ivAvatar = view.findViewById<View>(R.id.iv_avatar)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val tvInfo = view.findViewById<TextView>(R.id.tv_info)
                val line = view.findViewById<View>(R.id.line)
                XUtil.hideView(tvIndex, ivSelect, ivAvatar, tvInfo)
                tvName.text = item.deptName
                XUtil.showView(line)
                //endregion
            },
            { i, item, view ->
                setPageTitle(item.deptName)
                viewLinked.add(item)
                dealSuccessResult(item)
            })
        binding.rvSubList.adapter = depAdapter
        levelLine = binding.levelLayout.root.findViewById(com.norrarix.ddbeslibrary.R.id.line_level_layout)
        levelView = binding.levelLayout.root.findViewById(com.norrarix.ddbeslibrary.R.id.rv_level_list)
        levelView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The breadcrumb is a horizontal list built from levelList. The first item has no
        // separator, and every later one is prefixed with " > ".
        levelAdapter = MyAdapter(mContext!!,
            R.layout.item_level_info, levelList,
            { i, levelItem, levelView ->
                val tvNameLevel = levelView.findViewById<TextView>(R.id.tv_level_name)
                // The last item is the current department, so it gets a different color from the
                // tappable ancestors before it.
                if (i == levelList.lastIndex) {
                    //最后一项
                    tvNameLevel.setTextColor(
                        CommonUtils.getColor(
                            mContext!!,
                            com.norrarix.ddbeslibrary.R.color.colorFF333333
                        )
                    )
                } else {
                    tvNameLevel.setTextColor(
                        CommonUtils.getColor(
                            mContext!!,
                            com.norrarix.ddbeslibrary.R.color.color1E87F0
                        )
                    )
                }
                if (i == 0) {
                    tvNameLevel.text = levelItem.name
                } else {
                    tvNameLevel.text = " > ${levelItem.name}"
                }
            },
            { i, viewItem, view ->
                if (i < levelList.lastIndex) {
                    // Tapping the current (last) item does nothing. Tapping an ancestor cuts the
                    // path back to that ancestor.
                    setPageTitle(viewItem.name)
                    // Keeps the first i+1 entries. For example, with 4 entries and i = 1,
                    // dropLast(2) keeps 2 entries, so the tapped ancestor becomes the last one
                    // shown.
                    val last = viewLinked.dropLast(viewLinked.size - i - 1)
                    viewLinked.clear()
                    viewLinked.addAll(last)
                    dealSuccessResult(viewLinked.last())
                }
            })
        levelView.adapter = levelAdapter


    }

    private var model: DeptViewModel? = null
    override fun initLogic() {
        model = getModel(DeptViewModel::class.java)
        refreshOrgChartData()
    }

    override fun initImmersion() {

    }


    override fun onEmptyRefresh() {
        super.onEmptyRefresh()
        refreshOrgChartData()
    }

    /**
     * This is the navigation stack from the root to the shown department. Index 0 is always the
     * loaded root, and the last entry is what is on screen.
     */
    private var viewLinked = ArrayList<OrgImportDeptBean>()
    /**
     * On success the stack is reset to just the root and the name cache is rebuilt. A refresh
     * therefore always returns to the top of the tree. On failure the empty view is shown, and its
     * refresh calls this again.
     */
    private fun refreshOrgChartData() {
        getLoadingDialog("请求团队架构数据", true)
        model?.requestDepData(
            bindToLifecycle(), accessToken!!, companyId, "0",
            {
                dismissDialog()
                viewLinked.clear()
                viewLinked.add(it)
                allNames.clear()
                allNames.putAll(initCaches(it))
                dealSuccessResult(it)
            }, {
                setShowEmptyView(true)
                dismissDialog()
            })
    }

    private var currentBranch: OrgImportDeptBean? = null
    /**
     * The department id "0" marks the root, which only shows a divider line. updateLevel runs
     * right after and sets the breadcrumb's visibility again from the stack depth.
     */
    private fun dealSuccessResult(t: OrgImportDeptBean) {
        currentBranch = t
        if (t.deptId == "0") {
            levelView.visibility = View.GONE
            levelLine.visibility = View.VISIBLE
        } else {
            levelView.visibility = View.VISIBLE
            levelLine.visibility = View.GONE
        }
        binding.tvCompanyName.text = t.deptName

        updateLevel()
        dealDepDataShow(t)
    }

    private val allNames = HashMap<String, OrgImportDeptBean>()
    /**
     * Recursively flattens the tree by deptName. If two departments share a name, the one visited
     * later replaces the earlier one, so only one of them can be found by search.
     */
    private fun initCaches(rootDept: OrgImportDeptBean):HashMap<String,OrgImportDeptBean>{
        val map=HashMap<String,OrgImportDeptBean>()
        map[rootDept.deptName]=rootDept
        if(!rootDept.deptList.isNullOrEmpty()){
            rootDept.deptList.forEach {
                map.putAll(initCaches(it))
            }
        }
        return map
    }

    /**
     * The breadcrumb is rebuilt from the whole stack each time and is shown only when at least one
     * level is below the root.
     */
    private fun updateLevel() {
        if (viewLinked.size > 1) {
            if (levelView.visibility != View.VISIBLE) {
                levelView.visibility = View.VISIBLE
            }
            levelList.clear()
            levelList.addAll(viewLinked.map {
                Branch(it.deptId, it.deptName)
            })
            levelAdapter.notifyDataSetChanged()
        } else {
            levelView.visibility = View.GONE
        }
        // The level text comes from the last stack entry, so viewLinked must not be empty here.
        // Every caller adds to it or keeps at least one entry first.
        binding.tvDeptLevel.text = "部门层级：${viewLinked.last().deptLevel}级部门"
    }

    /**
     * The child list is replaced with the current department's direct children. The sub-department
     * label is hidden when there are none.
     */
    private fun dealDepDataShow(t: OrgImportDeptBean) {
        depList.clear()
        depList.addAll(t.deptList)
        if (depList.isNotEmpty()) {
            binding.tvSubDept.visibility = View.VISIBLE
        } else {
            binding.tvSubDept.visibility = View.GONE
        }
        depAdapter.notifyDataSetChanged()
    }


    /**
     * The toolbar's left button goes through onBackPressed, so it steps up the tree instead of
     * always closing the screen.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            com.norrarix.ddbeslibrary.R.id.iv_left -> {
                onBackPressed()
            }
        }
    }

    /**
     * Back pops one level while below the root and only closes the screen at the root. For
     * example, with root > A > B shown, back returns to A.
     */
    override fun onBackPressed() {
        if (viewLinked.size > 1) {
            viewLinked.removeAt(viewLinked.lastIndex)
            setPageTitle(viewLinked.last().deptName)
            dealSuccessResult(viewLinked.last())
        } else {
            super.onBackPressed()
        }
    }
}
