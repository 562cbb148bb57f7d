/*
 * Implements the loading operations with Glide, building each request from the given context, a
 * source and RequestOptions assembled here. getOptions and getOptionsWithoutType each build a
 * fresh set of defaults with the same placeholder, priority, full disk caching and no animation;
 * only getOptions adds centerCrop and a chosen error drawable. Each public method layers those
 * defaults with its own options, and a later apply overrides any setting an earlier one made.
 */
package com.norrarix.ddbeslibrary.utils.image

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.GlideApp
import java.lang.ref.WeakReference

class GlideLoaderStrategy : BaseImageLoaderStrategy {
    /**
     * Overwritten by every getOptions or getOptionsWithoutType call, so it holds only the most
     * recently built options; the methods use the returned value rather than this field.
     */
    private lateinit var option:RequestOptions
    @SuppressLint("CheckResult")
    fun getOptions(defaultImg: Int? = R.drawable.default_heading): RequestOptions {
        option = RequestOptions()
        // A null defaultImg falls back to default_heading, so error always gets a drawable.
        option.error(defaultImg?:R.drawable.default_heading)
                .placeholder(R.drawable.default_heading)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原始图片和加载后图片
                .centerCrop()//中心点缩放
                .dontAnimate()//加载时无动画
        return option
    }
    @SuppressLint("CheckResult")
    fun getOptionsWithoutType(): RequestOptions {
        option = RequestOptions()
        option.error(R.drawable.default_heading)
                .placeholder(R.drawable.default_heading)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原始图片和加载后图片
                .dontAnimate()//加载时无动画
        return option
    }

    override fun loadImage(context: Context, view: ImageView, imgUrl: Any) {
        // The context parameter still holds the object strongly, so get() returns it here; the
        // error drawable set next replaces the one from getOptions.
        GlideApp.with(WeakReference(context).get()!!)
                .load(imgUrl)
                .apply(getOptions())
                .error(R.drawable.libsystem_notification_icon)
                .into(view)
    }

    override fun showImgWithOption(context: Context, path: String?, imageView: ImageView?, option: RequestOptions) {
        GlideApp.with(WeakReference(context).get()!!)
                .load(path)
                .apply(getOptions())
                .apply(option)
                .into(imageView!!)
    }

    override fun showRoundedImg(context: Context, path: String?, imageView: ImageView?, radius: Int) {
        val weakReference = WeakReference(context)
        val options = RequestOptions().transform(GlideRoundCenterCropTransform(radius))
        // An empty or null path loads default_heading through the same rounded transform, so the
        // view still gets a rounded image.
        if (TextUtils.isEmpty(path))
            GlideApp.with(weakReference.get()!!)
                    .load(R.drawable.default_heading)
                    .apply(options)
                    .apply(getOptionsWithoutType())
                    .into(imageView!!)
        else
            GlideApp.with(weakReference.get()!!)
                    .load(path)
                    .apply(options)
                    .apply(getOptionsWithoutType())
                    .into(imageView!!)

    }

    override fun showCircleImg(context: Context, path: String?, imageView: ImageView?, defaultImg:Int?) {
        val weakReference = WeakReference(context)
        val options = RequestOptions.circleCropTransform()
        GlideApp.with(weakReference.get()!!)
                .load(path)
                .apply(getOptions(defaultImg))
                .apply(options)
                .into(imageView!!)
    }
}
