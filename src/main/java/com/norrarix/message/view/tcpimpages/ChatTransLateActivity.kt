/*
 * Provides an abstract base activity for chat screens and a shared helper that fetches message
 * thumbnails. buildImage chooses a file id based on the message type. It uses fileId for type 3
 * and videoImageId for type 5. For type 23 it uses the same fields of a nested message parsed from
 * extendOne. It skips the fetch when a thumbnail for that id already exists. Otherwise it asks the
 * ChatViewModel to fetch the image and calls result from that fetch's callback.
 */
package com.norrarix.message.view.tcpimpages

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.viewmodel.ChatViewModel
import com.norrarix.common.FileThumbUtil
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.flutter.TranslateData

abstract class ChatTransLateActivity<VB : ViewBinding> :
    MyUseBindingActivity<VB>() {

    open fun translateData(data: TranslateData) {
        throw NullPointerException()
    }

    companion object {
        /**
         * 获取图片信息
         */
        fun buildImage(context: Context, msg: Message?, viewModel: ChatViewModel, result: () -> Unit) {
            // A null message ends the call without invoking result.
            msg ?: return
            try {
                // result is called only from a fetch callback. An existing thumbnail, an unhandled
                // type or a parse failure all return without calling it, so callers must not
                // depend on it firing.
                if (msg.msgType == 3) {
                    //图片消息
                    if (FileThumbUtil.thumbIsExist(context, msg.fileId)) return
                    viewModel.fetchSingleImage(
                        context, msg.fileId
                    ) {
                        result()
                    }
                } else if (msg.msgType == 5) {
                    //视频消息
                    if (FileThumbUtil.thumbIsExist(context, msg.videoImageId)) return
                    viewModel.fetchSingleImage(
                        context, msg.videoImageId
                    ) {
                        result()
                    }
                } else if (msg.msgType == 23) {
                    //转发的消息
                    val innerData = GsonUtil.gson.fromJson(msg.extendOne, Message::class.java)
                        ?: return
                    // Only nested types 3 and 5 are handled; any other nested type does nothing.
                    when (innerData.msgType) {
                        3 -> {
                            //图片类型
                            if (FileThumbUtil.thumbIsExist(context, innerData.fileId)) return
                            viewModel.fetchSingleImage(
                                context, innerData.fileId
                            ) {
                                result()
                            }
                        }
                        5 -> {
                            //视频消息
                            if (FileThumbUtil.thumbIsExist(context, innerData.videoImageId)) return
                            viewModel.fetchSingleImage(
                                context, innerData.videoImageId
                            ) {
                                result()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception here, including a JSON parse error from extendOne, is printed and
                // swallowed, and result is not called.
                e.printStackTrace()
            }
        }
    }
}
