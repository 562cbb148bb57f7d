/*
 * Grants a web page's permission request for every resource it asked for, then logs the permission
 * list. The request must not be null, or invoke throws.
 */
package com.norrarix.ddbeslibrary.base

import com.tencent.smtt.export.external.interfaces.PermissionRequest

import timber.log.Timber

internal class PermissionGrantedAction(
    private val request: PermissionRequest?,
    private val perms: List<String?>
) : () -> Unit {
    override fun invoke() {
        request!!.grant(request.resources)
        Timber.i("-----------------------2权限$perms")
    }

}
