package com.norrarix.approval

import android.content.Intent
import android.os.Bundle
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity

/** Pictures of an approval's detail: a tap previews them from the tapped one; nothing is picked. */
class IniPicListener(private val activity: AprDetailActivity) : OnSelectPicListener {
    override fun onPreview(position: Int, picList: ArrayList<String>) {
        val intent = Intent(activity, TaskImagePreviewActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("previewData", TaskImagePreviewActivity.PreviewDataBean(position, picList, true, false))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun onSelect(property: AprProperty, selectedCount: Int) {
    }
}
