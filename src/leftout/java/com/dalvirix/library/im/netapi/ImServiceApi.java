/*
 * Declares Retrofit endpoints for reading the current user's login device types and for reading,
 * adding and removing message mute settings for single and group chats. Every method sends the
 * caller's token in the ImToken header and returns an RxJava Flowable wrapping a Result, so no
 * request is sent until the Flowable is subscribed.
 */
package com.dalvirix.library.im.netapi;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Single and group mute follow one pattern: GET returns the muted targets as strings, POST adds
 * with any body object, and DELETE removes one target named in the path.
 */
public interface ImServiceApi {
    //获取当前用户登陆设备类型
    @GET("router/login/type/v1")
    Flowable<Result<List<Integer>>> getLoginDevice(@Header("ImToken") String imToken);

    //获取单聊消息免打扰状态
    @GET("mute/single/v1")
    Flowable<Result<ArrayList<String>>> getSingleDisturbState(@Header("ImToken") String imToken);

    //新增单聊消息免打扰
    @POST("mute/single/v1")
    Flowable<Result<Boolean>> openSingleDisturb(@Header("ImToken") String imToken,
                                                @Body Object params);

    //取消单聊消息免打扰
    @DELETE("mute/single/v1/{target}")
    Flowable<Result<Boolean>> closeSingleDisturb(@Header("ImToken") String imToken,
                                                 @Path("target") String target);

    //获取群聊消息免打扰状态
    @GET("mute/group/v1")
    Flowable<Result<ArrayList<String>>> getGroupDisturbState(@Header("ImToken") String imToken);

    //新增群聊消息免打扰
    @POST("mute/group/v1")
    Flowable<Result<Boolean>> openGroupDisturb(@Header("ImToken") String imToken,
                                               @Body Object params);

    //取消群聊消息免打扰
    @DELETE("mute/group/v1/{target}")
    Flowable<Result<Boolean>> closeGroupDisturb(@Header("ImToken") String imToken,
                                                @Path("target") String target);
}
