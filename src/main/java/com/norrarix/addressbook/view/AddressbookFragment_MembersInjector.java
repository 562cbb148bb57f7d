/*
 * Writes the given AddressbookPresenter into the fragment's presenter field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter;

public final class AddressbookFragment_MembersInjector {
  public static void injectPresenter(AddressbookFragment instance, AddressbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
