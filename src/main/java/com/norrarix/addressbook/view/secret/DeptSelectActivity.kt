/*
 * Shows a department picker: the intent extras supply the company, the date, the page type, the
 * level-bar flag and preselected ids, and SecretModel then delivers one department tree. The
 * screen shows one level of that tree at a time. viewLinked holds the path from the root to the
 * level on screen, and updateList redraws the header, the rows and the level bar from its last
 * entry. Selections are department ids kept in selectDepts, which every list consults when
 * binding. updateList uses views and adapters created in initView, so the tree result must not
 * arrive before initView has run.
 */
package com.norrarix.addressbook.view.secret

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityDeptSelectBinding
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.adapter.impl.DepLevelListAdapter
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * The layout comes from the constructor default and is handed back through getContentViewResId.
 */
@Route(path = "/addressbook/deptSelectActivity")
class DeptSelectActivity(
    private val contentViewResId: Int = R.layout.activity_dept_select,
) : SimpleBaseActivity<ActivityDeptSelectBinding>() {
    /**
     * Holds the children of the level on screen and backs adapter. updateList clears and refills
     * it on every level change.
     */
    val data = arrayListOf<DeptInfo>()
    lateinit var viewModel: SecretModel
    lateinit var adapter:MyAdapter<DeptInfo>
    lateinit var levelAdapter: DepLevelListAdapter
    lateinit var searchAdapter: MyAdapter<DeptInfo>

    private lateinit var tvOrgName:TextView
    private lateinit var ivOrgSelect:View

    /**
     * The first entry is the loaded root and the last is the level on screen. A size above 1 means
     * the user is below the root, and back or the level bar pops entries.
     */
    private var viewLinked: MutableList<DeptInfo> = mutableListOf()
    /**
     * Holds ids, so repeated ids collapse into one. Its size is the number written into the count
     * label.
     */
    private val selectDepts = hashSetOf<String>()

    private var companyId: String = ""
    private var ateHisDate: String = ""
    /**
     * A value of 0 requests the current department list. Any other value requests the history list
     * for ateHisDate.
     */
    private var pageType:Int = 0
    private var showLevel:Boolean = false
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back2, this)
        val arguments = intent.extras
        arguments?.apply {
            companyId = getString("companyId", "")
            ateHisDate = getString("extra_date", "")
            // When an extra is absent, these two reads fall back to the field's current value
            // rather than a new default.
            pageType = getInt("pageType", pageType)
            showLevel = getBoolean("showLevel", showLevel)
            setPageTitle(getString("title", "选择部门"))
            setRightTitle(getString("rightTitle", "完成"), this@DeptSelectActivity)

            val extraDepts = getStringArrayList("data")
            if (!extraDepts.isNullOrEmpty()) {
                selectDepts.addAll(extraDepts)
            }
        }
        // These are looked up as the first matching views under the root, before any list row
        // exists. They become the header that names the current level and shows whether its id is
        // selected.
        tvOrgName = binding.root.findViewById(R.id.tv_none)
        ivOrgSelect = binding.root.findViewById<View>(R.id.iv_select)
        ivOrgSelect.apply {
            setOnClickListener(this@DeptSelectActivity)
        }
        binding.root.findViewById<View>(R.id.iv_arrow).visibility = View.GONE

        binding.tvSelectDeptCount.text = String.format(resources.getString(
            R.string.str_select_dept_count), selectDepts.size)
        initSearchView()
        // levelAdapter is only created here. updateList touches it only when showLevel is true, so
        // the lateinit is never read otherwise.
        if (showLevel){
            initLevelView()
        }
        iniDeptView()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityDeptSelectBinding {
        return ActivityDeptSelectBinding.inflate(layoutInflater)
    }

    /**
     * Each row shows the arrow only when the department has children. The row's check box toggles
     * just that id. Tapping a leaf row also toggles it, while tapping a branch row pushes the
     * branch onto viewLinked and shows its children.
     */
    private fun iniDeptView(){
        adapter = MyAdapter(
            this,
            R.layout.item_select_dept_layout,
            data,
            { i, dept, view ->
                if (i == data.lastIndex) {
                    view.findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.line_bottom).visibility = View.GONE
                }
                if (dept.deptList.isNullOrEmpty()) {
                    view.findViewById<View>(R.id.iv_arrow).visibility = View.GONE
                } else {
                    view.findViewById<View>(R.id.iv_arrow).visibility = View.VISIBLE
                }
                val ivSelect = view.findViewById<View>(R.id.iv_select)
                ivSelect.isSelected = selectDepts.contains(dept.deptId)
                ivSelect.setOnClickListener {
                    onSelect(dept.deptId)
                    // i is the position captured when the row was bound, so only that row is
                    // redrawn.
                    adapter.notifyItemChanged(i)
                }
                view.findViewById<TextView>(R.id.tv_none).text = dept.deptName
            },{ i,dept, view->
                if (dept.deptList.isNullOrEmpty()){
                    onSelect(dept.deptId)
                    adapter.notifyItemChanged(i)
                }else{
                    viewLinked.add(dept)
                    updateList(viewLinked.last())
                }
            }
        )
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
    }

    private fun initLevelView(){
        binding.rvLevelList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        levelAdapter = DepLevelListAdapter(this, levelList)
        levelAdapter.setClickListener(object : DepLevelListAdapter.ItemClickListener{
            override fun onItemClick(position: Int) {
                // This keeps the entries up to the tapped position. For example, with 4 entries,
                // tapping position 1 drops 4-1-1=2 entries and leaves 2, so index 1 is shown.
                // Tapping the last entry drops nothing.
                val drop = viewLinked.dropLast(viewLinked.size - position - 1)
                // dropLast returns a new list, so clearing viewLinked does not empty drop.
                viewLinked.clear()
                viewLinked.addAll(drop)
                updateList(viewLinked.last())
            }
        })
        binding.rvLevelList.adapter = levelAdapter
    }
    private fun initSearchView(){
        binding.rvListSearch.visibility = View.GONE
        val searchBar = findViewById<View>(R.id.search_bar)
        val ivInputClear = searchBar.findViewById<View>(R.id.iv_input_clear)
        val etSearchInput = searchBar.findViewById<EditText>(R.id.et_search_input)
        val tvCancel = searchBar.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.visibility = View.GONE
        ivInputClear.visibility = View.GONE

        tvCancel.setOnClickListener {
            // 隐藏键盘
            try {
                if (currentFocus != null && currentFocus!!.windowToken != null) {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            } catch (e: Exception) {
            }
            etSearchInput.clearFocus()
            etSearchInput.setText("")
            ivInputClear.visibility = View.GONE
            tvCancel.visibility = View.GONE
            // Emptying the text and hiding the search list brings back the normal level view.
            showSearch(false)
        }

        etSearchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (View.VISIBLE != tvCancel.visibility) tvCancel.visibility = View.VISIBLE
            }
        }
        etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 有输入内容时才显示清除按钮
                ivInputClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // This fires on the IME search action or on an Enter key event. It returns false, so the
        // event is not consumed.
        etSearchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                onSearch(v.text.toString())
            }
            false
        }
        ivInputClear.setOnClickListener {
            etSearchInput.setText("")
            ivInputClear.visibility = View.GONE
            // An empty query always yields no results, so this shows the not-found toast and
            // returns to the level view.
            onSearch("")
        }

        // Search rows never drill down: the arrow is hidden, and a tap only toggles that
        // department's id.
        searchAdapter = MyAdapter(
            this,
            R.layout.item_select_dept_layout,
            searchData,
            { i, dept, view ->
                if (i == searchData.lastIndex) {
                    view.findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.line_bottom).visibility = View.GONE
                }
                view.findViewById<View>(R.id.iv_arrow).visibility = View.GONE
                view.findViewById<View>(R.id.iv_select).apply {
                    this.isSelected = selectDepts.contains(dept.deptId)
                }
                view.findViewById<TextView>(R.id.tv_none).text = dept.deptName
            },{ i,dept, view->
                onSelect(dept.deptId)
                searchAdapter.notifyItemChanged(i)
            })
        binding.rvListSearch.layoutManager = LinearLayoutManager(this)
        binding.rvListSearch.adapter = searchAdapter
        binding.rvListSearch.visibility = View.GONE
    }
    private val searchData = arrayListOf<DeptInfo>()
    /**
     * Keyed by department name. Departments that share a name keep only the last one stored, so
     * only that one can be found.
     */
    private val allNames = hashMapOf<String,DeptInfo>()
    /**
     * This matches by case-sensitive substring over every cached name. For example, "Sales" finds
     * both "Sales" and "Sales East". Blank input skips the scan and ends in the empty branch.
     */
    private fun onSearch(searchName: String) {
        searchData.clear()
        if (StringUtils.isNotBlankAndEmpty(searchName)){
            allNames.keys.forEach {
                if (it.contains(searchName)){
                    searchData.add(allNames[it]!!)
                }
            }
        }
        if (searchData.isEmpty()){
            toastShort(this,"未找到相关部门")
            showSearch(false)
        }else{
            showSearch(true)
            searchAdapter.notifyDataSetChanged()
        }
    }
    private fun showSearch(boolean: Boolean){
        if (boolean){
            binding.rvListSearch.visibility = View.VISIBLE
            binding.rvLevelList.visibility = View.GONE
            binding.orgRoot.root.visibility = View.GONE
            binding.tvSubDept.visibility = View.GONE
            binding.rvList.visibility = View.GONE
            binding.tvSelectDeptCount.visibility = View.GONE
        }else{
            binding.rvListSearch.visibility = View.GONE
            // The level bar comes back only when it is enabled and the user is below the root.
            // This matches the rule in updateList.
            if (showLevel && viewLinked.size > 1) binding.rvLevelList.visibility = View.VISIBLE

            binding.orgRoot.root.visibility = View.VISIBLE
            binding.tvSubDept.visibility = View.VISIBLE
            binding.rvList.visibility = View.VISIBLE
            binding.tvSelectDeptCount.visibility = View.VISIBLE
        }
    }
    private fun onSelect(deptId: String){
        if ( selectDepts.contains(deptId)){//移除
            selectDepts.remove(deptId)
        }else{//添加
            selectDepts.add(deptId)
        }
        binding.tvSelectDeptCount.text =  String.format(resources.getString(
            R.string.str_select_dept_count),selectDepts.size)
    }
    /**
     * When deptId is already selected, only deptId itself is removed and its children stay
     * selected. Otherwise deptId and the given ids are all added. For example, a parent A with
     * children B and C: the first tap adds A, B and C, and the next tap removes only A.
     */
    private fun onUpLevelSelect(deptId: String,deptIds: List<String>){
        if ( selectDepts.contains(deptId)){//移除
            selectDepts.remove(deptId)
        }else{//添加
            selectDepts.add(deptId)
            selectDepts.addAll(deptIds)
        }
        binding.tvSelectDeptCount.text =  String.format(resources.getString(
            R.string.str_select_dept_count),selectDepts.size)
    }
    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(SecretModel::class.java)
        // A successful load resets the path to the new root, shows the root's children and
        // rebuilds the name cache. On failure, a toast shows the extra text if it is a String, or
        // the fallback message otherwise. An errorCode of 1 always shows the fallback message.
        viewModel.getDeptListResult.observe(this) {
            if (it.success != null) {
                viewLinked.clear()
                viewLinked.add(it.success!!)
                tvOrgName.text = it.success!!.deptName
                updateList(viewLinked.last())
                allNames.clear()
                val cache =  initCaches(it.success!!)
                allNames.putAll(cache)
            } else if (it.errorCode != 1) {
                if (it.extra != null && it.extra is String) {
                    toastShort(this, it.extra)
                } else {
                    toastShort(this, "保存失败")
                }
            }else{
                toastShort(this, "保存失败")
            }
        }
        // The request is sent after the observer is registered, so the result is not missed.
        if (pageType == 0 ){
            viewModel.getDeptList(companyId, "0")
        }else{
            viewModel.getDeptHistoryList(companyId, ateHisDate)
        }
    }
    /**
     * Walks the tree depth first, storing a department before its descendants. A descendant with
     * the same name as an ancestor therefore replaces the ancestor's entry.
     */
    private fun initCaches(rootDept:DeptInfo):HashMap<String,DeptInfo>{
        val cache = hashMapOf<String,DeptInfo>()
        cache[rootDept.deptName] = rootDept
        if (rootDept.deptList.isNullOrEmpty()){
            return cache
        }else {
            rootDept.deptList!!.forEach {
                cache.putAll(initCaches(it))
            }
        }
        return cache
    }
    /**
     * Mirrors viewLinked as id/name pairs for the level bar. It is rebuilt whenever the path is
     * deeper than the root.
     */
    private val levelList = arrayListOf<Branch>()
    /**
     * The header check box reflects only the current level's own id, not its children's.
     */
    private fun updateList(currentDept: DeptInfo) {
        tvOrgName.text = currentDept.deptName
        ivOrgSelect.isSelected = selectDepts.contains(currentDept.deptId)
        data.clear()
        currentDept.deptList?.let { data.addAll(it) }
        adapter.notifyDataSetChanged()
        if (showLevel){
            if (viewLinked.size > 1){
                if (binding.rvLevelList.visibility != View.VISIBLE){
                    binding.rvLevelList.visibility = View.VISIBLE
                }
                levelList.clear()
                levelList.addAll(viewLinked.map {
                    Branch(it.deptId,it.deptName)
                })
                levelAdapter.notifyDataSetChanged()
            }else{
                binding.rvLevelList.visibility = View.GONE
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            com.norrarix.ddbeslibrary.R.id.iv_left -> {
                onBackPressed()
            }
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                // Nothing is returned while the set is empty. The ids go back as "resultData" in
                // the order the HashSet iterates them.
                if (selectDepts.isNotEmpty()){
                    showLog("已选择部门")
                    val intent = Intent()
                    val list = arrayListOf<String>()
                    list.addAll(selectDepts.toList())
                    intent.putStringArrayListExtra("resultData",list)
                    setResult(RESULT_OK,intent)
                    finish()
                }else{
                    showLog("未选择部门")
                }
            }
            R.id.iv_select -> {
                // The header check box acts on the level being shown. It does nothing until the
                // tree has loaded.
                val dept = viewLinked.lastOrNull() ?: return
                // A level with no children toggles only its own id. Otherwise the
                // parent-and-children rule applies, and every row is redrawn because the
                // children's check boxes may have changed.
                if (dept.deptList.isNullOrEmpty()){
                    onSelect(viewLinked.last().deptId)
                }else{
                    onUpLevelSelect(dept.deptId,dept.deptList!!.map { it.deptId })
                    adapter.notifyDataSetChanged()
                }
                // The header state is read back from the set instead of being flipped, so it
                // matches whatever the branch above did.
                ivOrgSelect.isSelected = selectDepts.contains(viewLinked.last().deptId)
            }
            else -> {
            }
        }
    }

    /**
     * Back climbs one level while the user is below the root. Only at the root does it leave the
     * screen.
     */
    override fun onBackPressed() {
        if (viewLinked.size > 1) {
            viewLinked.removeAt(viewLinked.lastIndex)
            updateList(viewLinked.last())
        } else {
            super.onBackPressed()
        }
    }
}
