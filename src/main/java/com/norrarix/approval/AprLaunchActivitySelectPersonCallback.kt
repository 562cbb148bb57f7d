package com.norrarix.approval

import android.os.Bundle
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean

/**
 * Item callback for the copy-recipient grid. It converts each copyee into a
 * `TaskDetailMemberBean` and forwards the list to the task-all-joiner page.
 */
class AprLaunchActivitySelectPersonCallback(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity
) : Function1<SearchMemberBean, Unit> {
    override fun invoke(it: SearchMemberBean) {
        // Only the item with headimg "--" opens the full list of copy recipients.
        if (it.headimg == "--" && !data.selectCopyResult.isNullOrEmpty()) {
            // ArrayList rather than List, since putSerializable needs a Serializable type.
            val gridViewList = ArrayList<TaskDetailMemberBean>()
            // Keeps selectCopyResult order, and the three middle constructor fields are always 0.
            data.selectCopyResult?.forEach { copyee ->
                gridViewList.add(
                    TaskDetailMemberBean(
                        copyee.headimg,
                        0, 0, 0,
                        copyee.userId,
                        copyee.name
                    )
                )
            }
            val bundle = Bundle()
            bundle.putSerializable("gridViewList", gridViewList)
            bundle.putString("title", "抄送人")
            // Opened without a request code, so no result is read back.
            activity.jump("/task/TaskAllJoinerShowActivity", bundle)
        }
    }
}
