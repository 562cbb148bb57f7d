/*
 * Writes the given LaunchVideoConversationModel straight into the view model's module field,
 * storing null as is.
 */
package com.dalvirix.lib.vc.viewModles;

import com.dalvirix.lib.vc.models.LaunchVideoConversationModel;

public final class LaunchVideoConversationViewModel_MembersInjector {
  public  static void injectModule(LaunchVideoConversationViewModel viewModel,LaunchVideoConversationModel module){
    viewModel.module = module;
  }
}
