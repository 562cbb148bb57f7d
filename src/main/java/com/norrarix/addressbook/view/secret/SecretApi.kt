/*
 * Retrofit declarations for a department's secrecy setting, its member tree and its history. Each
 * call returns an RxJava Flowable that wraps the server's Result envelope, and no request runs
 * until that Flowable is subscribed.
 */
package com.norrarix.addressbook.view.secret

import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SecretApi {

    @GET("org/company/dept/setting/companyId/{companyId}/deptId/{deptId}")
    fun getDeptSecretSetting(
        @Path("companyId") companyId: String,
        @Path("deptId") deptId: String?
    ): Flowable<Result<SecretSettingData>>

    /**
     * Sends the whole SecretSettingData object as the request body, and the reply carries a String
     * result.
     */
    @POST("org/company/dept/setting")
    fun postDeptSecretSetting(@Body data: SecretSettingData): Flowable<Result<String>>

    @GET("org/personnel/schedule/{companyId}/{deptId}/members")
    fun getDeptList(
        @Path("companyId") companyId: String,
        @Path("deptId") deptId: String
    ): Flowable<Result<DeptInfo>>


    /**
     * 获取部门机密力度历史记录
     * parameters date: Path,companyId: Path
     *
     * @return Result<DeptHistoryData>
     */
    @GET("att/report/organization/{date}/{companyId}")
    fun getDeptHistoryList(
        @Path("companyId") companyId: String,
        @Path("date") date: String
    ): Flowable<Result<DeptHistoryData>>
}
