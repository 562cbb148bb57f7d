/*
 * Declares a paired module and presenter contract for fetching one organization's details as a
 * CompanyBean. Both declare the same method with the same arguments, so a presenter can pass its
 * arguments to the module unchanged. Results come back only through the two callbacks.
 */
package com.norrarix.addressbook.constract;

import com.norrarix.ddbeslibrary.bean.CompanyBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OrganizationIntroConstact {

    interface OrganizationIntroMoudle {

        public void getOrganizationInfo(LifecycleTransformer<Result<CompanyBean>> bindUntilEvent, String userId, String companyId, Function1<? super CompanyBean, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    interface OrganizationIntroPresenter {

        public void getOrganizationInfo(LifecycleTransformer<Result<CompanyBean>> bindUntilEvent, String userId, String companyId, Function1<? super CompanyBean, Unit> onSuccess, Function1<? super String, Unit> onError);
    }
}
