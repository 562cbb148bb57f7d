/*
 * Wraps the activity's empty-page widget, which is looked up once at construction, and lets
 * callers set its tip text and show or hide it.
 */
package com.dalvirix.lib.vc.view.activity

import android.app.Activity
import com.dalvirix.lib.vc.R
import com.norrarix.common.widget.PageEmptyView

/**
 * @packageName: com.dalvirix.lib.vc.view.activity
 */
class NoDataView(activity: Activity) {

    /**
     * This is null when the layout has no view with this id, and the safe calls below then do
     * nothing.
     */
    private var noDataView = activity.findViewById<PageEmptyView>(R.id.layout_empty_layout)

    /**
     * 该方法为显示或隐藏无网络页面
     * @param show Boolean 是否显示
     * @param noDataTip String 无数据或者无网络提示
     */
    fun showNoDataView(noDataTip : String = "", show : Boolean = true){
        noDataView?.setContent(noDataTip)
        if(show)
            noDataView?.show()
        else
            noDataView?.hide()
    }
}
