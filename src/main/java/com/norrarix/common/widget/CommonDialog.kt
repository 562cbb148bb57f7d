/*
 * Wraps a Dialog built from dialog_common, with a title, content text and two clickable text
 * buttons, behind setters that return this so calls chain before show. Only the two-argument
 * constructor creates the dialog and looks up its views. After the one-argument constructor every
 * field stays null: show, the text setters and dismiss do nothing, and the listener setters throw
 * NullPointerException.
 */
package com.norrarix.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.norrarix.ddbeslibrary.R

class CommonDialog(private val context: Context) {
    private var dialog: Dialog? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null


    @SuppressLint("InflateParams")
    public constructor(context: Context, bigImage: Boolean) : this(context) {
        dialog = Dialog(context, R.style.my_dialog)
        val view = View.inflate(context, R.layout.dialog_common, null)
        tvTitle = view.findViewById(R.id.title1_common)
        tvContent = view.findViewById(R.id.desc_common)
        tvLeft = view.findViewById(R.id.cancle_common)
        tvRight = view.findViewById(R.id.confirm_common)
        dialog!!.setContentView(view)
    }

    public fun show(): CommonDialog {

        //设置dialog大小
        val dm=context.resources.displayMetrics
        // The window takes 75 percent of the screen width, e.g. 810 px on a 1080 px screen, and
        // wraps its content in height.
        val dwidth = (dm.widthPixels*0.75).toInt()
        val window: Window? = dialog?.window
        window?.setLayout(dwidth, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog?.show()
        return this
    }



    public fun setContent(content: String?): CommonDialog {
        // Unlike setTitle, this shows the content view even for null or empty text.
        tvContent?.let {
            it.visibility = View.VISIBLE
            it.text = content
        }
        return this
    }

    fun setTitle(title: String?): CommonDialog {
        tvTitle?.let {
            if (!TextUtils.isEmpty(title)) {
                it.visibility = View.VISIBLE
                it.text = title
            } else {
                it.visibility = View.GONE
            }
        }
        return this
    }


    public fun setCancelable(isBackKeyAvaiable: Boolean): CommonDialog {
        dialog?.setCancelable(isBackKeyAvaiable)
        return this
    }

    public fun setLeftButtonListener(listener: View.OnClickListener?): CommonDialog {
        if (tvLeft == null) throw NullPointerException("should call createDialog before")
        // A null listener leaves any listener already on the button in place.
        listener?.also {
            tvLeft?.setOnClickListener(it)
        }
        return this
    }

    public fun setRightButtonListener(listener: View.OnClickListener?): CommonDialog {
        if (tvRight == null) throw NullPointerException("should call createDialog before")
        listener?.also {
            tvRight?.setOnClickListener(it)
        }
        return this
    }


    public fun dismiss(): CommonDialog {
        // Only a showing dialog is dismissed. Any exception from dismiss is printed and swallowed,
        // so the caller still gets this back.
        if (dialog != null && dialog!!.isShowing) {
            try {
                dialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return this
    }
}
