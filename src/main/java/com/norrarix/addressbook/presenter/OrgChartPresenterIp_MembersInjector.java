/*
 * Stores the given OrgChartModule in the presenter's module field with no null check, replacing
 * any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.OrgChartConstract.OrgChartModule;

public final class OrgChartPresenterIp_MembersInjector {
  public static void injectModule(OrgChartPresenterIp instance, OrgChartModule module) {
    instance.module = module;
  }
}
