/*
 * Thin helpers over DalvirixApiUtil.personService for profile, settings, start-up and version
 * calls, each returning the API's Flowable of Result wrapped by rxSchedulerHelper. Several public
 * methods take (data, token) while the API expects (token, data), so those helpers swap the order.
 * userStartApp is the only helper that assembles its own request body.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.bean.CheckStrangerBean
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.PersonSettingBean
import com.norrarix.ddbeslibrary.bean.WithRemarkUserInfo
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

import java.util.HashMap

object PersonService {

    /**
     * The caller passes data first; the API receives the token first.
     */
    fun commitPersonInfo(data: Any, token: String): Flowable<Result<PersonInfoBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .personService
                .commitPersonInfo(token, data)
        )
    }

    fun getPersonInfo(token: String): Flowable<Result<PersonInfoBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .personService
                .getPersonInfo(token)
        )
    }

    /**
     * Calls getRemarkUserInfo, so the Result is a WithRemarkUserInfo; no token is passed here.
     */
    fun getUserInfo(userId: String): Flowable<Result<WithRemarkUserInfo>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .personService
                .getRemarkUserInfo(userId)
        )
    }

    /**
     * The token and [targetId] pass through in the same order.
     */
    fun checkStrangerSetting(token: String, targetId: String): Flowable<Result<CheckStrangerBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.personService.checkStrangerSetting(token, targetId)
        )
    }

    fun userStartApp(
        registrationID: String,
        netState: String,
        clientCode: Int
    ): Flowable<Result<AppStartResult>> {
        // Body sent to userStartAppV2: client is fixed at 2, imToken carries [registrationID] and
        // netstat carries [netState]. [clientCode] travels as a separate argument, not in the map.
        // For example, ("abc", "wifi", 1) sends {client=2, imToken=abc, netstat=wifi} with
        // clientCode 1.
        val map = HashMap<String, Any>()
        map["client"] = 2
        map["imToken"] = registrationID
        map["netstat"] = netState
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.personService.userStartAppV2(clientCode, map)
        )
    }

    /** Changes the password; the data goes first here and the token first to the API. */
    fun upupPwd(data: Any, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.upupPwd(token, data))
    }

    /** Checks the current password before a sensitive change. */
    fun verifyPersonal(data: Any, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.verifyPersonal(token, data))
    }

    /**
     * Swaps to (token, data) for the API, like upupPwd and verifyPersonal.
     */
    fun upMobile(data: Any, token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.upMobile(token, data))
    }

    /**
     * Here the token already comes first, matching the API.
     */
    fun updateStrangerSetting(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.updateStrangerSetting(token, data))
    }

    fun getPersonSettingData(token: String): Flowable<Result<PersonSettingBean>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.getPersonSettingData(token))
    }

    /**
     * The token already comes first here too, so nothing is reordered.
     */
    fun updatePersonSetting(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.updatePersonSetting(token, data))
    }

    /**
     * Asks whether a newer app than [version]/[versionCode] is out. The endpoint knows the
     * platform from the request headers, so [client] is not sent.
     */
    fun validateVersion(client: String, version: String, versionCode: Int): Flowable<Result<AppVersionBean>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.validateVersion(version, versionCode))
    }

    /** The professions a user can pick from. */
    fun getJobChoice(token: String): Flowable<Result<List<JobChoiceBean>>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.personService.getJobChoiceData(token))
    }
}
