/*
 * Forwards a paged undo-list request to an injected UndoListModule, passing status, page and size
 * unchanged. The module is injected in init from a newly built DaggerAddressbookComponent.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.UndoListConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.UndoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class UndoListPresenterIp : UndoListConstract.UndoListPresenter{
    @Inject
    lateinit var module: UndoListConstract.UndoListModule
    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun getUndoList(
        life: LifecycleTransformer<Result<UndoBean>>,
        status: Int,
        page: Int,
        size: Int,
        onSuccess: (UndoBean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Unlike the other presenters in this package, this call takes no token.
        module.getUndoList(life, status, page, size, onSuccess, onError)
    }
}
