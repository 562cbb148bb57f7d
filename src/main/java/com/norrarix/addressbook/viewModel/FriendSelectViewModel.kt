/*
 * Filters a list of users or friends by a search text into a list of FriendSelectBean and
 * publishes it through getFriendListSuccessObservable. It also publishes through
 * rightCompleteColorShowObservable whether anything is selected. Both list setters use the same
 * rule: an empty search keeps every entry, and any other search keeps only entries whose name
 * contains the text. The Dagger component injects module when the view model is constructed.
 */
package com.norrarix.addressbook.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.addressbook.constract.FriendListConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.StringUtils
import javax.inject.Inject

class FriendSelectViewModel : ViewModel() {

    @Inject
    lateinit var module: FriendListConstract.FriendListModule

    val getFriendListSuccessObservable = MutableLiveData<ArrayList<FriendSelectBean>>()

    val rightCompleteColorShowObservable by lazy { MutableLiveData<Boolean>() }


    init {
        // This runs during construction, so module is set before any method can run. The component
        // must be able to provide a FriendListConstract.FriendListModule.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    /**
     * 设置接口请求的数据
     */
    fun setPersonList(list: ArrayList<UserInfo>, searchTextValue: String) {
        // An empty input leaves the LiveData unchanged, so observers keep the previous list. A
        // non-empty input in which no entry matches publishes an empty list.
        if (list.isNotEmpty()) {
            val personList = ArrayList<FriendSelectBean>()
            list.forEach {
                // The match is a case-sensitive substring test, so the search "an" keeps "Jan" but
                // not "ANNA".
                if (StringUtils.isEmpty(searchTextValue)) {
                    personList.add(
                        FriendSelectBean(
                            userId = it.userId,
                            name = it.userName,
                            avatar = it.userIcon
                        )
                    )
                } else if (it.userName.contains(searchTextValue)) {
                    personList.add(
                        FriendSelectBean(
                            userId = it.userId,
                            name = it.userName,
                            avatar = it.userIcon
                        )
                    )
                }
            }
            getFriendListSuccessObservable.value = personList
        }
    }

    /**
     * 设置IM接口请求的数据
     */
    fun setIMVcPersonList(list: ArrayList<FriendSelectBean>, searchTextValue: String) {
        if (list.isNotEmpty()) {
            val personList = ArrayList<FriendSelectBean>()
            list.forEach {
                // An entry with a null name never matches a non-empty search, because the
                // null-safe contains yields null, which is not equal to true.
                if (StringUtils.isEmpty(searchTextValue)) {
                    personList.add(it)
                } else if (it.name?.contains(searchTextValue) == true) {
                    personList.add(it)
                }
            }
            getFriendListSuccessObservable.value = personList
        }
    }

    fun setRightCompleteColorShow(list: ArrayList<FriendSelectBean>) {
        if (list.isNotEmpty()) {
            // The result is true if any entry has select set, so [false, true, false] gives true.
            // An empty list gives false through the else branch.
            var hasSelected = false
            for (friend in list) {
                if (friend.select) {
                    hasSelected = true
                }
            }
            rightCompleteColorShowObservable.value = hasSelected
        } else {
            rightCompleteColorShowObservable.value = false
        }
    }

    /**
     * 只要判断选择列表不为空即可
     */
    fun chargeRightCompleteColorShow(list: ArrayList<String>) {
        // Any non-empty list of selected ids counts as a selection, whatever the ids hold.
        rightCompleteColorShowObservable.value = !list.isNullOrEmpty()
    }
}
