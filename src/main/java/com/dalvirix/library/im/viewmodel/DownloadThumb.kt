/*
 * Downloads an image through Glide at its original size and saves it as a thumbnail for the given
 * file id, returning the saved path in localPath.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.norrarix.common.FileThumbUtil
import kotlin.jvm.internal.Ref

@WorkerThread
fun downloadThumb(context: Context,
                  remoteUrl:String,
                  localPath:Ref.ObjectRef<String>,
                  fileId:Ref.ObjectRef<String>) {
    // get() blocks until the download finishes and throws if it fails.
    val file = Glide.with(context)
        .load(remoteUrl)
        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .get()
    localPath.element = FileThumbUtil.saveThumb(context, file, fileId.element)
}
