/*
 * Declares the image loading operations callers use: loading any source into a view, loading a
 * path with caller options, and rounded or circle-cropped loads, with a default corner radius of
 * 10 and a default fallback drawable.
 */
package com.norrarix.ddbeslibrary.utils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R

interface BaseImageLoaderStrategy {
    /**
     * 加载图片
     */
    fun loadImage(context: Context, view: ImageView, imgUrl: Any)

    /**
     * 加载网络图片
     */
    fun showImgWithOption(context: Context, path: String?, imageView: ImageView?, option: RequestOptions)

    /**
     * 加载圆角图片
     */
    fun showRoundedImg(context: Context, path: String?, imageView: ImageView?, radius: Int = 10)

    /**
     * 加载圆形图片
     */
    fun showCircleImg(context: Context, path: String?, imageView: ImageView?, defaultImg: Int? = R.drawable.default_heading)
}
