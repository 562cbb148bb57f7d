/*
 * Writes the given PhoneContactPresenter into the activity's presenter field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.PhoneContactConstract.PhoneContactPresenter;

public final class PhoneContactActivity_MembersInjector {
  public static void injectPresenter(PhoneContactActivity instance, PhoneContactPresenter presenter) {
    instance.presenter = presenter;
  }
}
