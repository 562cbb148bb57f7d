/*
 * Provides a new GroupInfoModule each time it is requested, because the provider method carries no
 * scope annotation.
 */
package com.norrarix.message.inject

import com.norrarix.message.module.GroupInfoModule
import dagger.Module
import dagger.Provides

@Module
class MessageInjectModule {
    @Provides
    fun providerGroupInfoModule(): GroupInfoModule {
        return GroupInfoModule()
    }
}
