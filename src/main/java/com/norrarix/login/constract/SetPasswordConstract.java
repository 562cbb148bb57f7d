/*
 * Declares the contract for setting a password, whose presenter reports to LoginConstract's
 * LoginView through setView or setFindPwdView.
 */
package com.norrarix.login.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SetPasswordConstract {

    interface SetPasswordModule {
        void updatePassword(LifecycleTransformer<Result<Object>> lifecycle, Context context, Object sendinfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void sendSms(LifecycleTransformer<Result<Object>> lifecycle, Context context, String method, int countryCode, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
    }

    interface SetPasswordPresenter {
        void setView(LoginConstract.LoginView loginView);
        void setFindPwdView(LoginConstract.LoginView findpwdView);
        /**
         * The presenter takes the password fields separately, while the module's updatePassword
         * takes a single Object sendinfo, so building that object falls between the two.
         */
        void updatePassword(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String password, int logintype, String code);
        /**
         * Phone and int logintype line up by position with the module's String method and int
         * countryCode, so the presenter decides how they map.
         */
        void sendSms(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, int logintype, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
    }
}
