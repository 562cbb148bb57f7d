package com.norrarix.approval

import android.os.Bundle
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean

/**
 * Tap on a member of a detail person row: the "--" entry that stands for the hidden members opens
 * the whole list of the row's people; the others do nothing.
 */
class IniSelectPerson3(
    private val data: WidgetInfo,
    private val activity: AprDetailActivity
) : (SearchMemberBean?) -> Unit {
    override fun invoke(member: SearchMemberBean?) {
        if (member?.headimg != "--" || data.selectCopyResult.isNullOrEmpty()) return
        val gridViewList = ArrayList<TaskDetailMemberBean>()
        data.selectCopyResult?.forEach {
            gridViewList.add(TaskDetailMemberBean(it.headimg, 0, 0, 0, it.userId, it.name))
        }
        val bundle = Bundle()
        bundle.putSerializable("gridViewList", gridViewList)
        bundle.putString("title", data.title)
        activity.jump("/task/TaskAllJoinerShowActivity", bundle)
    }
}

/** The person-picker row (type 8) shows its members the same way. */
typealias IniSelectPerson1 = IniSelectPerson3

/** The applicant row (type 9, wordType 0) shows one person; taps do nothing. */
object IniSelectPerson4 : (SearchMemberBean?) -> Unit {
    override fun invoke(member: SearchMemberBean?) {
    }
}
