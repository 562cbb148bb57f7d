/*
 * Base activity for pages with a shared title bar. It always shows the toolbar and starts with a
 * white status bar and dark font. Each time a title is set, it adds the toolbar line and a grey
 * back button that calls onBackPressed.
 */
package com.norrarix.ddbeslibrary.base

import androidx.viewbinding.ViewBinding

import com.norrarix.ddbeslibrary.R

abstract class SimpleBaseActivity <VB: ViewBinding> : MyUseBindingActivity<VB>(){

    override fun initImmersion(){
        whiteStatusBarBlackFont()
    }

    /**
     * 有统一标题下用
     */
    override fun showToolBar(): Boolean {
        return true
    }

    override fun setPageTitle(title: String) {
        super.setPageTitle(title)
        showToolBarLine()
        showBackButton(R.drawable.back_grey ){
            onBackPressed()
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }



    /**
     * Left empty so that subclasses need not override it.
     */
    override fun initLogic() {
    }
}
