/*
 * Builds a centred dialog from a fixed layout. The constructor sizes the window, sets the
 * background, text and optional image, then wires or hides the two bottom buttons according to the
 * flags. initView must run after setContentView, because it looks up the views that every setter
 * later dereferences with !!. Button listeners are set afterwards through the setters and are read
 * only at click time. setView swaps the content area for a caller's view.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.norrarix.ddbeslibrary.R

class MyDialog: Dialog {
    private var tv_content: TextView? = null
    private var image_view: ImageView? = null
    private var btn_right: Button? = null
    private var btn_left: Button? = null
    private var btnRightlistener: BtnRightListener? = null
    private var btnLeftListener: BtnLeftListener? = null
    private var mBottomLayout: RelativeLayout? = null
    private var mBottomCenterLine: View? = null

    constructor(
        context: Context, width: Int, height: Int,
        content: String,
        needBtnConfirm: Boolean, needBtnCancel: Boolean,
        bgResourceId: Int, imageResourceId: Int? = null
    ) : super(context, R.style.my_dialog) {
        setCancelable(true)
        setContentView(R.layout.dialog_mydialog)
        // A positive width is taken as dp; zero or negative means screen width minus 80 dp,
        // leaving a margin on both sides.
        val params = window!!.attributes
        when {
            width > 0 -> {
                params.width = ScreenUtils.dip2px(context, width.toFloat())
            }
            else -> {
                params.width = ScreenUtils.widthPixels(context) - ScreenUtils.dip2px(context, 80f)
            }
        }
        when {
            // A non-positive height falls back to WRAP_CONTENT, so the dialog grows with its
            // content.
            height > 0 -> {
                params.height = ScreenUtils.dip2px(context, height.toFloat())
            }
            else -> {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        params.gravity = Gravity.CENTER
        // Assigning the attributes back to the window applies the size and gravity changes made
        // above.
        window!!.attributes = params
        // Passing 0 selects the default dialog background; any other value is used as a drawable
        // resource id.
        when (bgResourceId) {
            0 -> {
                window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_wipecache)
            }
            else -> {
                window!!.setBackgroundDrawableResource(bgResourceId)
            }
        }
        // Until this runs, every view field is null, so it must follow setContentView and come
        // before the view setup below.
        initView()
        tv_content!!.text = content
        if (imageResourceId != null) {
            image_view?.visibility = View.VISIBLE
            image_view?.setImageResource(imageResourceId)
        } else {
            image_view?.visibility = View.GONE
        }
        // With neither flag set, the whole bottom bar is hidden, and the dialog can only be closed
        // with the back key, as setCancelable(true) allows.
        if (!needBtnCancel && !needBtnConfirm) {
            mBottomLayout!!.visibility = View.GONE
        } else {
            if (needBtnCancel) {
                // The left button dismisses first and then notifies its listener.
                btn_left!!.setOnClickListener { view ->
                    dismiss()
                    btnLeftListener?.clickLeftBtn()
                }
            } else {
                // Hiding either button also hides the divider, so the remaining button stands
                // alone.
                mBottomCenterLine!!.visibility = View.GONE
                btn_left!!.visibility = View.GONE
            }
            if (needBtnConfirm) {
                // The right button notifies before dismissing, the opposite order to the left
                // button.
                btn_right!!.setOnClickListener { view ->
                    btnRightlistener?.clickRightBtn()
                    dismiss()
                }
            } else {
                mBottomCenterLine!!.visibility = View.GONE
                btn_right!!.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any earlier listener; it takes effect on the next click, even when set after
     * construction.
     */
    public fun setBtnRightlistener(btnRightlistener: BtnRightListener) {
        this.btnRightlistener = btnRightlistener
    }

    public fun setBtnLeftListener(btnLeftListener: BtnLeftListener) {
        this.btnLeftListener = btnLeftListener
    }

    private fun initView() {
        // Each cast throws if the layout lacks the view id.
        tv_content = findViewById<View>(R.id.tv_content_mydialog) as TextView
        image_view = findViewById<View>(R.id.dialog_image_iv) as ImageView
        btn_right = findViewById<View>(R.id.two_btn_confirm) as Button
        btn_left = findViewById<View>(R.id.one_btn_cancel) as Button
        mBottomLayout = findViewById(R.id.two_btns_contain_rl)
        mBottomCenterLine = findViewById(R.id.btns_middle_line_view)
    }

    fun setBtnRightText(text: String) {
        btn_right!!.text = text
    }

    public fun setBtnLeftText(text: String) {
        btn_left!!.text = text
    }

    public fun setContentText(spanny: Spanny) {
        tv_content!!.text = spanny
    }

    public fun setContentText(text: String) {
        tv_content!!.text = text
    }

    fun setBtnRightTextColor(color: Int) {
        btn_right!!.setTextColor(color)

    }

    /**
     * Clears the content container and adds the view at full width and wrapped height, using top
     * gravity when 0 is passed. Returns this for chaining.
     */
    public fun setView(view: View, gravity: Int): MyDialog {
        val llView = findViewById<View>(R.id.ll_content_mydialog) as ViewGroup
        llView.removeAllViews()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (gravity == 0) {
            params.gravity = Gravity.TOP
        } else {
            params.gravity = gravity
        }
        llView.addView(view, params)
        return this
    }

    /**
     * Declared as fun interface so Kotlin callers can pass a lambda.
     */
    public fun interface BtnRightListener {
        fun clickRightBtn()
    }

    public fun interface BtnLeftListener {
        fun clickLeftBtn()
    }
}
