/*
 * Shows the user's groups on two swipeable pages, with a tab header above them and a toolbar
 * action that starts creating a group. initImmersion reads the entry extras, and initView builds
 * the two GroupListFragment pages and connects the pager to the tab header. currentPosition is the
 * shared state. Pager swipes and tab clicks both write it, and showTab reads it to highlight one
 * tab. Group creation runs in three steps: a friend picker opened with request code 83, then
 * onActivityResult, then createGroupEvent, which calls GroupService and opens the new chat.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.util.GroupService
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityGroupListBinding
import com.norrarix.addressbook.view.fragment.GroupListFragment
import com.norrarix.ddbeslibrary.R as LibraryR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AddOrgMsgBean
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupCreateBean
import com.norrarix.ddbeslibrary.bean.GroupInviteUserInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter opens this screen through this path string.
 */
@Route(path = "/addressbook/GroupListActivity")
class GroupListActivity : MyUseBindingActivity<ActivityGroupListBinding>() {
    /**
     * Holds exactly two pages, matching getItemCount, so the adapter and updateGroupName can index
     * it directly.
     */
    private lateinit var fragments: Array<GroupListFragment>
    private lateinit var adapter: GroupListPageAdapter

    /**
     * Holds 0 for the first tab and page; any other value selects the second.
     */
    private var currentPosition: Int = 0
    /**
     * Defaults to 0 when the extra is absent. It reaches only the fragments that initView creates,
     * so it has to be read before initView runs.
     */
    private var pageEntryType: Int = 0
    private var msgBean: Message? = null
    private var companyBean: AddOrgMsgBean? = null
    private var shareMap: HashMap<String, String>? = null

