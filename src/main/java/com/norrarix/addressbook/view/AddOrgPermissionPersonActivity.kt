/*
 * Activity built on the shared base activity, with an address book presenter supplied by
 * injection.
 */
package com.norrarix.addressbook.view

import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import javax.inject.Inject

class AddOrgPermissionPersonActivity : MyUseBaseActivity() {
    /**
     * Dagger-style field injection fills this lateinit field, and reading it before injection
     * throws.
     */
    @Inject
    lateinit var presenter: AddressbookConstract.AddressbookPresenter

    override fun initImmersion() {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun getContentViewResId(): Int {
        TODO("Not yet implemented")
    }

    override fun showToolBar(): Boolean {
        TODO("Not yet implemented")
    }

    override fun openArouterReceive(): Boolean {
        TODO("Not yet implemented")
    }
}
