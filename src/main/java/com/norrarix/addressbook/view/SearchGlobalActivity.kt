/*
 * Runs a global group search from a text field and shows the results on four tabbed pages.
 * initView sets up the tab titles, one SearchGlobalFragment per tab and the view model. initLogic
 * then wires the text watcher, the keyboard search action, the ViewPager2 adapter and the tab bar,
 * and subscribes to the view model's results. Submitting a non-blank keyword calls getGlobalList
 * with searchTextValue. The success observer gives every page the keyword and its share of the
 * result map, whose keys are the same category strings used as tab titles. Clearing the field, or
 * tapping delete or cancel, resets searchTextValue and empties every page.
 */
package com.norrarix.addressbook.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.addressbook.databinding.ActivitySearchGlobalBinding
import com.norrarix.addressbook.view.fragment.SearchGlobalFragment
import com.norrarix.addressbook.viewModel.GroupListViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SearchGlobalActivity : MyUseBindingActivity<ActivitySearchGlobalBinding>() {
    /**
     * Updated both by tab clicks and by the page-change callback, so it also follows swipes and
     * calls to entryOtherFragment.
     */
    private var currentPosition = 0
    private var titleList:ArrayList<String> = ArrayList()
    private lateinit var pageAdapter:SearchGlobalPageAdapter
    private lateinit var fragments:Array<SearchGlobalFragment>
    private lateinit var viewModel: GroupListViewModel
    /**
     * Holds the last submitted keyword, trimmed. An empty value means no active search. It is set
     * only by the keyboard search action and reset by cancelSearchEvent.
     */
    private var searchTextValue = ""
    override fun getContentViewResId(): Int =R.layout.activity_search_global

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchGlobalBinding = ActivitySearchGlobalBinding.inflate(layoutInflater)

    override fun initImmersion() {
        setPageTitle("搜索")
        showBackButton(LibR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        binding.searchBar.search.hint = "搜索群组"
        //设置搜索的样式
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        binding.searchBar.cancel.visibility = View.GONE

        // The order of these titles fixes the page index. Titles 1 to 3 are also the keys read
        // from the result map in getObservable, and index 0 is the combined page. The count must
        // stay equal to getItemCount, which is 4.
        titleList.add("全部")
        titleList.add("担当好友")
        titleList.add("团队群组")
        titleList.add("私有群组")
        // One page per tab, and the index doubles as the tab position. Page 0 is the combined page
        // and gets refreshAllListData, while the others get refreshListData. The keyword starts
        // empty and is pushed later through refreshKeyWord. After recreation the pager shows the
        // pages it restored ("f" + position) without createFragment, so those are kept here.
        fragments = Array(titleList.size) {
            supportFragmentManager.findFragmentByTag("f$it") as? SearchGlobalFragment
                ?: SearchGlobalFragment.newInstance(it, searchTextValue)
        }
        // This is the view model whose two observables getObservable subscribes to and whose
        // getGlobalList starts a search.
        viewModel = getModel(GroupListViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        //订阅
        getObservable()
        //监听输入框动态变化
        binding.searchBar.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // When the text becomes empty, the search is reset without setText(""), because
                // the field is already empty and setting text here would fire this watcher again.
                if (!s.isNullOrEmpty()) {
                    binding.searchBar.delete.visibility = View.VISIBLE
                    binding.searchBar.cancel.visibility = View.VISIBLE
                } else {
                    binding.searchBar.delete.visibility = View.GONE
                    binding.searchBar.cancel.visibility = View.GONE
                    cancelSearchEvent(false)
                }
            }

        })
        //软键盘监听
        binding.searchBar.search.setOnEditorActionListener { _, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Fires for the IME search action or a hardware Enter key. Input such as "  abc "
                // searches "abc". Blank input only overwrites searchTextValue with an empty string
                // and leaves the pages as they were. The event is consumed either way.
                searchTextValue = binding.searchBar.search.text.toString().trim()
                if (searchTextValue.isNotBlankAndEmpty()) {
                    getSearchGroupData()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        //初始化滚动列表数据
        pageAdapter = object : SearchGlobalPageAdapter(this) {
            // Returns the instance built in initView instead of a new one, so the references in
            // fragments stay the ones the result observers refresh.
            override fun createFragment(position: Int): Fragment = fragments[position]

        }
        binding.vpGroupPager.apply {
            // With the limit equal to the page count (4), every page is created up front and kept
            // while the user switches tabs, so refresh calls reach pages that are not on screen.
            offscreenPageLimit = fragments.size
            adapter = pageAdapter
        }
        //顶部tab栏处理
        val commonNavigator = CommonNavigator(this)
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleList.size
            // The title colour moves between normal and selected as the pager scrolls. A click
            // selects the page directly. mContext!! throws if the base context is null.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(context).apply {
                    normalColor =
                        CommonUtils.getColor(mContext!!, LibR.color.colorFF323232)
                    selectedColor =
                        CommonUtils.getColor(mContext!!, LibR.color.color007FF4)
                    text = titleList[index]
                    setOnClickListener {
                        currentPosition = index
                        binding.vpGroupPager.currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicatorView = LinePagerIndicator(context)
                indicatorView.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicatorView.setColors(CommonUtils.getColor(mContext!!, LibR.color.color007FF4))
                return indicatorView
            }
        }

        commonNavigator.apply {
            adapter = commonNavigatorAdapter
        }
        binding.vpGroupPager.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position

                }
            })
        }
        binding.tbTopLayout.apply {
            navigator = commonNavigator
        }
        // Connects the pager's scroll and selection events to the tab bar, so the indicator line
        // and title colours follow swipes as well as clicks.
        ViewPagerHelper.bind(binding.tbTopLayout, binding.vpGroupPager)
        // The activity is the listener for both buttons, and onNoDoubleClick below tells them
        // apart by view identity.
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
    }

    //根据关键字查询数据
    private fun getSearchGroupData() {
        // The loading dialog opened here is closed by both the success observer and the error
        // observer, so each request ends with dismissDialog.
        getLoadingDialog("", false)
        Logger.i("----执行--验证全局搜索--", "----开始搜索----")
        viewModel.getGlobalList(this@SearchGlobalActivity, searchTextValue)
    }

    /**
     * Delete and cancel behave the same way: both call cancelSearchEvent(true), which also clears
     * the typed text.
     */
    override fun onNoDoubleClick(v: View) {
        when(v){
            binding.searchBar.delete -> {
                // Both buttons act when there is typed text or a submitted search. Clearing the text also fires
                // the text watcher, which runs cancelSearchEvent(false) a second time.
                if(searchTextValue.isNotBlankAndEmpty() || !binding.searchBar.search.text.isNullOrEmpty()) {
                    cancelSearchEvent(true)
                }
            }
            binding.searchBar.cancel -> {
                if(searchTextValue.isNotBlankAndEmpty() || !binding.searchBar.search.text.isNullOrEmpty()) {
                    cancelSearchEvent(true)
                }
            }
        }
    }

    //订阅searchGlobal结果
    private fun getObservable(){
        // A non-empty map gives every page the current keyword and then splits the map by key. For
        // example, a result of only 团队群组 to [a, b] gives page 0 one section holding two items,
        // gives page 2 the list [a, b], and gives pages 1 and 3 empty lists. A null or empty map
        // empties every page and does not push the keyword.
        viewModel.getGlobalListSuccessObservable.observe(this) {
            Logger.i("----执行--验证全局搜索--", "----全局搜索成功----")
            dismissDialog()
            if (!it.isNullOrEmpty()) {
                for ((index, fragment) in fragments.withIndex()) {
                    fragment.refreshKeyWord(searchTextValue)
                    when (index) {
                        0 -> {
                            // The combined page gets one GroupSearchBean per non-empty category,
                            // always in the order 担当好友, 团队群组, 私有群组, whatever order the map has.
                            val allData = ArrayList<GroupSearchBean>()
                            if (it.containsKey("担当好友")) {
                                if (!it["担当好友"].isNullOrEmpty()) {
                                    allData.add(GroupSearchBean("担当好友", it["担当好友"] as MutableList<GroupInfoBean>))
                                }
                            }
                            if (it.containsKey("团队群组")) {
                                if (!it["团队群组"].isNullOrEmpty()) {
                                    allData.add(GroupSearchBean("团队群组", it["团队群组"] as MutableList<GroupInfoBean>))
                                }
                            }
                            if (it.containsKey("私有群组")) {
                                if (!it["私有群组"].isNullOrEmpty()) {
                                    allData.add(GroupSearchBean("私有群组", it["私有群组"] as MutableList<GroupInfoBean>))
                                }
                            }
                            fragment.refreshAllListData(allData)
                        }
                        1 -> {
                            // An empty or missing category clears this page's previous list.
                            fragment.refreshListData((it["担当好友"] as? MutableList<GroupInfoBean>) ?: ArrayList())
                        }
                        2 -> {
                            fragment.refreshListData((it["团队群组"] as? MutableList<GroupInfoBean>) ?: ArrayList())
                        }
                        3 -> {
                            fragment.refreshListData((it["私有群组"] as? MutableList<GroupInfoBean>) ?: ArrayList())
                        }
                        else -> {}
                    }
                }
            } else {
                for ((index, fragment) in fragments.withIndex()) {
                    when (index) {
                        0 -> {
                            fragment.refreshAllListData(ArrayList())
                        }
                        else -> {
                            fragment.refreshListData(ArrayList())
                        }
                    }
                }
            }
        }

        // On error the dialog closes and the message is shown as a toast, while the pages keep
        // their previous results. it!! throws if the message is null.
        viewModel.getGlobalListErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
    }

    /**
     * The buttons pass true so the field is cleared. The text watcher passes false because the
     * field is already empty at that point.
     */
    private fun cancelSearchEvent(isClearText: Boolean){
        if(isClearText) binding.searchBar.search.setText("")
        searchTextValue = ""
        //隐藏键盘
        try {
            // Hiding the keyboard needs a focused view with a window token. Any exception is
            // swallowed so that the pages below are still emptied.
            if (currentFocus != null) {
                if (currentFocus?.windowToken != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }catch (e: java.lang.Exception) {}
        // Page 0 is refreshed with refreshAllListData and the other pages with refreshListData,
        // matching the split in getObservable.
        for ((index, fragment) in fragments.withIndex()) {
            if(index == 0) {
                fragment.refreshAllListData(ArrayList())
            } else {
                fragment.refreshListData(ArrayList())
            }
        }
    }

    override fun onBackPressed() {
        // Closes the soft keyboard before leaving, using the same focus and token checks as
        // cancelSearchEvent but without catching exceptions.
        if(currentFocus != null) {
            if(currentFocus?.windowToken != null) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        super.onBackPressed()
    }

    /**
     * Switches tabs by index from outside the activity. The page-change callback then keeps
     * currentPosition in step.
     */
    fun entryOtherFragment(index:Int){
        binding.vpGroupPager.currentItem = index
    }

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false

    /**
     * The item count is fixed at 4 and must match the sizes of titleList and fragments, because
     * createFragment indexes fragments directly by position.
     */
    abstract class SearchGlobalPageAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = 4
    }
}
