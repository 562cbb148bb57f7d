package com.norrarix.message.inject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.norrarix.message.viewModel.GroupInfoViewModel;
import com.norrarix.message.viewModel.GroupInfoViewModel_MembersInjector;

/**
 * Builds the graph for the message view models: GroupInfoViewModel gets its GroupInfoModule from
 * the component's MessageInjectModule.
 */
public final class DaggerMessageComponent {
    private DaggerMessageComponent() {
    }

    /**
     * Each call returns a new Builder, so separately built components never share a module
     * instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static MessageComponent create() {
        return new Builder().build();
    }

    /**
     * Nothing is cached: every injection calls the module's provider method again, so each view
     * model gets its own GroupInfoModule.
     */
    private static final class MessageComponentImpl implements MessageComponent {
        private final MessageInjectModule messageInjectModule;

        private final MessageComponentImpl messageComponentImpl = this;

        private MessageComponentImpl(MessageInjectModule messageInjectModuleParam) {
            this.messageInjectModule = messageInjectModuleParam;
        }

        @Override
        public void inject(GroupInfoViewModel viewModel) {
            injectGroupInfoViewModel(viewModel);
        }

        @CanIgnoreReturnValue
        private GroupInfoViewModel injectGroupInfoViewModel(GroupInfoViewModel instance) {
            GroupInfoViewModel_MembersInjector.injectModule(instance, MessageInjectModule_ProviderGroupInfoModuleFactory.providerGroupInfoModule(messageInjectModule));
            return instance;
        }
    }

    public static final class Builder {
        private MessageInjectModule messageInjectModule;

        private Builder() {
        }

        public Builder messageInjectModule(MessageInjectModule messageInjectModule) {
            this.messageInjectModule = dagger.internal.Preconditions.checkNotNull(messageInjectModule);
            return this;
        }

        /**
         * When no module has been set, build creates a default MessageInjectModule.
         */
        public MessageComponent build() {
            if (messageInjectModule == null) {
                this.messageInjectModule = new MessageInjectModule();
            }
            return new MessageComponentImpl(messageInjectModule);
        }
    }
}
