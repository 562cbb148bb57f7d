/*
 * Gets a signed thumbnail URL for one image file, downloads the image with Glide and stores it as
 * a local thumbnail, then passes the local thumbnail URL to the listener on the main thread.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun fetchSingleImageCoroutine(viewModel: ChatViewModel,
                             fileId : String,
                             context: Context,
                             listener:(String)->Unit) {
    val imToken = UserHolder.getImToken()
    // The URL lookup and signing happen outside the try block, so exceptions from them reach the
    // caller.
    val imageThumbUrl = viewModel.fetchImageThumbUrl(imToken, fileId)
    val thumbImageUrl = FileThumbUtil.createSignThumbImageUrl(imageThumbUrl)
    try {
        val file = Glide.with(context)
            .load(thumbImageUrl)
            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
        FileThumbUtil.saveThumb(context, file, fileId)
        val thumbUrl =
            FileThumbUtil.getThumbFileUrl(context, fileId)
        // The listener runs on Main so it can update views, and it is reached only after the
        // thumbnail has been saved.
        withContext(Dispatchers.Main){
            listener(thumbUrl)
        }
    } catch (e: Exception) {
        // download failed: the listener is simply not called
    }
}
