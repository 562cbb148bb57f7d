/*
 * Binds each ProgramBean to a row with its name, logo and a selection mark, and forwards row taps
 * to an ItemClickListener. The mark's visibility is set on every bind from isSelected, so a
 * recycled row never keeps an old mark. The click reports holder.adapterPosition, read when the
 * row is tapped.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.belrizo.task.R

class ItemProjectListAdapter(context: Context,dataList: ArrayList<ProgramBean>)
    : CommonAdapter<ProgramBean>(context, dataList, R.layout.item_select_project) {
    /**
     * setListener must be called before any row is tapped, because reading an unset lateinit
     * property throws.
     */
    private lateinit var listener : ItemClickListener

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: ProgramBean, position: Int) {
        holder.setText(R.id.projectName,data.projectName)
        val projectLogo = holder.getView<CircleImageView>(R.id.projectLogo)
        ImageLoaderUtils.loadImage(mContext,projectLogo,data.projectLogo)
        val projectSelected  = holder.getView<ImageView>(R.id.projectSelected)
        if(data.isSelected){
            projectSelected.visibility = View.VISIBLE
        }else{
            projectSelected.visibility = View.GONE
        }
        holder.setOnItemClickListener {
            listener.onItemClick(holder.adapterPosition)
        }
    }
}
