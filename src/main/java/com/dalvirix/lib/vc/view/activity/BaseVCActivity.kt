/*
 * Base activity for the video-conference screens. It turns on the toolbar and route receiving,
 * builds the empty-state view during immersion setup, and styles the title bar when a page title
 * is set.
 */
package com.dalvirix.lib.vc.view.activity

import android.app.Activity
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

/**
 * @packageName: com.dalvirix.lib.vc.view.activity
 */
abstract class BaseVCActivity : MyUseBaseActivity() {

    lateinit var mActivity: Activity

    lateinit var noDataView: NoDataView

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        mActivity = this
        initNoDataView()
    }

    override fun setPageTitle(title: String) {
        super.setPageTitle(title)
        whiteStatusBarBlackFont()
        showToolBarLine()
        showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }
    }

    /**
     * 初始化无数据view
     */
    private fun initNoDataView(){
        // NoDataView looks up its widget when it is constructed, so the content view must be set
        // before initImmersion runs.
        noDataView = NoDataView(this)
    }

    override fun initLogic() {
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}
