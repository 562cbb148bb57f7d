/*
 * Assigns the given GroupInfoModule directly to a GroupInfoViewModel instance's module field,
 * replacing any earlier value.
 */
package com.norrarix.message.viewModel;

import com.norrarix.message.module.GroupInfoModule;

public final class GroupInfoViewModel_MembersInjector {
    public static void injectModule(GroupInfoViewModel instance, GroupInfoModule groupInfoModule) {
        instance.module = groupInfoModule;
    }
}
