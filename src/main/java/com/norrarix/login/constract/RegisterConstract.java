/*
 * Declares the registration contract, in which the presenter repeats each module method with an
 * identical signature. There is no view interface and no setter, so every result goes back to the
 * caller through the onSuccess and onError functions passed in.
 */
package com.norrarix.login.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.VerifyImageBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RegisterConstract {

    interface RegisterModule {
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
        /**
         * Here the image check reports failures as ApiException, whereas LoginConstract's
         * verifyImageWithMsg reports a String, so one error callback cannot serve both.
         */
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        /**
         * Phone and code are Strings passed by position, and logintype is a plain int whose
         * accepted values this contract does not fix.
         */
        void register(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String code, int logintype, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
    }

    interface RegisterPresenter {
        void getVerifyImage(LifecycleTransformer<Result<VerifyImageBean>> lifecycle, String phone, Function1<? super VerifyImageBean, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyImageWithMsg(LifecycleTransformer<Result<Object>> lifecycle, Object verifyInfo, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        void register(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String code, int logintype, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
    }
}
