/*
 * Writes the given AddressbookPresenter into the activity's presenter field, unchecked, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter;

public final class IndustryActivity_MembersInjector {
  public static void injectPresenter(IndustryActivity instance, AddressbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
