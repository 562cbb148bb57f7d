/*
 * Displays a read-only row for each OrgPersonBean, with its avatar and name, using
 * item_selected_person_layout from the library module. onCreateViewHolder builds an
 * OrgPersonViewHolder, whose view lookups run once in its property initialisers. onBindViewHolder
 * then fills that holder from dataList. No click handling is attached.
 */
package com.norrarix.addressbook.view.tcpimpages.madapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.ddbeslibrary.bean.OrgPersonBean
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class ChoosedPersonListAdapter(
  private var context: Context,
  private val dataList: ArrayList<OrgPersonBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return dataList.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view =
      LayoutInflater.from(context).inflate(com.norrarix.ddbeslibrary.R.layout.item_selected_person_layout, parent, false)
    return OrgPersonViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as OrgPersonViewHolder).apply {
      if (dataList.isNotEmpty()) {
        val bean = dataList[position]
        ImageLoaderUtils.loadImage(context, headerIv, bean.headimg)
        nameTv.text = bean.name
      }
    }
  }

  class OrgPersonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerIv: CircleImageView = itemView.findViewById(R.id.header_civ)
    val nameTv: TextView = itemView.findViewById(R.id.name_tv)
  }
}
