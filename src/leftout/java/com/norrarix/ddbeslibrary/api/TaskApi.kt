/*
 * Declares one Retrofit endpoint that fetches a company's storage capacity; the Flowable, its
 * Result and the payload are all typed nullable.
 */
package com.norrarix.ddbeslibrary.api

import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.request.Result

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TaskApi {
    /**
     * 查询组织存储容量
     */
    @GET("task/task/capacity/{companyId}")
    fun searchCompanyCapacity(
            @Header("Authorization") token: String?, @Path("companyId") companyId: String?
    ): Flowable<Result<CapacityBean?>?>?
}
