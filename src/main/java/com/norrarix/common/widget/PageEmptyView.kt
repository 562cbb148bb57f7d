/*
 * Shows an empty-state panel with an icon, a main text, an optional description and two optional
 * text buttons, inflated from common_empty_layout into this LinearLayout. Both constructors read
 * the ev_* attributes into the _default_ fields, then loadView fills the inflated views from them.
 * The public setters can change those views later. Taps on the icon, the positive button and the
 * negative button call onAction with 0, 1 and 2. Blank description or button text hides that view.
 */
package com.norrarix.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norrarix.ddbeslibrary.R

class PageEmptyView: LinearLayout {

    private var _default_content: String = "暂无数据"
    private var _default_desc: String = ""
    private var _default_positive: String = ""
    private var _default_negative: String = ""
    private var _default_content_color: Int = Color.parseColor("#ff333333")
    private var _default_desc_color: Int = Color.parseColor("#999999")
    private var _default_icon: Int = R.drawable.ic_empty_friend

    private var ivIcon: ImageView? = null
    private var tvContent: TextView? = null
    private var tvDesc: TextView? = null
    private var btnPositive: TextView? = null
    private var btnNegative: TextView? = null

    /**
     * Read only when a tap happens, so setClickListener may come before or after setup. While it
     * is null, taps do nothing.
     */
    private var clickListener:OnEmptyClickListener? = null

    fun setClickListener(listener: OnEmptyClickListener?) {
        clickListener = listener
    }
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.PageEmptyView, defStyle, 0
        )
        //初始化参数
        _default_icon = a.getResourceId(R.styleable.PageEmptyView_ev_icon, _default_icon)
        // getString returns null for an absent attribute, and the elvis then keeps the default
        // text.
        _default_content = a.getString(R.styleable.PageEmptyView_ev_content)
                ?: _default_content
        _default_content_color = a.getColor(R.styleable.PageEmptyView_ev_content_color, _default_content_color)
        _default_desc = a.getString(R.styleable.PageEmptyView_ev_desc) ?: _default_desc
        _default_desc_color = a.getColor(R.styleable.PageEmptyView_ev_desc_color, _default_desc_color)
        _default_positive = a.getString(R.styleable.PageEmptyView_ev_positive) ?: _default_positive
        _default_negative = a.getString(R.styleable.PageEmptyView_ev_negative) ?: _default_negative

        a.recycle()
        loadView()
    }
    /**
     * 载入view视图
     */
    private fun loadView() {
        // Inflating without a parent drops the layout root's own layout parameters, so addView
        // supplies MATCH_PARENT in both directions instead.
        var contentView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null)
        this.addView(contentView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ))

        ivIcon = contentView.findViewById<ImageView>(R.id.iv_empty_icon)
        tvContent = contentView.findViewById<TextView>(R.id.tv_empty_info)
        tvDesc = contentView.findViewById<TextView>(R.id.tv_empty_desc)
        btnPositive = contentView.findViewById<TextView>(R.id.btn_positive)
        btnNegative = contentView.findViewById<TextView>(R.id.btn_negative)
        // These must follow the findViewById calls, because each setter acts through the nullable
        // view fields and does nothing while they are null.
        setEmptyIcon(_default_icon)
        setContent(_default_content, _default_desc)
        setPositiveContent(_default_positive)
        setNegativeContent(_default_negative)
    }

    public fun setEmptyIcon(iconId: Int) {
        ivIcon?.let {
            it.setImageResource(iconId)
            // The click handler is set again on each call, replacing the previous one rather than
            // adding to it.
            it.setOnClickListener {
                clickListener?.onAction(0)
            }
        }
    }

    public fun setContent(content: String, desc:String = "") {
        tvContent?.let {
            it.setText(content)
        }
        tvDesc?.let {
            // Empty or whitespace-only desc hides the description, so with the default empty desc
            // only the main text shows.
            if(!desc.isNullOrBlank()){
                it.setText(desc)
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
        }
    }
    public fun setPositiveContent(content: String) {
        btnPositive?.let {
            if(!content.isNullOrBlank()){
                it.visibility = View.VISIBLE
                it.text = content
                // The handler is attached only for non-blank text. Blanking the text later hides
                // the button but does not remove the handler.
                it.setOnClickListener {
                    clickListener?.onAction(1)
                }
            }else{
                it.visibility = View.GONE
            }
        }
    }
    public fun setNegativeContent(content: String) {
        btnNegative?.let {
            if(!content.isNullOrBlank()){
                it.visibility = View.VISIBLE
                it.text = content
                it.setOnClickListener {
                    clickListener?.onAction(2)
                }
            }else{
                it.visibility = View.GONE
            }
        }
    }

    public fun show(){
        // GONE rather than INVISIBLE, so the hidden panel takes no space in its parent's layout.
        visibility = View.VISIBLE
    }
    public fun hide(){
        visibility = View.GONE
    }

}
