/*
 * Writes the given AddressbookPresenter into the activity's presenter field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter;

public final class CreateOrganization2Activity_MembersInjector {
  public static void injectPresenter(CreateOrganization2Activity instance, AddressbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
