/*
 * Stores the given PhoneContactModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.PhoneContactConstract.PhoneContactModule;

public final class PhoneContactPresenterIp_MembersInjector {
  public static void injectModule(PhoneContactPresenterIp instance, PhoneContactModule module) {
    instance.module = module;
  }
}
