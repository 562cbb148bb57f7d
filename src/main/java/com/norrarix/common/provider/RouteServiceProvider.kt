/*
 * Declares an ARouter IProvider that opens routes, optionally returning a String result through a
 * callback, and runs named services such as the token lookup that RouteInterceptor requests.
 */
package com.norrarix.common.provider

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.miravia.lib.cachedweb.LogUtil

interface RouteServiceProvider : IProvider {
    fun openPage(path: String, params: Bundle)

    fun openPageWithResult(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: (String) -> Unit
    )

    fun openPageWithResult1(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: (String) -> Unit
    )

    fun service(
        path: String,
        params: Bundle,
        result: (String) -> Unit
    )

    fun showLog(msg: String) {
        // This default method logs through LogUtil under the "rsp__" tag.
        LogUtil.showLog(msg, "rsp__")
    }
}
