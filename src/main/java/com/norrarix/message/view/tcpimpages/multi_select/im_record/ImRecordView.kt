/*
 * A view that shows a message's record. loadData gets a title and a list of strings from the
 * message through loadImRecord. The title goes into a TextView and the strings go to an
 * ImRecordAdapter in a RecyclerView. Taps and long presses on the mark view go to the listener
 * from setListener. Both constructors run initView, so the adapter exists before loadData is
 * called.
 */
package com.norrarix.message.view.tcpimpages.multi_select.im_record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.ext.loadImRecord
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.R

class ImRecordView : FrameLayout {
    interface OnClickListener {
        fun onItemClick()
        fun onLongItemClick()
    }

    private var adapter: ImRecordAdapter? = null
    private var click: OnClickListener? = null
    private var titleTv: TextView? = null

    fun setListener(listener: OnClickListener) {
        click = listener
    }

    /**
     * This is passed to the adapter as its backing list, so reLoad rewrites this same object.
     */
    private var list = arrayListOf<String>()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(context)
    }


    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_msg_record, this, true)
        titleTv = findViewById(R.id.im_record_title)
        adapter = ImRecordAdapter(context, list)
        findViewById<RecyclerView>(R.id.im_record_rcy).adapter = adapter
        findViewById<View>(R.id.im_record_mark).setOnClickListener {
            click?.onItemClick()
        }
        findViewById<View>(R.id.im_record_mark).setOnLongClickListener {
            click?.onLongItemClick()
            // Returning true consumes the long press, so onItemClick does not also fire when it is
            // released.
            true
        }
    }

    fun loadData(bean: Message) {
        // If loadImRecord yields null, the old title and rows stay on screen.
        val data = bean.loadImRecord() ?: return
        val childs = data.showText
        titleTv?.text = data.title
        adapter?.reLoad(childs)
    }
}
