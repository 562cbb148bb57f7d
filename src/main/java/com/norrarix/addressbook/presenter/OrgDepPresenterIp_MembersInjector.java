/*
 * Stores the given OrgDepModule in the presenter's module field, unchecked, replacing any earlier
 * value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepModule;

public final class OrgDepPresenterIp_MembersInjector {
  public static void injectModule(OrgDepPresenterIp instance, OrgDepModule module) {
    instance.module = module;
  }
}
