// Stand-in for the picker helper com.example.mypic.pic.ExecutePickUtil.
package com.example.mypic.pic

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Opens the picture selector; the picked media come back to the activity's onActivityResult
 * under requestCode, read with PictureSelector.obtainMultipleResult. Thumbnails load through the
 * image engine of the app's PictureSelectorEngine (registered with PictureAppMaster).
 */
object ExecutePickUtil {
    /** Pictures and videos from the album, up to nine, pictures compressed when compress is set. */
    @JvmStatic
    fun selectAlbumZoom(activity: Activity, requestCode: Int, compress: Boolean) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())
            .selectionMode(PictureConfig.MULTIPLE)
            .isWithVideoImage(true)
            .maxSelectNum(9)
            .maxVideoSelectNum(9)
            .isCamera(false)
            .isZoomAnim(true)
            .isCompress(compress)
            .forResult(requestCode)
    }

    /** Records one video with the camera. */
    @JvmStatic
    fun takeVideoZoom(activity: Activity, requestCode: Int) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofVideo())
            .forResult(requestCode)
    }
}
