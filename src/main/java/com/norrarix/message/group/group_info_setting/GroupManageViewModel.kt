/*
 * Keeps a screen's group-management switch states in observable LiveData and sends switch changes
 * to the server. The three reset methods change one flag on the current model object and post it
 * again. resetSwitch builds a request from groupId and the caller's values and returns the reply
 * through a callback, without touching the LiveData.
 */
package com.norrarix.message.group.group_info_setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvirix.library.im.util.GroupManageResetReq
import com.dalvirix.library.im.util.GroupService
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class GroupManageViewModel : ViewModel() {

    /**
     * Starts with all three flags false, so value is non-null unless something later sets it to
     * null.
     */
    val groupManageModel = MutableLiveData<GroupManageSettingModel>(
        GroupManageSettingModel(
            canAddMember = false,
            canOpenVoice = false,
            canAtMember = false,
        )
    )
    /**
     * resetSwitch reads this when it builds each request, so it must be assigned before that call.
     */
    var groupId = ""

    fun resetAddMemberPermission(can:Boolean){
        // Changes the held object in place and posts that same object, so reads of value see the
        // change at once, while observers are notified later on the main thread.
        groupManageModel.value?.let {
            it.canAddMember = can
            groupManageModel.postValue(it)
        }
    }

    fun resetOpenVoicePermission(can:Boolean){
        groupManageModel.value?.let {
            it.canOpenVoice = can
            groupManageModel.postValue(it)
        }
    }

    fun resetAtMemberPermission(can:Boolean){
        groupManageModel.value?.let {
            it.canAtMember = can
            groupManageModel.postValue(it)
        }
    }

    /**
     * The call is tied to the activity's lifecycle. isOpen and type are sent unchanged, and result
     * gets the response string, or "" when it is null. A failure is shown as a toast instead.
     */
    fun resetSwitch(context: RxAppCompatActivity, isOpen:Int, type:Int, result:(String)->Unit){
        GroupService.resetGroupManageSwitcher(
            GroupManageResetReq(groupId = groupId, operation = isOpen, type = type),
            UserHolder.accessToken
        ).compose(
            context.bindToLifecycle()
        ).compose(ErrorTransformer.getInstance()).subscribe(
            object : BaseSubscriber<String>() {
                override fun onNext(t: String?) {
                    result(t?:"")
                }

                override fun onError(ex: ApiException) {
                    ToastUtil.show(context, ex.message)
                }

                override fun onComplete() {

                }

            }
        )
    }
}
