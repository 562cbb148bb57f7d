/*
 * Opens a chooser for a web file input, with gallery pick as the main option and camera capture as
 * an extra option. The web callback and a URI for a fresh temp JPEG are stored on the fragment,
 * and the chooser is started with the fragment's request_code_file_capture_for_web.
 */
package com.norrarix.ddbeslibrary.base

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.tencent.smtt.sdk.ValueCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ShowFileChooserCaptureAction(
    private val fragment: CommonWebFragment,
    private val filePathCallback: ValueCallback<Array<Uri>>?
) : () -> Unit {
    override fun invoke() {
//    拍照
        fragment.fileChooseCallback = filePathCallback
        val path: String = CommonUtils.getFileCachePath(fragment.mActivity, "webPhoto")
        // The prefix is JDEG_ followed by the current date in yyyy-MM-dd form and an underscore;
        // createTempFile then adds a unique number and .jpg.
        val fileName: String = "JDEG_" + SimpleDateFormat("yyyy-MM-dd").format(Date()) + "_"
        // createTempFile throws IOException if the cache directory cannot be written.
        val tempFile = File.createTempFile(fileName, ".jpg", File(path))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragment.imageUri = FileProvider.getUriForFile(
                fragment.mActivity,
                fragment.mActivity.packageName + ".fileProvider",
                tempFile
            )
        } else {
            fragment.imageUri = Uri.fromFile(tempFile)
        }

        Loggerr.i("web文件选择", "=拍摄之前==imageUri=${fragment.imageUri}===")

        // Create the capture image intent
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT tells the camera to write the full photo into the temp file instead of
        // returning only a thumbnail.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.imageUri)
        captureIntent.putExtra("orientation", 0)
        // Create the file chooser intent
        val i = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        // Set the main intent to be the gallery pick intent
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
        // Create array to hold additional intents, which will be added to the chooser
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
        // Launch the chooser activity
        fragment.startActivityForResult(chooserIntent, fragment.request_code_file_capture_for_web)

    }
}
