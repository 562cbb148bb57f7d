/*
 * Stores the given OrganizationIntroMoudle in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroMoudle;

public final class OrganizationIntroPresenterIp_MembersInjector {
  public static void injectModule(OrganizationIntroPresenterIp instance, OrganizationIntroMoudle module) {
    instance.module = module;
  }
}
