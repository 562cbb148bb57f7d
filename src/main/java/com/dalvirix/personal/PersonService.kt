/*
 * Personal-module route service; its showLog override only delegates to the RouteServiceProvider
 * default.
 */
package com.dalvirix.personal

import com.norrarix.common.provider.RouteServiceProvider

interface PersonService : RouteServiceProvider {

    override fun showLog(
        msg: String
    ) {
        super.showLog(msg)
    }
}
