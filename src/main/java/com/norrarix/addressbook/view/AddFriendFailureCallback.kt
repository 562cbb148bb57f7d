package com.norrarix.addressbook.view

import android.widget.Toast

class AddFriendFailureCallback(private val activity: FriendInfoActivity) :
        Function1<String, Unit> {
    /**
     * Closes the loading dialog and shows the error text.
     */
    override fun invoke(it: String) {
        activity.hideLoading()
        Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
    }

}
