/*
 * Shows a list of complaint entries as rows, each with its text and a square icon that reflects
 * the entry's chosen flag. The adapter keeps a reference to the list passed in rather than a copy,
 * so flag changes made there show on the next bind. Row taps go to the listener set through
 * setItemClickListener, together with the row position.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.message.R

class ComplainItemListAdapter(
    private var context: Context,
    private val dataList: ArrayList<ComplainContentBean>
) : RecyclerView.Adapter<ComplainItemListAdapter.ComplainItemHolder>() {
    /**
     * This is set only through setItemClickListener. Because it is lateinit, a row tap before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnClickItemListener
    override fun getItemCount(): Int =
        if (dataList.isNotEmpty()) dataList.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComplainItemHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_complain_item, parent, false)
        return ComplainItemHolder(view)
    }

    override fun onBindViewHolder(holder: ComplainItemHolder, position: Int) {
        // The two child views are looked up again on every bind, so the holder fields are ready
        // before they are written below.
        holder.initView()
        if (dataList.isNotEmpty()) {
            val data = dataList[position]
            holder.complainItemText.text = data.content
            // An unchosen entry gets the empty square and a chosen one the checked square. Both
            // branches set an image, so a recycled row never keeps the previous entry's icon.
            if (!data.isChoosed) {
                holder.complainItemRightImg.setImageResource(R.drawable.ic_unchoosed_square)
            } else {
                holder.complainItemRightImg.setImageResource(R.drawable.ic_choosed_aquare)
            }
            // OnNoDoubleClickListener filters repeated taps before onNoDoubleClick runs. The
            // position passed on is the one this row was bound with.
            holder.itemView.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    listener.onClick(v, position)
                }
            })
        }
    }

    fun setItemClickListener(listener: OnClickItemListener) {
        this.listener = listener
    }

    class ComplainItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var complainItemText: TextView
        lateinit var complainItemRightImg: ImageView
        fun initView() {
            complainItemText = itemView.findViewById(R.id.complain_item_text)
            complainItemRightImg = itemView.findViewById(R.id.complain_item_right_img)
        }
    }

    interface OnClickItemListener {
        fun onClick(view: View, position: Int)
    }
}
