/*
 * Stores the given DepSetModule in the presenter's module field, unchecked, replacing any earlier
 * value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.DepSetConstarct.DepSetModule;

public final class DepSetPresenterIp_MembersInjector {
  public static void injectModule(DepSetPresenterIp instance, DepSetModule module) {
    instance.module = module;
  }
}
