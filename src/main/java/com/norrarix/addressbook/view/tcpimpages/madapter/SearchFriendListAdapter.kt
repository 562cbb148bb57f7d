/*
 * Shows PersonSearchBean results as rows with an index header, a choice mark, an avatar and a
 * name. Row taps go to an OnClickPersonListener along with the bound position. Each bind first
 * runs FriendViewHolder.initView to fill its lateinit view fields, then sets them from dataList.
 * An index header appears only where a row's index differs from the row before, so the list is
 * expected to arrive grouped by index.
 */
package com.norrarix.addressbook.view.tcpimpages.madapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.ddbeslibrary.bean.PersonSearchBean
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class SearchFriendListAdapter(
  private var context: Context,
  private val dataList: ArrayList<PersonSearchBean>
) : RecyclerView.Adapter<SearchFriendListAdapter.FriendViewHolder>() {

  /**
   * This must be set through setItemClickListener before any row tap, or the lateinit access
   * throws.
   */
  private lateinit var listener: OnClickPersonListener

  override fun getItemCount(): Int {
    return dataList.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
    val view =
      LayoutInflater.from(context).inflate(R.layout.item_search_person_layout, parent, false)
    return FriendViewHolder(view)
  }

  override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
    // This sets the lateinit view fields; reading any of them before this call throws.
    holder.initView()
    if (dataList.isNotEmpty()) {
      val bean = dataList[position]
      // For indexes A, B, B, the rows show A, show B and then hide the header. Hiding in the else
      // branch clears any header left on a recycled holder.
      if (position == 0) {
        XUtil.showView(holder.personIndex)
        holder.personIndex.text = bean.index
      } else {
        if (dataList[position - 1].index != bean.index) {
          XUtil.showView(holder.personIndex)
          holder.personIndex.text = bean.index
        } else {
          XUtil.hideView(holder.personIndex)
        }
      }

      // This is set on every bind, to true or false, so a recycled row drops the mark from its
      // previous bean.
      holder.personChoiceTag.isSelected = bean.isChoosed
      holder.personName.text = bean.name
      ImageLoaderUtils.loadImage(context, holder.personHeader, bean.headerUrl)

      holder.itemView.setOnClickListener(object : OnNoDoubleClickListener {
        override fun onNoDoubleClick(v: View) {
          listener.onClick(v, position)
        }
      })
    }
  }

  class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var personIndex: TextView
    lateinit var personChoiceTag: ImageView
    lateinit var personHeader: CircleImageView
    lateinit var personName: TextView

    fun initView() {
      personIndex = itemView.findViewById(R.id.tv_index)
      personChoiceTag = itemView.findViewById(R.id.iv_choice_tag)
      personHeader = itemView.findViewById(R.id.civ_header)
      personName = itemView.findViewById(R.id.tv_name)
    }
  }

  interface OnClickPersonListener {
    fun onClick(view: View, position: Int)
  }

  fun setItemClickListener(listener: OnClickPersonListener) {
    this.listener = listener
  }
}
