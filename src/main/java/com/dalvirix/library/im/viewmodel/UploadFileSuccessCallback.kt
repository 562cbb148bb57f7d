/*
 * After one file upload succeeds, this copies the result's file id and image size onto the
 * message, changing it in place. It also sets a fixed longitude and then passes that same message
 * to complete on the main dispatcher inside the view model's scope.
 */
package com.dalvirix.library.im.viewmodel

import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UploadFileSuccessCallback(
    private val message: Message,
    private val viewModel: ChatViewModel,
    private val complete: (success: Message) -> Unit
) : (UpFileResultBean) -> Unit {
    override fun invoke(upResult: UpFileResultBean) {
        Logger.i("---验证文件发送---", "---文件上传成功====")
        message.fileId = upResult.fileId
        message.imgWidth = upResult.imgWidth
        message.imgHeight = upResult.imgHeight
        message.longitude = 100.0
        message.fileId = upResult.fileId
        //文件上传成功，开始发送消息
        viewModel.viewModelScope.launch {
            // Running on Main lets complete work on the main thread; complete is not called if
            // viewModelScope was already cancelled.
            withContext(Dispatchers.Main) {
                complete.invoke(message)
            }
        }
    }
}
