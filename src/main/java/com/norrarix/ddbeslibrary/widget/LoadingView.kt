/*
 * A dialog with no title, a transparent window background and the view_loading layout, where one
 * flag controls both back-key and outside-touch cancelling.
 */
package com.norrarix.ddbeslibrary.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.norrarix.ddbeslibrary.R

/**
 * 页面加载弹窗：透明背景的对话框，内容为 view_loading。cancelable 同时决定返回键和点外部能否关闭。
 */
class LoadingView(context: Context?, cancelable: Boolean) : Dialog(context!!) {

    /**
     * The order matters: the no-title feature must be requested before setContentView, and a null
     * context throws at construction.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_loading)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }
}
