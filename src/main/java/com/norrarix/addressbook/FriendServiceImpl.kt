/*
 * Registers this FriendService implementation under the path given in @Route. Every
 * RouteServiceProvider method it overrides has an empty body, so init, the page-opening calls and
 * service do nothing and never invoke their result callbacks.
 */
package com.norrarix.addressbook

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/addressbook/service/friend")
class FriendServiceImpl : FriendService {

    override fun init(context: Context?) {

    }

    override fun openPage(path: String, params: Bundle) {

    }

    override fun openPageWithResult(
            activity: FragmentActivity, path: String,
            params: Bundle, result: (String) -> Unit
    ) {

    }

    override fun openPageWithResult1(
            activity: FragmentActivity,
            path: String, params: Bundle,
            result: (String) -> Unit
    ) {

    }

    override fun service(path: String, params: Bundle, result: (String) -> Unit) {

    }

}
