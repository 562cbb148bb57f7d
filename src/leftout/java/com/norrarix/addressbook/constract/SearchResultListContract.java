/*
 * Contract for three lookups, each with its own payload type: by phone, which yields one
 * PhoneSearchFriendBean; by search text, which yields a list of CompanyBean; and dealMemberResult,
 * which yields SearchMemberBean entries. The module and the presenter declare identical methods,
 * so the presenter can delegate call for call.
 */
package com.norrarix.addressbook.constract;

import com.norrarix.ddbeslibrary.bean.CompanyBean;
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean;
import com.norrarix.ddbeslibrary.bean.SearchMemberBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SearchResultListContract {

    interface SearchResultListModule {

        /**
         * Each lookup takes a LifecycleTransformer typed to its own Result payload, so a
         * transformer built for one method won't compile when passed to another. Outcomes arrive
         * through onComplete, or through onError as a String.
         */
        void searchPhoneResult(LifecycleTransformer<Result<PhoneSearchFriendBean>> transformer, String id, String phone, Function1<? super PhoneSearchFriendBean, Unit> onComplete, Function1<? super String, Unit> onError);

        void searchResult(LifecycleTransformer<Result<List<CompanyBean>>> transformer, String id, String search, Function1<? super List<CompanyBean>, Unit> onComplete, Function1<? super String, Unit> onError);

        /**
         * Takes comId as well as id and search, making it the only lookup here with three String
         * arguments.
         */
        void dealMemberResult(LifecycleTransformer<Result<List<SearchMemberBean>>> transformer, String id, String comId, String search, Function1<? super List<SearchMemberBean>, Unit> onComplete, Function1<? super String, Unit> onError);
    }

    interface SearchResultListPresenter {

        void searchPhoneResult(LifecycleTransformer<Result<PhoneSearchFriendBean>> transformer, String id, String phone, Function1<? super PhoneSearchFriendBean, Unit> onComplete, Function1<? super String, Unit> onError);

        void searchResult(LifecycleTransformer<Result<List<CompanyBean>>> transformer, String id, String search, Function1<? super List<CompanyBean>, Unit> onComplete, Function1<? super String, Unit> onError);

        void dealMemberResult(LifecycleTransformer<Result<List<SearchMemberBean>>> transformer, String id, String comId, String search, Function1<? super List<SearchMemberBean>, Unit> onComplete, Function1<? super String, Unit> onError);
    }
}
