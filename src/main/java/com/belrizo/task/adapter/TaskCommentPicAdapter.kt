/*
 * Shows pictures being attached or uploaded, using a row layout the caller passes in, each with a
 * delete button and an upload progress label. Taps on the picture and on delete are reported by
 * adapter position to an OnTaskPicListener. The listener owns all data changes, and this adapter
 * only refreshes after a delete. Images load through ImageLoaderUtils with one shared set of Glide
 * options.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import java.lang.ref.WeakReference
import java.util.ArrayList

class TaskCommentPicAdapter (context: Context, data: ArrayList<UploadFileBean>, layoutId: Int, private val taskPicListener: OnTaskPicListener) : CommonAdapter<UploadFileBean>(context, data, layoutId) {

    override fun bindData(holder: ViewHolder, bean: UploadFileBean, position: Int) {
        bean.run {
            holder.itemView.setOnClickListener {
                taskPicListener.onShow(holder.adapterPosition)
            }
            val imageView = holder.getView(R.id.iv_pic) as ImageView
            val weakReference = WeakReference(mContext)
            weakReference.get()?.run {
                ImageLoaderUtils.showImgWithOption(this, bean.fileUrl, imageView, getCommonOptions())
            }
            val imageDel = holder.getView(R.id.iv_del) as ImageView
            // onDel runs before notifyDataSetChanged, so the listener has to remove the item from
            // the backing list for the refresh to drop the row.
            imageDel.setOnClickListener {
                taskPicListener.onDel(holder.adapterPosition)
                notifyDataSetChanged()
            }
            // findViewById returns null when the passed layout has no progress views, and the safe
            // calls then skip them.
            val ivProgress = holder.itemView.findViewById<View>(R.id.iv_progress)
            ivProgress?.run {
                // Progress is hidden while process is 0 or once isUploadFlag is set; any other
                // value shows it.
                if( 0 == bean.process || bean.isUploadFlag) {
                    this.visibility = View.GONE
                }else {
                    this.visibility = View.VISIBLE
                }
            }
            val tvProgress = holder.itemView.findViewById<TextView>(R.id.tv_progress)
            tvProgress?.run {
                if( 0 == bean.process || bean.isUploadFlag) {
                    this.visibility = View.GONE
                }else {
                    this.visibility = View.VISIBLE
                    // For example, process 45 renders as 45%.
                    this.text = bean.process.toString() + "%"
                }
            }
        }

    }




    interface OnTaskPicListener {

        fun onShow(position: Int)

        fun onDel(position: Int)
    }

    /**
     * One default drawable serves as both placeholder and error image. Pictures are
     * center-cropped, cached on disk in all forms, and shown without a fade.
     */
    private fun getCommonOptions(): RequestOptions {
        var options: RequestOptions = RequestOptions()
        val default_img = com.norrarix.ddbeslibrary.R.drawable.bg_image_default
        return options.error(default_img)
                .placeholder(default_img)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
    }

}
