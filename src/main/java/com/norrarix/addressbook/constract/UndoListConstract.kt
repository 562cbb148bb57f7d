/*
 * Declares the contract for fetching an UndoBean by status, page number and type. Unlike the other
 * contracts, no token is passed, and results arrive only through the block or error callback.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.UndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface UndoListConstract {
    interface UndoListModule {
        fun getUndoList(lifecycle: LifecycleTransformer<Result<UndoBean>>,status:Int, page:Int, type:Int,
                        block:(t: UndoBean) -> Unit,error:(msg: String) -> Unit)
    }

    interface UndoListPresenter {
        fun getUndoList(lifecycle: LifecycleTransformer<Result<UndoBean>>,status:Int, page:Int, type:Int,
                        block:(UndoBean)->Unit,error:(String)->Unit)
    }
}
