/*
 * Binds each non-blank string in the list to the text of a centred row with a dot. Once a listener
 * has been set, a tap on the row reports the holder's adapter position to that listener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import java.util.ArrayList

class ExternalContactTypeSelectAdapter(private var context: Context, dataList: ArrayList<String>)
    : CommonAdapter<String>(context, dataList, com.norrarix.ddbeslibrary.R.layout.item_center_text_with_dot) {

    private lateinit var listener: ItemClickListener

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        if (StringUtils.isNotBlankAndEmpty(data)){
            holder.setText(R.id.content, data)
            // The isInitialized check keeps an unset lateinit listener from throwing. Rows bound
            // before setItemClickListener is called get no click handler until they are bound
            // again.
            if (::listener.isInitialized){
                holder.setOnItemClickListener { listener.onItemClick(holder.adapterPosition) }
            }
        }
    }

    fun setItemClickListener(listener: ItemClickListener){
        this.listener = listener
    }
}
