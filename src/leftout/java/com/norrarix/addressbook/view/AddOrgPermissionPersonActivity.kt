package com.norrarix.addressbook.view

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

class AddOrgPermissionPersonActivity : MyUseBaseActivity() {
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
