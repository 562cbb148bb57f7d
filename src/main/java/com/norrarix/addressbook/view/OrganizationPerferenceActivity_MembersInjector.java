/*
 * Writes the given AddressbookPresenter into the OrganizationPerferenceActivity's presenter field
 * with no null check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter;

public final class OrganizationPerferenceActivity_MembersInjector {
  public static void injectPresenter(OrganizationPerferenceActivity instance, AddressbookPresenter presenter) {
    instance.presenter = presenter;
  }
}
