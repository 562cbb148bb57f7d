/*
 * Shows history message entries as rows, each with the target's avatar, name, content and
 * formatted time. The adapter owns its own list, which only setDataList fills; that call replaces
 * all entries and redraws every row. Rows are created as HistoryMsgViewHolder and cast back when
 * bound. Taps go to the listener registered with setItemClickListener along with the row position,
 * so the caller looks the entry up in its own data.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.TimeUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.norrarix.message.R
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean

class HistoryMsgListAdapter(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var listener: OnClickMsgListener
    /**
     * This starts empty, so getItemCount is 0 until setDataList is called.
     */
    private var dataList = ArrayList<HistoryMsgBean>()

    fun setDataList(historyMsgList: java.util.ArrayList<HistoryMsgBean>) {
        // The entries are copied into this adapter's own list instead of keeping the caller's
        // list, so later edits to historyMsgList show only after another setDataList call.
        // notifyDataSetChanged then rebinds all rows.
        dataList.clear()
        dataList.addAll(historyMsgList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        if (dataList.isNotEmpty()) dataList.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_history_msg_layout, parent, false)
        return HistoryMsgViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The cast holds because onCreateViewHolder only ever makes HistoryMsgViewHolder.
        val viewHolder = holder as HistoryMsgViewHolder
        viewHolder.initView()
        // This guards the indexing below when no data has been set.
        if (dataList.isEmpty()) return
        val data = dataList[position]
        viewHolder.msgName.text = data.targetName
        // Content containing a closing font tag is parsed as HTML so its font styling renders.
        // Other text, such as plain "hello", is shown as-is. Flag 0 selects the legacy parsing
        // mode.
        viewHolder.msgContent.text =
            if (data.content.contains("</font>")) Html.fromHtml(data.content, 0) else data.content
        viewHolder.msgTime.text = TimeUtils.getTime2(data.time)
        ImageLoaderUtils.loadImage(context, viewHolder.msgHeader, data.targetLogo)
        // The listener is lateinit, so setItemClickListener must run before the first tap. The
        // reported position is the one captured at this bind.
        viewHolder.itemView.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                listener.onClick(view = v, position = position)
            }

        })
    }

    fun setItemClickListener(listener: OnClickMsgListener) {
        this.listener = listener
    }

    class HistoryMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var msgHeader: CircleImageView
        lateinit var msgName: TextView
        lateinit var msgContent: TextView
        lateinit var msgTime: TextView

        fun initView() {
            msgHeader = itemView.findViewById(R.id.history_msg_header)
            msgName = itemView.findViewById(R.id.tv_history_msg_name)
            msgContent = itemView.findViewById(R.id.tv_history_msg_content)
            msgTime = itemView.findViewById(R.id.tv_history_msg_time)
        }
    }

    interface OnClickMsgListener {
        fun onClick(view: View, position: Int)
    }
}
