/*
 * Exposes the image loading operations as a single object that forwards each call to a
 * GlideLoaderStrategy held in a private field, adjusting the radius and catching exceptions on the
 * way.
 */
package com.norrarix.ddbeslibrary.utils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions

object ImageLoaderUtils: BaseImageLoaderStrategy {
    private var mImageLoaderStrategy: BaseImageLoaderStrategy = GlideLoaderStrategy()


    override fun loadImage(context: Context, view: ImageView, imgUrl: Any) {
        mImageLoaderStrategy.loadImage(context, view, imgUrl)
    }

    override fun showImgWithOption(context: Context, path: String?, imageView: ImageView?, option: RequestOptions) {
        mImageLoaderStrategy.showImgWithOption(context, path, imageView,option)
    }

    override fun showRoundedImg(context: Context, path: String?, imageView: ImageView?, radius: Int) {
        // A radius of 0 is replaced by 10, so a zero radius still gives rounded corners.
        if (radius == 0) {
            mImageLoaderStrategy.showRoundedImg(context, path, imageView, 10)
        } else {
            mImageLoaderStrategy.showRoundedImg(context, path, imageView, radius)
        }
    }

    override fun showCircleImg(context: Context, path: String?, imageView: ImageView?, defaultImg: Int?) {
        // Any exception from the load, such as a null imageView reaching the strategy's non-null
        // assertion, is caught and dropped, leaving the view unchanged.
        try {
            mImageLoaderStrategy.showCircleImg(context, path, imageView, defaultImg)
        } catch (e: Exception) {

        }
    }
}
