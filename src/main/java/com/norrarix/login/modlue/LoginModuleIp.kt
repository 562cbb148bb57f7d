/*
 * Implements the login model layer as thin wrappers over LoginService: each method builds one
 * request, ties it to the caller's lifecycle transformer and reports through the onSuccess and
 * onError lambdas instead of returning a value. The SMS, first-use and image-captcha methods
 * subscribe themselves with a BaseSubscriber and turn the ApiException into a message, in some
 * cases replacing the server text for a specific code. The three login methods only assemble a
 * token Flowable with the same Basic authorization string, then hand it with personInfoLife and
 * the callbacks to CommonUtils.publicLogin.
 */
package com.norrarix.login.modlue

import android.annotation.SuppressLint
import android.content.Context

import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.login.constract.LoginConstract
import com.trello.rxlifecycle3.LifecycleTransformer

class LoginModuleIp:LoginConstract.LoginModule{
	/**
	 * Requests an SMS code for phone with the type value 7, passed through as is. On error, code
	 * 1104 is replaced by a fixed not-registered message; any other code forwards the server's
	 * message.
	 */
	override fun getVerify(life: LifecycleTransformer<Result<Any>>,
			context: Context?,
			phone: String,
			onSuccess: ((Any) -> Unit),
			onError: ((String) -> Unit)) {
		// life is applied first, while the stream still carries the Result<Any> type it is
		// declared for.
		LoginService.sendSms(phone, 7).compose(life).compose(NoDataTransformer).subscribe(object :
            BaseSubscriber<Any>() {
			override fun onError(ex: ApiException) {
				onError.invoke(
						if (ex.code == 1104) "该手机号未注册"
						else
							ex.message
				)
			}

			override fun onNext(t: Any?) {
				onSuccess.invoke(t!!)
			}

			// Completion does nothing, so the caller hears back only through onNext or onError.
			override fun onComplete() {
			}
		})
	}

	/**
	 * Unlike the other methods, this one hands errors to the caller as the whole ApiException, so
	 * the caller can branch on its code itself.
	 */
	override fun verifyIsFirstUse(life: LifecycleTransformer<Result<Any>>,
			context: Context?,
			phone: String,
			device: String,
			type: Int,
			onSuccess: ((Any) -> Unit),
			onError: ((ApiException) -> Unit)) {
		LoginService.confirmPhone(phone, device,type).compose(life).compose(NoDataTransformer).subscribe(object :
            BaseSubscriber<Any>() {
			override fun onError(ex: ApiException) {
				onError.invoke(ex)
			}

			override fun onNext(t: Any?) {
				onSuccess.invoke(t!!)
			}

			override fun onComplete() {
			}
		})
	}

