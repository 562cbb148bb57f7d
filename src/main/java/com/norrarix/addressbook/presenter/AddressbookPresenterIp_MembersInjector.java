/*
 * Stores the given AddressbookModule in the presenter's module field with no null check, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookModule;

public final class AddressbookPresenterIp_MembersInjector {
  public static void injectModule(AddressbookPresenterIp instance, AddressbookModule module) {
    instance.module = module;
  }
}
