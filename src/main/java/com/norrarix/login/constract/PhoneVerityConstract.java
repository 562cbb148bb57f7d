/*
 * Declares the contract for the phone-verification step: a module that issues the
 * verification-image, image-check, wxPhone and passwordPhone requests, and a presenter in front of
 * it. The presenter takes the same callbacks as the module for the two image methods, but none for
 * wxPhone and passwordPhone.
 */
package com.norrarix.login.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.VerifyImageBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PhoneVerityConstract {

    interface PhoneVerityModule {
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        /**
         * wxPhone and passwordPhone report failures as ApiException, while the two image methods
         * report a message string.
         */
        void wxPhone(LifecycleTransformer<Result<Object>> lifecycle, Context context, String code, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        void passwordPhone(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String code, int type, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
    }

    interface PhoneVerityPresenter {
        void setView(PhoneVerityView view);
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
        void wxPhone(LifecycleTransformer<Result<Object>> lifecycle, Context context, String code);
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void passwordPhone(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String code, int type);
    }

    /**
     * Declares no methods, so a view set through setView receives nothing through this contract.
     */
    interface PhoneVerityView {
    }
}
