/*
 * Contract for actions on selected members: changeDepHead, plus the leaveUser and
 * leaveUserValidate pair, which both take a member list and a company id. Each success callback
 * receives a plain Object, matching the Result<Object> transformer, and each error arrives as a
 * String.
 */
package com.norrarix.addressbook.constract;

import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SelectedMemberConstract {

    interface SelectedMemberModule {
        /**
         * The only primitive argument is merge_perferment, an int, so it can never be null; every
         * other argument is a reference. onSuccess is Function1<Object, Unit> rather than a
         * wildcard type, so the caller must pass a function whose parameter type is exactly
         * Object.
         */
        public void changeDepHead(LifecycleTransformer<Result<Object>> bindUntilEvent,
                                  String userId,
                                  String companyId,
                                  String depId,
                                  String memberId,
                                  String dep_head,
                                  int merge_perferment,
                                  String preferment,
                                  Function1<Object, Unit> onSuccess,
                                  Function1<? super String, Unit> onError);

        /**
         * The module accepts members as any List<String>, so the presenter's ArrayList can be
         * passed on without conversion.
         */
        public void leaveUser(LifecycleTransformer<Result<Object>> bindUntilEvent,
                              String userId,
                              List<String> members,
                              String companyId,
                              Function1<Object, Unit> onSuccess,
                              Function1<? super String, Unit> onError);

        /**
         * Takes the member ids as ArrayList<String> in both interfaces, unlike leaveUser, whose
         * module side accepts any List.
         */
        public void leaveUserValidate(LifecycleTransformer<Result<Object>> bindUntilEvent,
                                      String id,
                                      ArrayList<String> datas,
                                      String companyId,
                                      Function1<Object, Unit> onSuccess,
                                      Function1<? super String, Unit> onError);
    }

    /**
     * Mirrors the module's three methods; arguments and callbacks match, except for the type of
     * leaveUser's member list.
     */
    interface SelectedMemberPresenter {
        public void changeDepHead(LifecycleTransformer<Result<Object>> bindUntilEvent,
                                  String userId,
                                  String companyId,
                                  String depId,
                                  String memberId,
                                  String dep_head,
                                  int merge_perferment,
                                  String preferment,
                                  Function1<Object, Unit> onSuccess,
                                  Function1<? super String, Unit> onError);

        public void leaveUser(LifecycleTransformer<Result<Object>> bindUntilEvent,
                              String userId,
                              ArrayList<String> members,
                              String companyId,
                              Function1<Object, Unit> onSuccess,
                              Function1<? super String, Unit> onError);

        public void leaveUserValidate(LifecycleTransformer<Result<Object>> bindUntilEvent,
                                      String id,
                                      ArrayList<String> datas,
                                      String companyId,
                                      Function1<Object, Unit> onSuccess,
                                      Function1<? super String, Unit> onError);
    }
}