    override fun getContentViewResId(): Int = R.layout.activity_group_list

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGroupListBinding {
        return ActivityGroupListBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("我的群组")
        showBackButton(LibraryR.drawable.back_grey)
        setRightTitle("创建群组", this)
        // Each serializable extra is cast and stored only when present, so a missing extra leaves
        // its field null.
        if (intent != null) {
            pageEntryType = intent.getIntExtra("pageEntryType", 0)
            if (intent.getSerializableExtra("msgBean") != null) {
                msgBean = intent.getSerializableExtra("msgBean") as Message
            }
            if (intent.getSerializableExtra("companyBean") != null) {
                companyBean = intent.getSerializableExtra("companyBean") as AddOrgMsgBean
            }
            if (intent.getSerializableExtra("shareMap") != null) {
                shareMap = intent.getSerializableExtra("shareMap") as HashMap<String, String>
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position. After recreation, restored fragments are reused here instead of being
        // duplicated, so fragments[0] is the page actually on screen.
        fragments = Array(2) { index ->
            supportFragmentManager.findFragmentByTag("f$index") as? GroupListFragment
                ?: GroupListFragment.newInstance(index, pageEntryType)
        }

        // Returns the array entries rather than new instances, so events can reach the live
        // fragments through the array.
        adapter = object : GroupListPageAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        binding.vpGroupPager.adapter = adapter
        binding.vpGroupPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Swipes and programmatic currentItem changes both land here, so the highlight always
            // follows the visible page.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                showTab()
            }
        })
    }

    /**
     * Abstract so the activity can supply createFragment from its own array. The page count is
     * fixed at two.
     */
    abstract class GroupListPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 2
        }
    }

    /**
     * Highlights one label in main_blue, greys the other, and shows only the selected tab's
     * underline. It fails if mContext is null.
     */
    private fun showTab() {
        if (currentPosition == 0) {
            binding.tvJoinPrivate.setTextColor(CommonUtils.getColor(mContext!!, LibraryR.color.main_blue))
            binding.lineJoinPrivate.visibility = View.VISIBLE
            binding.tvUnJoin.setTextColor(CommonUtils.getColor(mContext!!, LibraryR.color.color999999))
            binding.lineUnJoin.visibility = View.GONE
        } else {
            binding.tvUnJoin.setTextColor(CommonUtils.getColor(mContext!!, LibraryR.color.main_blue))
            binding.lineUnJoin.visibility = View.VISIBLE
            binding.tvJoinPrivate.setTextColor(CommonUtils.getColor(mContext!!, LibraryR.color.color999999))
            binding.lineJoinPrivate.visibility = View.GONE
        }
    }

    override fun initLogic() {
        super.initLogic()

        // These views, together with the right title registered in initImmersion, all dispatch to
        // onNoDoubleClick.
        binding.clJoinLayout.setOnClickListener(this)
        binding.clUnJoinLayout.setOnClickListener(this)
        binding.search.setOnClickListener(this)
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            // Tab clicks update the state and the highlight first, then move the pager, which
            // triggers onPageSelected again with the same position.
            binding.clJoinLayout -> {
                currentPosition = 0
                showTab()
                binding.vpGroupPager.currentItem = currentPosition
            }
            binding.clUnJoinLayout -> {
                currentPosition = 1
                showTab()
                binding.vpGroupPager.currentItem = currentPosition
            }
            // The right title was registered with this listener through setRightTitle, so it
            // starts group creation.
            tv_rightTitle -> {
                val allFriendList = FriendDaoOpe.getInstance().getAllFriendList(mContext)
                if (!allFriendList.isNullOrEmpty()) {
                    // Uses the friend's remark as the display name when it isn't blank, otherwise
                    // their name. For example, a blank remark with the name "Li" gives "Li".
                    val friendSelectList = ArrayList(allFriendList.map {
                        if (StringUtils.isNotBlankAndEmpty(it.remark)) {
                            FriendSelectBean(
                                it.userId,
                                it.remark,
                                avatar = it.avatar,
                                logout = it.logout
                            )
                        } else {
                            FriendSelectBean(
                                it.userId,
                                it.name,
                                avatar = it.avatar,
                                logout = it.logout
                            )
                        }
                    })
                    // Request code 83 must match the check in onActivityResult. The picker allows
                    // at most 20 selections.
                    ARouter.getInstance()
                        .build("/addressbook/SelectWithSearchListWithBottomShowActivity")
                        .withString("title", "请选择成员")
                        .withInt("maxSelectNum", 20)
                        .withBoolean("isNeedPersonInfo", true)
                        .withSerializable("outPersonList", friendSelectList)
                        .navigation(this, 83)
                } else {
                    // A null or empty friend list ends here with a toast, and the picker is never
                    // opened.
                    ToastUtil.show(this, "你还没有好友，无法创建群组")
                }
            }
            binding.search -> {
                startActivity(Intent(mContext!!, GroupListSearchActivity::class.java))
            }
            else -> {
            }
        }
    }

    /**
     * Both event codes refresh only the first page, through getListData(true). Other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGroupName(event: EventBusEvent<String>) {
        when (event.code) {
            "group_info_update", "Event_refresh_group_list" -> {
                fragments[0].getListData(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 83 is the request code passed to navigation(this, 83) for member selection. Any other
        // result, or a missing Intent, leaves the screen unchanged.
        if (requestCode == 83 && resultCode == Activity.RESULT_OK && data != null) {
            val selectedUsers =
                data.getSerializableExtra("selectUserIds") as HashSet<UserInfo>

            // Collecting into a HashSet drops repeated user ids. selectUserInfo, by contrast,
            // keeps one entry per selected user.
            val ids = HashSet(selectedUsers.map { it.userId })
            val selectUserInfo = selectedUsers.map {
                GroupInviteUserInfoBean(
                    it.userId,
                    it.userName
                )
            }
            // A missing or blank selectUserName yields an empty group name.
            val groupName = if (StringUtils.isNotBlankAndEmpty(
                    data.getStringExtra("selectUserName")
                )
            ) {
                data.getStringExtra("selectUserName") ?: ""
            } else {
                ""
            }


            // With no selection nothing is sent. For example, picking three users including the
            // current one sends two ids.
            if (ids.isNotEmpty()) {
                // the current user is added by the server, so leave them out of the invite list
                createGroupEvent(
                    ids.filter {
                        it != userId
                    },
                    groupName,
                    selectUserInfo
                )

            }

        }
    }

    private fun createGroupEvent(
        selectUserIds: kotlin.collections.List<String>,
        groupName: String,
        selectUserInfo: kotlin.collections.List<GroupInviteUserInfoBean>
    ) {
        // The dialog is dismissed again in both onNext and onError.
        getLoadingDialog("", false)
        // bindToLifecycle ties the request to this activity's lifecycle, and ErrorTransformer
        // turns failures into the ApiException passed to onError. A null accessToken throws before
        // any request is made.
        GroupService.createGroup(selectUserIds, groupName, accessToken!!).compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance()).subscribe(object :
            BaseSubscriber<GroupCreateBean?>() {

            override fun onNext(t: GroupCreateBean?) {
                dismissDialog()
                if (t != null) {
                    Logger.i("---执行---创建群组---", "---成功----")
                    // Announces the new group under "tcp_refresh_group_list", a code this screen's
                    // own subscriber does not match.
                    EventBusUtils.sendEvent(EventBusEvent("tcp_refresh_group_list", "刷新群组列表"))
                    ARouter.getInstance().build("/message/GroupChatMessageActivity")
                        .withString("targetId", t.groupId)
                        .withString("targetLogo", t.logo)
                        .withString("targetName", "群聊(${selectUserIds.size + 1})")
                        .navigation()
                    // The screen closes only after a non-null result. A null result just dismisses
                    // the dialog and leaves the list open.
                    finish()
                }
            }

            override fun onComplete() {

            }

            // Failures keep the screen open and show the exception message as a short toast.
            override fun onError(ex: ApiException) {
                dismissDialog()
                this@GroupListActivity.toastShort(ex.message)
            }
        })
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}
