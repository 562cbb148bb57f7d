/*
 * Declares the Retrofit calls of the relation service: friends, friend applications, groups and
 * their members, the blacklist, complaints, the IM token and the friend-list version, plus one org
 * visibility check. Each method returns a Flowable of Result typed with the body the caller
 * expects. Methods that take an Authorization parameter send it as a header. The rest add no
 * header here, so any credentials for them must come from the client that builds the proxy.
 * Request bodies are mostly typed Any and are serialized by the converter of that Retrofit
 * instance.
 */
package com.dalvirix.library.im.netapi

import com.dalvirix.library.im.bean.AppFriendBean
import com.dalvirix.library.im.bean.AppGroupBean
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.dalvirix.library.im.util.FriendCacheData
import com.dalvirix.library.im.util.GroupManageResetReq
import com.norrarix.ddbeslibrary.bean.GroupCreateBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.imbean.BlackPersonBean
import com.norrarix.ddbeslibrary.imbean.FriendApplyBean
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.ddbeslibrary.imbean.IsInSameCompany
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable


import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * rejectAddFriendJoin and agreeAddFriend are the same GET on relation/apply/v1/{applyId}/{opt}, so
 * only the opt value passed by the caller decides the action. updateGroupName and transformCreate
 * are both PUT relation/groups/v1 and differ only in their body. getGroupInfo asks for one groupId
 * but is typed to return a mutable list of GroupInfoBean. getSessionId, checkIsInBlackList and
 * checkIsInSameCompany put their ids in the path and send no Authorization header.
 */
interface TcpImRelationApi {
    /**
     * 获取好友列表(直连接口)
     */
    @GET("relation/friends/v1")
    fun getAppFriendList(): Flowable<Result<ArrayList<AppFriendBean>>>

    /**
     * 获取好友列表(直连接口)
     */
    @GET("relation/friends/v1/detail")
    fun getPhoneAndEmailFriendList(): Flowable<Result<ArrayList<AppFriendBean>>>

    /**
     * 获取用户的群列表(直连接口)
     */
    @GET("relation/groups/v1/type/{type}")
    fun getAppGroupList(@Path("type") type: Int): Flowable<Result<List<AppGroupBean>>>

    /**
     * 获取用户群的详情(直连接口)
     */
    @GET("relation/groups/v1/{groupId}")
    fun getGroupInfo(
        @Header("Authorization") token: String, @Path(
            "groupId")
        groupId: String): Flowable<Result<MutableList<GroupInfoBean>>>

    /**
     * 获取好友列表(直连接口)
     */
    @GET("user/friend/cache/v2")
    fun getFriendListCache(): Flowable<Result<FriendCacheData>>

    /**
     * 获取好友申请(直连接口)
     */
    @GET("relation/apply/v1")
    fun getFriendApplyList(@Header("Authorization") token: String): Flowable<Result<ArrayList<FriendApplyBean>>>

    /**
     * 根据用户ID获取会话ID(直连接口)
     */
    @GET("relation/im/users/v1/dalvirix/{dalvirixUserId}")
    fun getSessionId(@Path("dalvirixUserId") userId: String): Flowable<Result<String>>

    /**
     * 拒绝好友申请
     */
    @GET("relation/apply/v1/{applyId}/{opt}")
    fun rejectAddFriendJoin(@Header("Authorization") token: String,
        @Path("applyId") handleId: String,
        @Path("opt") opt: Int): Flowable<Result<Any>>

    /**
     * 同意好友申请
     */
    @GET("relation/apply/v1/{applyId}/{opt}")
    fun agreeAddFriend(@Header("Authorization") token: String,
        @Path("applyId") handleId: String,
        @Path("opt") opt: Int): Flowable<Result<Any>>

    @DELETE("relation/groups/v1/quit/{groupId}")
    fun exitGroup(@Header("Authorization") token: String,
        @Path("groupId") groupId: String): Flowable<Result<Any>>

    /**
     * 邀请好友(直连接口)
     */
    @POST("relation/groups/v1/member")
    fun inviteFriends(@Header("Authorization") token: String,
        @Body data: Any): Flowable<Result<Any>>

