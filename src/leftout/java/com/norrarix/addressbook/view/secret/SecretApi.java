/*
 * Retrofit calls for reading department history, department members and department settings, each
 * returning an RxJava Flowable of a Result wrapper. Settings are read with a GET and sent back
 * with a POST that carries the same SecretSettingData type.
 */
package com.norrarix.addressbook.view.secret;

import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SecretApi {
    /**
     * Retrofit binds path values by name, so the date still fills the first URL slot even though
     * companyId is the first Java argument.
     */
    @GET("att/report/organization/{date}/{companyId}")
    Flowable<Result<DeptHistoryData>> getDeptHistoryList(@Path("companyId") String companyId,
                                                         @Path("date") String date);

    @GET("org/personnel/schedule/{companyId}/{deptId}/members")
    Flowable<Result<DeptInfo>> getDeptList(@Path("companyId") String companyId,
                                           @Path("deptId") String deptId);

    // 获取设置
    @GET("org/company/dept/setting/companyId/{companyId}/deptId/{deptId}")
    Flowable<Result<SecretSettingData>> getDeptSecretSetting(@Path("companyId") String companyId, @Path
    ("deptId") String deptId);


    // 保存设置

    @POST("org/company/dept/setting")
    Flowable<Result<String>> postDeptSecretSetting(@Body  SecretSettingData params);
}
