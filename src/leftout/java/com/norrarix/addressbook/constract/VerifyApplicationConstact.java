/*
 * Contract for answering two kinds of application: verfyFriendApplication, which takes a source id
 * and a status id, and verifyOrgApplication, which takes an application id and optType. The module
 * and the presenter declare the same two methods.
 */
package com.norrarix.addressbook.constract;

import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface VerifyApplicationConstact {

    interface VerifyApplicationModule {

        /**
         * Success hands back a plain Object through Function1<Object, Unit>, so the callback's
         * parameter type must be exactly Object.
         */
        void verfyFriendApplication(LifecycleTransformer<Result<Object>> transformer, String id, String source_id, String status_id, Function1<Object, Unit> onComplete, Function1<? super String, Unit> onError);

        /**
         * Yields an Integer in both the Result and onSuccess. The ? super Integer bound also
         * accepts a callback taking Number or Object.
         */
        public void verifyOrgApplication(LifecycleTransformer<Result<Integer>> bindUntilEvent, String userId, String applicationId, String optType, Function1<? super Integer, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    interface VerifyApplicationPresenter {
        void verfyFriendApplication(LifecycleTransformer<Result<Object>> transformer, String id, String source_id, String status_id, Function1<Object, Unit> onComplete, Function1<? super String, Unit> onError);
        public void verifyOrgApplication(LifecycleTransformer<Result<Integer>> bindUntilEvent, String userId, String applicationId, String optType, Function1<? super Integer, Unit> onSuccess, Function1<? super String, Unit> onError);
    }
}
