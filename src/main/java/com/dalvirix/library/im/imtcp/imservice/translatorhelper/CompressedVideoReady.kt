/*
 * Starts one recipient's video forward once the video has been compressed. It uploads the cover
 * image found at transMsg.videoImagePath first. It hands ShotUploadSuccess the compressed file, so
 * the video itself is uploaded only after the cover succeeds. The shared counter, recipient list
 * and onSuccess are passed down unchanged for the later steps.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

internal class CompressedVideoReady(
    private val mContext: Context,
    private val transMsg: Message,
    private val groupPerson: OutMsgPersonBean,
    private val userId: String,
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (type: Int, msg: Message?) -> Unit
) : Function1<File, Unit> {

    //压缩后的文件，将要上传的文件
    override fun invoke(compressedVideoFile: File) {
        //此处需要先上传截图
        UpLoadFileUtil.upFileUtilInstance?.let {

            // If upFileUtilInstance is null, nothing is uploaded and no callback runs, so the
            // shared counter is not advanced for this recipient.
            it.upLoadSingleFile(
                mContext, File(transMsg.videoImagePath),
                ShotUploadSuccess(
                    mContext,
                    compressedVideoFile,
                    transMsg,
                    groupPerson,
                    userId,
                    size,
                    groupPersonList,
                    onSuccess
                ),
                ShotUploadFailure(size,groupPersonList,mContext), ShotUploadProgress
            )
        }
    }

}
