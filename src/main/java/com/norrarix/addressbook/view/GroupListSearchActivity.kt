/*
 * Searches groups by a keyword submitted from the search bar and lists the matches, or an empty
 * layout when there are none. initView sets up the bar and gets the view model, and initLogic then
 * subscribes to the view model's success and error streams and wires the listeners and adapter.
 * Submitting non-blank text shows a loading dialog and asks the view model for groups. The success
 * observer passes the keyword and the new list to the adapter, then switches between list and
 * empty layout. Clearing the field by typing, or with the delete or cancel buttons, resets the
 * keyword, hides the keyboard and empties the list.
 */
package com.norrarix.addressbook.view

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.GroupSearchListAdapter
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.addressbook.databinding.ActivityGroupSearchBinding
import com.norrarix.addressbook.viewModel.GroupListViewModel
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

class GroupListSearchActivity: MyUseBindingActivity<ActivityGroupSearchBinding>() {
    private lateinit var adapter: GroupSearchListAdapter
    private lateinit var viewModel: GroupListViewModel
    /**
     * Holds the last submitted keyword, already trimmed; it is handed to the adapter with each
     * result and reset to empty when the search is cleared.
     */
    private var searchTextValue = ""
    /**
     * isShowNoData reads this to pick the visible layout, so it must match what the adapter was
     * last given; results replace it, while cancelSearchEvent clears it in place.
     */
    private var searchGroupList: ArrayList<GroupSearchBean> = arrayListOf()

    override fun getContentViewResId(): Int = R.layout.activity_group_search

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGroupSearchBinding {
        return ActivityGroupSearchBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("搜索群组")
        showBackButton(drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()

        binding.apply {
            searchBar.search.hint = "搜索群组"
            // With the single-line text class below, the keyboard shows a search action that
            // onEditorAction handles.
            searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
            searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
            searchBar.delete.visibility = View.GONE
            searchBar.cancel.visibility = View.GONE
            searchGroupRv.layoutManager = LinearLayoutManager(this@GroupListSearchActivity)
        }

        viewModel = getModel(GroupListViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        getObservable()

        binding.apply {
            searchBar.search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null && s.isNotEmpty()) {
                        searchBar.delete.visibility = View.VISIBLE
                        searchBar.cancel.visibility = View.VISIBLE
                    } else {
                        searchBar.delete.visibility = View.GONE
                        searchBar.cancel.visibility = View.GONE
                        // False because the field is already empty, so there is no text to clear.
                        cancelSearchEvent(false)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

            searchBar.search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Either the keyboard's search action or a hardware Enter submits; the event
                    // is consumed even for blank text, which just sends no request, and "  ab " is
                    // sent as "ab".
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event?.keyCode == KeyEvent.KEYCODE_ENTER){
                        searchTextValue = searchBar.search.text.toString().trim()
                        if (StringUtils.isNotBlankAndEmpty(searchTextValue)){
                            getSearchGroupData()
                        }
                        return true
                    }
                    return false
                }

            })

            // The adapter must be assigned before the first result reaches the observer, since
            // that observer uses it.
            adapter = GroupSearchListAdapter(mContext!!, searchGroupList)
            searchGroupRv.adapter = adapter
            searchBar.delete.setOnClickListener(this@GroupListSearchActivity)
            searchBar.cancel.setOnClickListener(this@GroupListSearchActivity)
        }
    }

    private fun getObservable() {
        viewModel.getAllGroupListSuccessObservable.observe(this) {
            dismissDialog()
            // The adapter gets whatever keyword is current when the result arrives.
            adapter.setKeyWord(searchTextValue)
            if (!it.isNullOrEmpty()) {
                // The cast expects the emitted list to be an ArrayList at runtime; any other list
                // type throws ClassCastException.
                searchGroupList = it as ArrayList<GroupSearchBean>
            } else {
                // A null or empty result replaces the list, so the empty layout is shown.
                searchGroupList = arrayListOf()
            }
            adapter.setSourceList(searchGroupList)
            isShowNoData()
        }

        viewModel.getAllGroupListErrorObservable.observe(this) {
            dismissDialog()
            // A null error message throws here instead of showing a toast.
            ToastUtil.show(mContext!!, it!!)
        }
    }

    private fun getSearchGroupData() {
        // Either observer in getObservable dismisses this dialog.
        getLoadingDialog("", false)
        viewModel.getAllGroupList(this, searchTextValue)
    }

    private fun isShowNoData() {
        if (searchGroupList.isNotEmpty()) {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.searchGroupRv.visibility = View.VISIBLE
        } else {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.searchGroupRv.visibility = View.GONE
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.searchBar.delete -> {
                // These buttons clear whatever text is in the field, submitted or not.
                if (binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent(true)
                }
            }
            binding.searchBar.cancel -> {
                if (binding.searchBar.search.text.isNotEmpty()) {
                    cancelSearchEvent(true)
                }
            }
        }
    }

    private fun cancelSearchEvent(isClearText: Boolean) {
        if (isClearText) {
            // Setting empty text fires onTextChanged, which runs this method again with false
            // before the steps below run here.
            binding.searchBar.search.setText("")
        }
        searchTextValue = ""
        // Any exception while hiding the keyboard is ignored, so the list is still cleared and the
        // empty layout shown.
        try {
            val view: View? = currentFocus
            if (view != null && view.windowToken != null) {
                val imm =  getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {
        }
        searchGroupList.clear()
        isShowNoData()
    }

    /**
     * Hides the soft keyboard, if a focused view is attached to a window, before the default back
     * handling.
     */
    override fun onBackPressed() {
        val view: View? = currentFocus
        if (view != null && view.windowToken != null) {
            val imm =  getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        super.onBackPressed()
    }

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false
}
