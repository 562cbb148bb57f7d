/*
 * Obtains the OrgChartModule from provideOrgChartModule on the passed module; Preconditions turns
 * a null return into NullPointerException.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.constract.OrgChartConstract;


import dagger.internal.Preconditions;

public final class AddressbookInjectModule_ProvideOrgChartModuleFactory {
  public static OrgChartConstract.OrgChartModule provideOrgChartModule(
      AddressbookInjectModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOrgChartModule());
  }
}
