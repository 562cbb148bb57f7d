package com.norrarix.approval

import com.google.gson.reflect.TypeToken
import com.norrarix.approval.data.ApprovalDetailFileBean
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener

/** A tap on an attachment of the detail opens it (pictures in the viewer, other files in preview). */
class IniFileProperty1(
    private val data: WidgetInfo,
    private val activity: AprDetailActivity
) : ItemClickListener {
    override fun onItemClick(position: Int) {
        val type = object : TypeToken<List<ApprovalDetailFileBean>>() {}.type
        val files: List<ApprovalDetailFileBean> = GsonUtil.fromJson(data.content, type) ?: return
        val file = files.getOrNull(position) ?: return
        activity.dealFile(file.fileName, file.url, file.fileSize, file.fileId)
    }
}
