/*
 * Declares injection entry points: each overload takes one of three video-conversation view models
 * so that its dependencies can be filled in.
 */
package com.dalvirix.lib.vc.inject

import com.dalvirix.lib.vc.viewModles.ConfereeViewModel
import com.dalvirix.lib.vc.viewModles.LaunchVideoConversationViewModel
import com.dalvirix.lib.vc.viewModles.VideoConversationDetailViewModel

interface VcComponent {
    fun inject(viewModel: LaunchVideoConversationViewModel)

    fun inject(vieModel: VideoConversationDetailViewModel)

    fun inject(viewModel: ConfereeViewModel)
}
