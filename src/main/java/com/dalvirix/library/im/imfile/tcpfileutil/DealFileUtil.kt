/*
 * Gathers file helpers for the chat module: size formatting, extension and type lookup, a
 * per-folder cache directory, recursive deletion, video thumbnails, and previewing or choosing
 * files. Most disk work goes through getFileCachePath, which picks a storage root and makes sure
 * the folder exists before a file is built inside it. Preview actions first ask for runtime
 * permissions through PermissionUtils and only act in the granted callback. playFile sends a file
 * to the in-app TBS reader route when its extension is supported; otherwise it opens a detail
 * route, copying the file under its display name first when needed. None of the helpers keep state
 * between calls.
 */
package com.dalvirix.library.im.imfile.tcpfileutil

import android.os.Build
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Environment

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.bean.ImImageInfo
import com.dalvirix.library.im.imfile.FileManagerActivity
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.tencent.smtt.sdk.MimeTypeMap
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object DealFileUtil {

    /**
     * Picks the largest binary unit the length reaches and cuts the quotient to two decimals
     * without rounding. For example, 1536 becomes 1.5f, which is "1.5"; the dot is at index 1, and
     * "1.5000" cut at index 4 gives "1.50KB". Lengths under 1024, including zero and negative
     * values, get a plain "B" suffix.
     */
    fun formatFileSize(length: Long): String {
        var result = ""
        when {
            length >= 1073741824 -> {
                val size =  length.toFloat() / 1073741824;
                val indexOf = size.toString().indexOf(".")
                // The "000" padding makes sure the substring up to two places after the dot never
                // runs past the end of the string when the float prints with a single decimal.
                val subStr = (size.toString()+"000").substring(0, indexOf + 3)+"GB";
                result =  subStr
            }
            length >= 1048576 -> {
                val size =  length.toFloat() / 1048576;
                val indexOf = size.toString().indexOf(".")
                val substring = (size.toString()+"000").substring(0, indexOf + 3)
                result = substring +"MB";
            }
            length >= 1024 -> {
                val size =  length.toFloat() / 1024;
                val indexOf = size.toString().indexOf(".")
                val substring = (size.toString()+"000").substring(0, indexOf + 3)
                result = substring + "KB";
            }
            length < 1024 -> {
                result = length.toString() + "B";
            }
        }
        return result
    }

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz". The result is null for a null
     * or empty name, a name with no dot, or a name ending in a dot. ".bashrc" gives "bashrc"
     * because a dot at index 0 still passes the checks.
     */
    fun getFileExtension(filename: String?): String? =
        filename?.takeIf { it.isNotEmpty() && it.lastIndexOf('.') > -1 && it.lastIndexOf('.') < it.length - 1 }
            ?.substring(filename.lastIndexOf('.') + 1)


    /**
     * Sorts a name into one of four category strings by its extension, checked in the order
     * document, video, picture, then voice. A null name, a name with no extension, or an unknown
     * extension returns an empty string.
     */
    fun getFileUseType(filename: String?): String {
        val fileType = arrayListOf("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub", "zip")
        val videoType = arrayListOf("mp4", "flv", "avi", "3gp", "webm", "ts", "ogv", "m3u8", "asf", "wmv", "rm", "rmvb", "mov", "mkv")
        val pictureType = arrayListOf("jpg", "jpeg", "png", "gif", "bmp","webp")
        val voiceType = arrayListOf("mp3","wma","aac","amr","ape","wave","aiff","mpeg","mpeg-4","flac")

        filename ?: return ""
        val fileExtension = getFileExtension(filename)
        fileExtension?.let {
            // The extension is lowercased with the default locale, so "MP4" matches "mp4".
            if (fileType.contains(fileExtension.toLowerCase(Locale.getDefault()))) {
                return "file_type"
            }
            if (videoType.contains(fileExtension.toLowerCase(Locale.getDefault()))) {
                return "video_type"
            }
            if (pictureType.contains(fileExtension.toLowerCase(Locale.getDefault()))) {
                return "picture_type"
            }
            if (voiceType.contains(fileExtension.toLowerCase(Locale.getDefault()))) {
                return "voice_type"
            }
        }
        return ""
    }

    /**
     * When external storage is mounted, the app-specific external folder for dir is used. If that
     * lookup returns null, it falls back to the cache root, and the dir name is not added.
     * Otherwise the folder is built under internal filesDir. The folder is created if it is
     * missing, so callers can build file paths inside it straight away.
     */
    fun getFileCachePath(context: Context, dir: String): String {
        val cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(dir)?.absolutePath ?: context.cacheDir.absolutePath
        } else {
            context.filesDir.absolutePath + File.separator + dir
        }
        File(cachePath).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        return cachePath
    }

    /**
     * Writes the bitmap as a PNG named bitName inside the cache folder, replacing any file already
     * there. Returns null for a null bitmap, a failed compression, or a stream error.
     */
    @Throws(IOException::class)
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        bitName: String,
        folderName: String = "video_shot_screen_folder"
    ): File? {
        bitmap ?: return null
        val fileCachePath = getFileCachePath(context, folderName)
        val file = File(fileCachePath + File.separator + bitName)
        if (file.exists()) {
            file.delete()
        }
        return try {
            var compressed = false
            try {
                FileOutputStream(file).use { out ->
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
                    out.flush()
                }
            } finally {
                // Runs even when compress or flush throws, so a half-written file is removed
                // whenever compressed is still false.
                if (!compressed) {
                    file.delete()
                }
            }
            if (compressed) file else null
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 删除单个文件
     *
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private fun deleteFile(filePath: String?): Boolean {
        val file = File(filePath)
        // Returns false without touching the disk when the path is a directory or does not exist.
        return if (file.isFile && file.exists()) {
            file.delete()
        } else false
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param   filePath    被删除目录的文件路径
     * @param  deleteThisPath 是否删除空目录
     * @return  目录删除成功返回true，否则返回false
     */
    private fun deleteDirectory(filePath: String, deleteThisPath: Boolean): Boolean {
        var flag = false
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        val path = if (!filePath.endsWith(File.separator)) filePath + File.separator else filePath
        val dirFile = File(path)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            flag = false
        } else {
            flag = true
            // 删除文件夹及下面所有文件
            val files = dirFile.listFiles()!!
            for (i in files.indices) {
                // 删除子文件
                if (files[i].isFile) {
                    Logger.i("删除文件", "===path=${files[i].absolutePath}==")
                    flag = deleteFile(files[i].absolutePath)
                    Logger.i("删除文件", "==删除结果=flag=$flag==")
                } else {
                    // The same deleteThisPath flag is passed to every subfolder. With false, all
                    // files are removed but the nested folder tree stays behind empty.
                    flag = deleteDirectory(files[i].absolutePath, deleteThisPath)
                }
                // Stops at the first child that fails, so the remaining children are left as they
                // are and false is returned.
                if (!flag) break
            }
        }
        if (!flag) return false
        // 删除当前空目录
        return if (deleteThisPath) {
            dirFile.delete()
        } else {
            flag
        }
    }


    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param   filePath    要删除的目录或文件
     * @return 删除成功返回true，否则返回false
     */
    fun deleteFolder(filePath: String?, needDeleteEmptyFolder: Boolean = false): Boolean {
        var flag = false
        val file = File(filePath)
        // 判断目录或文件是否存在
        flag = when {
            !file.exists() -> false // 不存在返回 false
            file.isFile -> deleteFile(filePath) // 为文件时调用删除文件方法
            else -> deleteDirectory(filePath!!, needDeleteEmptyFolder) // 为目录时调用删除目录方法
        }
        return flag
    }


    /**
     * 判断文件是否存在
     *
     * @param   localUrl:本地路径
     */
    fun checkLocalFileIsExist(localUrl: String?): Boolean {
        // A null or empty path gives false before any File is created.
        if (localUrl==null||localUrl.isEmpty()) {
            return false
        }
        val file = File(localUrl)
        return file.exists()
    }

    /**
     * Looks for fileName in the folder's cache path only after storage read permission is granted.
     * If permission is denied, only a toast is shown and onResult is never invoked, so callers
     * must not wait on it.
     */
    fun checkFileIsExist(context: Activity, folderName: String, fileName: String, onResult: (Boolean, File?) -> Unit) {
        val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissionActivity(context, permission
                , "读取存储权限", {
            val file = File(getFileCachePath(context, folderName), fileName)
            if (file.exists()) {
                onResult(true, file)
            } else {
                onResult(false, null)
            }
        }, {
            ToastUtil.show(BaseApplication.norraRixContext, "下载文件需要您授权存储权限")
        })
    }

    fun getImgInfo(imgFile: File): ImImageInfo? {
        //BitmapFactory获取图片信息
        var options = BitmapFactory.Options()
        // With inJustDecodeBounds set, only the image header is read and no pixel memory is
        // allocated. The width and height are taken from options, and the decode result itself is
        // ignored.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgFile.absolutePath, options)
        val width = options.outWidth
        val height = options.outHeight
        return ImImageInfo(imgFile.absolutePath, width, height)
    }

    /**
     * Returns a PNG thumbnail named after the video's base name in video_shot_screen_folder. An
     * existing PNG is reused without opening the video, so two videos with the same base name
     * share one thumbnail.
     */
    fun getScreenShot(context: Context, localVideoPath: String): File? {
        val localFile = File(localVideoPath)
        var fileCachePath = getFileCachePath(context, "video_shot_screen_folder")
        val file = File(fileCachePath + File.separator + localFile.nameWithoutExtension + ".png")
        if (file.exists()) {
            return file
        }
        val media = MediaMetadataRetriever()
        // A path the retriever rejects releases it and returns null at once.
        try {
            media.setDataSource(localFile.absolutePath)
        } catch (e: IllegalArgumentException) {
            media.release()
            return null
        }
        var bitmap: Bitmap? = null
        try {
            // Asks for the sync frame closest to 1 microsecond. Errors are swallowed so the
            // fallback below can still try.
            bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            Logger.i("----验证选择图片---", "---第一次截图-bitmap===$bitmap")
        } catch (e: Exception) {
        }
        if (bitmap == null) {
            try {
                Logger.i("----验证选择图片---", "---第三次截图-bitmap===$bitmap")
            } catch (e: Exception) {
            }
        }
        if (bitmap == null) {
            try {
                // Fallback with no time given, letting the retriever pick a representative frame.
                bitmap = media.frameAtTime
                Logger.i("----验证选择图片---", "---第si次截图-bitmap===$bitmap")
            } catch (e: Exception) {
            }
        }
        // The retriever is released before saving. A null bitmap makes saveBitmap return null,
        // which is passed through.
        media.release()
        var screenCacheFile = saveBitmap(context = context, bitName = localFile.nameWithoutExtension + ".png", bitmap = bitmap)
        return screenCacheFile ?: null
    }

    /**
     * Looks only for an mp4 already present in video_compressed_folder under the same base name
     * and calls onSuccess with it. When no such file exists, none of the callbacks run.
     */
    fun compressVideo(context: Context, localVideoPath: String, onSuccess: (File) -> Unit, onFailer: (File) -> Unit, onProgress: (Float) -> Unit) {
        val localFile = File(localVideoPath)
        val videoIsCompress: String = getFileCachePath(context, "video_compressed_folder") + File.separator + localFile.nameWithoutExtension + ".mp4"
        val fileCompressPictureCache = File(videoIsCompress)
        if (fileCompressPictureCache.exists()) {
            onSuccess(fileCompressPictureCache)
        }
    }

    /**
     * Requests network, Wi-Fi, storage and phone-state permissions, then plays the audio path in
     * the picture-selector's external audio player.
     */
    fun playVoiceWithPermission(context: Activity, voicePath: String) {
        val permission = arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        PermissionUtils.requestPermissionActivity(context, permission
                , "预览文件权限", {
            startPlayVoice(context, voicePath)
        }, {
            ToastUtil.show(context, "预览文件需要您授权相关权限")
        })
    }

    private fun startPlayVoice(context: Activity, voicePath: String) {
        PictureSelector.create(context).externalPictureAudio(voicePath)
    }

    fun playVideoWithPermission(context: Activity, videoPath: String, progress: Double) {
        // Returns without doing anything when AppManager does not report this activity's class as
        // open.
        if (!AppManager.single_instance.isOpenActivity(context.javaClass)){
            return
        }

        val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissionActivity(context, permission
                , "预览文件权限", {
            // Playback starts only when progress is exactly 100.0. Any other value does nothing
            // after permission is granted.
            if (progress == 100.0) {
                startPlayVideo(context, videoPath)
            }
        }, {
            ToastUtil.show(context, "预览文件需要您授权相关权限")
        })
    }

    private fun startPlayVideo(context: Activity, videoUrl: String) {
        PictureSelector.create(context).externalPictureVideo(videoUrl)
    }

    /**
     * Drops the text from the last dot onward: "a.b.c" gives "a.b", a name without a dot is
     * returned unchanged, and null gives "".
     */
    fun getNameWithoutExtension(fileName: String?): String {
        if (fileName == null) {
            return ""
        }
        val index = fileName.lastIndexOf(".")
        if (index < 0) {
            return fileName
        }
        return fileName.substring(0, index)
    }

    /**
     * Returns null for a null, missing or directory file, an empty name, a name ending in a dot,
     * or a name with no dot. Otherwise it returns the extension lowercased with Locale.ROOT, so
     * "Photo.JPG" gives "jpg".
     */
    private fun getSuffix(file: File?): String? {
        var suffix: String? = null
        if (file == null || !file.exists() || file.isDirectory) {
            return suffix
        }
        val fileName = file.name
        if (fileName != "") {
            if (!fileName.endsWith("."))
                return fileName.lastIndexOf(".").takeIf { it != -1 }
                    ?.let { fileName.substring(it + 1).toLowerCase(Locale.ROOT) }
        }
        return null
    }

    fun getMimeType(file: File?): String {
        val suffix: String? = getSuffix(file) ?: return "file/*"
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
        return type ?: "file/*"
    }

    /**
     * Both names are resolved inside file_cache_folder, so oldName is a cached file name, not a
     * full path. Returns the new path on success and an empty string on any failure, which is what
     * playFile tests for.
     */
    fun copyFile(context: Activity, oldName: String, newName: String): String {
        var oldFilePath = getFileCachePath(context, "file_cache_folder") + File.separator + oldName
        var newFilePath = getFileCachePath(context, "file_cache_folder") + File.separator + newName
        val folderPath = getFileCachePath(context, "file_cache_folder")
        // A name whose canonical path leaves the folder, such as "../x", returns "" before
        // anything is deleted or written.
        if (!isInsideFolder(folderPath, oldFilePath) || !isInsideFolder(folderPath, newFilePath)) {
            return ""
        }
        var newFile = File(newFilePath)
        // An existing target file is deleted first, so the copy never appends to old content.
        if (newFile.exists() && newFile.isFile) {
            newFile.delete()
        }
        try {
            FileInputStream(oldFilePath).use { oldfile -> //读入原文件
                FileOutputStream(newFilePath).use { fs -> // 创建文件
                    var buffer = ByteArray(1024)
                    var byteread = 0 //读取字节数
                    // Copies in 1024-byte chunks until read returns -1. The count is assigned
                    // inside the condition so that each write uses only the bytes just read.
                    while (oldfile.read(buffer).also { byteread = it } > 0) {
                        fs.write(buffer, 0, byteread)
                    }
                }
            }
            return newFilePath
        } catch (e: Exception) {
            Logger.i("文件预览", "===复制文件失败===$e")
        }
        return ""
    }

    private fun isInsideFolder(folderPath: String, filePath: String): Boolean {
        return try {
            val base = File(folderPath).canonicalPath
            // The canonical path resolves "." and ".." segments. Adding the separator means a
            // sibling such as "file_cache_folder2", or the folder itself, does not count as
            // inside. An IOException counts as outside.
            File(filePath).canonicalPath.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Opens the file-detail route with the path and display name. playFile uses this when the
     * reader route cannot show the file.
     */
    fun showFailFileDetail(filePath:String,fileShowName:String){
        ARouter.getInstance().build("/libim/FileDeatailActivity").withString("filePath", filePath).withString("fileShowName",fileShowName).navigation()
    }


    /**
     * Opens the in-app reader route with the path, stored name and display name as extras.
     */
    private fun playFileByTbsFileSdk(filePath: String, fileName: String, fileShowName: String) {
        ARouter.getInstance().build("/libim/PlayFileActivity").withString("filePath", filePath).withString("fileShowName",fileShowName).withString("fileName",fileName).navigation()
    }

    /**
     * The extension is taken from fileName, not from fileShowName, to decide whether the TBS
     * reader can open the file.
     */
    fun playFile(context: Activity, filePath: String, fileName: String, fileShowName: String) {

        val preSuffix = getFileExtension(fileName)
        if (!TbsFileInterfaceImpl.canOpenFileExt(preSuffix)) {
            // When the stored and display names match, the file already carries the extension
            // shown to the user, so it goes to the detail route without copying.
            if (fileName == fileShowName) {
                //文件名称后缀，不能用腾讯x5预览。直接后缀筛选后用其他应用或小程序打开
                Logger.i("文件预览", "===不能本地预览===不需要复制文件就去其他应用打开===")
                showFailFileDetail(filePath, fileShowName)
            } else {
                //文件名称后缀，不能用腾讯x5预览。复制文件到本地修改名称后面的后缀，再后缀筛选后用其他应用或小程序打开
                Observable.create<String> {
                    Logger.i("文件预览", "===不能本地预览===并且需要复制文件再去其他应用打开===")
                    // The copy runs on the io scheduler; the result is delivered on the main
                    // thread. For example, a cached "abc123" shown as "report.docx" is copied to
                    // "report.docx" so its extension can be used when it is opened elsewhere.
                    it.onNext(copyFile(context, fileName, fileShowName))
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // An empty string means the copy failed, and nothing opens. Stream
                            // errors are ignored by the empty error handler.
                            if (it.isNotEmpty()) {
                                showFailFileDetail(it, fileShowName)
                            }
                        }, {
                        })
            }
        } else {
            Logger.i("文件预览", "===使用SDK---本地预览===")
            //文件名称后缀，可以用腾讯x5预览
            playFileByTbsFileSdk(filePath, fileName, fileShowName)
        }
    }

    /**
     * Whether the file picker may browse shared storage: from Android 11 that needs all-files
     * access, before it the app's own storage permission request covers it.
     */
    fun checkExternalStorageManagePermission(result: (Boolean) -> Unit) {
        // The callback runs at once on the calling thread and only reports the current state; no
        // permission is requested here.
        result(Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager())
    }

    /**
     * Opens either the in-app file manager with fileRequestCode or the system chooser for any
     * openable type. permissionRequestCode is not read.
     */
    fun chooseFiles(activity: FragmentActivity, permissionRequestCode: Int, fileRequestCode: Int,isFromSystem:Boolean = false) {
        //打开自定义文件选择器
        if (!isFromSystem) {
            FileManagerActivity.startFileManagerActivityForResult(activity, 9, fileRequestCode)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            try {
                // The system chooser reports back under fileRequestCode + 1, so onActivityResult
                // can tell it apart from the in-app picker. A launch failure shows a toast
                // instead.
                activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), fileRequestCode + 1)
            } catch (ex: Exception) {
                ToastUtil.show(activity, "打开文件选择器失败")
            }
        }
    }
}
