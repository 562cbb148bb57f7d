/*
 * Loads groups through the injected GroupListModule and stores them locally and in member caches.
 * It runs keyword searches over groups, group members and friends, and publishes each result
 * through a pair of success and error LiveData. getGroupList passes module results straight
 * through. getAllGroupList first saves the fetched groups on an io thread, then turns the group
 * matches, keyed by category title, into a list of GroupSearchBean. getGlobalList puts friend
 * matches and group matches into one map keyed by category title. The search helpers fill a
 * HashMap supplied by the caller and change the GroupInfoBean objects they scan, setting
 * remarkName and searchMatchUsers.
 */
package com.norrarix.addressbook.viewModel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvirix.library.im.bean.AppGroupBean
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.module.GroupListModule
import com.norrarix.common.base.isDebug
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupListBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.trello.rxlifecycle3.LifecycleTransformer

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GroupListViewModel : ViewModel() {

    @Inject
    lateinit var module: GroupListModule

    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    val getGroupListSuccessObservable by lazy { MutableLiveData<List<GroupListBean>>() }

    fun getGroupList(
        life: LifecycleTransformer<Result<List<AppGroupBean>>>,
        type: Int,
        token: String
    ) {
        // The two lambdas receive the module's success and error payloads.
        // getGroupListErrorObservable is declared further down, but the lambda reads it only when
        // it is called.
        module.getGroupList(
            life, type, token,
            { getGroupListSuccessObservable.value = it },
            { getGroupListErrorObservable.value = it })
    }

    val getGroupListErrorObservable by lazy { MutableLiveData<String>() }

    val getAllGroupListSuccessObservable by lazy { MutableLiveData<List<GroupSearchBean>>() }

    val getAllGroupListErrorObservable by lazy { MutableLiveData<String>() }

    val getGlobalListSuccessObservable by lazy { MutableLiveData<HashMap<String,List<GroupInfoBean>>>() }

    val getGlobalListErrorObservable by lazy { MutableLiveData<String>() }

    /**
     * Besides copying fields, this writes to caches. The group's id, name and logo go into
     * GroupCacheHolder. Each member goes into FriendCacheHolder, with the remark as the nick, when
     * the friend database holds a non-blank remark; otherwise the member goes into UserHolder.
     */
    private fun turnGroupToDb(bean: GroupInfoBean): GroupInfoDbBean {
        if (isDebug()){
            GroupCacheHolder.showLog("转换群组信息 ${GsonUtil.toJson(bean)}")
        }
        GroupCacheHolder.setGroupInfo(UserInfo(userId = bean.groupId, userName = bean.name, userIcon = bean.logo))
        val groupInfoBean = GroupInfoDbBean()
        groupInfoBean.createTime = bean.createTime
        groupInfoBean.createUserId = bean.createUserId
        groupInfoBean.logo = bean.logo
        groupInfoBean.name = bean.name
        groupInfoBean.orgId = bean.orgId
        groupInfoBean.groupId = bean.groupId
        groupInfoBean.receiveMode = bean.receiveMode
        groupInfoBean.type = bean.type
        groupInfoBean.initial = bean.initial
        if (!bean.users.isNullOrEmpty()) {
            bean.users.forEach {
                // A failure for one member is caught so that the other members and the conversion
                // still go ahead.
                try {
                    val friendBean = FriendDaoOpe.getInstance()
                        .queryFriendByUserId(BaseApplication.norraRixContext, it.id)
                    if (friendBean != null && StringUtils.isNotBlankAndEmpty(friendBean.remark)) {
                        val remarkName = friendBean.remark
                        it.remarkName = remarkName
                        FriendCacheHolder.saveFriend(UserInfo(userId = it.id, userName = it.name, userNick = remarkName, userIcon = it.headimg))
                    }else{
                        UserHolder.saveUser(UserInfo(userId = it.id, userName = it.name, userIcon = it.headimg))
                    }
                } catch (e: Exception) {
                }
            }
            // Serialized after the loop, so the remark names set on members above are part of the
            // stored JSON. A null or empty member list is stored as the JSON of an empty list.
            groupInfoBean.users = GsonUtil.toJson(bean.users)
        } else {
            groupInfoBean.users = GsonUtil.toJson(ArrayList<GroupMemberBean>())
        }
        return groupInfoBean
    }

    private fun saveDataIntoDb(lists: List<GroupInfoBean>) {
        // Conversion, cache writes and the database save all run on Schedulers.io(). The observer
        // does nothing with the emitted value or the error, so the caller gets no report of the
        // outcome and does not wait for it.
        Observable.create<String> {
            try {
                val infoDbList = ArrayList<GroupInfoDbBean>()
                lists.forEach {
                    infoDbList.add(turnGroupToDb(it))
                }
                GroupDaoOpe.getInstance()
                    .saveDataList(BaseApplication.norraRixContext, infoDbList)
                it.onNext("1")
            } catch (e: Exception) {
                it.onError(Throwable("0"))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(data: String) {

                }

                override fun onError(e: Throwable) {
                }
            })

    }

    //处理拥有的群组数据
    private fun dealGroupSearch(groups: List<GroupInfoBean>, searchValue: String, searchMap: HashMap<String, List<GroupInfoBean>>) {
        // These are sets, so a group object added once for its name and again for each matching
        // member appears once per category. The order of the lists built from them follows the
        // hash order, not the input order.
        val privateGroupList = HashSet<GroupInfoBean>()
        val departmentGroupList = HashSet<GroupInfoBean>()
        if (groups.isNotEmpty()) {
            groups.forEach { group ->
                //获取群成员的好友备注名
                group.users.forEach { groupMemberBean ->
                    var friendBean: FriendBean? = null
                    try {
                        friendBean = FriendDaoOpe.getInstance()
                            .queryFriendByUserId(BaseApplication.norraRixContext, groupMemberBean.id)
                    } catch (e: Exception) {
                        Log.e("查询好友", "失败")
                    }
                    if (friendBean != null && StringUtils.isNotBlankAndEmpty(friendBean.remark)) {
                        groupMemberBean.remarkName = friendBean.remark
                    }
                }

                // An empty searchValue matches every group, since contains("") is true. Type 2
                // goes to the private bucket and any other type to the team bucket.
                if (group.name.contains(searchValue)) {
                    if (group.type == 2) {
                        privateGroupList.add(group)
                    } else {
                        departmentGroupList.add(group)
                    }
                }


                //群组成员查询到
                if (group.users.isNotEmpty()) {
                    val groupMemberList = ArrayList<GroupMemberBean>()
                    // A member matches by name or by a non-blank remarkName. For example, the
                    // search "Li" matches a member named "Wang" whose remark is "Li Ming". The
                    // member's group is then added to its bucket even if the group name did not
                    // match.
                    group.users.forEach { groupMemberBean ->
                        //按成员名或备注名搜索
                        if (groupMemberBean.name.contains(searchValue) || (
                                    StringUtils.isNotBlankAndEmpty(groupMemberBean.remarkName) && groupMemberBean.remarkName.contains(searchValue)
                                    )
                        ) {
                            groupMemberList.add(groupMemberBean)
                            if (group.type == 2) {
                                privateGroupList.add(group)
                            } else {
                                departmentGroupList.add(group)
                            }
                        }
                    }
                    //处理筛选的群组成员
                    if (groupMemberList.isNotEmpty()) {
                        // Left as it is when no member matches this time.
                        group.searchMatchUsers = groupMemberList
                    }
                }
            }
            // Only non-empty buckets get a key, so consumers find a missing key rather than an
            // empty list. An empty groups list adds nothing at all.
            if (departmentGroupList.isNotEmpty()) {
                searchMap["团队群组"] = departmentGroupList.toMutableList()
            }
            if (privateGroupList.isNotEmpty()) {
                searchMap["私有群组"] = privateGroupList.toMutableList()
            }
        }
    }

    /**
     * Each friend whose name or non-blank remark contains the search is wrapped as a
     * GroupInfoBean: the friend's userId becomes groupId, and both member lists are empty. This
     * lets friends sit in the same map as groups.
     */
    private fun dealFriendListSearch(searchValue: String, searchMap: HashMap<String, List<GroupInfoBean>>) {
        val friendGroupList = HashSet<GroupInfoBean>()
        try {
            val resultAllFriendList = FriendDaoOpe.getInstance()
                .getAllFriendList(BaseApplication.norraRixContext)
            if (!resultAllFriendList.isNullOrEmpty()) {
                val resultAllFriends = ArrayList<FriendBean>()
                resultAllFriendList.forEach { friend ->
                    if (friend.name.contains(searchValue) || (StringUtils.isNotBlankAndEmpty(friend.remark) && friend.remark.contains(searchValue))) {
                        resultAllFriends.add(friend)
                    }
                }
                //删除重复的数据
                val resultAllFriendSets = resultAllFriends.toMutableSet()
                // The set drops friends that are equal under FriendBean's equality before they are
                // wrapped.
                resultAllFriendSets.forEach { friend ->
                    friendGroupList.add(
                        GroupInfoBean(
                            name = friend.name,
                            logo = friend.avatar,
                            groupId = friend.userId,
                            users = ArrayList(),
                            searchMatchUsers = ArrayList()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // If the friend database read fails, the friend category is left out and group
            // matching still goes ahead.
            Log.e("查询好友列表", "失败")
        }
        if (friendGroupList.isNotEmpty()) {
            searchMap["担当好友"] = friendGroupList.toMutableList()
        }

    }

    //获取全局，包括担当好友，团队群组，和私有群组
    fun getGlobalList(context: Context, searchValue: String) {
        // If the module returns an empty group list, nothing is published, even when some friends
        // would match. Friends are added before groups, each under its own key.
        module.getAllGroupList(context, {
            if (it.isNotEmpty()) {
                val searchMap = HashMap<String, List<GroupInfoBean>>()
                //处理好友列表查询数据
               dealFriendListSearch(searchValue, searchMap)
                //处理群组列表查询数据
                dealGroupSearch(it, searchValue, searchMap)
                getGlobalListSuccessObservable.value = searchMap
            }
        }, { getGlobalListErrorObservable.value = it })
    }

    /**
     * 获取群
     */
    fun getAllGroupList(context: Context, searchValue: String) {
        module.getAllGroupList(context, {
            if (it.isNotEmpty()) {
                // Saving starts on an io thread and is not awaited; the search below runs at once
                // on the same list.
                saveDataIntoDb(it)
                val searchMap = HashMap<String, List<GroupInfoBean>>()
                //处理群组列表查询数据
                dealGroupSearch(it, searchValue, searchMap)
                // Each category becomes one GroupSearchBean with the key as its title, in HashMap
                // order. A non-empty input with no matches publishes an empty list, while an empty
                // input publishes nothing.
                val resultList = ArrayList<GroupSearchBean>()
                if (searchMap.isNotEmpty()) {
                    searchMap.entries.forEach { value ->
                        resultList.add(
                            GroupSearchBean(
                                title = value.key,
                                list = value.value.toMutableList()
                            )
                        )
                    }
                }
                getAllGroupListSuccessObservable.value = resultList
            }
        }, { getAllGroupListErrorObservable.value = it })
    }

}
