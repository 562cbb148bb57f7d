package com.norrarix.message.inject;

import com.norrarix.message.module.GroupInfoModule;

import dagger.internal.Preconditions;

public final class MessageInjectModule_ProviderGroupInfoModuleFactory {
  /**
   * Throws NullPointerException if providerGroupInfoModule returns null, so the injected field
   * never holds null.
   */
  public static GroupInfoModule providerGroupInfoModule(MessageInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerGroupInfoModule());
  }
}
