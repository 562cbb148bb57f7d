/*
 * Wires three video-conversation view models to their models. A caller gets a VcComponent from
 * builder() or create() and calls inject with a view model. Each inject routes to a private
 * helper, which asks the matching factory for a model from the module and hands it to that view
 * model's members injector. Both constructors are private, so the builder is the only way to reach
 * the implementation.
 */
package com.dalvirix.lib.vc.inject;

import com.dalvirix.lib.vc.viewModles.ConfereeViewModel;
import com.dalvirix.lib.vc.viewModles.ConfereeViewModel_MembersInjector;
import com.dalvirix.lib.vc.viewModles.LaunchVideoConversationViewModel;
import com.dalvirix.lib.vc.viewModles.LaunchVideoConversationViewModel_MembersInjector;
import com.dalvirix.lib.vc.viewModles.VideoConversationDetailViewModel;
import com.dalvirix.lib.vc.viewModles.VideoConversationDetailViewModel_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Builds the graph for the video-conversation view models. Every target gets its model from a
 * single VcInjectModule owned by the component.
 */
public final class DaggerVcComponent {
    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private DaggerVcComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Equivalent to builder().build() with nothing set on the builder.
     */
    public static VcComponent create() {
        return new Builder().build();
    }

    /**
     * Nothing is cached here. Every injection calls the module's provider method again, so each
     * view model gets a model of its own.
     */
    private static final class VcComponentImpl implements VcComponent {
        /**
         * Fixed at construction; every injection reads its models through this one module object.
         */
        private final VcInjectModule vcInjectModule;

        private final VcComponentImpl vcComponentImpl = this;

        private VcComponentImpl(VcInjectModule vcInjectModuleParam) {
            this.vcInjectModule = vcInjectModuleParam;
        }

        /**
         * The three inject overloads are chosen by the argument's static type, and each delegates
         * to its private helper.
         */
        @Override
        public void inject(LaunchVideoConversationViewModel viewModel) {
            injectLaunchVideoConversationViewModel(viewModel);
        }

        @Override
        public void inject(VideoConversationDetailViewModel vieModel) {
            injectVideoConversationDetailViewModel(vieModel);
        }

        @Override
        public void inject(ConfereeViewModel viewModel) {
            injectConfereeViewModel(viewModel);
        }

        /**
         * Returns the instance for chaining. The annotation marks that callers may drop it, as the
         * inject overloads do.
         */
        @CanIgnoreReturnValue
        private LaunchVideoConversationViewModel injectLaunchVideoConversationViewModel(LaunchVideoConversationViewModel instance) {
            // The module's provider method is called afresh on each injection, then the result is
            // written into the view model.
            LaunchVideoConversationViewModel_MembersInjector.injectModule(instance, VcInjectModule_ProvideLaunchVideoConversationModelFactory.provideLaunchVideoConversationModel(vcInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private VideoConversationDetailViewModel injectVideoConversationDetailViewModel(VideoConversationDetailViewModel instance) {
            VideoConversationDetailViewModel_MembersInjector.injectModule(instance, VcInjectModule_ProvideVideoConversationDetailModelFactory.provideVideoConversationDetailModel(vcInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private ConfereeViewModel injectConfereeViewModel(ConfereeViewModel instance) {
            ConfereeViewModel_MembersInjector.injectModule(instance, VcInjectModule_ProvideConfereeModelFactory.provideConfereeModel(vcInjectModule));
            return instance;
        }
    }

    public static final class Builder {
        private VcInjectModule vcInjectModule;

        private Builder() {
        }

        /**
         * Returns this builder so calls can chain. Passing null leaves build to create the default
         * module.
         */
        public Builder vcInjectModule(VcInjectModule vcInjectModule) {
            this.vcInjectModule = vcInjectModule;
            return this;
        }

        /**
         * When no module has been set, build creates a default VcInjectModule.
         */
        public VcComponent build() {
            if (vcInjectModule == null) {
                this.vcInjectModule = new VcInjectModule();
            }
            // The module is passed by reference, so any state it holds is seen by every inject
            // call on this component.
            return new VcComponentImpl(vcInjectModule);
        }
    }
}
