/*
 * Shows a row of task log pictures from URL strings and reports which one was tapped through
 * OnTaskPicListener. Each bound item loads its URL with shared Glide request options that show the
 * default image while loading and on error, cache on disk and center-crop without animation.
 */
package com.belrizo.task.adapter

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView
import com.belrizo.task.R
import java.lang.ref.WeakReference
import java.util.ArrayList

class TaskLogFileAdapter(context: Context, data: ArrayList<String>, layoutId: Int, private val taskPicListener: OnTaskPicListener) : CommonAdapter<String>(context, data, layoutId) {
    override fun bindData(holder: ViewHolder, data: String, pos: Int) {
        holder.itemView.setOnClickListener() {
            // adapterPosition is read when the click happens rather than taken from the bound pos,
            // so the reported index follows the holder's current place in the list.
            taskPicListener.onShow(holder.adapterPosition)
        }
        val imageView: RoundedImageView = holder.getView(R.id.iv_pic)
        // The context is held weakly, and the load is skipped if it has already been cleared.
        val reference: WeakReference<Context> = WeakReference(mContext)
        // A blank URL starts no load and clears the image view.
        if (StringUtils.isNotBlankAndEmpty(data)) {
            reference.get()?.let { ImageLoaderUtils.showImgWithOption(it, data, imageView, commonOptions) }
        } else {
            imageView.setImageDrawable(null)
        }
    }

    private val commonOptions: RequestOptions
        private get() {
            val imageDefault: Int = drawable.bg_image_default
            return RequestOptions().error(imageDefault).placeholder(imageDefault)
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .dontAnimate()
        }

    interface OnTaskPicListener {
        fun onShow(pos: Int)
    }
}
