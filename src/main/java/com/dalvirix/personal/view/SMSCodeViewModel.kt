/*
 * Runs the phone verification flow of an image check, then sending and checking an SMS code,
 * through LoginService calls, and reports each outcome to an SMSCodeView. Each request method
 * subscribes to one service call and writes either the success bean or the ApiException code and
 * message into its own MutableLiveData. initObserver attaches one observer per LiveData that hands
 * the CommonResult to RequestHelper.onResponse, which picks one of three callbacks that call the
 * view. The view sees results only for streams observed through initObserver.
 */
package com.dalvirix.personal.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.trello.rxlifecycle3.LifecycleTransformer

class SMSCodeViewModel : ViewModel() {
    /**
     * The four LiveData pairs are one per request; only this class writes them, and since the
     * read-only views are private too, initObserver is the sole way results leave the class.
     */
    private val _getImageVerify = MutableLiveData<CommonResult<VerifyImageBean>>()
    private val getImageVerify: LiveData<CommonResult<VerifyImageBean>> = _getImageVerify
    private val _checkImageVerify = MutableLiveData<CommonResult<Any>>()
    private val checkImageVerify: LiveData<CommonResult<Any>> = _checkImageVerify
    private val _getSmsCode = MutableLiveData<CommonResult<Any>>()
    private val getSmsCode: LiveData<CommonResult<Any>> = _getSmsCode
    private val _checkSmsCode = MutableLiveData<CommonResult<String>>()
    private val checkSmsCode: LiveData<CommonResult<String>> = _checkSmsCode

    /**
     * Call this before or soon after starting requests; LiveData keeps its last value, so a result
     * set before observing is still delivered once the owner is active, and calling it twice adds
     * a second observer per stream.
     */
    fun initObserver(owner: LifecycleOwner, view: SMSCodeView) {
        getImageVerify.observe(owner, androidx.lifecycle.Observer {
            RequestHelper.onResponse(it,
                onSuccess = {
                    view.showImageVerify(it)
                }, onError = { code, msg -> view.onGetImageVerifyFailed(msg) }) {
                // Third handler given to RequestHelper.onResponse, passed as a trailing lambda,
                // reporting a fixed failure message to the view.
                view.onGetImageVerifyFailed("获取验证码失败")
            }
        })
        // Success is reported as code 1 with an empty message, the third handler as code 0, and
        // errors pass the server code through unchanged.
        checkImageVerify.observe(owner, androidx.lifecycle.Observer {
            RequestHelper.onResponse(it,
                onSuccess = {
                    view.onCheckImageVerifyResult(1, "")
                }, onError = { code, msg ->
                    view.onCheckImageVerifyResult(code, msg)
                }) {
                view.onCheckImageVerifyResult(0, "验证失败")
            }
        })
        getSmsCode.observe(owner, androidx.lifecycle.Observer {
            RequestHelper.onResponse(it,
                onSuccess = {
                    view.onGetSmsCodeResult(true, "")
                }, onError = { code, msg ->
                    view.onGetSmsCodeResult(false, msg)
                }) {
                view.onGetSmsCodeResult(false, "获取验证码失败")
            }
        })
        checkSmsCode.observe(owner, androidx.lifecycle.Observer {
            RequestHelper.onResponse(it, onSuccess = {
                view.onCheckSMSCodeResult(true, it)
            }, onError = { code, msg ->
                view.onCheckSMSCodeResult(false, msg)
            }) {
                view.onCheckSMSCodeResult(false, "验证码错误")
            }
        })
    }

    /**
     * 获取图片验证码
     */
    fun onGetImageVerify(life: LifecycleTransformer<Result<VerifyImageBean>>, phone: String) {
        // The lifecycle transformer is composed before the error transformer, so the request is
        // bound to the caller's lifecycle and the stream reaching the subscriber already carries
        // ApiException errors.
        LoginService.getVerifyImage(phone)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<VerifyImageBean>() {
                override fun onComplete() {

                }

                override fun onError(ex: ApiException) {
                    // Error code 1104 gets a fixed message in place of ex.message; any other code
                    // keeps the server message, and the code itself is stored as errorCode.
                    _getImageVerify.value = CommonResult(
                        errorCode = ex.code, extra = if (ex.code == 1104) "该手机号未注册" else ex.message
                    )
                }

                override fun onNext(bean: VerifyImageBean) {
                    _getImageVerify.value = CommonResult(success = bean)
                }
            })
    }

    /**
     * 校验图片验证码
     */
    fun onCheckImageVerify(
        life: LifecycleTransformer<Result<Any>>,
        phone: String,
        type: Int,
        backId: String,
        topId: String,
        scale: Double
    ) {
        // The key names differ from the parameters: backId is sent as newId and topId as oriId, so
        // swapping the arguments changes which image id the server checks.
        val param = HashMap<String, Any>()
        param["newId"] = backId
        param["oriId"] = topId
        param["phone"] = phone
        param["type"] = type
        param["scale"] = scale
        // The response body is typed Any, so onNext stores whatever object arrives as the success
        // value, and the view's success callback ignores it.
        com.norrarix.ddbeslibrary.service.LoginService.verifyImageWithMsg(param)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {
                }

                override fun onError(ex: ApiException) {
                    _checkImageVerify.value = CommonResult(
                        errorCode = ex.code, extra = ex.message
                    )
                }

                override fun onNext(t: Any) {
                    _checkImageVerify.value = CommonResult(success = t)
                }
            })
    }

    /**
     * 获取短信验证码
     */
    fun onGetSMSCode(life: LifecycleTransformer<Result<Any>>, phone: String, type: Int) {
        // Unlike the other three requests, this stream is composed with NoDataTransformer rather
        // than ErrorTransformer.getInstance(), and errors also get the code 1104 substitution used
        // in onGetImageVerify.
        com.norrarix.ddbeslibrary.service.LoginService.sendSms(phone, type)
            .compose(life)
            .compose(NoDataTransformer)
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onComplete() {

                }

                override fun onError(ex: ApiException) {
                    _getSmsCode.value = CommonResult(
                        errorCode = ex.code, extra = if (ex.code == 1104) "该手机号未注册" else ex.message
                    )
                }

                override fun onNext(t: Any) {
                    _getSmsCode.value = CommonResult(success = t)
                }
            })
    }

    /**
     * 校验短信验证码
     */
    fun onCheckSMSCode(
        life: LifecycleTransformer<Result<String>>,
        phone: String,
        type: Int,
        code: String
    ) {
        // The type value is sent as given, and should match the type used for onGetSMSCode on the
        // same phone.
        val param = HashMap<String, Any>()
        param["phone"] = phone
        param["type"] = type
        param["code"] = code
        com.norrarix.ddbeslibrary.service.LoginService.verifySMSCode(param)
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onComplete() {

                }

                override fun onError(ex: ApiException) {
                    _checkSmsCode.value = CommonResult(
                        errorCode = ex.code, extra = ex.message
                    )
                }

                // The String from the server becomes the success value, which the observer passes
                // to onCheckSMSCodeResult together with true.
                override fun onNext(t: String) {
                    _checkSmsCode.value = CommonResult(success = t)
                }
            })
    }
}
