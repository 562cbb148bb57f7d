/*
 * Owns the picker's content view and its dialog. The content view is built once in the
 * constructor, so layoutRes must be set beforehand. Subclasses then call notifyCustomLayout and
 * wheelContainer from their init blocks. The dialog is created on the first show and reused after
 * that.
 */
package com.norrarix.ddbeslibrary.widget.wheel.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.norrarix.ddbeslibrary.widget.wheel.configure.PickerOptions

/**
 * 选择器的公共部分：加载 layoutRes（没有则用空的 LinearLayout）并交给 customListener，
 * show 时放进一个贴底、铺满宽度的对话框里。
 */
open class BasePickerView(protected val options: PickerOptions) {

    val contentView: View = if (options.layoutRes != 0) {
        LayoutInflater.from(options.context).inflate(options.layoutRes, null)
    } else {
        LinearLayout(options.context)
    }

    /** 弹出选择器时传入的控件，确认时随结果回调 */
    protected var clickView: View? = null
    /**
     * This is null until the first show. Until then, dismiss does nothing and isShowing returns
     * false.
     */
    private var dialog: Dialog? = null

    protected fun notifyCustomLayout() {
        options.customListener?.customLayout(contentView)
    }

    /**
     * 放滚轮的容器：布局里名为 idName 的 ViewGroup；布局没有该 id 时，在根布局末尾加一行横向的 LinearLayout。
     */
    protected fun wheelContainer(idName: String): ViewGroup {
        val context = contentView.context
        // The id is looked up by name at runtime, so the layout may or may not declare it, and an
        // unknown name gives 0.
        val id = context.resources.getIdentifier(idName, "id", context.packageName)
        val found = if (id != 0) contentView.findViewById<View>(id) as? ViewGroup else null
        if (found != null) return found
        // When the root is not a ViewGroup, this row is returned but never added to the layout.
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        (contentView as? ViewGroup)?.addView(
            row,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return row
    }

    fun show() {
        val dialog = dialog ?: Dialog(options.context).also { created ->
            created.requestWindowFeature(Window.FEATURE_NO_TITLE)
            created.setContentView(contentView)
            created.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog = created
        }
        dialog.show()
    }

    fun show(v: View?) {
        // clickView stays set until the next show(v), so a later plain show() still reports it.
        clickView = v
        show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}
