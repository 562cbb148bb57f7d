/*
 * Writes the given FriendListPresenter into the activity's presenter field, unchecked, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.FriendListConstract.FriendListPresenter;

public final class FriendListActivity_MembersInjector {
  public static void injectPresenter(FriendListActivity instance, FriendListPresenter presenter) {
    instance.presenter = presenter;
  }
}
