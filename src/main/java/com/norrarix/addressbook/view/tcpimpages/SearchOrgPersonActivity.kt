/*
 * Lets the user search an organization's members and pick one or several of them, then posts the
 * choice as events and closes. The member list is loaded once with
 * AddressbookService.searchDepMember, converted to OrgPersonBean, sorted, and copied into
 * personTotalList. A text watcher filters personTotalList into personDataList, which backs the
 * main adapter. Clicks and select-all flip isSelect on those beans, and updateBottomRecyclerShow
 * keeps personChoosedList, the horizontal strip, in step. All three lists hold the same bean
 * objects, so a selection flag set in one list shows in the others.
 */
package com.norrarix.addressbook.view.tcpimpages

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.databinding.ActivitySearchOrgPersonBinding
import com.norrarix.addressbook.view.tcpimpages.madapter.ChoosedPersonListAdapter
import com.norrarix.addressbook.view.tcpimpages.madapter.OrgPersonListAdapter
import com.norrarix.addressbook.view.tcpimpages.util.OrgPersonLetterComparator
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.OrgPersonBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.util.Collections

/*
* 搜索选择成员界面
* */
@Route(path = "/addressbook/SearchOrgPersonActivity")
class SearchOrgPersonActivity : MyUseBindingActivity<ActivitySearchOrgPersonBinding>() {

    /**
     * Members chosen before launch. They are matched by userId against the loaded list, and
     * entries with no match are dropped.
     */
    @JvmField
    @Autowired
    var userChoosedList: ArrayList<OrgPersonBean>? = null

    /**
     * "2" means multi-select and shows the select-all bar. "1" means single-select, where choosing
     * one member clears the others. Any other value toggles members freely but hides select-all.
     */
    @JvmField
    @Autowired
    var isMulty: String = ""
    //选中的成员userId
    @JvmField
    @Autowired
    var hasSelectMember: String = ""

    /**
     * Key of the event posted on save, which carries the chosen list as JSON.
     */
    @JvmField
    @Autowired
    var eventCode: String = ""

    /**
     * When "0", the current user cannot be picked, either by click or by select-all.
     */
    @JvmField
    @Autowired
    var isOwner: String = ""

    //当前成员
    var currentUserId: String = ""
        private set

    @JvmField
    @Autowired
    var title: String = ""

    @JvmField
    @Autowired
    var companyId: String = ""

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var personListAdapter: OrgPersonListAdapter
    private lateinit var choosedListAdapter: ChoosedPersonListAdapter

    /**
     * The adapters keep these exact list references, so the lists are only ever cleared and
     * refilled, never reassigned.
     */
    val personDataList: ArrayList<OrgPersonBean> = arrayListOf()
    val personChoosedList: ArrayList<OrgPersonBean> = arrayListOf()

    //存储一份完整的列表，用来搜索
    val personTotalList: ArrayList<OrgPersonBean> = arrayListOf()

    //注销用户ids
    private var logoutUserIds: HashSet<String> = hashSetOf()

    /**
     * Search text handed to the adapter with setKeyWord. It is reset to "" whenever the data
     * reloads or the search box is blank.
     */
    private var keyword = ""

