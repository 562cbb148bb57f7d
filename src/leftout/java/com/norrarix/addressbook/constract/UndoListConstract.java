/*
 * Contract for fetching one UndoBean by page, limit and type. Presenter and module share the
 * getUndoList signature, so the presenter can forward its arguments unchanged and relay the
 * UndoBean or error String through the callbacks.
 */
package com.norrarix.addressbook.constract;

import com.norrarix.ddbeslibrary.bean.UndoBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UndoListConstract {

    interface UndoListModule {

        /**
         * Unlike the other contracts, no user id is passed here. All three ints are primitives and
         * can't be null, and any range check is left to implementations.
         */
        public void getUndoList(LifecycleTransformer<Result<UndoBean>> bindUntilEvent,
                                int page,
                                int limit,
                                int type,
                                Function1<? super UndoBean, Unit> onSuccess,
                                Function1<? super String, Unit> onError);

    }

    interface UndoListPresenter {
        public void getUndoList(LifecycleTransformer<Result<UndoBean>> bindUntilEvent,
                                int page,
                                int limit,
                                int type,
                                Function1<? super UndoBean, Unit> onSuccess,
                                Function1<? super String, Unit> onError);
    }
}
