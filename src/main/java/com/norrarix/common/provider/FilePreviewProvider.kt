/*
 * Builds the ARouter postcard for the file preview route and decides whether a file qualifies for
 * online preview. The check merges five suffix arrays from resources and also requires the file to
 * be under a size limit; RouteInterceptor calls it when that route is navigated.
 */
package com.norrarix.common.provider

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.R

/**
 * 文件在线预览
 */
object FilePreviewProvider {

    fun getPreviewPost(
        fileName: String,
        fileSize: Long,
        filePath: String,
        ext: String
    ): Postcard {
        // The postcard always carries useWps = true; RouteInterceptor later reads fileName,
        // filePath, fileSize and ext from these extras.
        return ARouter.getInstance().build("/dalvirixLib/file_preview_activity").withString(
            "fileName",
            fileName
        ).withLong("fileSize", fileSize).withString("filePath", filePath)
            .withString("ext", ext)
            .withBoolean("useWps", true)
    }

    /**
     * 判断是否在线预览
     */
    fun checkPreviewFile(context: Context, suffix: String, fileSize: Long): Boolean {
        val arrayList = ArrayList<String>()
        val textSuffix = context.resources.getStringArray(R.array.rc_text_file_suffix)
        arrayList.addAll(textSuffix)
        val wordSuffix = context.resources.getStringArray(R.array.rc_word_file_suffix)
        arrayList.addAll(wordSuffix)
        val excelSuffix = context.resources.getStringArray(R.array.rc_excel_file_suffix)
        arrayList.addAll(excelSuffix)
        val pdfSuffix = context.resources.getStringArray(R.array.rc_pdf_file_suffix)
        arrayList.addAll(pdfSuffix)
        val pptSuffix = context.resources.getStringArray(R.array.rc_ppt_file_suffix)
        arrayList.addAll(pptSuffix)
        // Suffix matching is exact and case-sensitive, so the caller must pass the same form as
        // the resource entries, such as ".pdf" with its dot.
        return arrayList.contains(suffix) && isMoreThanLimit(fileSize)
    }

    /**
     * 判断是否小于20MB
     */
    private fun isMoreThanLimit(size: Long): Boolean {
        // True only below 20 × 1024 × 1024 = 20,971,520 bytes; a file of exactly that size is
        // rejected.
        return size < 20L * 1024 * 1024
    }

}
