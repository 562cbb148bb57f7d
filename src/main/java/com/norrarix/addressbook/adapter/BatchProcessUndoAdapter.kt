/*
 * Lists applications for batch handling, with a selection toggle on each row. The toggle's state
 * lives in the bean's isSelected, so the selection survives scrolling and can be read back from
 * the data list.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.widget.ImageView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import java.util.ArrayList

class BatchProcessUndoAdapter(
    dataList: ArrayList<CompanyUndoListBean>,
    context: Context
) : CommonAdapter<CompanyUndoListBean>(
    context, dataList, R.layout.item_batch_process_application
) {

    override fun bindData(holder: ViewHolder, data: CompanyUndoListBean, position: Int) {
        val allSelectIv = holder.getView<ImageView>(R.id.allSelectIv)
        // The indicator is restored from the bean on each bind because holders are reused.
        allSelectIv.isSelected = data.isSelected
        holder.setOnItemClickListener {
            // Flips the view and the bean together, so a later rebind shows the same choice.
            allSelectIv.isSelected = !allSelectIv.isSelected
            data.isSelected = !data.isSelected
        }

        if (StringUtils.isNotBlankAndEmpty(data.headimg)) {
            ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.iv_user_icon), data.headimg)
        } else {
            holder.getView<ImageView>(R.id.iv_user_icon).setImageDrawable(null)
        }

        holder.setText(R.id.name, data.name)
        holder.setText(R.id.company, "申请加入：" + data.companyName)
        holder.setText(R.id.reason, "申请理由：" + data.content)
    }
}
