/*
 * Writes the given FriendRemarkNamePresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.FriendRemarkNameConstract.FriendRemarkNamePresenter;

public final class FriendRemarkNameActivity_MembersInjector {
  public static void injectPresenter(FriendRemarkNameActivity instance, FriendRemarkNamePresenter presenter) {
    instance.presenter = presenter;
  }
}
