/*
 * Saves a bitmap to the gallery on the IO dispatcher inside viewModelScope, then runs the caller's
 * callback on the main thread after the save call returns; the work is cancelled if the ViewModel
 * is cleared first.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrarix.ddbeslibrary.utils.SaveViewToFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreviewViewModel : ViewModel() {
    fun saveImage2Gallery(context: Context, resource: Bitmap, result: (() -> (Unit))) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                SaveViewToFileUtil.save2Gallery(
                    context, resource
                )
            }
            withContext(Dispatchers.Main){
                result.invoke()
            }
        }
    }
}
