/*
 * Second step of one recipient's video forward. After the cover image upload succeeds, it uploads
 * the compressed video. It passes the cover result on to VideoUploadSuccess, so both file ids end
 * up in one message.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

internal class ShotUploadSuccess(
    private val mContext: Context,
    private val compressedVideoFile: File,
    private val transMsg: Message,
    private val groupPerson: OutMsgPersonBean,
    private val userId: String,
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (type: Int, msg: Message?) -> Unit
) : Function1<UpFileResultBean, Unit> {

    override fun invoke(upShotFileBean: UpFileResultBean) {
        //视频截图上传成功
        //compressedVideoFile: 压缩后的文件
        UpLoadFileUtil.upFileUtilInstance?.let {
            // Failure of this upload goes to VideoUploadFailure, which advances the same shared
            // counter; a null upFileUtilInstance skips the upload and leaves the counter
            // untouched.
            it.upLoadSingleFile(
                mContext, compressedVideoFile, VideoUploadSuccess(
                    upShotFileBean, transMsg, groupPerson,
                    userId, mContext, size, groupPersonList, onSuccess
                ),
                VideoUploadFailure(size,groupPersonList,mContext), VideoUploadProgress
            )
        }
    }

}
