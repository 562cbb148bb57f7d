/*
 * Location property handler that marks the property as the activity's target and opens the
 * location picker through ARouter, passing request code 20 so the result comes back to the
 * activity.
 */
package com.norrarix.approval

import com.alibaba.android.arouter.launcher.ARouter

internal class AprLaunchActivityInitListView4Property11(private val activity: AprLaunchActivity) :
    (LocationProperty) -> Unit {
    override fun invoke(location: LocationProperty) {
        activity.targetProperty = location
        ARouter.getInstance().build("/message/IMLocationDetailActivity")
            .withString("type", "selectLocation")
            .withString("title", "请选择地点")
            .withString("rightTitle", "完成")
            .navigation(activity, 20)
    }

}
