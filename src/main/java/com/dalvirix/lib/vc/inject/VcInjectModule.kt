/*
 * Supplies the three model objects that the video-conversation view models use.
 */
package com.dalvirix.lib.vc.inject

import com.dalvirix.lib.vc.models.ConfereeModel
import com.dalvirix.lib.vc.models.LaunchVideoConversationModel
import com.dalvirix.lib.vc.models.VideoConversationDetailModel

/**
 * Each provider builds a new instance on every call, so two callers never share one model's state.
 */
class VcInjectModule {
    fun provideLaunchVideoConversationModel(): LaunchVideoConversationModel{
        return LaunchVideoConversationModel()
    }

    fun provideVideoConversationDetailModel(): VideoConversationDetailModel{
        return VideoConversationDetailModel()
    }

    fun provideConfereeModel(): ConfereeModel{
        return ConfereeModel()
    }
}
