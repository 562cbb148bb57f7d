/*
 * Declares the paged query for an organization's pending applications, which delivers one
 * CompanyUndoBean through callbacks.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.CompanyUndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Serves only as a namespace for the Module and Presenter.
 */
interface ApplicationListConstract {
    /**
     * page and size select the slice.
     */
    interface ApplicationListModule {
        //获取该组织下的乔申请列表
        fun getCompanyUndoList(
            life:LifecycleTransformer<Result<CompanyUndoBean>>,
            token:String,page:Int,size:Int,companyId:String,
            onSuccess: (t: CompanyUndoBean) -> Unit,
            onError: (msg: String) -> Unit
        )
    }

    /**
     * Has the same signature as the Module. page and size are both Int and sit side by side, so
     * passing them swapped still compiles.
     */
    interface ApplicationListPresenter {
        //获取该组织下的乔申请列表
        fun getCompanyUndoList(
            life:LifecycleTransformer<Result<CompanyUndoBean>>,
            token:String,page:Int,size:Int,companyId:String,
            onSuccess: (CompanyUndoBean) -> Unit,
            onError: (String) -> Unit
        )
    }

}
