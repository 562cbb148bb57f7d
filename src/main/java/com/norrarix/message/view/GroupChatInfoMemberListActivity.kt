/*
 * Shows a group's members in a five-column grid, lets the user filter them by name, and opens
 * selection screens to invite or remove members. initImmersion reads the group id, flags and the
 * member list handed over through ObjectStore. initView builds the grid and search bar and creates
 * the view model. initLogic then registers the view model observers and builds the adapter over
 * groupPersonList. Picker results come back in onActivityResult under request codes 68 and 71 and
 * start invite or delete calls, whose success observers edit groupPersonList, save it through
 * GroupDaoOpe and redraw; any such change is returned to the caller as an isChange result on back
 * press.
 */
package com.norrarix.message.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.message.adapter.GroupMemberAdapter
import com.norrarix.message.databinding.ActivityGroupChatInfoMemberBinding
import com.norrarix.message.viewModel.GroupInfoViewModel
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus

class GroupChatInfoMemberListActivity :
    MyUseBindingActivity<ActivityGroupChatInfoMemberBinding>() {
    override fun getContentViewResId(): Int = com.norrarix.message.R.layout.activity_group_chat_info_member
    private lateinit var adapter: GroupMemberAdapter

    /**
     * Passed to the adapter through setIsCreate; read from the intent and stays false when the
     * extra is absent.
     */
    private var isCreate = false
    /**
     * Master member list that every filter and every invite or removal starts from; entries with
     * id "-1" or "-2" are left out wherever the list is saved or handed to a picker.
     */
    private var groupPersonList: ArrayList<GroupMemberBean> = arrayListOf()
    private var searchTextValue: String = ""
    /**
     * Group id from the intent, sent as groupId in invite and delete requests and used as the key
     * when members are saved locally.
     */
    private var targitId: String = ""
    private lateinit var viewModel: GroupInfoViewModel
    private var selectUserMembers: HashSet<UserInfo> = HashSet()
    /**
     * Ids picked on the removal screen, held until the delete succeeds so the success observer
     * knows which members to drop, then cleared.
     */
    private var selectUserMemberUserIds: HashSet<String> = HashSet()
    private var companyId = ""
    /**
     * Picked users who are not yet members, held until the invite succeeds, then turned into
     * GroupMemberBean entries and cleared.
     */
    private var inviteMemberList: ArrayList<UserInfo> = arrayListOf()
    /**
     * Decides which user-info event a member tap posts and whether companyId goes with it.
     */
    private var isOrgGroup = false
    /**
     * Set after any successful invite or removal; onBackPressed only returns a result when it is
     * true.
     */
    private var isChange = false

    override fun initImmersion() {
        setPageTitle("群组信息")
        showBackButton(R.drawable.back_grey) { onBackPressed() }
        if (intent != null) {
            // A blank or missing extra leaves targitId as the empty string.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targitId"))) {
                targitId = intent.getStringExtra("targitId") ?: ""
            }
            isCreate = intent.getBooleanExtra("isCreate", isCreate)
            isOrgGroup = intent.getBooleanExtra("isOrgGroup", isOrgGroup)
            // remove both reads and drops the stored value, so the hand-off can be read once; a
            // missing value or one that is not an ArrayList gives an empty list.
            groupPersonList =
                (ObjectStore.remove("groupPersonList") as? ArrayList<GroupMemberBean>) ?: arrayListOf()
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvGroupMemberList.layoutManager = GridLayoutManager(mContext, 5)
        // Splits the width left after two 19dp edges and five 47dp cells into 20 shares. Example:
        // with 1080px and 19dp, 47dp mapping to 57px and 141px, (1080 - 114 - 705) / 20 gives
        // about 13.
        val itemWidth =
            (ScreenUtils.getScreenSize(mContext)[0] - DeviceUtil.dip2px(
                mContext,
                19f
            ) * 2 - DeviceUtil.dip2px(
                mContext,
                47f
            ) * 5) / (5 * 4)
        binding.rvGroupMemberList.addItemDecoration(SpaceItemDecoration(itemWidth, 5))

        binding.searchBar.search.hint = "搜索要搜索的用户名"
        binding.searchBar.search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchBar.search.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchBar.delete.visibility = View.GONE
        binding.searchBar.cancel.visibility = View.GONE
        // Created here, before initLogic registers observers on it.
        viewModel = getModel(GroupInfoViewModel::class.java)
    }

    private fun getObservable() {
        viewModel.inviteFriendsSuccessObservable.observe(this) {
            dismissDialog()

            // Invited users are appended to the master list only after the server confirms the
            // invite.
            groupPersonList.addAll(inviteMemberList.map {
                GroupMemberBean(
                    it.userIcon,
                    it.userId,
                    it.userName
                )
            })
            // Saves the list without the "-1" and "-2" entries to the local group store under
            // targitId.
            GroupDaoOpe.getInstance()
                .updateGroupMember(mContext, ArrayList(groupPersonList.filterNot {
                    it.id == "-1" || it.id == "-2"
                }), targitId)
            inviteMemberList.clear()
            // Resets the adapter to the full list, so a name filter that was active no longer
            // applies on screen.
            showMemberList()
            isChange = true
            toastShort(this@GroupChatInfoMemberListActivity, "添加成员成功")
        }
        viewModel.inviteFriendsErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this@GroupChatInfoMemberListActivity, it!!)
        }

        viewModel.deleteGroupMembersSuccessObservable.observe(this) {
            dismissDialog()
            isChange = true
            // With no held ids, the response only hides the dialog and sets isChange.
            if (selectUserMemberUserIds.isNotEmpty()) {
                // Keeps every member whose id was not picked, then refills the same list object
                // instead of replacing it.
                val remainList =
                    groupPersonList.filterNot { selectUserMemberUserIds.contains(it.id) }
                groupPersonList.clear()
                groupPersonList.addAll(remainList)
                GroupDaoOpe.getInstance().updateGroupMember(mContext, ArrayList(groupPersonList.filterNot {
                    it.id == "-1" || it.id == "-2"
                }), targitId)
                selectUserMemberUserIds.clear()
                showMemberList()
                toastShort(this@GroupChatInfoMemberListActivity, "移除成员成功")
                // Broadcasts a refresh event carrying targitId after the local store is updated.
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_message_list_group_single_info_change",
                    targitId))
            }
        }
        viewModel.deleteGroupMembersErrorObservable.observe(this) {
            dismissDialog()
            toastShort(this@GroupChatInfoMemberListActivity, it!!)
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Observers are registered before the adapter exists, so no request started from its
        // callbacks can finish unobserved.
        getObservable()
        adapter =
            GroupMemberAdapter(mContext!!,
                groupPersonList,
                object : GroupMemberAdapter.MyItemClickListener {
                    // Opens the multi-select friend picker with current member ids as
                    // noSelectUserIds; its result returns in onActivityResult under code 68.
                    override fun addItem(position: Int) {
                        ARouter.getInstance()
                            .build("/addressbook/FriendSelectWithSearchList")
                            .withString("title", "选择群组成员")
                            .withBoolean("isMultiType", true)
                            .withInt("type", 2)
                            .withBoolean("isNeedPersonInfo", true)
                            .withStringArrayList("noSelectUserIds",
                                ArrayList(groupPersonList.filterNot {
                                    it.id == "-1" || it.id == "-2"
                                }.map { it.id }))
                            .navigation(this@GroupChatInfoMemberListActivity, 68)

                    }

                    // Offers every member except the current user and the "-1" and "-2" entries;
                    // the result returns under code 71.
                    override fun cancelItem(position: Int) {
                        ARouter.getInstance()
                            .build("/addressbook/WithDataListSelectActivity")
                            .withString("title", "移出成员")
                            .withBoolean("isMultiType", true)
                            .withInt("type", 3)
                            .withSerializable("outPersonList",
                                ArrayList(groupPersonList.filterNot {
                                    it.id == "-1" || it.id == "-2" || it.id == userId
                                }.map {
                                    UserInfo(it.id, it.headimg, it.name, it.remarkName)
                                }))
                            .navigation(this@GroupChatInfoMemberListActivity, 71)
                    }

                    // position indexes adapter.mData, which may be a filtered copy rather than
                    // groupPersonList.
                    override fun clickItem(position: Int) {
                        if (!isOrgGroup) {
                            EventBus.getDefault()
                                .post(EventStartUserInfoPage(adapter.mData.get(position).id, 2))
                        } else {
                            EventBus.getDefault()
                                .post(EventStartUserInfoPage(adapter.mData.get(position).id,
                                    3, companyId))
                        }
                    }
                })
        adapter.setIsCreate(isCreate)
        binding.rvGroupMemberList.adapter = adapter

        binding.searchBar.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing only reveals the delete and cancel buttons; filtering waits for the search
            // action, while emptying the field clears the search and reloads the full list.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    binding.searchBar.delete.visibility = View.VISIBLE
                    binding.searchBar.cancel.visibility = View.VISIBLE
                } else {
                    binding.searchBar.delete.visibility = View.GONE
                    binding.searchBar.cancel.visibility = View.GONE
                    cancelSearchEvent()
                }
            }

        })

        // Either the IME search action or an Enter key event stores the trimmed query and filters;
        // returning true consumes the event, anything else falls through.
        binding.searchBar.search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                searchTextValue = binding.searchBar.search.text.trim().toString()
                getGroupInfo()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.searchBar.delete.setOnClickListener(this)
        binding.searchBar.cancel.setOnClickListener(this)
        // Sets the empty state for the initial list.
        showNoData()
    }

    private fun showMemberList() {
        adapter.setSourceList(groupPersonList)
    }


    /**
     * Filters with a case-sensitive substring match on name, so the query "an" keeps "Zhang" but
     * not "AN"; a blank query restores the full list, and the empty state is refreshed either way.
     */
    private fun getGroupInfo() {
        if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
            adapter.setSourceList(ArrayList(groupPersonList.filter {
                it.name.contains(searchTextValue)
            }))
        } else {
            adapter.setSourceList(groupPersonList)
        }
        showNoData()
    }

    private fun showNoData() {
        // The empty layout replaces the grid whenever the shown list is null or empty.
        if (adapter.mData == null || adapter.mData.isEmpty()) {
            binding.layoutEmptyLayout.visibility = View.VISIBLE
            binding.rvGroupMemberList.visibility = View.GONE
        } else {
            binding.layoutEmptyLayout.visibility = View.GONE
            binding.rvGroupMemberList.visibility = View.VISIBLE
        }
    }

    /**
     * Both buttons behave the same and act only when a submitted query is held; clearing the field
     * also fires afterTextChanged, which runs cancelSearchEvent as well.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.searchBar.delete) {
            if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                binding.searchBar.search.setText("")
                binding.searchBar.delete.visibility = View.GONE
                binding.searchBar.cancel.visibility = View.GONE
                cancelSearchEvent()
            }
        } else if (v == binding.searchBar.cancel) {
            if (StringUtils.isNotBlankAndEmpty(searchTextValue)) {
                binding.searchBar.search.setText("")
                binding.searchBar.delete.visibility = View.GONE
                binding.searchBar.cancel.visibility = View.GONE
                cancelSearchEvent()
            }
        }
    }

    /**
     * Clears the query, hides the keyboard when a focused view has a window token, ignores any
     * exception from that, and reloads the full list.
     */
    private fun cancelSearchEvent() {
        searchTextValue = ""
        try {
            if (currentFocus != null) {
                if (currentFocus?.windowToken != null) {
                    val mInputMethodManager: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mInputMethodManager.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        } catch (e: Exception) {
        }
        getGroupInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                71 -> {
                    // The held set is replaced only when the extra is present; otherwise the
                    // previous set stays.
                    if (data.getSerializableExtra("selectUserIds") != null) {
                        selectUserMemberUserIds =
                            data.getSerializableExtra("selectUserIds") as HashSet<String>
                    }
                    if (selectUserMemberUserIds.isNotEmpty()) {
                        val map = HashMap<String, Any>()
                        map["groupId"] = targitId
                        // The current user's id is dropped from the request; picking {a, b, self}
                        // sends [a, b].
                        map["userIds"] = selectUserMemberUserIds.filterNot {
                            it == userId
                        }
                        // The loading dialog is dismissed by either delete observer.
                        showLoading()
                        viewModel.deleteGroupMembers(bindToLifecycle(), map, accessToken!!)
                    }
                }
                68 -> {
                    // Picked users already in the group or equal to the current user are dropped.
                    // Example: members [a, b] and picks {b, c, self} leave [c]; if nothing
                    // remains, no request is sent.
                    if (data.getSerializableExtra("selectUserIds") != null) {
                        val selectedUsers =
                            data.getSerializableExtra("selectUserIds") as HashSet<UserInfo>
                        val memberIds = groupPersonList.map { it.id }
                        inviteMemberList = ArrayList(selectedUsers.filterNot {
                            memberIds.contains(it.userId)
                                    || it.userId == userId
                        })
                        if (inviteMemberList.isNotEmpty()) {
                            val map = HashMap<String, Any>()
                            map["groupId"] = targitId
                            map["userIds"] = inviteMemberList.map { it.userId }.toList()
                            showLoading()
                            viewModel.inviteFriends(bindToLifecycle(), map, accessToken)
                        }
                    }
                }
            }
        }
    }

    /**
     * The change flag is written onto the launching intent, which is then returned as the result.
     */
    override fun onBackPressed() {
        if (isChange) {
            intent.putExtra("isChange", isChange)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun openArouterReceive(): Boolean = false
    override fun showToolBar(): Boolean = true
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGroupChatInfoMemberBinding {
        return ActivityGroupChatInfoMemberBinding.inflate(layoutInflater)
    }
}