    /**
     * 拉取拉黑用户信息(直连接口)
     */
    @GET("relation/blacklist/v1/info")
    fun getBlackList(@Header("Authorization") token: String): Flowable<Result<List<BlackPersonBean>>>

    /**
     * 移除拉黑名单(直连接口)
     */
    @HTTP(method = "DELETE", path = "relation/blacklist/v1", hasBody = true)
    fun removeFromBlackList(@Header("Authorization") token: String,
        @Body map: Any): Flowable<Result<String>>

    /**
     * 添加拉黑名单(直连接口)
     */
    @POST("relation/blacklist/v1")
    fun addBlackList(@Header("Authorization") token: String, @Body map: Any): Flowable<Result<String>>

    /**
     * 检测是否在黑名单中(直连接口)
     */
    @GET("relation/blacklist/v1/{userId}/{targetId}")
    fun checkIsInBlackList(@Path("userId")
    userId: String, @Path("targetId") targetId: String): Flowable<Result<Boolean>>

    /**
     * 更新群名称(直连接口)
     */
    @PUT("relation/groups/v1")
    fun updateGroupName(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 新建群聊(直连接口)
     */
    @POST("relation/groups/v1")
    fun createGroup(@Header("Authorization") accessToken: String, @Body body: Any): Flowable<Result<GroupCreateBean>>

    /**
     * 投诉(直连接口)
     */
    @POST("relation/tipoff/record/v1")
    fun submitComplain(@Header("Authorization") token: String, @Body map: Any): Flowable<Result<String>>

    /**
     * 获取投诉内容列表(直连接口)
     */
    @GET("relation/tipoff/options/v1")
    fun getComplainContentList(@Header("Authorization") token: String): Flowable<Result<ArrayList<ComplainContentBean>>>

    /**
     * 提交好友申请(直连接口)
     */
    @POST("relation/apply/v1")
    fun verifyFriendApplication(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 修改好友备注(直连接口)
     */
    @PUT("relation/friends/v1")
    fun remarkFriend(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 删除好友(直连接口)
     */
    @HTTP(method = "DELETE", path = "relation/friends/v1", hasBody = true)
    fun deleteFriend(@Header("Authorization") token: String, @Body map: Any): Flowable<Result<Any>>

    /**
     * 群聊里删除成员(直连接口)
     */
    @HTTP(method = "DELETE", path = "relation/groups/v1/member", hasBody = true)
    fun deleteGroupMembers(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 检查目标是否正在被投诉中(直连接口)
     */
    @GET("relation/tipoff/verify/v1/{targetId}/{type}")
    fun checkTargetidIsComplained(@Header("Authorization") token: String,
        @Path("targetId") targetId: String,
        @Path("type") sessionType: Int): Flowable<Result<Int>>

    /**
     * 验证(直连接口)
     */
    @POST("user/friend/volidate")
    fun volidate(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 解散群(直连接口)
     */
    @DELETE("relation/groups/v1/{groupId}")
    fun dissolveGroup(@Header("Authorization") token: String, @Path("groupId") groupId: String): Flowable<Result<Any>>

    /**
     * 群聊转换(直连接口)
     */
    @PUT("relation/groups/v1")
    fun transformCreate(@Header("Authorization") token: String, @Body data: Any): Flowable<Result<Any>>

    /**
     * 获取是否是同一个公司(直连接口)
     */
    @GET("org/visibility/field/card/v2/userId/{userId}")
    fun checkIsInSameCompany(@Path("userId") userId: String): Flowable<Result<IsInSameCompany>>

    /**
     * App群聊开启/关闭群管理员设置(直连接口)
     */
    @POST("relation/groups/v2/group/Management/")
    fun resetGroupManageSwitcher(@Header("Authorization") token: String, @Body data: GroupManageResetReq): Flowable<Result<String>>

    //im模块用户imtoken
    @GET("relation/im/users/v1/mine")
    fun getImToken(): Flowable<Result<ImTokenBean>>

    //获取版本号
    @GET("relation/friends/v1/version")
    fun getFriendVersion(): Flowable<Result<String>>
}
