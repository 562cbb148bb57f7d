/*
 * Picture property listener. Selecting hides the keyboard, tags the property with the activity's
 * approval id, records it as the activity's target and starts picking with the selected count.
 * Previewing opens the image preview screen at the tapped position.
 */
package com.norrarix.approval

import android.content.Intent
import android.os.Bundle

import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity

import java.util.ArrayList

internal class AprLaunchActivityInitListView4Property10(
    private val activity: AprLaunchActivity,
    private val selectPicProperty: SelectPicProperty
) : OnSelectPicListener {
    override fun onSelect(property: AprProperty,selectedCount:Int) {
        activity.hindSoftMethod();
        selectPicProperty.setAprId(activity.aprId)
        activity.targetProperty = property
        activity.dealPicSelect(selectedCount)
    }

    override fun onPreview(position: Int, picList: ArrayList<String>) {
        val intent = Intent(activity.mContext, TaskImagePreviewActivity::class.java)
        val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(
            position,
            picList,
            true,
            false
        )
        val bundle = Bundle()
        // The preview screen reads its data from this "previewData" key.
        bundle.putSerializable("previewData",previewDataBean)
        intent.putExtras(bundle);
        // Throws NullPointerException if mContext is null.
        activity.mContext!!.startActivity(intent)
    }


}
