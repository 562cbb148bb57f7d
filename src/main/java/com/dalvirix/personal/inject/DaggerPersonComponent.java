/*
 * Builds the injector for the person screens. Builder produces a PersonComponentImpl that holds
 * one PersonInjectModule. Each public inject overload passes its target to a private helper, which
 * fills the target's fields with values from the PersonInjectModule_*Factory static methods.
 * Activities receive presenters, while presenters and view models receive modules or a repository.
 * These are separate steps: injecting an activity leaves the presenter it received untouched until
 * inject is called on that presenter. Nothing is cached, so every injection asks the module again.
 * A provider that returns null makes the injection throw before the field is set.
 */
package com.dalvirix.personal.inject;

import com.dalvirix.personal.presenter.ChangePasswordPresenterIp;
import com.dalvirix.personal.presenter.ChangePasswordPresenterIp_MembersInjector;
import com.dalvirix.personal.presenter.JobChoicePresenterIp;
import com.dalvirix.personal.presenter.JobChoicePresenterIp_MembersInjector;
import com.dalvirix.personal.presenter.PersonCommitPresenterIp;
import com.dalvirix.personal.presenter.PersonCommitPresenterIp_MembersInjector;
import com.dalvirix.personal.presenter.PersonInfoPresenterIp;
import com.dalvirix.personal.presenter.PersonInfoPresenterIp_MembersInjector;
import com.dalvirix.personal.presenter.PersonSettingPresenterIp;
import com.dalvirix.personal.presenter.PersonSettingPresenterIp_MembersInjector;
import com.dalvirix.personal.presenter.PersonalVerPresenterIp;
import com.dalvirix.personal.presenter.PersonalVerPresenterIp_MembersInjector;
import com.dalvirix.personal.view.ChangePasswordActivity;
import com.dalvirix.personal.view.ChangePasswordActivity_MembersInjector;
import com.dalvirix.personal.view.JobChoiceActivity;
import com.dalvirix.personal.view.JobChoiceActivity_MembersInjector;
import com.dalvirix.personal.view.MainWorkStationActivity;
import com.dalvirix.personal.view.MainWorkStationActivity_MembersInjector;
import com.dalvirix.personal.view.PersonAddressActivity;
import com.dalvirix.personal.view.PersonAddressActivity_MembersInjector;
import com.dalvirix.personal.view.PersonInfoActivity;
import com.dalvirix.personal.view.PersonInfoActivity_MembersInjector;
import com.dalvirix.personal.view.PersonNameActivity;
import com.dalvirix.personal.view.PersonNameActivity_MembersInjector;
import com.dalvirix.personal.view.PersonalNotifyActivity;
import com.dalvirix.personal.view.PersonalNotifyActivity_MembersInjector;
import com.dalvirix.personal.view.PersonalPrivacyActivity;
import com.dalvirix.personal.view.PersonalPrivacyActivity_MembersInjector;
import com.dalvirix.personal.view.PersonalVerifyActivity;
import com.dalvirix.personal.view.PersonalVerifyActivity_MembersInjector;
import com.dalvirix.personal.viewmodel.AboutAppViewModel;
import com.dalvirix.personal.viewmodel.AboutAppViewModel_MembersInjector;
import com.dalvirix.personal.viewmodel.ChangePasswordViewModel;
import com.dalvirix.personal.viewmodel.ChangePasswordViewModel_MembersInjector;
import com.dalvirix.personal.viewmodel.ModifyOrgInfoViewModel;
import com.dalvirix.personal.viewmodel.ModifyOrgInfoViewModel_MembersInjector;
import com.dalvirix.personal.viewmodel.PersonSettingViewModel;
import com.dalvirix.personal.viewmodel.PersonSettingViewModel_MembersInjector;
import com.dalvirix.personal.viewmodel.PersonalSafeViewModel;
import com.dalvirix.personal.viewmodel.PersonalSafeViewModel_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Callers get a component only through builder(). The class itself holds no state and has no
 * public constructor.
 */
