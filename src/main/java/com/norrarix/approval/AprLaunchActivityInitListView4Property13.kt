/*
 * Click handler for a city property that marks it as the activity's target and asks personProvider
 * to open the city-level selector page.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View

import com.norrarix.ddbeslibrary.utils.Loggerr

internal class AprLaunchActivityInitListView4Property13(
    private val activity: AprLaunchActivity,
    private val cityProperty: CityProperty
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.targetProperty = cityProperty
        Loggerr.i("选择城市", "====开始执行====")
        val bundle = Bundle()
        bundle.putString("cityLevel","市")
        bundle.putString("pageTitle","选择城市")
        // Nothing opens if personProvider was never injected.
        activity.personProvider?.openPageWithResult(activity, "city_selector", bundle) { }
    }

}
