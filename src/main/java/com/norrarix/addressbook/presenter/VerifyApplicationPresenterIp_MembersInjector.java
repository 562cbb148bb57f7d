/*
 * Stores the given VerifyApplicationModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.VerifyApplicationConstact.VerifyApplicationModule;

public final class VerifyApplicationPresenterIp_MembersInjector {
  public static void injectModule(VerifyApplicationPresenterIp instance, VerifyApplicationModule module) {
    instance.module = module;
  }
}
