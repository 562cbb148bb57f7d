/*
 * Click handler for a person field. It marks this field as the activity's targetProperty and, if
 * companyId is not blank, opens the person selector. When personType is 0 it uses maxSelect 1 and
 * request code 801. Any other value uses maxSelect -1, request code 802, and pre-selects the
 * earlier picks.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View

import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil

private class PersonSelectClick(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty,
    private val data: WidgetInfo
) : (View) -> Unit {
    override fun invoke(it: View) {
        // This is set before the companyId check, so it changes even when no selector opens.
        activity.targetProperty = textProperty
        if (data.personType == 0) {
            //选人
            if (!activity.companyId.isNullOrBlank()) {
                val bundle = Bundle()
                bundle.putString("title", "选择人员")
                bundle.putString("companyId", activity.companyId)
                bundle.putInt("maxSelect", 1)
                activity.jump("/approval/select_person", bundle, 801)
            }
        } else {
            //选人或部门
            if (!activity.companyId.isNullOrBlank()) {
                val bundle = Bundle()
                bundle.putString("title", "选择人员")
                bundle.putString("companyId", activity.companyId)
                // Earlier picks are sent as a JSON list of user IDs. When there are none, the key
                // is left out.
                if (!data.personResult.isNullOrEmpty()) {
                    bundle.putString(
                        "selectUserIdListString",
                        GsonUtil.toJson(data.personResult?.map { it.userId })
                    )
                }
                bundle.putInt("maxSelect", -1)
                activity.jump("/approval/select_person", bundle, 802)
            }

        }
    }

}
