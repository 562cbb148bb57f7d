/*
 * Declares a verification contract for changing the mobile number and checking a password, with
 * the presenter repeating both module signatures unchanged.
 */
package com.dalvirix.personal.contract;

import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PersonalVerContract {

    public interface PersonalVerModule {

        /**
         * Takes number, newNumber and code but no id, unlike verifyPw; success yields only an
         * Object.
         */
        void upMobile(String number, String newNumber, String code, LifecycleTransformer<Result<Object>> lifecycleOwner, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

        /**
         * The id travels with the password, and the Result<Object> stream is bound through the
         * lifecycle transformer.
         */
        void verifyPw(String password, String id, LifecycleTransformer<Result<Object>> lifecycleOwner, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }

    public interface PersonalVerPresenter {

        void upMobile(String number, String newNumber, String code, LifecycleTransformer<Result<Object>> lifecycleOwner, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

        void verifyPw(String password, String id, LifecycleTransformer<Result<Object>> lifecycleOwner, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }
}
