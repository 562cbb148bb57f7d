/*
 * Gets PersonInfoPresenterIp's module from the given PersonInjectModule through
 * providerPersonInfoMoudle. checkNotNullFromProvides throws NullPointerException if that call
 * returns null.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.PersonInfoContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderPersonInfoMoudleFactory {
  public static PersonInfoContract.PersonInfoModule providerPersonInfoMoudle(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerPersonInfoMoudle());
  }
}
