/*
 * Saves a screenshot file to the album. When the bean's list has entries, the file is first
 * tailored using the list's first entry and the result is saved instead.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.XUtil
import java.io.File

class SaveImageFileHandler(
    private val saveImageBean: SaveImageBean,
    private val fragment: CommonWebFragment
) : (File) -> Unit {
    override fun invoke(screenFile: File) {
        if (saveImageBean.list.isNullOrEmpty()) {
            XUtil.saveImageToAlbum(fragment.mActivity, screenFile) {
                // This calls the singleton's empty invoke, so the completion lambda does nothing.
                SaveImageAlbumDoneAction()
            }
        } else {
            // Only the first entry is used, and any later entries are ignored.
            val tailerBean = saveImageBean.list.get(0)
            val tailResultFile =
                XUtil.tailorImageFile(fragment.mActivity, screenFile, tailerBean)
            // If tailoring returns null, the album save is skipped and nothing else happens.
            if (null != tailResultFile) {
                XUtil.saveImageToAlbum(fragment.mActivity, tailResultFile) {
                    SaveImageTailorDoneAction()
                }
            }
        }
    }
}
