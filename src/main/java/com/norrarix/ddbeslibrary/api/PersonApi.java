/*
 * Declares user-account and profile endpoints as a Retrofit service interface: Retrofit builds the
 * implementation, and each call returns a Flowable that performs the HTTP request and emits the
 * decoded Result wrapper. Most methods take the caller's token and send it verbatim as the
 * Authorization header. A few send none: the push-settings update, version check, remark lookup
 * and approval-status query. The start call sends only a clientCode header. Calls share no state
 * and need no order. One path has a leading slash, so Retrofit resolves it against the host root,
 * not the base URL's path.
 */
package com.norrarix.ddbeslibrary.api;

import com.norrarix.ddbeslibrary.bean.AppStartResult;
import com.norrarix.ddbeslibrary.bean.AppVersionBean;
import com.norrarix.ddbeslibrary.bean.CheckStrangerBean;
import com.norrarix.ddbeslibrary.bean.JobChoiceBean;
import com.norrarix.ddbeslibrary.bean.PersonInfoBean;
import com.norrarix.ddbeslibrary.bean.PersonSettingBean;
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean;
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean;
import com.norrarix.ddbeslibrary.bean.PushSettingData;
import com.norrarix.ddbeslibrary.bean.UserApproveStatus;
import com.norrarix.ddbeslibrary.bean.WithRemarkUserInfo;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The clientCode header is an int that Retrofit writes as its decimal text, so 3 is sent as "3".
 * The body is typed Object, so the Retrofit converter decides how it is serialized.
 */
public interface PersonApi {
    /**
     * 应用启动接口
     */
    @POST("user/user/start/v2")
    Flowable<Result<AppStartResult>> userStartAppV2(
            @Header("clientCode") int clientCode,
            @Body Object requestBody);

    /**
     * Unlike most updates here, this one returns a typed PersonInfoBean payload rather than
     * Object.
     */
    @POST("user/user/upUser")
    Flowable<Result<PersonInfoBean>> commitPersonInfo(@Header("Authorization") String token, @Body Object params);

    /**
     * Result<Object> leaves the payload untyped, so callers can rely only on the Result wrapper
     * itself, not on a typed response body.
     */
    @POST("user/user/set/upPwd")
    Flowable<Result<Object>> upupPwd(@Header("Authorization") String token, @Body Object params);

    /**
     * The token must already be the complete header value, because Retrofit adds no scheme prefix
     * such as "Bearer".
     */
    @POST("user/user/set/upMobile")
    Flowable<Result<Object>> upMobile(@Header("Authorization") String token, @Body Object params);

    /**
     * Sends a GET with no parameters besides the header, so the server identifies the user from
     * the token alone.
     */
    @GET("user/user/info")
    Flowable<Result<PersonInfoBean>> getPersonInfo(@Header("Authorization") String token);


    /**
     * Settings are written to ".../settings" but read from ".../settings/v2" by the next method,
     * so changing one path does not move the other.
     */
    @POST("user/user/set/settings")
    Flowable<Result<Object>> updatePersonSetting(@Header("Authorization") String token, @Body Object params);

    /**
     * Reads the settings that the previous method writes, decoded into PersonSettingBean.
     */
    @GET("user/user/set/settings/v2")
    Flowable<Result<PersonSettingBean>> getPersonSettingData(@Header("Authorization") String token);

    /**
     * Takes no token parameter, so any Authorization for this call has to come from outside this
     * interface.
     */
    @POST("user/user/set/push/settings/v2")
    Flowable<Result<Object>> changeWorkNoticeSet(@Body PushSettingData pushSettingData);

    /**
     * Posts the caller-supplied body to the checkPwd path and returns an untyped payload.
     */
    @POST("user/user/set/checkPwd")
    Flowable<Result<Object>> verifyPersonal(@Header("Authorization") String token, @Body Object requestBody);

    //获取修改职业选项数据
    @GET("user/user/set/profession")
    Flowable<Result<List<JobChoiceBean>>> getJobChoiceData(@Header("Authorization") String token);


    //查询自己聊天列表中的陌生人设置
    @GET("user/user/set/settings/stranger/{targetId}")
    Flowable<Result<CheckStrangerBean>> checkStrangerSetting(@Header("Authorization") String token, @Path("targetId") String targetId);


    //修改查询自己聊天列表中的陌生人设置
    @POST("user/user/set/settings/stranger")
    Flowable<Result<Object>> updateStrangerSetting(@Header("Authorization") String token, @Body Object requestBody);


    //版本更新验证
    @GET("user/app/version/volidate")
    Flowable<Result<AppVersionBean>> validateVersion(@Query("version") String version, @Query("versionCode") int versionCode);


    //通过手机号查询用户信息
    @GET("user/user/info/search/{phone}")
    Flowable<Result<PhoneSearchFriendBean>> searchPhone(@Header("Authorization") String token, @Path("phone") String phone);


    /**
     * Retrofit URL-encodes path values by default, so a userId containing "/" stays one segment
     * instead of splitting the path.
     */
    @GET("user/user/info/v2/{userId}")
    Flowable<Result<Object>> getUserInfo(@Header("Authorization") String token, @Path("userId") String userId);




    /**
     * Retrofit fills placeholders by name, not argument order: companyId "c1" and userId "u2" give
     * ".../companyId/c1/userId/u2".
     */
    @GET("user/user/info/v2/companyId/{companyId}/userId/{userId}")
    Flowable<Result<Object>> getCompanyUserInfo(@Header("Authorization") String token, @Path("companyId") String companyId, @Path("userId") String userId);

    //根据userId获取带备注的用户信息
    @GET("/user/user/remark/{userId}")
    Flowable<Result<WithRemarkUserInfo>> getRemarkUserInfo(@Path("userId") String userId);


    //查询用户认证信息
    @POST("user/user/approve/status")
    Flowable<Result<List<UserApproveStatus>>> getApproveStatus(@Body List<String> userId);


    //根据电话列表查询
    @POST("user/user/phone/matching")
    Flowable<Result<List<PhoneContactDataBean>>> getPhoneContactStatus(@Header("Authorization") String token, @Body Object obj);

}
