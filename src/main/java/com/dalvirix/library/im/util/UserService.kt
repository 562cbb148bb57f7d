/*
 * Wraps friend and user network calls as RxJava Flowables for the IM layer. Friend-relation calls
 * go through one TcpImRelationApi instance, and user-info calls go through DalvirixApiUtil's
 * person service. Most results pass through RxScheduleUtil.rxSchedulerHelper before being
 * returned, so callers subscribe to the Flowable as given. Callers hold no state; only the API
 * instance is shared.
 */
package com.dalvirix.library.im.util

import com.dalvirix.library.im.netapi.TcpImRelationApi
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.imbean.FriendApplyBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import io.reactivex.Flowable

object UserService {

    /**
     * Built once, on first use of the object, from the shared RetrofitClient instance. All
     * relation calls below reuse it.
     */
    private val service: TcpImRelationApi = RetrofitClient.single_intance.rxRetrofit.create(TcpImRelationApi::class.java)

    fun volidate(token: String, data: HashMap<String, Any>): Flowable<Result<Any>> =
            RxScheduleUtil.rxSchedulerHelper(service.volidate(token, data))

    fun verifyFriendApplication(token: String, data: Any): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.verifyFriendApplication(token, data))

    fun getFriendApplyList(token: String): Flowable<Result<ArrayList<FriendApplyBean>>> = RxScheduleUtil.rxSchedulerHelper(service.getFriendApplyList(token))

    /**
     * The apply id and opt are forwarded unchanged; accepting and rejecting take the same
     * arguments and differ only in the endpoint called.
     */
    fun agreeAddFriend(token: String, applyId: String, opt: Int): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.agreeAddFriend(
            token, applyId, opt))

    fun rejectAddFriendJoin(token: String, applyId: String, opt: Int): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(service.rejectAddFriendJoin(
            token, applyId, opt))

    /**
     * Unlike its neighbours, this result is not wrapped by rxSchedulerHelper. Any thread switching
     * is left to the subscriber.
     */
    fun getFriendListCache(): Flowable<Result<FriendCacheData>> =
            service.getFriendListCache()

    fun deleteFriend(token: String, targetUserId: String): Flowable<Result<Any>> {
        val params = HashMap<String, Any>()
        // The single target is wrapped in a one-element list, so deleting "u1" sends {"userIds":
        // ["u1"]}.
        params["userIds"] = arrayListOf(targetUserId)
        return RxScheduleUtil.rxSchedulerHelper(service.deleteFriend(token, params))
    }

    /**
     * The body map is filled in apply and then passed as this inside run. For example, target "u1"
     * and remark "Bob" send {"userId": "u1", "remark": "Bob"}.
     */
    fun remarkFriend(token: String, remark: String, targetUserId: String): Flowable<Result<Any>> = HashMap<String, Any>()
            .apply {
                this["userId"] = targetUserId
                this["remark"] = remark
            }.run {
                RxScheduleUtil.rxSchedulerHelper(service.remarkFriend(token, this))
            }

    /**
     * User-info, phone and notice-setting calls go through DalvirixApiUtil's person service, not the
     * relation API held in service.
     */
    fun getUserInfo(token: String, userId: String): Flowable<Result<Any>> = RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.getPersonService().getUserInfo(token, userId))

    fun getCompanyUserInfoV2(token: String, companyId: String, userId: String): Flowable<Result<Any>> =
            RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.getPersonService().getCompanyUserInfo(token, companyId, userId))

    fun getPhoneContactStatus(token: String, phones: ArrayList<String>): Flowable<Result<List<PhoneContactDataBean>>> =
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.getPersonService().getPhoneContactStatus(token, phones))

    fun searchPhone(token: String, content: String): Flowable<Result<PhoneSearchFriendBean>> =
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.getPersonService().searchPhone(token, content))


    fun changeWorkNoticeSet(setting: PushSettingData): Flowable<Result<Any>> =
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.getPersonService().changeWorkNoticeSet(setting))
}
