/*
 * Answers a web page's file-chooser request with one system chooser that offers both gallery
 * picking and a camera capture. The page's callback and the capture Uri are stored on the fragment
 * first, so its result handling for request_code_file_capture_for_web can answer the page later.
 * The photo target is a temp .jpg in the webPhoto cache directory, exposed through the
 * "<package>.fileProvider" authority.
 */
package com.norrarix.ddbeslibrary.base

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.tencent.smtt.sdk.ValueCallback

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

internal class FileChooserCaptureAction(
    private val fragment: CommonWebFragment,
    private val filePathCallback: ValueCallback<Array<Uri>>
) : () -> Unit {
    override fun invoke() {
        // Stored before launching, because the result arrives in a separate callback on the
        // fragment.
        fragment.fileChooseCallback = filePathCallback
        val path = "webPhoto"
        val filePath = CommonUtils.getFileCachePath(fragment.getMActivity(), path)
        val _TEMP = ".jpg"
        // createTempFile puts a unique number between the prefix and ".jpg", so repeated captures
        // on the same day don't collide. It throws IOException if the directory can't be written.
        val tempFile: File = File.createTempFile("JDEG_" + SimpleDateFormat("yyyy-MM-dd").format(Date()) + "_", _TEMP, File(filePath))
        fragment.imageUri = FileProvider.getUriForFile(
            fragment.getMActivity(), fragment.getMActivity().getPackageName() + ".fileProvider", tempFile
        )
        Loggerr.i("web文件选择", "=拍摄之前==imageUri=" + fragment.imageUri + "===")
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val captureIntents = arrayOf(openCameraIntent)
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.imageUri)
        openCameraIntent.putExtra("orientation", 0)
        val chooserIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val mainIntent = Intent(Intent.ACTION_CHOOSER)
        mainIntent.putExtra(Intent.EXTRA_INTENT, chooserIntent)
        // EXTRA_INITIAL_INTENTS adds the camera entry next to the gallery picker in the same
        // chooser.
        mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents)
        fragment.startActivityForResult(mainIntent, fragment.request_code_file_capture_for_web)
    }
}
