/*
 * Declares contracts for committing personal info and a cooperation email, with the presenter
 * interface repeating both module signatures so it can forward each call.
 */
package com.dalvirix.personal.contract;

import com.norrarix.ddbeslibrary.bean.PersonInfoBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PersonCommitContract {

    public interface PersonCommitModule {

        /**
         * The parameter named id is an RxAppCompatActivity rather than a LifecycleTransformer, and
         * success yields a PersonInfoBean instead of a bare Object.
         */
        void commitPersonInfo(RxAppCompatActivity id, String json, String jsonStr, Function1<? super PersonInfoBean, Unit> callback, Function1<? super String, Unit> error);

        /**
         * Here success yields a bare Object, and the Result<Object> stream comes with a lifecycle
         * transformer.
         */
        void commitCooperationOwnEmail(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, String json, String text, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }

    public interface PersonCommitPresenter {

        void commitPersonInfo(RxAppCompatActivity id, String json, String jsonStr, Function1<? super PersonInfoBean, Unit> callback, Function1<? super String, Unit> error);

        void commitCooperationOwnEmail(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, String json, String text, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }
}