public final class DaggerPersonComponent {
    /**
     * Returns a fresh Builder on each call, so components built from separate builders get
     * separate PersonInjectModule instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Implements PersonComponent by sending each overload to a helper for the same target type. It
     * is private, so callers reach it only through the interface that build() returns.
     */
    private static final class PersonComponentImpl implements PersonComponent {
        /**
         * The one module that every factory call in this component reads from. It is final and set
         * once in the constructor, so all injections through one component use the same module
         * instance.
         */
        private final PersonInjectModule personInjectModule;

        private final PersonComponentImpl personComponentImpl = this;

        /**
         * Receives the module chosen by Builder.build(), which never passes null because it
         * creates a default module first.
         */
        private PersonComponentImpl(PersonInjectModule personInjectModuleParam) {
            this.personInjectModule = personInjectModuleParam;
        }

        @Override
        public void inject(PersonInfoActivity view) {
            injectPersonInfoActivity(view);
        }

        /**
         * Must be called on the presenter separately. Injecting PersonInfoActivity hands it a
         * presenter but does not fill that presenter's own module field.
         */
        @Override
        public void inject(PersonInfoPresenterIp presenter) {
            injectPersonInfoPresenterIp(presenter);
        }

        /**
         * Verification follows the same two-step split: the activity gets a presenter here, and
         * the presenter gets its module only through the next overload.
         */
        @Override
        public void inject(PersonalVerifyActivity view) {
            injectPersonalVerifyActivity(view);
        }

        @Override
        public void inject(PersonalVerPresenterIp presenter) {
            injectPersonalVerPresenterIp(presenter);
        }

        /**
         * ChangePasswordActivity, ChangePasswordPresenterIp and ChangePasswordViewModel are three
         * separate targets, and each must be injected on its own.
         */
        @Override
        public void inject(ChangePasswordActivity view) {
            injectChangePasswordActivity(view);
        }

        @Override
        public void inject(ChangePasswordPresenterIp presenter) {
            injectChangePasswordPresenterIp(presenter);
        }

        /**
         * View models take the same path as presenters: the helper sets one module field from a
         * single factory call.
         */
        @Override
        public void inject(ChangePasswordViewModel module) {
            injectChangePasswordViewModel(module);
        }

        /**
         * PersonNameActivity, MainWorkStationActivity, PersonAddressActivity and JobChoiceActivity
         * all draw from providerPesonCommitPresenter, so a change to that provider affects all
         * four screens.
         */
        @Override
        public void inject(PersonNameActivity view) {
            injectPersonNameActivity(view);
        }

        /**
         * Fills the commit presenter's module. The activities that hold a commit presenter do not
         * start this injection themselves.
         */
        @Override
        public void inject(PersonCommitPresenterIp presenter) {
            injectPersonCommitPresenterIp(presenter);
        }

        @Override
        public void inject(MainWorkStationActivity view) {
            injectMainWorkStationActivity(view);
        }

        @Override
        public void inject(PersonAddressActivity view) {
            injectPersonAddressActivity(view);
        }

        /**
         * PersonalPrivacyActivity and PersonalNotifyActivity both receive their presenter from
         * providerPersonSettingPresenter.
         */
        @Override
        public void inject(PersonalPrivacyActivity view) {
            injectPersonalPrivacyActivity(view);
        }

        @Override
        public void inject(PersonalNotifyActivity view) {
            injectPersonalNotifyActivity(view);
        }

        @Override
        public void inject(PersonSettingPresenterIp presenter) {
            injectPersonSettingPresenterIp(presenter);
        }

        /**
         * PersonSettingPresenterIp, PersonSettingViewModel, AboutAppViewModel and
         * PersonalSafeViewModel all read providerPersonSettingModule, so these four targets depend
         * on one provider method.
         */
        @Override
        public void inject(PersonSettingViewModel module) {
            injectPersonSettingViewModel(module);
        }

