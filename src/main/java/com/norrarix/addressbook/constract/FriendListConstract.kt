/*
 * Declares a friend-list contract whose Module is empty and whose Presenter directly returns an
 * ArrayList of ContactModel built from FriendBean records.
 */
package com.norrarix.addressbook.constract

import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.norrarix.ddbeslibrary.bean.ContactModel

interface FriendListConstract {
    interface FriendListModule {

    }

    interface FriendListPresenter {
        //召回排序
        fun dealFriendList(friendBeans: List<FriendBean>): ArrayList<ContactModel>
    }

}
