/*
 * Route-service contract for video conferencing; showLog only delegates to RouteServiceProvider's
 * default.
 */
package com.dalvirix.lib.vc.service

import com.norrarix.common.provider.RouteServiceProvider

interface VideoConferenceService : RouteServiceProvider {
    override fun showLog(msg: String) {
        super.showLog(msg)
    }
}
