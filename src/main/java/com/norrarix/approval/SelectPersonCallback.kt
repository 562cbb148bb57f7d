/*
 * Tap handler for members that acts only on a member whose headimg is "--". If the widget has copy
 * recipients, it opens the all-joiner screen, titled 抄送人, listing them.
 */
package com.norrarix.approval

import android.os.Bundle

import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean

private class SelectPersonCallback(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity
) : (SearchMemberBean) -> Unit {
    override fun invoke(it: SearchMemberBean) {
        if (it.headimg == "--") {
            //点击抄送人
            if (!data.selectCopyResult.isNullOrEmpty()) {
                val copyList = arrayListOf<TaskDetailMemberBean>()
                for (p in data.selectCopyResult!!) {
                    // Only the avatar, user ID and name are carried over; the three numeric fields
                    // are set to 0.
                    copyList.add(TaskDetailMemberBean(p.headimg, 0, 0, 0, p.userId, p.name))
                }
                val bg = Bundle()
                bg.putSerializable("gridViewList", copyList)
                bg.putString("title", "抄送人")
                activity.jump(
                    "/task/TaskAllJoinerShowActivity",
                    bg
                )
            }
        }
    }

}
