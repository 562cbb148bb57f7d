/*
 * Declares the work module's route service contract, which only delegates showLog to the inherited
 * default.
 */
package com.belrizo.work

import com.norrarix.common.provider.RouteServiceProvider

interface WorkService : RouteServiceProvider {
    override fun showLog(msg: String) {
        super.showLog(msg)
    }
}
