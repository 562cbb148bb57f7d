/*
 * Declares the MVP contract for the login screens: a module that makes the requests, a presenter
 * that screens call, and a view that receives results. Module methods take a LifecycleTransformer
 * for each request stream, plus Kotlin success and error callbacks. Several presenter methods
 * mirror the module's but drop the callbacks, and they return void. For those methods, the views
 * registered through the setters are the only outlet this contract gives their results.
 */
package com.norrarix.login.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean;
import com.norrarix.ddbeslibrary.bean.PersonInfoBean;
import com.norrarix.ddbeslibrary.bean.VerifyImageBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LoginConstract {

    /**
     * Each method returns nothing and reports through onSuccess or onError. Errors arrive as
     * message strings, except in verifyIsFirstUse, which hands over the ApiException so the caller
     * can inspect it.
     */
    interface LoginModule {
        /**
         * Takes four transformers: one for the untyped login response, then one each for the
         * person info, the company info and the permission list. This lets each of those streams
         * be bound to a lifecycle separately. wxinfo is a plain Object, so its shape is not
         * checked at compile time.
         */
        void wxLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permission, Context context, Object wxinfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void getVerify(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        /**
         * The seven text arguments are all Strings passed by position, so swapping phone,
         * password, code, username, imgUrl, companyId or uid still compiles. userVerifyLogin below
         * takes the same list in the same order.
         */
        void userLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String phone, String password, String code, String username, String imgUrl, String companyId, String uid, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void userVerifyLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String phone, String password, String code, String username, String imgUrl, String companyId, String uid, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyIsFirstUse(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String companyId, int logintype, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        void verifyImage(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        /**
         * Unlike the other module calls, success here delivers a typed VerifyImageBean rather than
         * Object.
         */
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    /**
     * setView and the three named setters each take a LoginView, so different login screens can
     * register as receivers.
     */
    interface LoginPresenter {
        void setView(LoginView loginView);
        void setLoginVerifyView(LoginView loginVerifyView);
        void setLoginPwdView(LoginView loginPwdView);
        void setLogin2View(LoginView login2View);
        void getVerify(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone);
        void verifyIsFirstUse(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String companyId, int logintype, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        void wxLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permission, Context context, Object wxinfo);
        void userLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String phone, String password, String code, String username, String imgUrl, String companyId, String uid);
        void userVerifyLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String phone, String password, String code, String username, String imgUrl, String companyId, String uid);
        /**
         * The image-check methods keep the module's callbacks, so their outcome goes to the
         * caller's functions rather than to a registered view.
         */
        void verifyImage(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    /**
     * What the presenter reports to a login screen; a screen overrides the results its flow gets.
     */
    interface LoginView {
        /**
         * Both methods default to doing nothing, so a result that a screen does not override is
         * dropped without any error.
         */
        default void onSuccess(Object data) {}
        default void onError(String msg) {}
    }
}