    override fun getContentViewResId(): Int {
        return com.norrarix.addressbook.R.layout.activity_search_org_person
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchOrgPersonBinding {
        return ActivitySearchOrgPersonBinding.inflate(layoutInflater);
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle(title)

        // This activity is passed as the listener; onNoDoubleClick handles R.id.tv_toolbar_right
        // by posting the selection.
        setRightTitle("保存", this)

        binding.searchInclueLayout.cancel.visibility = View.GONE
        binding.searchInclueLayout.search.hint = "输入要搜索的用户名"
        binding.searchInclueLayout.delete.setImageResource(R.drawable.del_img)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        // The select-all icon's isSelected flag is the only record of whether everything is
        // selected. onNoDoubleClick reads and flips it.
        binding.chooseTotalIv.isSelected = false
        binding.chooseTotalIv.setOnClickListener(this)

        if (isMulty == "2") {//多选
            binding.chooseTotalCl.visibility = View.VISIBLE
        } else {
            binding.chooseTotalCl.visibility = View.GONE
        }

        initPersonListRecycler()
        initPersonChoosedRecycler()

        // Falls back to "" when no user id is held, so the self check in the click listener then
        // matches no member.
        currentUserId = UserHolder.getUserId() ?: ""
        //注销用户ids
        logoutUserIds = FriendCacheHolder.getMyLogoutFriendIds()
    }

    private fun initPersonListRecycler() {
        // personListAdapter is assigned here, and initListener needs it, so initView must run
        // before initLogic.
        layoutManager = LinearLayoutManager(this)
        binding.personListRecycler.layoutManager = layoutManager
        personListAdapter = OrgPersonListAdapter(this, personDataList)
        binding.personListRecycler.adapter = personListAdapter
    }

    private fun initPersonChoosedRecycler() {
        binding.choosedListRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        choosedListAdapter = ChoosedPersonListAdapter(this, personChoosedList)
        binding.choosedListRecycler.adapter = choosedListAdapter

    }

    private fun initSearchAction() {
        binding.searchInclueLayout.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Rebuilds personDataList from personTotalList on every edit, using a plain substring
            // test on name. For example, with the names Anna and Ben, "n" keeps both and "An"
            // keeps only Anna. Selections survive filtering because the beans are shared with
            // personTotalList.
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString() ?: ""
                //过滤数据源
                personDataList.clear()
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    binding.searchInclueLayout.delete.visibility = View.VISIBLE
                    // Select-all stays hidden while a keyword is active, so select-all always acts
                    // on the full list.
                    binding.chooseTotalCl.visibility = View.GONE
                    personDataList.addAll(personTotalList.filter { it.name.contains(keyword) })
                } else {
                    keyword = ""
                    binding.searchInclueLayout.delete.visibility = View.INVISIBLE
                    if (isMulty == "2") {//多选
                        binding.chooseTotalCl.visibility = View.VISIBLE
                    }
                    personDataList.addAll(personTotalList)
                }

                if (personDataList.isNotEmpty()) {
                    binding.emptyLayoutView.hide()
                    binding.contentTotalLl.visibility = View.VISIBLE

                    personListAdapter.setKeyWord(keyword)
                    personListAdapter.notifyDataSetChanged()
                } else {
                    // showNoData clears personDataList again and shows the empty view.
                    // personTotalList is untouched, so clearing the search restores every member.
                    showNoData()
                }

            }

        })
    }

    /**
     * The member load starts before the listeners and the search watcher are attached.
     */
    override fun initLogic() {
        getOrgPersonsData()

        initListener()

        initSearchAction()
    }

    private fun initListener() {
        binding.searchInclueLayout.delete.setOnClickListener(this)

        personListAdapter.setItemClickListener(object : OrgPersonListAdapter.OnClickOrgPersonListener {
            override fun onClick(view: View, position: Int) {
                // The position indexes personDataList, which is the filtered list currently shown,
                // not personTotalList.
                val orgPersonBn = personDataList[position];

                // Logged-out accounts are rejected before the self check, and neither case changes
                // any selection.
                if (logoutUserIds.contains(orgPersonBn.userId)) {
                    ToastUtil.show(this@SearchOrgPersonActivity, "该用户已经注销账号")
                    return
                }

                if (isOwner == "0" && orgPersonBn.userId == currentUserId) {
                    ToastUtil.show(this@SearchOrgPersonActivity, "不可以选择自己")
                    return
                }

                orgPersonBn.isSelect = !orgPersonBn.isSelect
                // In single mode, selecting member B while A is selected clears A's flag in
                // personTotalList, which reaches members hidden by the filter. It then empties the
                // strip, so that only B gets added. Deselecting in single mode leaves the other
                // members untouched.
                if (isMulty == "1") {
                    if (orgPersonBn.isSelect) {//单选
                        //列表刷新一下
                        personTotalList.filter { it.isSelect }.forEach {bean->
                            if (bean.userId != orgPersonBn.userId) {
                                bean.isSelect = false
                            }
                        }
                        //底部列表只保留一个
                        personChoosedList.clear()
                    }
                }

                personListAdapter.notifyDataSetChanged()
                // Passing a userId makes updateBottomRecyclerShow add or remove just this member
                // instead of rebuilding the strip.
                updateBottomRecyclerShow(orgPersonBn.userId)
            }
        })
    }

    fun getOrgPersonsData() {
        showLoading()
        // The query is sent with an empty second argument. All keyword matching happens locally in
        // the text watcher.
        AddressbookService
            .searchDepMember(companyId, "")
            .compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<SearchMemberBean>>() {
                override fun onNext(t: List<SearchMemberBean>?) {
                    hideLoading()

                    if (null != t) {
                        if (t.isNotEmpty()) {
                            binding.emptyLayoutView.hide()
                            binding.contentTotalLl.visibility = View.VISIBLE

                            keyword = ""
                            personDataList.clear()

                            val result: List<OrgPersonBean> = t.map {
                                val orgPersonBn = OrgPersonBean()
                                orgPersonBn.headimg = it.headimg
                                orgPersonBn.initial = it.initial
                                orgPersonBn.name = it.name
                                orgPersonBn.positionLevel = it.positionLevel
                                orgPersonBn.positionName = it.positionName
                                orgPersonBn.serialVersionUID = it.serialVersionUID
                                orgPersonBn.userId = it.userId
                                orgPersonBn
                            }
                            personDataList.addAll(result)
                            // The list is sorted before it is copied into personTotalList, so
                            // every filtered view keeps the letter order.
                            Collections.sort(personDataList, OrgPersonLetterComparator())

                            //保留一份完整的列表数据，用于搜索
                            personTotalList.clear()
                            personTotalList.addAll(personDataList)

                            // The strip must be built first, because initPersonRecyclerShow marks
                            // list items selected from personChoosedList.
                            initBottomRecyclerShow()

                            initPersonRecyclerShow()

                        } else {
                            showNoData()
                        }
                    } else {
                        showNoData()
                    }
                }

                // A failed load shows the empty view and a toast with the error message. No retry
                // is made.
                override fun onError(ex: ApiException) {
                    hideLoading()
                    showNoData()
                    ToastUtil.show(getMContext()!!, ex.message)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Hides the content area and clears the displayed list while leaving the full list intact.
     */
    private fun showNoData() {
        personDataList.clear()
        binding.contentTotalLl.visibility = View.GONE
        binding.emptyLayoutView.setContent("未找到符合条件的结果")
        binding.emptyLayoutView.show()
    }

    /**
     * Rebuilds personChoosedList from userChoosedList, taking the matching bean objects out of
     * personDataList. This way, later isSelect changes in the main list apply to the strip's items
     * too. The strip is hidden when there is no data or no preselection.
     */
    private fun initBottomRecyclerShow() {
        if (personDataList.isNotEmpty()) {
            if (null != userChoosedList && userChoosedList!!.isNotEmpty()) {
                binding.choosedListContainLl.visibility = View.VISIBLE
                personChoosedList.clear()

                userChoosedList?.forEach {
                    val orgPersonBean = personDataList.firstOrNull { personInList -> it.userId == personInList.userId }
                    if (null != orgPersonBean) {
                        personChoosedList.add(orgPersonBean)
                    }
                }
                choosedListAdapter.notifyDataSetChanged()
            } else {
                binding.choosedListContainLl.visibility = View.GONE
            }
        } else {
            binding.choosedListContainLl.visibility = View.GONE
        }
    }

    /**
     * A non-empty userId adds or removes one member: it removes the bean if it is now deselected
     * and adds it if it is missing. A blank userId rebuilds the strip from every selected bean in
     * personDataList.
     */
    private fun updateBottomRecyclerShow(userId: String?) {
        if (StringUtils.isNotBlankAndEmpty(userId)) {//具体的item
            val orgPersonBean = personDataList.firstOrNull { personInList -> userId == personInList.userId }
            if (null != orgPersonBean && !orgPersonBean.isSelect) {
                if (personChoosedList.contains(orgPersonBean)) {
                    personChoosedList.remove(orgPersonBean)
                }
            } else {
                if (!personChoosedList.contains(orgPersonBean)) {
                    personChoosedList.add(orgPersonBean!!)
                }
            }
        } else {//刷新整体
            val selectedList = personDataList.filter { it.isSelect }
            personChoosedList.clear()
            personChoosedList.addAll(selectedList)
        }

        // The strip is hidden when nothing is chosen, and its adapter is refreshed only while it
        // is visible.
        if (personChoosedList.isEmpty()) {
            binding.choosedListContainLl.visibility = View.GONE
        } else {
            binding.choosedListContainLl.visibility = View.VISIBLE
            choosedListAdapter.notifyDataSetChanged()
        }


    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {

            R.id.tv_toolbar_right -> {
                // Two events are sent: "outAttendChecker" with the list object, and eventCode with
                // its JSON string. Then the screen closes.
                val outChoosedList = GsonUtil.toJson(personChoosedList)

                EventBusUtils.sendEvent(EventBusEvent("outAttendChecker", personChoosedList))
                EventBusUtils.sendEvent(EventBusEvent(eventCode, outChoosedList))
                finish()
            }

            com.norrarix.addressbook.R.id.choose_total_iv -> {//选择全部或者取消选择全部
                val isSelectAll = binding.chooseTotalIv.isSelected
                if (isSelectAll) {//取消所有选中
                    personDataList.forEach { it.isSelect = false }

                    binding.chooseTotalIv.isSelected = false
                } else {//全部选中
                    // Select-all skips logged-out accounts and, when isOwner is "0", the current
                    // user. The icon flips to selected even if some members stay unselected.
                    personDataList.forEach { it.isSelect = !logoutUserIds.contains(it.userId) }
                    //自己不能选择
                    if ("0" == isOwner) {
                        personDataList.firstOrNull { it.userId == currentUserId }?.isSelect = false
                    }

                    binding.chooseTotalIv.isSelected = true
                }

                personListAdapter.notifyDataSetChanged()
                // An empty userId tells updateBottomRecyclerShow to rebuild the strip from all
                // selected beans.
                updateBottomRecyclerShow("")
            }

            com.norrarix.addressbook.R.id.delete -> {
                // Clearing the text fires the search watcher, which restores the full list and
                // hides this delete icon.
                binding.searchInclueLayout.search.setText("")
            }

        }
    }

    /**
     * Marks the beans already in the strip as selected, then preselects hasSelectMember. That
     * member is added to the strip only if the loaded list contains their userId, which avoids
     * adding a null bean.
     */
    private fun initPersonRecyclerShow() {
        if (personDataList.isNotEmpty()) {
            //先刷新一份
            val userIdList = personChoosedList.map { it.userId }
            personDataList.forEach { if (userIdList.contains(it.userId)) it.isSelect = true }

            Log.i("moon","hasSelectMember...."+hasSelectMember);
            if (StringUtils.isNotBlankAndEmpty(hasSelectMember)) {
                personDataList.forEach { if (it.userId == hasSelectMember) it.isSelect = true }
                if (personDataList.any { it.userId == hasSelectMember }) updateBottomRecyclerShow(hasSelectMember)
            }
            personListAdapter.notifyDataSetChanged()
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
