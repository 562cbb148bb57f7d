/*
 * Lists contact levels given as the strings "1" to "3". Each is drawn with a coloured level icon
 * and a label, and taps are reported by position to an ItemClickListener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.widget.TextView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils

import java.util.ArrayList

class ExternalContactLevelSelectAdapter(
        private var context: Context,
        dataList: ArrayList<String>
) : CommonAdapter<String>(context, dataList, R.layout.item_external_level_select) {

    private var listener: ItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        // Blank entries are skipped entirely and keep whatever a reused holder last showed.
        if (StringUtils.isNotBlankAndEmpty(data)) {
            val content = holder.getView<TextView>(R.id.content)
            // "1" is yellow with the label for very important, "2" blue for important and "3" grey
            // for ordinary. Any other value leaves the icon, colour and text unchanged.
            when (data) {
                "1" -> {
                    holder.setImageResource(
                            R.id.tv_level_name,
                            R.drawable.icon_external_contact_level_yellow
                    )
                    content.setTextColor(CommonUtils.getColor(context, color.colorFAA62F))
                    content.text = "非常重要"
                }
                "2" -> {
                    holder.setImageResource(
                            R.id.tv_level_name,
                            R.drawable.icon_external_contact_level_blue
                    )
                    content.setTextColor(CommonUtils.getColor(context, color.main_blue))
                    content.text = "重要"
                }
                "3" -> {
                    holder.setImageResource(
                            R.id.tv_level_name,
                            R.drawable.icon_external_contact_level_grey
                    )
                    content.setTextColor(CommonUtils.getColor(context, color.color7EB0D6))
                    content.text = "一般"
                }
            }

            // The tap handler is attached only if a listener exists at bind time, so
            // setItemClickListener must run before rows are bound. Rows bound earlier get no
            // handler until they are bound again.
            if (listener != null) {
                holder.setOnItemClickListener {
                    listener?.onItemClick(holder.adapterPosition)
                }
            }
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
