/*
 * Reports and clears the app's cache storage for a settings screen. loadLocalCache sums the Glide
 * disk cache and six chat cache folders on the IO dispatcher, then posts a formatted total to
 * cacheSizeData. clearCache deletes those same folders plus a downloaded apk and clears Glide's
 * memory cache on the main thread. It sets loadingData around that work, posts an EventBus event
 * and then recomputes the size so observers see the new total.
 */
package com.dalvirix.personal.view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DOWNLOAD_DIR
import com.norrarix.ddbeslibrary.utils.FileIOUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventClearFlutterCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

class SettingPageViewModel : ViewModel() {
    private val loginDeviceLiveData = MutableLiveData<Int>(0)
    /**
     * Set to true when clearing starts and false when it ends, so observers can show a busy state.
     */
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Holds the human-readable total from CommonUtils.convertFileSize and is posted from a
     * background thread.
     */
    val cacheSizeData = MutableLiveData<String>()

    //加载Glide缓存文件后获取文件大小
    private fun getDiskCacheSize(context: Context): Long {
        var diskCacheSize: Long = 0
        // Returns 0 when there is no external cache directory, so the !! below is reached only
        // when it is non-null.
        if (context.externalCacheDir == null || context.externalCacheDir!!.length() <= 0) {
            return diskCacheSize
        }
        val path = context.externalCacheDir!!.absolutePath + File.separator + "glide_cache"
        if (!StringUtils.isEmpty(path)) {
            // A fixed 245760 bytes is subtracted from the measured size and a negative result is
            // clamped to 0. For example, 300000 bytes counts as 54240, while 200000 bytes counts
            // as 0.
            diskCacheSize = CommonUtils.getDirSize(File(path)) - 245760
            if (diskCacheSize < 0) {
                diskCacheSize = 0
            }
        }
        return diskCacheSize
    }

    //获取聊天缓存文件的大小
    private fun getDiskCacheSize2(context: Context): Long {
        val cachePath = DealFileUtil.getFileCachePath(context, "video_compressed_folder")
        val cachePath2 = DealFileUtil.getFileCachePath(context, "image_cache_folder")
        val cachePath3 = DealFileUtil.getFileCachePath(context, "image_compressed_folder")
        val cachePath4 = DealFileUtil.getFileCachePath(context, "voice_cache_folder")
        val cachePath5 = DealFileUtil.getFileCachePath(context, "video_shot_screen_folder")
        val cachePath6 = DealFileUtil.getFileCachePath(context, "file_cache_folder")
        // The same fixed amount is subtracted from each folder separately. Several small folders
        // can therefore each report 0 even though together they hold data.
        var size1 = CommonUtils.getDirSize(File(cachePath)) - 245760
        var size2 = CommonUtils.getDirSize(File(cachePath2)) - 245760
        var size3 = CommonUtils.getDirSize(File(cachePath3)) - 245760
        var size4 = CommonUtils.getDirSize(File(cachePath4)) - 245760
        var size5 = CommonUtils.getDirSize(File(cachePath5)) - 245760
        var size6 = CommonUtils.getDirSize(File(cachePath6)) - 245760
        if (size1 < 0) size1 = 0
        if (size2 < 0) size2 = 0
        if (size3 < 0) size3 = 0
        if (size4 < 0) size4 = 0
        if (size5 < 0) size5 = 0
        if (size6 < 0) size6 = 0
        return size1 + size2 + size3 + size4 + size5 + size6
    }

    //加载本地缓存文件
    fun loadLocalCache(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Both sizes are in bytes and are added before formatting, so the screen shows a
                // single combined total.
                val sizeCount = getDiskCacheSize(context) + getDiskCacheSize2(context)
                val formatCache = CommonUtils.convertFileSize(sizeCount)
                // postValue is used because this runs on an IO thread, where setValue is not
                // allowed.
                cacheSizeData.postValue(formatCache)
            }
        }
    }

    //清除缓存
    fun clearCache(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadingData.postValue(true)
                // Glide requires clearDiskCache to run off the main thread, and the surrounding IO
                // context provides that.
                Glide.get(context).clearDiskCache()
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "image_compressed_folder"
                    )
                )
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "image_cache_folder"
                    )
                )
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "voice_cache_folder"
                    )
                )
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "video_shot_screen_folder"
                    )
                )
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "video_compressed_folder"
                    )
                )
                FileIOUtils.delFolder(
                    DealFileUtil.getFileCachePath(
                        context,
                        "file_cache_folder"
                    )
                )
                // A downloaded dalvirix.apk in DOWNLOAD_DIR is also removed as part of the cache.
                val dalvirixApk = File(DOWNLOAD_DIR, "/dalvirix.apk")
                if (dalvirixApk.exists()) {
                    dalvirixApk.delete()
                }
                // Glide's clearMemory must run on the main thread, so only this step switches to
                // Main while the disk work stays on IO.
                withContext(Dispatchers.Main) {
                    Glide.get(context).clearMemory()
                }
                toast("清除成功")
                // Posts EventClearFlutterCache so that any EventBus subscribers can clear their
                // own caches too.
                EventBus.getDefault().post(EventClearFlutterCache())
                loadingData.postValue(false)
                // Recomputes the size after deletion so cacheSizeData reflects the emptied
                // folders. This launches a new coroutine rather than running inline.
                loadLocalCache(context)
            }
        }
    }
}
