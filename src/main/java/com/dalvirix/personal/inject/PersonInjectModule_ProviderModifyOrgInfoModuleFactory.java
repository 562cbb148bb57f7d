/*
 * Returns the ModifyOrgInfoModule that ModifyOrgInfoViewModel receives, taken from the given
 * PersonInjectModule and checked to be non-null, throwing NullPointerException otherwise.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.module.ModifyOrgInfoModule;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderModifyOrgInfoModuleFactory {
  public static ModifyOrgInfoModule providerModifyOrgInfoModule(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerModifyOrgInfoModule());
  }
}
