package com.dalvirix.lib.vc.inject;

import com.dalvirix.lib.vc.models.LaunchVideoConversationModel;

import dagger.internal.Preconditions;

public final class VcInjectModule_ProvideLaunchVideoConversationModelFactory {
  /**
   * Throws NullPointerException if provideLaunchVideoConversationModel returns null, so injected fields never hold null.
   */
  public static LaunchVideoConversationModel provideLaunchVideoConversationModel(VcInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLaunchVideoConversationModel());
  }
}
