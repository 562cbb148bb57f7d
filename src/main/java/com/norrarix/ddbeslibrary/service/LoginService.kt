/*
 * Wraps each login-related endpoint of DalvirixApiUtil.loginService in a one-line helper. Most
 * helpers return a Flowable of Result passed through rxSchedulerHelper. The three token logins use
 * rxSchedulerHelper2 and emit untyped values, and refreshToken returns a bare Retrofit Call. Token
 * requests target tokenServer plus "oauth/token". The password, SMS and refresh calls also insert
 * a fixed grant type after the Basic credential.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.common.base.version_mode
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

import retrofit2.Call

/**
 * Each method forwards its arguments unchanged to DalvirixApiUtil.loginService and wraps the result
 * with rxSchedulerHelper; the token calls also name the token server's address.
 */
object LoginService {

    /**
     * Requests an SMS code for [phone]; [type] is passed through as given.
     */
    fun sendSms(phone: String, type: Int): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .sendSms(phone, type)
        )
    }

    /**
     * Fetches the image challenge for [phone]; the Result carries a VerifyImageBean.
     */
    fun getVerifyImage(phone: String): Flowable<Result<VerifyImageBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .getVerifyImage(phone)
        )
    }

    /**
     * Submits a filled-in image challenge; [dataMap] is sent as given.
     */
    fun verifyImageWithMsg(dataMap: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil
                .loginService
                .verifyImageWithMsg(dataMap)
        )
    }

    /** The client credentials the app signs its token requests with. */
    private const val BASIC = "Basic YXBwOmFwcA=="

    /** Token requests go to the current environment's token server. */
    private fun tokenUrl(path: String = ""): String = version_mode.tokenServer + "oauth/token" + path

    /** Password login; emits the token JSON (see ErrorTransformerOnlyBean). */
    fun getLoginToken(
        basic: String,
        loginType: Int,
        imei: String?,
        system: String?,
        ssid: String,
        userName: String,
        networkType: String?,
        password: String,
        version: String?
    ): Flowable<Any> {
        // Builds the URL with tokenUrl(), which is tokenServer + "oauth/token". It inserts the
        // grant type "password" right after the caller's [basic] value, and all other arguments
        // keep their order. The result is Flowable<Any> rather than a Result, so it goes through
        // rxSchedulerHelper2.
        return RxScheduleUtil.rxSchedulerHelper2(
            DalvirixApiUtil.loginService.getLoginToken(
                tokenUrl(), basic, "password", loginType, imei, system, ssid, userName, networkType,
                password, version
            )
        )
    }

    /** SMS-code login; emits the token JSON. */
    fun getVerifyLoginToken(
        basic: String,
        client: Int,
        deviceMark: String?,
        deviceModel: String?,
        extra: String,
        account: String,
        netType: String?,
        verify: String,
        versionName: String?
    ): Flowable<Any> {
        // Same shape as getLoginToken but with grant type "sms_code"; [verify] takes the place of
        // the password.
        return RxScheduleUtil.rxSchedulerHelper2(
            DalvirixApiUtil.loginService.getVerifyLoginToken(
                tokenUrl(), basic, "sms_code", client, deviceMark, deviceModel, extra, account, netType,
                verify, versionName
            )
        )
    }

    /** WeChat login with the account's wxAuthId; emits the token JSON. */
    fun getOpenIdToken(basic: String, data: Any): Flowable<Any> {
        // tokenUrl("/wx") yields tokenServer + "oauth/token/wx". No grant type is added here, and
        // [data] is sent as given.
        return RxScheduleUtil.rxSchedulerHelper2(DalvirixApiUtil.loginService.getOpenIdToken(tokenUrl("/wx"), basic, data))
    }

    /** A call for a new token; the caller runs it (execute) off the main thread. */
    fun refreshToken(refreshToken: String): Call<TokenBean> {
        // Uses the fixed BASIC credential rather than a value from the caller and adds the grant
        // type "refresh_token". No scheduler helper is applied.
        return DalvirixApiUtil.loginService.refreshToken(tokenUrl(), BASIC, "refresh_token", refreshToken)
    }

    fun register(data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.register(data))
    }

    fun wxBind(data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.wxBind(data))
    }

    /**
     * Checks an SMS [code] for [mobile]; [type] is passed through as given.
     */
    fun verifyUserMsgIsValid(code: String, mobile: String, type: Int): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.verifyUserMsgIsValid(code, mobile, type))
    }

    /**
     * All three arguments, including [device], reach the API in the same order.
     */
    fun confirmPhone(phone: String, device: String, type: Int): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.confirmPhone(phone, device, type))
    }

    fun scanCodeGetInfo(qrcode: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.scanCodeGetInfo(qrcode))
    }

    /**
     * Sends [option] for the web-login QR code [qrcode] unchanged.
     */
    fun dealWebLogin(qrcode: String, option: Int): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.dealWebLogin(qrcode, option))
    }

    fun updatePassword(data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.updatePassword(data))
    }

    fun completeUseInfo(data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.completeUseInfo(data))
    }

    fun verifyImage(dataMap: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.verifyImage(dataMap))
    }

    fun verifySMSCode(param: Any): Flowable<Result<String>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.verifySMSCode(param))
    }

    /**
     * Sends [token] to the logout endpoint; the Result carries a String.
     */
    fun loginOut(token: String): Flowable<Result<String>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.loginOut(token))
    }

    /**
     * Unlike wxBind, this variant also passes a [token] ahead of the data.
     */
    fun wxBindSafe(token: String, data: Any): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.wxBindSafe(token, data))
    }

    fun wxPhone(phone: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.wxPhone(phone))
    }

    /**
     * Takes only the [token]; no other data is sent.
     */
    fun wxUnBind(token: String): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.wxUnBind(token))
    }

    /**
     * [version] may be null and is forwarded as is.
     */
    fun unRegisterAccount(code: String, version: String?): Flowable<Result<Any>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.loginService.unRegisterAccount(code, version))
    }
}
