/*
 * Shows the user's launched approvals in three pager tabs, with a search box and a filter popup
 * that narrow the list on the visible page. The typed keyword, the chosen filter and the current
 * tab index are kept in fields and handed to the adapter whenever the search, filter or page
 * changes. initLogic loads filter options for the current organization, and the popup is only
 * built once that result arrives. Results from request 1010 and event-bus messages refresh the
 * list and the count shown on the completed tab.
 */
package com.norrarix.approval.aprhistory

import androidx.viewbinding.ViewBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.ModelFilterData
import com.norrarix.approval.launch.MyAprListFragment
import com.norrarix.approval.temp.MyTabLayout
import com.norrarix.approval.utils.MsgType
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyLaunchAprActivity(@LayoutRes private val contentViewResId: Int = R.layout.activity_my_launch_apr) : AprBaseActivity<ViewBinding>(),
    ViewPager.OnPageChangeListener {
    /**
     * Holds only the key "complete": the count set by receiveMsg for tab 1, which onActivityResult
     * then lowers.
     */
    private val map = HashMap<String,Int>()

    /**
     * Turns true after the first handled 1010 result, so the completed-tab count is lowered at
     * most once per activity instance.
     */
    private var needRefreshHome = false

    /**
     * Set from the popup selection, and sent to the adapter with keyWord each time a page is
     * selected.
     */
    private var filter = ""

    private var keyWord = ""

    /**
     * Updated by both the tab listener and onPageSelected; it picks which page keyword and filter
     * changes apply to.
     */
    private var currentPosition = 0

    /**
     * Filled from the filter result; this same instance is handed to MyFilterPop and returned by
     * getList.
     */
    private val list = ArrayList<ModelFilterData>()

    var filterPop : MyFilterPop? = null

    private lateinit var vpContainer : ViewPager

    private lateinit var pageAdapter : MyHandleAdapter

    private lateinit var searchBar : View

    private lateinit var editText : EditText

    private lateinit var myTabLayout : MyTabLayout

    private lateinit var inputClear : View

    private lateinit var filterButton : View

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    fun setFilter(filter : String){
        this.filter = filter
    }

    override fun initView() {
        setPageTitle("我发起的")
        searchBar = findViewById(R.id.search_bar)
        editText = searchBar.findViewById(R.id.et_search_input)
        inputClear = searchBar.findViewById(R.id.iv_input_clear)
        inputClear.visibility = View.GONE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()){
                    inputClear.visibility = View.VISIBLE
                }else{
                    inputClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Both the search action and an Enter key event store the text as the keyword and apply it
        // to the current page only; for other actions event may be null, hence the safe call.
        // Returning false leaves default editor handling in place.
        editText.setOnEditorActionListener { v, actionId, event ->
            when(actionId){
                EditorInfo.IME_ACTION_SEARCH -> {
                    keyWord = v.text.toString()
                    pageAdapter.setKeyWord(keyWord,currentPosition)
                }
                else ->{
                    event?.run {
                        if (event.keyCode == KeyEvent.KEYCODE_ENTER){
                            keyWord = v.text.toString()
                            pageAdapter.setKeyWord(keyWord,currentPosition)
                        }
                    }
                }
            }
            false
        }

        inputClear.setOnClickListener {
            editText.setText("")
            // Any exception while hiding the keyboard is caught here, so the keyword is still
            // reset and reapplied below.
            try {
                if (currentFocus != null && currentFocus?.windowToken != null) {
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (ex: Exception) {
            }
            inputClear.visibility = View.GONE
            keyWord = ""
            pageAdapter.setKeyWord(keyWord,currentPosition)
        }

        filterButton = searchBar.findViewById(R.id.tv_filter)

        filterButton.setOnClickListener {
            showPop()
        }

        // Titles for pages 0 to 2; getItem builds page 0 with argument 3, page 1 with 1 and page 2
        // with 5.
        val pages = listOf<String>("未完成的","已完成的","已终止的")
        pageAdapter = object : MyHandleAdapter(supportFragmentManager, pages.toTypedArray()){
            override fun getItem(position: Int): Fragment {
                // Fragments are created on first request and stored in fragments, so each position
                // is built once and reused afterwards.
                if (fragments[position] == null) {
                    fragments[position] = MyAprListFragment.newInstance(1,
                        when(position) {
                            0 -> 3
                            1 -> 1
                            else -> 5
                        }
                    )
                }

                return fragments[position]!!
            }
        }
        myTabLayout = MyTabLayout(findViewById(R.id.tab_title))
        myTabLayout.init()
        myTabLayout.setupTab(pageAdapter.titles[0],pageAdapter.titles[1],pageAdapter.titles[2])
        myTabLayout.setIndex(0)
        // The listener reads vpContainer when it fires, so it must not fire before the assignment
        // below; setting currentItem on a different page also triggers onPageSelected.
        myTabLayout.addListener {
            vpContainer.currentItem = it
            currentPosition = it
        }
        vpContainer = findViewById(R.id.vp_page_container)
        vpContainer.adapter = pageAdapter
        vpContainer.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Pushes both filter and keyword to the newly shown page and moves the tab highlight to match
     * swipes.
     */
    override fun onPageSelected(position: Int) {
        currentPosition = position
        pageAdapter.onChangePage(filter,keyWord,position)
        myTabLayout.setIndex(position)
    }

    fun getList() = list

    private fun showPop(){
        // Until the filter result arrives filterPop is null and tapping the filter does nothing; a
        // selection stores the id and applies it to the current page.
        filterPop?.run {
            showPop(searchBar){ modelId ->
                setFilter(modelId)
                pageAdapter.setFilter(modelId, currentPosition)
            }
        }
    }

    override fun initLogic() {
        super.initLogic()

        // Hides the loading shown before the request; on success the list contents are replaced
        // and a new popup is built over them, and either failure callback shows the message as a
        // toast.
        viewModel?.getFilterResult!!.observe(this, Observer {
            hideLoading()
            RequestHelper.onResponse(it, {data: List<ModelFilterData> ->
                list.clear()
                if (data.isNotEmpty()){
                    list.addAll(data)
                }
                filterPop = MyFilterPop(this@MyLaunchAprActivity,list)
            },{code: Int, msg: String ->
                toastShort(msg)
            },{msg->
                toastShort(msg)
            })
        })

        // With no current organization no request is made, no loading is shown and filterPop stays
        // null.
        CompanyHolder.getCurrentOrg()?.run {
            showLoading()
            viewModel?.getApprovalFilter(this.companyId)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1010 with RESULT_OK, a listIndex of at least 0 and a resultType of at least
        // 0 is acted on; other request codes and result codes go to super, and a 1010 OK result
        // with missing or negative extras is dropped.
        if (requestCode == 1010){
            if (resultCode == Activity.RESULT_OK){
                data?.run {
                    if (hasExtra("listIndex")){
                        val index = getIntExtra("listIndex",-1)
                        if (index >= 0){
                            if (hasExtra("resultType")){
                                val type = getIntExtra("resultType",-1)
                                if (type >= 0){
                                    val currentIndex = currentPosition
                                    // Example: on tab 1 with listIndex 4 and resultType 2 this
                                    // calls onRefresh(1, 4, true); on tab 0 the index is sent as
                                    // -1, and resultType 0 gives false.
                                    pageAdapter.onRefresh(currentIndex,if (currentIndex == 1) index else -1,type > 0)

                                    // Lower the count shown on the completed tab only once
                                    if (!needRefreshHome){
                                        // Example: a stored count of 3 becomes 2 and is shown on
                                        // tab 1; a stored 0 stays 0 but is still shown; with no
                                        // stored count the tab is left as it is.
                                        if(map.containsKey("complete") && map["complete"]!! > 0){
                                            map["complete"] = map["complete"]!! -1
                                        }

                                        map["complete"]?.run {
                                            myTabLayout.setCount(1,this)
                                        }

                                        needRefreshHome = true
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                super.onActivityResult(requestCode, resultCode, data)
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(msg: EventBusEvent<Any>) {
        // Data is read as a tab index followed by a count; [1, 5] sets tab 1 to 5 and stores 5 for
        // later lowering, while other indices only update their tab.
        if (msg.code == MsgType.APR_FINISH_NO_READ_REFRESH.name) {
            msg.data?.run {
                if (this is Array<*>){
                    val result = this as Array<Int>
                    result.run {
                        myTabLayout.setCount(result[0],result[1])
                        if (result[0] == 1){
                            map["complete"] = result[1]
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The popup is finished before the activity's own teardown runs.
        filterPop?.finish()
        super.onDestroy()
    }
}