	@SuppressLint("CheckResult")
	override fun userLogin(life: LifecycleTransformer<Any>,
			personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
			companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
			permissionLife: LifecycleTransformer<Result<List<String>>>,
			context: Context?,
			client: Int,
			deviceMark: String?,
			deviceModel: String?,
			extra: String,
			account: String,
			netType: String?,
			password: String,
			versionName: String?,
			onSuccess: ((Any) -> Unit),
			onError: ((String) -> Unit)) {
		// The flowable is only built here and wrapped in life and ErrorTransformerOnlyBean; this
		// method does not subscribe to it.
		val tokenFlowable =
				LoginService.getLoginToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER", client, deviceMark, deviceModel, extra
						, account, netType, password, versionName).compose(life).compose(ErrorTransformerOnlyBean.getInstance())
        // Password, verify-code and wx login all finish through CommonUtils.publicLogin with
        // personInfoLife, so follow-up behaviour is changed there for all three.
        CommonUtils.publicLogin(tokenFlowable,personInfoLife,onError,onSuccess)
	}


	/**
	 * Follows the same path as userLogin, but the account is checked with a verification code
	 * through getVerifyLoginToken instead of a password.
	 */
	@SuppressLint("CheckResult")
	override fun userVerifyLogin(life: LifecycleTransformer<Any>,
	                             personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
	                             companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
	                             permissionLife: LifecycleTransformer<Result<List<String>>>,
	                             context: Context?,
	                             client: Int,
	                             deviceMark: String?,
	                             deviceModel: String?,
	                             extra: String,
	                             account: String,
	                             netType: String?,
	                             verify: String,
	                             versionName: String?,
	                             onSuccess: ((Any) -> Unit),
	                             onError: ((String) -> Unit)) {
		val tokenFlowable =
				LoginService.getVerifyLoginToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER", client, deviceMark, deviceModel, extra
						, account, netType, verify, versionName).compose(life).compose(ErrorTransformerOnlyBean.getInstance())
		CommonUtils.publicLogin(tokenFlowable,personInfoLife,onError,onSuccess)
	}

	/**
	 * Sends only the data object with the shared Basic string; this path has no device or account
	 * fields.
	 */
	override fun wxLogin(life: LifecycleTransformer<Any>,
	                     personInfoLife: LifecycleTransformer<Result<PersonInfoBean>>,
	                     companyInfoLife: LifecycleTransformer<Result<CompanySampleInfoBean>>,
	                     permissionLife: LifecycleTransformer<Result<List<String>>>,
	                     context: Context?,
	                     data: Any,
	                     onSuccess: ((Any) -> Unit),
	                     onError: ((String) -> Unit)) {
		val tokenFlowable =
				LoginService.getOpenIdToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER",data).compose(life).compose(ErrorTransformerOnlyBean.getInstance())
		CommonUtils.publicLogin(tokenFlowable,personInfoLife,onError,onSuccess)
	}

	override fun getVerifyImage(life: LifecycleTransformer<Result<VerifyImageBean>>,
			phone: String,
			onSuccess: ((VerifyImageBean) -> Unit),
			onError: ((String) -> Unit)) {
		// ErrorTransformer is used here so that onNext receives the VerifyImageBean. A null item
		// is dropped without calling either callback, and code 1104 maps to the same fixed message
		// as in getVerify.
		LoginService.getVerifyImage(phone).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object : BaseSubscriber<VerifyImageBean>(){
			override fun onError(ex: ApiException) {
				onError.invoke(
						if (ex.code == 1104) "该手机号未注册"
						else
							ex.message
				)
			}

			override fun onNext(t: VerifyImageBean?) {
				if(t!=null){
					onSuccess.invoke(t)
				}
			}

			override fun onComplete() {
			}
		})
	}

	override fun verifyImage(life: LifecycleTransformer<Result<Any>>,
			dataMap: Any,
			onSuccess: ((Any) -> Unit),
			onError: ((String) -> Unit)) {
		LoginService.verifyImage(dataMap).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object : BaseSubscriber<Any>(){
			override fun onError(ex: ApiException) {
				// Code 1500 gets a fixed match-failed message in place of the server text; every
				// other code passes the server message through.
				if(ex.code == 1500){
					onError.invoke("匹配失败")
				}else{
					onError.invoke(ex.message)
				}
			}

			override fun onNext(t: Any?) {
				if(t!=null){
					onSuccess.invoke(t)
				}
			}

			override fun onComplete() {
			}
		})
	}

	override fun verifyImageWithMsg(life: LifecycleTransformer<Result<Any>>,
			dataMap: Any,
			onSuccess: ((Any) -> Unit),
			onError: ((String) -> Unit)) {
			// No code is special-cased here: every failure forwards ex.message, and as in
			// verifyImage, a null item produces no callback.
			LoginService.verifyImageWithMsg(dataMap).compose(life).compose(ErrorTransformer.getInstance()).subscribe(object : BaseSubscriber<Any>(){
				override fun onError(ex: ApiException) {
                        onError.invoke(ex.message)
				}

				override fun onNext(t: Any?) {
					if(t!=null){
						onSuccess.invoke(t)
					}
				}

				override fun onComplete() {
				}
			})
	}
}
