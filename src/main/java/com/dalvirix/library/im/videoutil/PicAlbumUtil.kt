/*
 * Asks for storage permission, plus camera when type is "takeVideo". Once granted, it opens either
 * the album picker or video capture through ExecutePickUtil. The compress flag is kept in an
 * object-level field, so the picker reads whichever value the latest pickAlbum call stored.
 */
package com.dalvirix.library.im.videoutil

import android.Manifest
import android.app.Activity
import android.widget.Toast
import com.example.mypic.pic.ExecutePickUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.PermissionUtils

object PicAlbumUtil {
    private var compress = true

    fun pickAlbum(context: Activity, type: String = "", compress: Boolean = true) {
        this.compress = compress
        // With the default type the array holds one permission; "takeVideo" adds CAMERA, so the
        // log reports 2.
        var ss = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        var tips = "选取图片需要您授权读取"

        if (type == "takeVideo") {
            ss = ss.plus(Manifest.permission.CAMERA)
            tips = "拍照/选取图片需要您授权读写及照相机权限"
        }
        Loggerr.i("权限相关", "拍照权限" + ss.size + "个")
        PermissionUtils.requestPermissionActivity(
            context, ss, "照相机权限",
            {
                // Runs only on grant, using the type from this call; a denial shows tips as a
                // short toast instead.
                doThings(context, type)
            },
            {
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();

            },
            preTips = "$tips,才能使用照片"
        )
    }

    private fun doThings(context: Activity, type: String) {
        if (type == "takeVideo") {
            takeVideo(context)
        } else {
            selectAlbum(context)
        }
    }

    private fun selectAlbum(context: Activity) {
        // compress comes from the field, not a parameter, so it is the value set by the last
        // pickAlbum call.
        ExecutePickUtil.selectAlbumZoom(context, 3, compress)
    }

    private fun takeVideo(context: Activity) {
        // No compress flag is passed on the video path.
        ExecutePickUtil.takeVideoZoom(
            context,
            3
        )
    }
}
