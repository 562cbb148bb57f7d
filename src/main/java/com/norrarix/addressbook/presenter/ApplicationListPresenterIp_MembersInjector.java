/*
 * Stores the given ApplicationListModule in the presenter's module field, unchecked, replacing any
 * earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.ApplicationListConstract.ApplicationListModule;

public final class ApplicationListPresenterIp_MembersInjector {
  public static void injectModule(ApplicationListPresenterIp instance, ApplicationListModule module) {
    instance.module = module;
  }
}
