package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

/**
 * Each method forwards its arguments unchanged to DalvirixApiUtil.loginService and wraps the result
 * with rxSchedulerHelper.
 */
object LoginService {

    fun sendSms(phone: String, type: Int): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .sendSms(phone, type)
        )
    }

    fun getVerifyImage(phone: String): Flowable<Result<VerifyImageBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .getVerifyImage(phone)
        )
    }

    /**
     * dataMap is typed Any and passed through as is.
     */
    fun verifyImageWithMsg(dataMap: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .verifyImageWithMsg(dataMap)
        )
    }

}
