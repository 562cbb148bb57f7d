/*
 * Turns stored friend records into contact entries. Each FriendBean becomes a ContactModel
 * labelled by its remark or its name, and carries the avatar, userId and relation. The finished
 * list is then ordered by LetterComparator.
 */
package com.norrarix.addressbook.presenter

import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.norrarix.addressbook.constract.FriendListConstract.FriendListModule
import com.norrarix.addressbook.constract.FriendListConstract.FriendListPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.LetterComparator
import com.norrarix.ddbeslibrary.utils.StringUtils
import java.util.Collections
import javax.inject.Inject

class FriendListPresenterIp : FriendListPresenter {
    @Inject
    lateinit var module: FriendListModule

    init {
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    /**
     * The result is never null: an empty input yields an empty list.
     */
    override fun dealFriendList(friendBeans: List<FriendBean>): ArrayList<ContactModel> {
        val friends = arrayListOf<ContactModel>()
        // An empty input skips the loop but still reaches the sort, which leaves the empty list
        // unchanged.
        if (!friendBeans.isNullOrEmpty()) {
            for (bean in friendBeans) {
                // Prefer the remark name over the friend's own name when one is set
                val contact = if (StringUtils.isNotBlankAndEmpty(bean.remark)) {
                    ContactModel(bean.remark, bean.avatar)
                } else {
                    ContactModel(bean.name, bean.avatar)
                }
                // userId and relation are copied whichever label branch was taken, so a remark
                // only changes the displayed name.
                contact.userId = bean.userId
                contact.relation = bean.relation
                friends.add(contact)
            }
        }
        // The sort runs once, after every contact is added, and reorders the list in place, so the
        // result order need not match the input order.
        Collections.sort(friends, LetterComparator())
        return friends
    }
}