        @Override
        public void inject(AboutAppViewModel module) {
            injectAboutAppViewModel(module);
        }

        @Override
        public void inject(PersonalSafeViewModel module) {
            injectPersonalSafeViewModel(module);
        }

        @Override
        public void inject(ModifyOrgInfoViewModel module) {
            injectModifyOrgInfoViewModel(module);
        }

        /**
         * Resolves the presenter before calling the setter. If providerPersonInfoPresenter returns
         * null, the factory throws NullPointerException and the activity's field stays unset.
         * Every helper below works the same way.
         */
        @CanIgnoreReturnValue
        private PersonInfoActivity injectPersonInfoActivity(PersonInfoActivity instance) {
            PersonInfoActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPersonInfoPresenterFactory.providerPersonInfoPresenter(personInjectModule));
            return instance;
        }

        /**
         * Returns the same instance it was given so further setup can be chained, but the public
         * overload ignores the result.
         */
        @CanIgnoreReturnValue
        private PersonInfoPresenterIp injectPersonInfoPresenterIp(PersonInfoPresenterIp instance) {
            PersonInfoPresenterIp_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonInfoMoudleFactory.providerPersonInfoMoudle(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonalVerifyActivity injectPersonalVerifyActivity(PersonalVerifyActivity instance) {
            PersonalVerifyActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPersonalVerPresenterFactory.providerPersonalVerPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonalVerPresenterIp injectPersonalVerPresenterIp(PersonalVerPresenterIp instance) {
            PersonalVerPresenterIp_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonalVerModuleFactory.providerPersonalVerModule(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
            ChangePasswordActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderChangePasswordPresenterFactory.providerChangePasswordPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private ChangePasswordPresenterIp injectChangePasswordPresenterIp(ChangePasswordPresenterIp instance) {
            ChangePasswordPresenterIp_MembersInjector.injectModule(instance, PersonInjectModule_ProviderChangePasswordModuleFactory.providerChangePasswordModule(personInjectModule));
            return instance;
        }

        /**
         * ChangePasswordPresenterIp receives the contract module, but this view model's module
         * field receives a ChangePasswordRepository from a separate provider.
         */
        @CanIgnoreReturnValue
        private ChangePasswordViewModel injectChangePasswordViewModel(ChangePasswordViewModel instance) {
            ChangePasswordViewModel_MembersInjector.injectModule(instance, PersonInjectModule_ProviderChangePasswordRepositoryFactory.providerChangePasswordRepository(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonNameActivity injectPersonNameActivity(PersonNameActivity instance) {
            PersonNameActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPesonCommitPresenterFactory.providerPesonCommitPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonCommitPresenterIp injectPersonCommitPresenterIp(PersonCommitPresenterIp instance) {
            PersonCommitPresenterIp_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPesonCommitModuleFactory.providerPesonCommitModule(personInjectModule));
            return instance;
        }

        /**
         * Receives a commit presenter rather than a presenter of its own kind, from the same
         * provider that PersonNameActivity uses.
         */
        @CanIgnoreReturnValue
        private MainWorkStationActivity injectMainWorkStationActivity(MainWorkStationActivity instance) {
            MainWorkStationActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPesonCommitPresenterFactory.providerPesonCommitPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonAddressActivity injectPersonAddressActivity(PersonAddressActivity instance) {
            PersonAddressActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPesonCommitPresenterFactory.providerPesonCommitPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonalPrivacyActivity injectPersonalPrivacyActivity(PersonalPrivacyActivity instance) {
            PersonalPrivacyActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPersonSettingPresenterFactory.providerPersonSettingPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonalNotifyActivity injectPersonalNotifyActivity(PersonalNotifyActivity instance) {
            PersonalNotifyActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderPersonSettingPresenterFactory.providerPersonSettingPresenter(personInjectModule));
            return instance;
        }

        /**
         * The setting module is requested again for this presenter. The presenter and the three
         * view models share one object only if the module's provider method itself returns the
         * same one.
         */
        @CanIgnoreReturnValue
        private PersonSettingPresenterIp injectPersonSettingPresenterIp(PersonSettingPresenterIp instance) {
            PersonSettingPresenterIp_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonSettingModuleFactory.providerPersonSettingModule(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonSettingViewModel injectPersonSettingViewModel(PersonSettingViewModel instance) {
            PersonSettingViewModel_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonSettingModuleFactory.providerPersonSettingModule(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private AboutAppViewModel injectAboutAppViewModel(AboutAppViewModel instance) {
            AboutAppViewModel_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonSettingModuleFactory.providerPersonSettingModule(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersonalSafeViewModel injectPersonalSafeViewModel(PersonalSafeViewModel instance) {
            PersonalSafeViewModel_MembersInjector.injectModule(instance, PersonInjectModule_ProviderPersonSettingModuleFactory.providerPersonSettingModule(personInjectModule));
            return instance;
        }

        /**
         * The only target that providerModifyOrgInfoModule feeds.
         */
        @CanIgnoreReturnValue
        private ModifyOrgInfoViewModel injectModifyOrgInfoViewModel(ModifyOrgInfoViewModel instance) {
            ModifyOrgInfoViewModel_MembersInjector.injectModule(instance, PersonInjectModule_ProviderModifyOrgInfoModuleFactory.providerModifyOrgInfoModule(personInjectModule));
            return instance;
        }

        /**
         * Declared after the helpers but part of the same PersonComponent interface. Like the
         * others, it does not inject the presenters it hands out.
         */
        @Override
        public void inject(JobChoiceActivity view) {
            injectJobChoiceActivity(view);
        }

        @Override
        public void inject(JobChoicePresenterIp presenter) {
            injectJobChoicePresenterIp(presenter);
        }

        /**
         * Fills two fields in order: first the job-choice presenter, then a commit presenter from
         * the provider shared with the name, address and work-station screens. If the second
         * provider returns null, the first field is already set when the exception escapes.
         */
        @CanIgnoreReturnValue
        private JobChoiceActivity injectJobChoiceActivity(JobChoiceActivity instance) {
            JobChoiceActivity_MembersInjector.injectPresenter(instance, PersonInjectModule_ProviderJobChoicePresenterFactory.providerJobChoicePresenter(personInjectModule));
            JobChoiceActivity_MembersInjector.injectCommitPresenter(instance, PersonInjectModule_ProviderPesonCommitPresenterFactory.providerPesonCommitPresenter(personInjectModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private JobChoicePresenterIp injectJobChoicePresenterIp(JobChoicePresenterIp instance) {
            // The setter is named injectModuel as it stands and receives the value from
            // providerJobChoiceMoudle.
            JobChoicePresenterIp_MembersInjector.injectModuel(instance, PersonInjectModule_ProviderJobChoiceMoudleFactory.providerJobChoiceMoudle(personInjectModule));
            return instance;
        }
    }

    /**
     * Has no setter for the module, so build() falls back to a default-constructed
     * PersonInjectModule.
     */
    public static final class Builder {
        /**
         * Stays null until the first build() call, which creates the module and keeps it here.
         */
        private PersonInjectModule personInjectModule;

        private Builder() {
        }

        /**
         * A second build() on the same Builder reuses the module from the first call. On the first
         * call the field is null, so a new PersonInjectModule is stored. On the second call the
         * field is already set, so both components share that module.
         */
        public PersonComponent build() {
            if (personInjectModule == null) {
                this.personInjectModule = new PersonInjectModule();
            }
            // Each call still returns a new PersonComponentImpl, even when the module is reused.
            return new PersonComponentImpl(personInjectModule);
        }
    }
}
