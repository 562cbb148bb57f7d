package com.norrarix.ddbeslibrary.utils.image

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import timber.log.Timber

/**
 * What the picture selector asks the application for when it was started without its engines
 * (after process death): the Glide engine, and a result listener that only logs.
 */
class PictureSelectorEngineImp : PictureSelectorEngine {

    override fun createEngine(): ImageEngine = GlideEngine.createGlideEngine()

    override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia> {
        return object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                Timber.i("PictureSelector restored result: ${result?.size ?: 0} item(s)")
            }

            override fun onCancel() {
                Timber.i("PictureSelector restored result cancelled")
            }
        }
    }
}
