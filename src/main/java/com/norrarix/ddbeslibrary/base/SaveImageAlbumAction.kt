/*
 * Saves a captured screen image to the album, cropping it first when the bean carries crop
 * settings. Only the first TailerBean is used, and if cropping returns null nothing is saved. On
 * both paths the completion lambda only runs a callback that does nothing.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.XUtil

import java.io.File

internal class SaveImageAlbumAction constructor(
    private val saveImageBean: SaveImageBean,
    private val fragment: CommonWebFragment
) : (File) -> Unit {
    override fun invoke(screenFile: File) {
        // A null or empty list skips cropping and saves the original screen file.
        if (!saveImageBean.list.isNullOrEmpty()) {
            //裁剪
            val tailerBean: TailerBean = saveImageBean.list!![0]
            val tailResultFile = XUtil.tailorImageFile(fragment.getMActivity(), screenFile, tailerBean)
            if (tailResultFile != null) {
                XUtil.saveImageToAlbum(fragment.getMActivity(), tailResultFile) { TailoredSaveImageNoOpCallback() }
            }
        } else {
            //不裁剪
            XUtil.saveImageToAlbum(fragment.getMActivity(), screenFile) { SaveImageNoOpCallback() }
        }
    }

}
