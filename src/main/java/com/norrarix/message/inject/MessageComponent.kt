/*
 * Declares a member-injection entry point for GroupInfoViewModel instances.
 */
package com.norrarix.message.inject

import com.norrarix.message.viewModel.GroupInfoViewModel

interface MessageComponent {
    fun inject(viewModel: GroupInfoViewModel)
}
