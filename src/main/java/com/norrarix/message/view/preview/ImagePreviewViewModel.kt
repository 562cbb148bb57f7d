/*
 * Backs an image preview screen by saving a bitmap to the gallery and by fetching a full-size
 * preview image for a file id. The fetch asks the IM service for a download URL, signs it,
 * downloads the unscaled file through Glide, stores it locally and hands back the local path. All
 * work runs in viewModelScope, so it ends when the ViewModel is cleared, and callbacks always run
 * on the main thread.
 */
package com.norrarix.message.view.preview

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.SaveViewToFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreviewViewModel : ViewModel() {

    /**
     * The result callback runs on Main only after save2Gallery has returned on IO.
     */
    fun saveImage2Gallery(context: Context, resource: Bitmap, result: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                SaveViewToFileUtil.save2Gallery(context, resource)
            }
            withContext(Dispatchers.Main) {
                result()
            }
        }
    }

    /**
     * 通过文件id获取image的原图,并保存
     */
    open fun fetchSinglePreviewImage(context: Context, fileId: String?, listener: (String) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    if (!fileId.isNullOrEmpty()) {
                        val imToken = UserHolder.getImToken()
                        val url = fetchImageThumbUrl(imToken, fileId)
                        val newUrl = FileThumbUtil.createSignPreviewImageUrl(url)
                        // SIZE_ORIGINAL for both sides downloads the file unscaled, and get()
                        // blocks until it is done, which is why this runs on Dispatchers.IO.
                        val result = Glide.with(context).load(newUrl).downloadOnly(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        ).get()
                        FileThumbUtil.savePreviewThumb(context, result, fileId)
                        // The listener receives the local path saved under fileId, not the remote
                        // URL.
                        val thumbUrl = FileThumbUtil.getLocalPreviewUrl(context, fileId)
                        withContext(Dispatchers.Main) {
                            listener(thumbUrl)
                        }
                    } else {
                        // A null or empty fileId skips the network and reports an empty string,
                        // the same value used on failure.
                        withContext(Dispatchers.Main) {
                            listener("")
                        }

                    }
                } catch (e: java.lang.Exception) {
                    // Any failure is logged and reported to the listener as an empty string.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        listener("")
                    }
                }
            }
        }

    }

    /**
     * 获取预览图片链接
     */
    open suspend fun fetchImageThumbUrl(imToken: String?, fileId: String?): String {
        // A null token or id is sent as an empty string. A failed response returns an empty
        // string, which the caller still signs and tries to download.
        val response = ImRetrofitUtil.getFileDownLoadUrl(imToken ?: "", fileId ?: "")
        return if (response.success()) {
            response.data as String
        } else {
            ""
        }
    }
}
