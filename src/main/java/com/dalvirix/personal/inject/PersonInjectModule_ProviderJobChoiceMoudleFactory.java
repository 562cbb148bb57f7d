/*
 * Supplies JobChoicePresenterIp's module by calling providerJobChoiceMoudle on the given
 * PersonInjectModule. A null return throws NullPointerException in checkNotNullFromProvides.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.contract.JobChoiceContract;

import dagger.internal.Preconditions;

public final class PersonInjectModule_ProviderJobChoiceMoudleFactory {
  public static JobChoiceContract.JobChoiceModule providerJobChoiceMoudle(PersonInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerJobChoiceMoudle());
  }
}
