/*
 * Hosts a three-tab pager of approval lists, with a search box and a filter popup that narrow only
 * the page currently shown. Tab taps and pager swipes both update currentPosition; keyword and
 * filter changes go to the adapter for that position alone, while a page switch hands the new page
 * both. The filter popup exists only after initLogic's filter request for the resolved company
 * succeeds, so until then the filter button does nothing. Bus events and the current tab decide
 * the tab count and whether the quick-approval action appears, and results from a detail screen
 * ask the adapter to refresh the current page.
 */
package com.norrarix.approval.aprhistory

import androidx.viewbinding.ViewBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.ModelFilterData
import com.norrarix.approval.launch.MyAprListFragment
import com.norrarix.approval.temp.MyTabLayout
import com.norrarix.approval.utils.MsgType
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyHandleAprActivity(
    @LayoutRes private val contentViewResId: Int = R.layout.activity_my_launch_apr
) : AprBaseActivity<ViewBinding>(), ViewPager.OnPageChangeListener {

    lateinit var pageAdapter: MyHandleAdapter
    lateinit var myTabLayout: MyTabLayout
    lateinit var editText: EditText
    lateinit var inputClear: View

    /**
     * filter and keyWord hold the last popup choice and the last submitted search; both start
     * empty and are resent to a page whenever the tab changes.
     */
    var filter = ""
    private var keyWord = ""
    /**
     * Index of the visible tab, kept in step by both the tab listener and onPageSelected; every
     * adapter call below targets only this page.
     */
    var currentPosition = 0
    private var needRefreshHome = false

    private lateinit var searchBar: View
    private lateinit var filterButton: View
    private lateinit var vpContainer: ViewPager
    private var companyBean: WorkStationBean? = null
    /**
     * Stays null until a filter response succeeds, which makes showPop a no-op before then; it is
     * rebuilt on each successful response.
     */
    internal var filterPop: MyFilterPop? = null
    private var companyId = ""
    val list = arrayListOf<ModelFilterData>()


    override fun getContentViewResId(): Int {
        return contentViewResId
    }


    override fun initView() {
        setPageTitle("我审批的")
        // A companyId passed in the intent wins; initLogic falls back to the current organisation
        // only when this leaves it empty.
        intent.extras?.let {
            companyId = it.getString("companyId", "")
        }
        searchBar = findViewById(R.id.search_bar)
        searchBar.let {
            inputClear = it.findViewById<View>(R.id.iv_input_clear)
            editText = it.findViewById<EditText>(R.id.et_search_input)
            inputClear.visibility = View.GONE
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear icon is shown only while the box has text.
                    if (s != null && s.length > 0) {
                        inputClear.visibility = View.VISIBLE
                    } else {
                        inputClear.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            // Fires on the keyboard search action or any Enter key event; the keyword goes to the
            // current page only, and returning false lets the view keep its default handling.
            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    keyWord = v.text.toString()
                    pageAdapter.setKeyWord(keyWord, currentPosition)
                }
                false
            }

            inputClear.setOnClickListener {
                editText.setText("")
                // Hiding the keyboard is best effort: any exception is swallowed so the keyword
                // reset below still runs.
                try {
                    if (currentFocus != null && currentFocus!!.windowToken != null) {
                        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(
                                currentFocus!!.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                    }
                } catch (e: Exception) {

                }
                // Only the clear icon is hidden; the search bar and its filter button stay visible.
                inputClear.visibility = View.GONE
                // Only the current page reloads without the keyword; other pages pick up the empty
                // keyword at the next tab switch.
                keyWord = ""
                pageAdapter.setKeyWord(keyWord, currentPosition)
            }
        }

        filterButton = searchBar.findViewById(R.id.tv_filter)
        filterButton.setOnClickListener {
            showPop()
        }


        val fm = this.supportFragmentManager
        val tabTitles = arrayOf("待我审批", "已审批的", "已完成的")
        pageAdapter = object :
            MyHandleAdapter(
                fm,
                tabTitles
            ) {
            // Fragments are created lazily and cached in fragments, so repeated calls for a
            // position return the same instance; positions 0, 1 and 2 pass 1, 2 and 3 as the
            // second newInstance argument, and any other position also passes 3.
            override fun getItem(position: Int): Fragment {
                if (fragments[position] == null) {
                    fragments[position] = MyAprListFragment.newInstance(2,
                        when (position) {
                            0 -> 1
                            1 -> 2
                            else -> 3
                        }
                    )
                }
                return fragments[position]!!
            }
        }

        myTabLayout = MyTabLayout(findViewById(R.id.tab_title))
        myTabLayout.init()
        // Tab labels come from the adapter's titles, which must hold three non-null entries.
        myTabLayout.setupTab(pageAdapter.titles.get(0)!!,
            pageAdapter.titles.get(1)!!, pageAdapter.titles.get(2)!!)
        myTabLayout.setIndex(0)
        // The listener reads vpContainer only when a tab is picked, so it relies on vpContainer
        // being assigned just below before any tab callback runs.
        myTabLayout.addListener {
            vpContainer.currentItem = it
            currentPosition = it
        }
        vpContainer = findViewById(R.id.vp_page_container)
        vpContainer.adapter = pageAdapter
        vpContainer.addOnPageChangeListener(this)
    }


    /**
     * Runs on the main thread because it touches views; events with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(msg: EventBusEvent<Any>) {
        if (msg.code == MsgType.APR_NO_PROCESS_REFRESH.name) {
            setTitleBar()
            msg.data?.let {
                // The payload is cast to Array<Int> and its first two entries go to setCount, so
                // an array must carry at least two ints.
                if (it is Array<*>) {
                    val result = it as Array<Int>
                    myTabLayout.setCount(result[0], result[1])
                }
            }
        }
    }

    /**
     * The quick-approval action shows only on tab 0 when its fragment reports a positive count: 3
     * pending sets the tab count to 3 and shows the action, while 0 pending or any other tab hides
     * it.
     */
    private fun setTitleBar() {
        var isSetRightTitle = false
        if (currentPosition == 0) {
            // getItem returns the cached fragment, creating it first if none exists.
            val aprListFragment = pageAdapter.getItem(currentPosition) as MyAprListFragment
            val waitDataCount = aprListFragment.getAprListCount()
            if (waitDataCount > 0) {
                myTabLayout.setCount(currentPosition, waitDataCount)
                isSetRightTitle = true
            }
        }
        if (isSetRightTitle) {
            setRightTitle("快速审批") {
                val bundle = Bundle()
                bundle.putString("companyId", companyId)
                jump("/approval/quick", bundle)
            }
        } else {
            hideRightText()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
        // The new page receives the current filter and keyword so it matches the search bar state.
        pageAdapter.onChangePage(filter, keyWord, position)
        myTabLayout.setIndex(position)
        setTitleBar()
    }

    override fun initLogic() {
        super.initLogic()
        // Each response hides the loader, then either refills list and rebuilds the popup or shows
        // the error message as a toast.
        viewModel?.getFilterResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, {
                list.clear()
                if (!it.isEmpty()) {
                    list.addAll(it)
                }
                filterPop = MyFilterPop(this@MyHandleAprActivity, list)
            }, { code, msg ->
                toastShort(this, msg)
            }, {
                toastShort(this, it)
            })
        }
        // Without a companyId from the intent, the current organisation's id is used; if that is
        // also blank, no request is sent and no loader is shown.
        if (StringUtils.isEmpty(companyId)) {
            companyBean = CompanyHolder.getCurrentOrg()
            companyBean?.let { org ->
                companyId = org.companyId!!
            }
        }
        if (StringUtils.isNotBlankAndEmpty(companyId)) {
            showLoading()
            viewModel?.getApprovalFilter(companyId)
        }
    }

    /**
     * The popup's callback stores the chosen filter and applies it to the current page only.
     */
    private fun showPop() {
        filterPop?.let {
            it.showPop(searchBar, {
                filter = it
                pageAdapter.setFilter(filter, currentPosition)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1010 with RESULT_OK is handled here; every other result goes to the base
        // class.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("listIndex")) {
                val itemIndex = data.getIntExtra("listIndex", -1)
                if (itemIndex >= 0) {
                    //移除数据
                    if (data.hasExtra("resultType")) {
                        val resultType = data.getIntExtra("resultType", -1)
                        if (resultType >= 0) {
                            //通知刷新
                            var index = -1
                            // The item index is passed on only for tab 1, other tabs get -1, and
                            // resultType > 0 becomes the flag: listIndex 4 with resultType 1 calls
                            // onRefresh(1, 4, true) on tab 1 but onRefresh(0, -1, true) on tab 0.
                            if (currentPosition == 1) {
                                index = itemIndex
                            }
                            pageAdapter.onRefresh(currentPosition, index, resultType > 0)
                            if (resultType > 0 && !needRefreshHome) {
                                needRefreshHome = true
                            }
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The popup is finished before the base teardown; it is null if no filter response ever
        // succeeded.
        filterPop?.finish()
        super.onDestroy()
    }
}
