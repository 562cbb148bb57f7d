package com.norrarix.addressbook.view

class AddFriendFailureCallback(private val activity: FriendInfoActivity) :
        Function1<String, Unit> {
    /**
     * Only closes the loading dialog. The error text is never shown.
     */
    override fun invoke(it: String) {
        activity.hideLoading()
    }

}
