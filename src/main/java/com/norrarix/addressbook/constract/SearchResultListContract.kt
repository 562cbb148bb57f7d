/*
 * Declares three search calls: a company search by key, a member search by key within one company,
 * and a lookup by phone number. The module and presenter share identical signatures. Each delivers
 * its typed payload to block or a message string to error, with the request bound through a
 * LifecycleTransformer.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.PhoneSearchFriendBean
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface SearchResultListContract {
    interface SearchResultListModule {
        fun searchResult(lifecycle: LifecycleTransformer<Result<List<CompanyBean>>>,token:String,key:String,block:(List<CompanyBean>)->Unit,error:(String)->Unit)
        /**
         * Takes a companyId alongside the key and yields a list of SearchMemberBean instead of
         * companies.
         */
        fun dealMemberResult(lifecycle: LifecycleTransformer<Result<List<SearchMemberBean>>>,
                             token:String,key:String,companyId:String, block: (List<SearchMemberBean>) -> Unit, error: (String) -> Unit)

        /**
         * Yields a single PhoneSearchFriendBean rather than a list.
         */
        fun searchPhoneResult(lifecycle: LifecycleTransformer<Result<PhoneSearchFriendBean>>,token:String,phone:String,block:(PhoneSearchFriendBean)->Unit,error:(String)->Unit)
    }

    interface SearchResultListPresenter {
        fun searchResult(lifecycle: LifecycleTransformer<Result<List<CompanyBean>>>, token: String, key: String, block: (List<CompanyBean>) -> Unit, error: (String) -> Unit)
        fun dealMemberResult(lifecycle: LifecycleTransformer<Result<List<SearchMemberBean>>>, token: String, key: String, companyId:String, block: (List<SearchMemberBean>) -> Unit, error: (String) -> Unit)

        fun searchPhoneResult(lifecycle: LifecycleTransformer<Result<PhoneSearchFriendBean>>, token: String, phone: String, block: (PhoneSearchFriendBean) -> Unit, error: (String) -> Unit)
    }
}
