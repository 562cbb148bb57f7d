/*
 * A dialog helper on DialogHolder. bindView receives the dialog's view, looks up optional title,
 * content, hint, button and divider views by id, and wires each button to dismiss the dialog and
 * then run its callback. onConfig applies a DialogConfig to whichever of those views were found,
 * so a layout that omits a view just skips that part. Subclasses may use the protected views.
 */
package com.norrarix.ddbeslibrary.utils

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.norrarix.ddbeslibrary.R

/**
 * A centred confirm/cancel dialog. The default layout holds tv_title, tv_content, tv_hint, the
 * cancel and confirm buttons and the lines line_ho and line_v; a custom layout may leave any out.
 */
open class CenterDialogHelper(
    activity: FragmentActivity,
    layoutId: Int = R.layout.dialog_apr_base,
    protected val onConfirm: () -> Unit,
    protected val onCancel: () -> Unit
) : DialogHolder(activity, layoutId) {

    /**
     * Null until bindView runs, or when the layout lacks the id; every use goes through ?.
     */
    protected var titleView: TextView? = null
    protected var contentView: TextView? = null
    protected var hintView: TextView? = null
    protected var cancelView: TextView? = null
    protected var confirmView: TextView? = null
    protected var lineHorizontal: View? = null
    protected var lineVertical: View? = null

    override fun bindView(dialogView: View) {
        titleView = dialogView.findViewById(R.id.tv_title)
        contentView = dialogView.findViewById(R.id.tv_content)
        hintView = dialogView.findViewById(R.id.tv_hint)
        cancelView = dialogView.findViewById(R.id.cancel)
        confirmView = dialogView.findViewById(R.id.confirm)
        lineHorizontal = dialogView.findViewById(R.id.line_ho)
        lineVertical = dialogView.findViewById(R.id.line_v)
        cancelView?.setOnClickListener {
            // With no dialog held, only the callback runs.
            dialog?.dismiss()
            onCancel.invoke()
        }
        confirmView?.setOnClickListener {
            dialog?.dismiss()
            onConfirm.invoke()
        }
    }

    /** Applies [config] to the bound views; call after [initView]. */
    fun onConfig(config: DialogConfig) {
        titleView?.let {
            // An empty title keeps the layout's text, but visibility follows isShowTitle alone, so
            // by default the title is hidden.
            if (config.title.isNotEmpty()) it.text = config.title
            it.visibility = if (config.isShowTitle) View.VISIBLE else View.GONE
        }
        contentView?.let { setText(it, config.content, config.useDefault, config.isHtml) }
        // The hint never renders HTML, whatever isHtml says.
        hintView?.let { setText(it, config.message, config.useDefault, false) }
        confirmView?.let { if (config.confirm.isNotEmpty()) it.text = config.confirm }
        cancelView?.let { if (config.cancel.isNotEmpty()) it.text = config.cancel }
        // isSingle hides cancel and its divider unless showButton2 asks for both buttons; with
        // neither flag set the layout's own visibility stays.
        if (config.isSingle && !config.showButton2) {
            cancelView?.visibility = View.GONE
            lineVertical?.visibility = View.GONE
        } else if (config.showButton2) {
            cancelView?.visibility = View.VISIBLE
            lineVertical?.visibility = View.VISIBLE
        }
        // The divider is only ever shown here, never hidden, so a layout that shows it keeps it.
        if (config.isShowDivider) {
            lineHorizontal?.visibility = View.VISIBLE
        }
    }

    private fun setText(view: TextView, text: String, useDefault: Boolean, isHtml: Boolean) {
        // Empty text with useDefault keeps the layout's text and visibility; without useDefault
        // the view is hidden.
        if (text.isNotEmpty()) {
            view.text = if (isHtml) {
                // FROM_HTML_MODE_LEGACY, from API 24, gives the behaviour of the one-argument call
                // used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(text)
                }
            } else {
                text
            }
            view.visibility = View.VISIBLE
        } else if (!useDefault) {
            view.visibility = View.GONE
        }
    }
}
