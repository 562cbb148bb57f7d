package com.dalvirix.lib.vc.inject;

import com.dalvirix.lib.vc.models.VideoConversationDetailModel;

import dagger.internal.Preconditions;

public final class VcInjectModule_ProvideVideoConversationDetailModelFactory {
  /**
   * Throws NullPointerException if provideVideoConversationDetailModel returns null, so injected fields never hold null.
   */
  public static VideoConversationDetailModel provideVideoConversationDetailModel(VcInjectModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoConversationDetailModel());
  }
}
