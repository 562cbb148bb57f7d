/*
 * A Glide BitmapTransformation that centre-crops to the requested output size and then rounds the
 * corners of the cropped bitmap by radius pixels, taking bitmaps from Glide's pool. equals,
 * hashCode and the disk cache key all include radius, so two radii never share a cached result.
 */
package com.norrarix.ddbeslibrary.utils.image

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Centre-crops the image to the target size, then rounds its corners by [radius] pixels.
 */
class GlideRoundCenterCropTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping first means the corners are rounded at the final size, so the radius is in
        // output pixels.
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundCenterCropTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius is appended as four big-endian bytes: radius 8 adds 00 00 00 08 after the id
        // bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    companion object {
        private const val ID = "com.norrarix.ddbeslibrary.utils.image.GlideRoundCenterCropTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
