/*
 * Adapts a (UserOrgInfo) -> Unit lambda into a Function1 by passing each value straight through.
 */
package com.norrarix.approval

import com.norrarix.approval.data.UserOrgInfo

class AprLoadUserOrgInfoResultHandler(private val result: (UserOrgInfo) -> Unit) : Function1<UserOrgInfo, Unit> {
    override fun invoke(it: UserOrgInfo) {
        result(it)
    }
}
