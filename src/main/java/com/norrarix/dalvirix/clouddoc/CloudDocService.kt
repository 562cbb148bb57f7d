/*
 * Declares the cloud document service contract on top of RouteServiceProvider.
 */
package com.norrarix.dalvirix.clouddoc

import com.norrarix.common.provider.RouteServiceProvider

interface CloudDocService : RouteServiceProvider {
    override fun showLog(msg: String) {
        super.showLog(msg)
    }
}
