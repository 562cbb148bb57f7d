/*
 * Permission-denied callback that shows a fixed authorisation-failed toast, whatever request code
 * it receives.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.toast

internal object PermissionDeniedToastAction : (Int) -> Unit {
    override fun invoke(requestCode: Int) {
        toast("授权失败")
    }
}
