/*
 * Returns the OrgChartPresenter from the module's provideOrgChartPresenter, checked so that null
 * never reaches the caller and raises NullPointerException instead.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrgChartConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgChartPresenterFactory {
  public static OrgChartConstract.OrgChartPresenter provideOrgChartPresenter(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgChartPresenter());
  }
}
