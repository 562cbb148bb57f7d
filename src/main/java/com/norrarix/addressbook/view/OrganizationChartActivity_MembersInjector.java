/*
 * Writes the given OrgChartPresenter into the activity's presenter field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.OrgChartConstract.OrgChartPresenter;

public final class OrganizationChartActivity_MembersInjector {
  public static void injectPresenter(OrganizationChartActivity instance, OrgChartPresenter presenter) {
    instance.presenter = presenter;
  }
}
