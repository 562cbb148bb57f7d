package com.dalvirix.lib.vc.inject;

import com.dalvirix.lib.vc.models.ConfereeModel;

import dagger.internal.Preconditions;

public final class VcInjectModule_ProvideConfereeModelFactory {
  /**
   * Throws NullPointerException if provideConfereeModel returns null, so injected fields never hold null.
   */
  public static ConfereeModel provideConfereeModel(VcInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfereeModel());
  }
}
