/*
 * Shows one page of a global search screen: index 0 in its arguments gives a grouped list of all
 * result kinds, and any other index gives a list of one kind. initView reads the arguments and
 * sets up the RecyclerView. initLogic then builds only the adapter that index needs. After that
 * the host may push keywords and result lists, and it must call the refresh method that matches
 * the page type, because the other adapter is a lateinit that is never assigned.
 */
package com.norrarix.addressbook.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.SearchGlobalAllAdapter
import com.norrarix.addressbook.adapter.SearchGlobalOtherAdapter
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.addressbook.view.SearchGlobalActivity
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener

class SearchGlobalFragment : BaseFragment() {
    companion object {
        /**
         * Passes the page index and starting keyword through the arguments Bundle so they come
         * back with the fragment; the keys must match those read in initView.
         */
        fun newInstance(index: Int, keyWord: String): SearchGlobalFragment {
            val fragment = SearchGlobalFragment()

            val bundle = Bundle()
            bundle.putInt("search_list_type", index)
            bundle.putString("search_key_word", keyWord)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_global
    }

    /**
     * 0 selects the combined list and allAdapter; every other value selects otherAdapter and is
     * passed to it as its type.
     */
    private var searchListType = 0
    private lateinit var contentListRv: RecyclerView
    private lateinit var allAdapter: SearchGlobalAllAdapter
    private lateinit var otherAdapter: SearchGlobalOtherAdapter
    private var allList = ArrayList<GroupSearchBean>()
    private var otherList = ArrayList<GroupInfoBean>()
    private lateinit var noContentLayout: PageEmptyView
    private var keyWord = ""

    override fun initView(rootView: View) {
        arguments?.let {
            searchListType = it.getInt("search_list_type")
        }
        arguments?.getString("search_key_word")?.let {
            keyWord = it
        }
        val view = rootView
        contentListRv = view.findViewById(R.id.contentListRv)
        noContentLayout = view.findViewById(R.id.layout_empty_layout)

        contentListRv.layoutManager = LinearLayoutManager(mActivity)
    }

    /**
     * Stores the keyword and forwards it to the one adapter this page created; before initLogic
     * runs, that adapter is unset and reading it throws.
     */
    fun refreshKeyWord(keyWord: String) {
        this.keyWord = keyWord

        if (searchListType == 0) {
            allAdapter.setKeyWord(keyWord)
        } else {
            otherAdapter.setKeyWord(keyWord)
        }
    }

    override fun initLogic() {
        super.initLogic()
        if (searchListType == 0) {
            allAdapter = SearchGlobalAllAdapter(mActivity, allList)
            allAdapter.setKeyWord(keyWord)
            allAdapter.setWatchAllListener(object : ItemClickListener {
                // Shifts the clicked position by one, so item 0 opens page 1, because index 0
                // belongs to this combined page.
                override fun onItemClick(index: Int) {
                    (mActivity as SearchGlobalActivity).entryOtherFragment(index + 1)
                }
            })
            contentListRv.adapter = allAdapter
        } else {
            otherAdapter = SearchGlobalOtherAdapter(mActivity, otherList, searchListType)
            otherAdapter.setKeyWord(keyWord)
            contentListRv.adapter = otherAdapter
        }
    }

    /**
     * Empty input clears the kept list and swaps the RecyclerView for the empty view; otherwise
     * the caller's list object itself becomes allList, kept by reference rather than copied.
     */
    fun refreshAllListData(list: ArrayList<GroupSearchBean>) {
        if (list.isEmpty()) {
            allList.clear()
            contentListRv.visibility = View.GONE
            noContentLayout.show()
        } else {
            allList = list
            contentListRv.visibility = View.VISIBLE
            noContentLayout.hide()
        }

        allAdapter.setSourceList(allList)
    }

    /**
     * Does the same empty and non-empty handling as refreshAllListData, for pages other than 0,
     * and casts the incoming List to ArrayList to store it.
     */
    fun refreshListData(list: List<GroupInfoBean>) {
        if (list.isEmpty()) {
            otherList.clear()
            contentListRv.visibility = View.GONE
            noContentLayout.show()
        } else {
            otherList = list as ArrayList<GroupInfoBean>
            contentListRv.visibility = View.VISIBLE
            noContentLayout.hide()
        }
        otherAdapter.setSourceList(otherList)
    }

    override fun openEventBus(): Boolean {
        return false
    }
}
