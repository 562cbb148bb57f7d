/*
 * Implements the picture selector's ImageEngine with Glide, as one shared instance from
 * createGlideEngine. Plain, GIF, folder-cover and grid loads go straight into an ImageView. The
 * preview load decodes to a Bitmap in a CustomTarget and then decides which of two views shows it.
 * The three-argument preview overload forwards to the five-argument one with no callback, so
 * loading indicators are driven only when a callback is given.
 */
package com.norrarix.ddbeslibrary.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.norrarix.ddbeslibrary.R

/**
 * The picture selector's image loading, done with Glide. Long images in the preview go to the
 * subsampling view so that they stay sharp.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // The loading indicator is shown before the request and hidden on both success and
        // failure.
        callback?.onShowLoading()
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onHideLoading()
                // MediaUtils.isLongImg decides from the width and height whether the image counts
                // as long; a long image takes the subsampling path only when longImageView is
                // non-null.
                val isLong = MediaUtils.isLongImg(resource.width, resource.height)
                // Exactly one of the two views is left visible.
                if (isLong && longImageView != null) {
                    longImageView.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    longImageView.isQuickScaleEnabled = true
                    longImageView.setZoomEnabled(true)
                    // Using centre-crop as the minimum scale makes a long image fill the view
                    // width instead of shrinking to fit its full height.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                    longImageView.setImage(ImageSource.cachedBitmap(resource), ImageViewState(0f, android.graphics.PointF(0f, 0f), 0))
                } else {
                    // longImageView may be null; then only the ImageView is changed.
                    longImageView?.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onHideLoading()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** Preview without a loading callback. */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?
    ) {
        loadImage(context, url, imageView, longImageView, null)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // The cover is decoded at 180x180 and scaled by a sizeMultiplier of 0.5, so it loads at
        // about 90x90 pixels, centre-cropped.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f)
            .placeholder(R.drawable.image_placeholder_im).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells load at 200x200, centre-cropped, with the placeholder shown until the image
        // is ready.
        Glide.with(context).load(url).override(200, 200).centerCrop()
            .placeholder(R.drawable.image_placeholder_im).into(imageView)
    }

    companion object {
        @Volatile
        private var instance: GlideEngine? = null

        @JvmStatic
        fun createGlideEngine(): GlideEngine {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            return instance ?: synchronized(GlideEngine::class.java) {
                instance ?: GlideEngine().also { instance = it }
            }
        }
    }
}
