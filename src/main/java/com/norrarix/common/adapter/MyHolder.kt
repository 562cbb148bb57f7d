/*
 * A generic RecyclerView holder whose setters find a child view by id on each call and then return
 * the holder itself, so the calls can be chained. It sets text, drawable resources, image URLs
 * loaded through ImageLoaderUtils, and visibility; bindData has an empty body.
 */
package com.norrarix.common.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class MyHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: T){

    }
    /**
     * 设置文本
     */
    fun setText(viewId: Int, info: String): MyHolder<T> {
        // Nothing is cached, so findViewById runs again on every call, and the id must name a
        // TextView inside itemView.
        itemView.findViewById<TextView>(viewId).text = info
        return this
    }

    /**
     * 设置图片
     */
    fun setImage(viewId: Int, resId: Int): MyHolder<T> {
        itemView.findViewById<ImageView>(viewId).setImageResource(resId)
        return this
    }

    fun setImage(viewId: Int, url: String): MyHolder<T> {
        ImageLoaderUtils.loadImage(itemView.context,itemView.findViewById(viewId),url)
        return this
    }

    fun showView(vararg viewIds: Int): MyHolder<T> {
        // With no ids passed, the loop is skipped and the holder is returned unchanged.
        if (viewIds.isNotEmpty()) {
            for (id in viewIds) {
                itemView.findViewById<View>(id).visibility = View.VISIBLE
            }
        }
        return this
    }

    fun hideView(vararg viewIds: Int): MyHolder<T> {
        if (viewIds.isNotEmpty()) {
            for (id in viewIds) {
                // GONE also removes the view from layout, so its space is freed.
                itemView.findViewById<View>(id).visibility = View.GONE
            }
        }
        return this
    }
}
