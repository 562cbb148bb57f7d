/*
 * Click handler that sends a person field to the select_person page, building a bundle with a
 * title, the activity's companyId and a maxSelect value for either mode.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * Person-picker click handler.
 *
 * - `personType == 0` → single-select jump, request `801`;
 * - otherwise → multi-select jump, request `802`, with the existing
 *   `personResult` encoded into `selectUserIdListString`.
 */
class AprLaunchActivityPersonPickAction(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty,
    private val data: WidgetInfo
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // Assigned before the companyId check, so targetProperty points at this field even when no
        // jump follows.
        activity.targetProperty = textProperty
        if (data.personType == 0) {
            // A null or blank companyId skips the jump without any message, in this branch and the
            // multi-select one alike.
            activity.companyId?.let { companyId ->
                if (companyId.isNotBlank()) {
                    val bundle = Bundle()
                    bundle.putString("title", "选择人员")
                    bundle.putString("companyId", activity.companyId)
                    bundle.putInt("maxSelect", 1)
                    activity.jump("/approval/select_person", bundle, 801)
                }
            }
        } else {
            activity.companyId?.let { companyId ->
                if (companyId.isNotBlank()) {
                    val bundle = Bundle()
                    bundle.putString("title", "选择人员")
                    bundle.putString("companyId", activity.companyId)
                    // Only a non-empty personResult is encoded, as the list of its userId values
                    // turned into one JSON string by GsonUtil; otherwise the key is absent from
                    // the bundle.
                    if (!data.personResult.isNullOrEmpty()) {
                        bundle.putString(
                            "selectUserIdListString",
                            GsonUtil.toJson(data.personResult?.map { u -> u.userId })
                        )
                    }
                    // Besides the optional preselection key, maxSelect (-1 here, 1 above) and the
                    // request code are the only differences between the two bundles.
                    bundle.putInt("maxSelect", -1)
                    activity.jump("/approval/select_person", bundle, 802)
                }
            }
        }
    }
}
