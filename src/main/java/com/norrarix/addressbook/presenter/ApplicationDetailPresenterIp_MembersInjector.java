/*
 * Stores the given ApplicationDetailModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.ApplicationDetailConstract.ApplicationDetailModule;

public final class ApplicationDetailPresenterIp_MembersInjector {
  public static void injectModule(ApplicationDetailPresenterIp instance, ApplicationDetailModule module) {
    instance.module = module;
  }
}
