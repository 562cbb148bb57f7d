/*
 * Turns a tap on a user drawer entry into a page opened through the activity's personProvider,
 * chosen by index, and then closes the drawer. Indexes 0, 1 and 2 open the user_detail, user_qr
 * and user_setting pages, and any other index opens app_about.
 */
package com.norrarix.dalvirix

import android.os.Bundle
import android.view.View
import com.norrarix.common.util.UserHolder

class InitUserDrawerItemClick(private val activity: HomeActivity) :
    (Int, HomeActivity.UserEntrance, View) -> Unit {
    override fun invoke(index: Int, entrance: HomeActivity.UserEntrance, view: View) {
        val bundle = Bundle()
        when (index) {
            0 -> {
                activity.personProvider?.openPageWithResult(activity, "user_detail", bundle) {
                }
            }
            1 -> {
                // The QR page gets avatar, name and userId from the current user; with no current
                // user, no page opens.
                UserHolder.currentUser?.let { currentUser ->
                    bundle.putString("avatar", currentUser.avatar)
                    bundle.putString("name", currentUser.name)
                    bundle.putString("userId", currentUser.userId)
                    activity.personProvider?.openPageWithResult(activity, "user_qr", bundle) {
                    }
                }
            }
            2 -> {
                activity.personProvider?.openPageWithResult(activity, "user_setting", bundle) {
                }
            }
            else -> {
                activity.personProvider?.openPageWithResult(activity, "app_about", bundle) {
                }
            }
        }
        // Runs after every branch, so the drawer closes even when personProvider is null or no
        // user is set.
        activity.closeDrawerContent()
    }
}
