/*
 * Declares a password-change contract whose presenter upPwd copies the module's signature, so
 * arguments can pass straight through.
 */
package com.dalvirix.personal.contract;

import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ChangePasswordContract {

    public interface ChangePasswordModule {

        /**
         * The stream is typed Result<Object>, so success carries no specific payload; failure text
         * reaches error as a String.
         */
        void upPwd(String originPassword, String newPassword, LifecycleTransformer<Result<Object>> lifecycle, String id, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }

    public interface ChangePasswordPresenter {

        void upPwd(String originPassword, String newPassword, LifecycleTransformer<Result<Object>> lifecycle, String id, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }

}
