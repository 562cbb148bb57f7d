/*
 * Writes the given FriendInfoPresenter into the activity's presenter field, unchecked, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.FriendInfoConstract.FriendInfoPresenter;

public final class FriendInfoActivity_MembersInjector {
  public static void injectPresenter(FriendInfoActivity instance, FriendInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
