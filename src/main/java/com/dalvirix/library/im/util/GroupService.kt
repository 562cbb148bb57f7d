/*
 * Exposes the group endpoints of TcpImRelationApi as Flowables of Result. Each method gets the API
 * proxy, makes one call and passes the stream through RxScheduleUtil.rxSchedulerHelper. Every
 * method except getAppGroupList passes the access token as the first argument. createGroup is the
 * only method that reshapes its input before sending.
 */
package com.dalvirix.library.im.util

import com.dalvirix.library.im.bean.AppGroupBean
import com.dalvirix.library.im.netapi.TcpImRelationApi
import com.norrarix.ddbeslibrary.bean.GroupCreateBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

object GroupService {

    /**
     * Looked up on every call rather than held in a field, so each request uses whatever service
     * DalvirixApiUtil returns at that moment.
     */
    private fun getService() = DalvirixApiUtil.getService(TcpImRelationApi::class.java)

    fun createGroup(
        userIds: Any,
        name: String,
        accessToken: String
    ): Flowable<Result<GroupCreateBean>> {
        val map= HashMap<String,Any>()
        map["userIds"]=userIds
        // Names longer than 30 characters are cut to their first 30. For example, a 45-character
        // name is sent as characters 0 to 29.
        map["groupName"]=if (name.length>30) name.substring(0, 30) else name
        return RxScheduleUtil.rxSchedulerHelper(getService().createGroup(accessToken, map))
    }

    /**
     * Unlike the other calls, this sends no token, only the type value.
     */
    fun getAppGroupList(type:Int): Flowable<Result<List<AppGroupBean>>> =
        RxScheduleUtil.rxSchedulerHelper(getService().getAppGroupList(type))


    /**
     * data goes to the API untyped, so the caller alone decides the fields of the request.
     */
    fun updateGroupName(
        data: Any,
        token: String
    ): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().updateGroupName(token,data))
    }


    fun getGroupInfo(
        groupId:String,
        token:String
    ): Flowable<Result<MutableList<GroupInfoBean>>>{
        return RxScheduleUtil.rxSchedulerHelper(getService().getGroupInfo(token,groupId))
    }

    fun resetGroupManageSwitcher(
        req:GroupManageResetReq,
        token:String
    ): Flowable<Result<String>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().resetGroupManageSwitcher(token, req))
    }

    fun inviteFriends(
        data: Any,
        token:String
    ): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().inviteFriends(token, data))
    }

    fun deleteGroupMembers(
        data:Any,
        token:String
    ): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().deleteGroupMembers(token, data))
    }

    fun transformCreate(
        data: Any,
        token: String
    ): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().transformCreate(token, data))
    }

    /**
     * exitGroup and dissolveGroup both identify the group by its id alone, next to the token.
     */
    fun exitGroup(groupId: String, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().exitGroup(token, groupId))
    }

    fun dissolveGroup(groupId: String, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(getService().dissolveGroup(token, groupId))
    }

}
