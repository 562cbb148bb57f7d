/*
 * Backs an image preview screen. It saves edited bitmaps to the album off the main thread, looks
 * up the first media item of the loader's first folder, and opens the picture editor for a File or
 * a LocalMedia. Both editor paths decode the bitmap on IO, show the editor on Main, and pass a
 * non-null result to editImgSave2Gallery. Results are posted with postValue, so observers receive
 * them on the main thread even though the work runs elsewhere.
 */
package com.luck.picture.lib

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.new_.saveToAlbum
import com.luck.picture.lib.tools.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.kareluo.imaging.TRSPictureEditor

class PicPreviewViewModel: ViewModel() {
    /**
     * Posts true once saveToAlbum returns normally and false if it throws; each call posts exactly
     * one value.
     */
    val saveBitmapResult = MutableLiveData<Boolean>()
    fun editImgSave2Gallery(context: Context, bitmap: Bitmap) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // The file name is the current epoch milliseconds plus ".png", for example
                    // "1712345678901.png".
                    bitmap.saveToAlbum(context, System.currentTimeMillis().toString() + ".png")
                    saveBitmapResult.postValue(true)
                } catch (e: Exception) {
                    saveBitmapResult.postValue(false)
                }

            }
        }
    }

    val cameraNewResult = MutableLiveData<String>()
    val bimapQueryResult = MutableLiveData<LocalMedia>()
    /**
     * Takes the first folder in the loader's order, loads page 1 of it, and posts that page's
     * first item. A null or empty folder list, a null bucketId or an empty page posts nothing, so
     * observers get no signal in those cases.
     */
    fun queryNeweastMedia(context: Context){
        LocalMediaPageLoader.getInstance(context).loadAllMedia { folders, currentPage, isHasMore ->
            if (folders == null || folders.isEmpty())
                return@loadAllMedia
            val bucketId = folders.first()?.bucketId ?: return@loadAllMedia
            LocalMediaPageLoader.getInstance(context).loadPageMediaData(
                bucketId,
                1
            ) { data, page, isHasMore ->
                if (data.isEmpty())
                    return@loadPageMediaData
                val media = data.first()
                bimapQueryResult.postValue(media)
            }
        }
    }


    val cameraMakedMedia = MutableLiveData<LocalMedia>()
    /**
     * Does the same lookup as queryNeweastMedia but posts the result to cameraMakedMedia instead.
     */
    fun queryCameraMakedMedia(context:Context){
        LocalMediaPageLoader.getInstance(context).loadAllMedia { folders, currentPage, isHasMore ->
            if (folders != null && folders.isNotEmpty()) {
                val bucketId = folders.first()?.bucketId ?: return@loadAllMedia
                LocalMediaPageLoader.getInstance(context).loadPageMediaData(
                    bucketId,
                    1
                ) { data, page, isHasMore ->
                    if (data.isEmpty())
                        return@loadPageMediaData
                    val media = data.first()
                    cameraMakedMedia.postValue(media)
                }
            }
        }
    }


    fun toEditPage(context: Context, file: File){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The editor style is set before every edit call, on the IO thread.
                TRSPictureEditor.setStyle(340)
                val bm = TRSPictureEditor.fileToBitmap(file)
                // The bitmap is decoded on IO, and then the editor is opened from Main because it
                // shows UI.
                withContext(Dispatchers.Main){
                    TRSPictureEditor.edit(
                        context,bm,object : TRSPictureEditor.EditAdapter() {
                            override fun onComplete(bitmap: Bitmap?) {
                                // A null bitmap means the editor finished with no result. The user
                                // gets a toast and nothing is saved.
                                if (bitmap == null)
                                    ToastUtils.s(context, "未编辑")
                                else {
                                    try {
                                        // editImgSave2Gallery catches save errors inside its own
                                        // coroutine, so this try only guards starting that
                                        // coroutine.
                                        editImgSave2Gallery(context, bitmap)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    )

                }
            }
        }
    }

    fun openImageEditPage(context: Context, media: LocalMedia) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                TRSPictureEditor.setStyle(340)

                // realPath is treated as a local file path for both the Uri and the angle lookup.
                val uri = Uri.fromFile(File(media.realPath))
                val angle = TRSPictureEditor.readPictureDegree(media.realPath)
                var bm = TRSPictureEditor.getBitmap(context, uri)
                // The angle read from the file is applied to the decoded bitmap before the editor
                // receives it.
                bm = TRSPictureEditor.rotaingImageView(angle, bm)
                withContext(Dispatchers.Main){
                    TRSPictureEditor.edit(
                        context,bm,object : TRSPictureEditor.EditAdapter() {
                            override fun onComplete(bitmap: Bitmap?) {
                                if (bitmap == null)
                                    ToastUtils.s(context, "未编辑")
                                else {
                                    try {
                                        editImgSave2Gallery(context, bitmap)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    )

                }
            }
        }
    }
}
