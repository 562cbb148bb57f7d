/*
 * Once a video has been compressed, this callback uploads the screenshot file first and starts the
 * compressed-video upload only from inside that upload's success lambda, so the two uploads run
 * one after the other. When both succeed, it writes the ids and image size from both results onto
 * the message it was given, changing that object in place. It then passes the message to complete
 * on the main dispatcher inside the view model's scope. The code calls complete only from the
 * video upload's success path. Failures and progress go to the shared callback objects.
 */
package com.dalvirix.library.im.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the screenshot, the message and the completion until the compressor passes in the
 * compressed file.
 */
internal class CompressedVideoCallback(
    private val context: Context,
    private val shotFile: File,
    private val message: Message,
    private val viewModel: ChatViewModel,
    private val complete: (success: Message) -> Unit
) : (File) -> Unit {
    override fun invoke(compressedVideoFile: File) {
        // The null-safe call skips both uploads, and so complete, when getUpFileUtilInstance
        // returns null.
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
            context,
            shotFile,
            { upShotFileBean ->
                UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
                    context,
                    compressedVideoFile,
                    { upVideoFileBean ->
                        Logger.i("----验证视频---", "----上传成功--")
                        // The screenshot result comes from the enclosing lambda, so the message
                        // gets the screenshot's id and size and the video's file id.
                        message.videoImageId = upShotFileBean.fileId
                        message.imgWidth = upShotFileBean.imgWidth
                        message.imgHeight = upShotFileBean.imgHeight
                        message.fileId = upVideoFileBean.fileId
                        // These two fields are set to the same constants on every successful send.
                        message.longitude = 100.0
                        message.text = "2"
                        //视频上传成功，开始发送消息
                        viewModel.viewModelScope.launch {
                            // The launch is tied to viewModelScope, so complete is skipped if the
                            // view model is cleared first; withContext puts complete on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                complete.invoke(message)
                            }
                        }
                    },
                    CompressedVideoUploadFailCallback,
                    CompressedVideoUploadProgressCallback
                )
            },
            ShotFileUploadFailCallback,
            ShotFileUploadProgressCallback
        )
    }
}
