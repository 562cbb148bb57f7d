package com.dalvirix.library.im.netapi;

import com.dalvirix.library.im.bean.AppFriendBean;
import com.dalvirix.library.im.bean.AppGroupBean;
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean;
import com.dalvirix.library.im.util.FriendCacheData;
import com.norrarix.ddbeslibrary.bean.GroupCreateBean;
import com.norrarix.ddbeslibrary.bean.GroupInfoBean;
import com.norrarix.ddbeslibrary.imbean.BlackPersonBean;
import com.norrarix.ddbeslibrary.imbean.FriendApplyBean;
import com.norrarix.ddbeslibrary.imbean.ImTokenBean;
import com.norrarix.ddbeslibrary.imbean.IsInSameCompany;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * ClassName      TcpImRelationApi
 * Function      tcp 提供的关系相关接口
 */
public interface TcpImRelationApi {

    //添加黑名单
    @POST("relation/blacklist/v1")
    Flowable<Result<String>> addBlackList(@Header("Authorization") String token,
                                          @Body Object params);

    //同意/拒绝入群申请
    @GET("relation/apply/v1/{applyId}/{opt}")
    Flowable<Result<Object>> rejectAddFriendJoin(@Header("Authorization") String token,
                                                 @Path("applyId") String applyId,
                                                 @Path("opt") int opt);

    //同意/拒绝加好友请求
    @GET("relation/apply/v1/{applyId}/{opt}")
    Flowable<Result<Object>> agreeAddFriend(@Header("Authorization") String token,
                                                 @Path("applyId") String applyId,
                                                 @Path("opt") int opt);

    //好友验证
    @POST("relation/apply/v1")
    Flowable<Result<Object>> verifyFriendApplication(@Header("Authorization") String token,
                                                     @Body Object body);

    //删除好友
    @HTTP(method = "DELETE", path = "relation/friends/v1", hasBody = true)
    Flowable<Result<Object>> deleteFriend(@Header("Authorization") String token,
                                          @Body Object body);

    //添加好友接上关系中台
    @POST("user/friend/volidate")
    Flowable<Result<Object>> volidate(@Header("Authorization") String token,
                                      @Body Object body);

    //群聊成员自己退出群
    @DELETE("relation/groups/v1/quit/{groupId}")
    Flowable<Result<Object>> exitGroup(@Header("Authorization") String token,
                                       @Path("groupId") String groupId);

    //解散群
    @DELETE("relation/groups/v1/{groupId}")
    Flowable<Result<Object>> dissolveGroup(@Header("Authorization") String token,
                                           @Path("groupId") String groupId);

    //删除群个人
    @HTTP(method = "DELETE", path = "relation/groups/v1/member", hasBody = true)
    Flowable<Result<Object>> deleteGroupMembers(@Header("Authorization") String token,
                                                @Body Object body);

    //拉人入群
    @POST("relation/groups/v1/member")
    Flowable<Result<Object>> inviteFriends(@Header("Authorization") String token,
                                           @Body Object body);

    //更改群名称
    @PUT("relation/groups/v1")
    Flowable<Result<Object>> updateGroupName(@Header("Authorization") String token,
                                           @Body Object body);

    //修改好友备注
    @PUT("relation/friends/v1")
    Flowable<Result<Object>> remarkFriend(@Header("Authorization") String token,
                                           @Body Object body);

    //群聊转群主
    @PUT("relation/groups/v1")
    Flowable<Result<Object>> transformCreate(@Header("Authorization") String token,
                                                @Body Object body);

    //创建群聊
    @POST("relation/groups/v1")
    Flowable<Result<GroupCreateBean>> createGroup(@Header("Authorization") String token,
                                                  @Body Object body);

    //获取好友申请列表
    @GET("relation/apply/v1")
    Flowable<Result<ArrayList<FriendApplyBean>>> getFriendApplyList(@Header("Authorization") String token);


    //获取指定群聊信息
    @GET("relation/groups/v1/{groupId}")
    Flowable<Result<List<GroupInfoBean>>> getGroupInfo(@Header("Authorization") String token,
                                                       @Path("groupId") String groupId);

    //查看群主是否被投訴
    @GET("relation/tipoff/verify/v1/{targetId}/{type}")
    Flowable<Result<Integer>> checkTargetidIsComplained(@Header("Authorization") String token,
                                                        @Path("targetId") String targetId,
                                                        @Path("type") int type);

    //获取投诉内容选项列表
    @GET("relation/tipoff/options/v1")
    Flowable<Result<ArrayList<ComplainContentBean>>> getComplainContentList(@Header("Authorization") String token);

    //提交投诉
    @POST("relation/tipoff/record/v1")
    Flowable<Result<String>> submitComplain(@Header("Authorization") String token,
                                            @Body Object body);

    //查询是否在黑名单的人
    @GET("relation/blacklist/v1/{userId}/{targetId}")
    Flowable<Result<Boolean>> checkIsInBlackList(@Path("userId") String userId,
                                                 @Path("targetId") String targetId);

    //查询是否在黑名单列表界面
    @GET("relation/blacklist/v1/info")
    Flowable<Result<List<BlackPersonBean>>> getBlackList(@Header("Authorization") String token);

    //从黑名单移除
    @HTTP(method = "DELETE", path = "relation/blacklist/v1", hasBody = true)
    Flowable<Result<String>> removeFromBlackList(@Header("Authorization") String token,
                                                 @Body Object body);

    //查询是否在同一家公司
    @GET("org/visibility/field/card/v2/userId/{userId}")
    Flowable<Result<IsInSameCompany>> checkIsInSameCompany(@Path("userId") String userId);

    //验证手机号、邮箱获取用户信息
    @GET("relation/friends/v1/detail")
    Flowable<Result<ArrayList<AppFriendBean>>> getPhoneAndEmailFriendList();


    //查询用户好友缓存信息
    @GET("user/friend/cache/v2")
    Flowable<Result<FriendCacheData>> getFriendListCache();



    //im模块获取好友列表
    @GET("relation/friends/v1")
    Flowable<Result<ArrayList<AppFriendBean>>> getAppFriendList();

    //im模块获取群聊列表
    @GET("relation/groups/v1/type/{type}")
    Flowable<Result<List<AppGroupBean>>> getAppGroupList(@Path("type") int type);

    //im模块用户sessionId
    @GET("relation/im/users/v1/dalvirix/{dalvirixUserId}")
    Flowable<Result<String>> getSessionId(@Path("dalvirixUserId") String dalvirixUserId);


    //im模块用户imtoken
    @GET("relation/im/users/v1/mine")
    Flowable<Result<ImTokenBean>> getImToken();

    //获取版本号
    @GET("relation/friends/v1/version")
    Flowable<Result<String>> getFriendVersion();

}
