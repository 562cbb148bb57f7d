/*
 * Binds each UploadFileBean to an image cell: the file URL is loaded into iv_pic with one shared
 * set of Glide options, and an upload progress indicator appears while the bean is not marked
 * uploaded and its process is nonzero. Taps on the cell and on the delete button go to
 * OnTaskPicListener with the position at tap time. After onDel returns, the delete handler redraws
 * the whole list, so any change onDel made to the adapter's data shows at once.
 */
package com.belrizo.task.adapter

import android.annotation.SuppressLint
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
import com.miravia.lib.cachedweb.LogUtil
import java.lang.ref.WeakReference

class TaskPicAdapter(context: Context, data: ArrayList<UploadFileBean>, layoutId: Int, private val taskPicListener: OnTaskPicListener):
        CommonAdapter<UploadFileBean>(context, data, layoutId) {
    override fun bindData(holder: ViewHolder, bean: UploadFileBean, position: Int) {
        holder.itemView.setOnClickListener {
            // adapterPosition is read when the tap happens rather than captured from position, so
            // the index follows items that moved after this bind.
            taskPicListener.onShow(holder.adapterPosition)
        }
        val picView = holder.getView(R.id.iv_pic) as ImageView
        // The reference is dereferenced straight away while the adapter still holds mContext, so
        // the let only guards a null context.
        WeakReference(mContext).get()?.let {
            ImageLoaderUtils.showImgWithOption(it, bean.fileUrl, picView, getCommonOptions())
        }
        // The layout id comes from the caller, so this view may not exist; the null checks let one
        // adapter serve layouts with or without delete and progress views.
        if (holder.itemView.findViewById<View>(R.id.iv_del)!= null) {
            (holder.getView(R.id.iv_del) as ImageView).setOnClickListener {
                taskPicListener.onDel(holder.adapterPosition)
                // Runs after onDel, so the redraw shows whatever that callback changed.
                notifyDataSetChanged()
            }
        }
        if (holder.itemView.findViewById<View>(R.id.iv_progress) !=null){
                // Hidden when the upload is done or has not started; for example, process 45 with
                // isUploadFlag false shows the view.
                if (bean.isUploadFlag||bean.process==0) {
                    holder.itemView.findViewById<View>(R.id.iv_progress).visibility = View.GONE

                }else{
                    LogUtil.showLog("展示进度条view 并设置进度为 "+bean.process)
                    holder.itemView.findViewById<View>(R.id.iv_progress).visibility = View.VISIBLE

                }

        }
        if (holder.itemView.findViewById<TextView>(R.id.tv_progress) !=null){
            // Uses the same condition as iv_progress, so the icon and text always appear and
            // disappear together; process 45 shows "45%".
            if (bean.isUploadFlag||bean.process==0) {
                holder.itemView.findViewById<TextView>(R.id.tv_progress).visibility = View.GONE

            }else{
                LogUtil.showLog("展示进度条view 并设置进度为 "+bean.process)
                (holder.itemView.findViewById<TextView>(R.id.tv_progress)).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_progress).setText(bean.process.toString()+"%")

            }

        }

    }

    /**
     * 通用属性
     *
     */
    @SuppressLint("CheckResult")
    private fun getCommonOptions(): RequestOptions {
        // Error and placeholder share one default drawable; centerCrop fills the cell, and all
        // decoded and source data is cached on disk.
        return RequestOptions()
                .error(com.norrarix.ddbeslibrary.R.drawable.bg_image_default)
                .placeholder(com.norrarix.ddbeslibrary.R.drawable.bg_image_default)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
    }
    interface OnTaskPicListener {
        fun onShow(position: Int)
        /**
         * The empty default body means layouts without iv_del only have to implement onShow.
         */
        fun onDel(position: Int) {}
    }
}
