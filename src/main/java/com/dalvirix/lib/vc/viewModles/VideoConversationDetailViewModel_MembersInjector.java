/*
 * Assigns the given VideoConversationDetailModel to the view model's module field with a direct
 * field write.
 */
package com.dalvirix.lib.vc.viewModles;

import com.dalvirix.lib.vc.models.VideoConversationDetailModel;

public final class VideoConversationDetailViewModel_MembersInjector {
  public static void injectModule(VideoConversationDetailViewModel model,VideoConversationDetailModel module){
    model.module = module;
  }
}
