/*
 * Callbacks for previewing an uploaded file and reporting a property's selection count.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.bean.UploadFileBean

interface OnSelectFileListener {
    fun onPreview(uploadFileBean: UploadFileBean)
    fun onSelect(property: AprProperty,selectedCount:Int)
}
