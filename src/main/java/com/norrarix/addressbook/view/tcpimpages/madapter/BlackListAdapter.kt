/*
 * Shows a list of BlackPersonBean entries as rows with an avatar, a user name and a remove label.
 * Taps on that label go to a caller-supplied OnClickBlackListener along with the row position.
 * RecyclerView calls onCreateViewHolder to inflate item_black_bean_layout, then onBindViewHolder
 * fills the row from dataList, which the adapter reads but never changes. setItemClickListener
 * must be called before the first remove tap.
 */
package com.norrarix.addressbook.view.tcpimpages.madapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.ddbeslibrary.imbean.BlackPersonBean
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class BlackListAdapter(
  private var context: Context,
  private val dataList: ArrayList<BlackPersonBean>
) : RecyclerView.Adapter<BlackListAdapter.BlackViewHolder>() {

  /**
   * This has no default value, so a remove tap before setItemClickListener throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var listener: OnClickBlackListener

  override fun getItemCount(): Int {
    return dataList.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackViewHolder {
    val view =
      LayoutInflater.from(context).inflate(R.layout.item_black_bean_layout, parent, false)
    return BlackViewHolder(view)
  }

  override fun onBindViewHolder(holder: BlackViewHolder, position: Int) {
    // The views are looked up again on every bind, so the lateinit holder fields are always set
    // before they are read below.
    holder.initView()
    if (dataList.isNotEmpty()) {
      val bean = dataList[position]

      holder.blackName.text = bean.userName
      ImageLoaderUtils.loadImage(context, holder.blackHeader, bean.avatar)

      holder.blackRemove.setOnClickListener(object : OnNoDoubleClickListener {
        override fun onNoDoubleClick(v: View) {
          // This passes the position captured when the row was bound, not the holder's current
          // adapter position.
          listener.onClick(v, position)
        }
      })
    }
  }

  class BlackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var blackHeader: CircleImageView
    lateinit var blackName: TextView
    lateinit var blackRemove: TextView

    fun initView() {
      blackHeader = itemView.findViewById(R.id.black_header)
      blackName = itemView.findViewById(R.id.tv_black_name)
      blackRemove = itemView.findViewById(R.id.tv_black_remove)
    }
  }

  interface OnClickBlackListener {
    fun onClick(view: View, position: Int)
  }

  fun setItemClickListener(listener: OnClickBlackListener) {
    this.listener = listener
  }
}
