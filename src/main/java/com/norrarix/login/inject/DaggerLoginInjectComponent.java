/*
 * Builds the login feature's Dagger component and uses it to fill the injected members of objects
 * that already exist. A Builder produces a LoginInjectComponent backed by one LoginInjectModule.
 * Each inject overload forwards to a private helper, which gets a value from a static factory and
 * hands it to that type's MembersInjector. Activities receive presenters, presenters receive
 * contract modules, and WebLoginViewModel receives a WebLoginModel. Nothing is cached here, so
 * every injection calls the module's provider again. This component sets those members only when
 * inject is called, so callers pass each object in before reading them.
 */
package com.norrarix.login.inject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.norrarix.login.presenter.LoginPresenterIp;
import com.norrarix.login.presenter.LoginPresenterIp_MembersInjector;
import com.norrarix.login.presenter.PhoneVerityPresenterIp;
import com.norrarix.login.presenter.PhoneVerityPresenterIp_MembersInjector;
import com.norrarix.login.presenter.RegisterPresenterIp;
import com.norrarix.login.presenter.RegisterPresenterIp_MembersInjector;
import com.norrarix.login.presenter.SetPasswordPresenterIp;
import com.norrarix.login.presenter.SetPasswordPresenterIp_MembersInjector;
import com.norrarix.login.presenter.VerifyPresenterIp;
import com.norrarix.login.presenter.VerifyPresenterIp_MembersInjector;
import com.norrarix.login.view.LoginActivity;
import com.norrarix.login.view.LoginActivity2;
import com.norrarix.login.view.LoginActivity2_MembersInjector;
import com.norrarix.login.view.LoginActivity_MembersInjector;
import com.norrarix.login.view.LoginFindPwdActivity;
import com.norrarix.login.view.LoginFindPwdActivity_MembersInjector;
import com.norrarix.login.view.LoginPwdActivity;
import com.norrarix.login.view.LoginPwdActivity_MembersInjector;
import com.norrarix.login.view.LoginVerifyActivity;
import com.norrarix.login.view.LoginVerifyActivity_MembersInjector;
import com.norrarix.login.view.PhoneVerifyActivity;
import com.norrarix.login.view.PhoneVerifyActivity_MembersInjector;
import com.norrarix.login.view.RegisterActivity;
import com.norrarix.login.view.RegisterActivity_MembersInjector;
import com.norrarix.login.view.SetPasswordActivity;
import com.norrarix.login.view.SetPasswordActivity_MembersInjector;
import com.norrarix.login.view.VerifyActivity;
import com.norrarix.login.view.VerifyActivity_MembersInjector;
import com.norrarix.login.viewModel.WebLoginViewModel;
import com.norrarix.login.viewModel.WebLoginViewModel_MembersInjector;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerLoginInjectComponent {
  // Entry point for callers. Each call returns a fresh Builder, so components from different
  // builders never share a module instance.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The module the component will hold. It stays null until build() fills it, and no other shown
     * code assigns it.
     */
    private LoginInjectModule loginInjectModule;

    private Builder() {
    }

    /**
     * The module is created on the first build and kept in the builder. Calling build() twice on
     * the same Builder therefore gives two components that share one LoginInjectModule.
     */
    public LoginInjectComponent build() {
      if (loginInjectModule == null) {
        this.loginInjectModule = new LoginInjectModule();
      }
      return new LoginInjectComponentImpl(loginInjectModule);
    }
  }

  private static final class LoginInjectComponentImpl implements LoginInjectComponent {
    /**
     * The single module behind every provision. Each helper below passes this same instance to its
     * factory.
     */
    private final LoginInjectModule loginInjectModule;

    private final LoginInjectComponentImpl loginInjectComponentImpl = this;

    /**
     * Components come only from Builder.build, which makes sure this argument is not null before
     * calling here.
     */
    private LoginInjectComponentImpl(LoginInjectModule loginInjectModuleParam) {
      this.loginInjectModule = loginInjectModuleParam;
    }

    /**
     * Java chooses among these overloads by the argument's static type. An object must be passed
     * under its own declared type to reach the helper written for it.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(LoginActivity2 loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void inject(LoginVerifyActivity loginActivity) {
      injectLoginVerifyActivity(loginActivity);
    }

    @Override
    public void inject(LoginPwdActivity loginActivity) {
      injectLoginPwdActivity(loginActivity);
    }

    @Override
    public void inject(LoginFindPwdActivity loginActivity) {
      injectLoginFindPwdActivity(loginActivity);
    }

    @Override
    public void inject(LoginPresenterIp loginActivity) {
      injectLoginPresenterIp(loginActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      injectRegisterActivity(registerActivity);
    }

    @Override
    public void inject(RegisterPresenterIp registerActivity) {
      injectRegisterPresenterIp(registerActivity);
    }

    @Override
    public void inject(VerifyActivity verifyActivity) {
      injectVerifyActivity(verifyActivity);
    }

    @Override
    public void inject(VerifyPresenterIp verifyActivity) {
      injectVerifyPresenterIp(verifyActivity);
    }

    @Override
    public void inject(SetPasswordActivity setPasswordActivity) {
      injectSetPasswordActivity(setPasswordActivity);
    }

    @Override
    public void inject(SetPasswordPresenterIp registerActivity) {
      injectSetPasswordPresenterIp(registerActivity);
    }

    @Override
    public void inject(PhoneVerifyActivity phoneActivity) {
      injectPhoneVerifyActivity(phoneActivity);
    }

    @Override
    public void inject(PhoneVerityPresenterIp verifyActivity) {
      injectPhoneVerityPresenterIp(verifyActivity);
    }

    @Override
    public void inject(WebLoginViewModel webLoginViewModel) {
      injectWebLoginViewModel(webLoginViewModel);
    }

    /**
     * The helper returns the same object it was given, and the inject overloads discard it. The
     * annotation tells Error Prone that ignoring this return value is expected.
     */
    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // LoginActivity, LoginActivity2, LoginVerifyActivity and LoginPwdActivity all use the same
      // login presenter provider. Whether they share one presenter object depends on what the
      // module's provider returns, because nothing here caches it.
      LoginActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderLoginPresenterFactory.providerLoginPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginActivity2 injectLoginActivity2(LoginActivity2 instance) {
      LoginActivity2_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderLoginPresenterFactory.providerLoginPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginVerifyActivity injectLoginVerifyActivity(LoginVerifyActivity instance) {
      LoginVerifyActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderLoginPresenterFactory.providerLoginPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginPwdActivity injectLoginPwdActivity(LoginPwdActivity instance) {
      LoginPwdActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderLoginPresenterFactory.providerLoginPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginFindPwdActivity injectLoginFindPwdActivity(LoginFindPwdActivity instance) {
      // This screen needs two presenters. The set-password presenter is injected first, then the
      // phone-verity one, each from its own provider call. If the first provider returns null, the
      // NullPointerException stops injection before the second field is set.
      LoginFindPwdActivity_MembersInjector.injectReSetPwdPresenter(instance, LoginInjectModule_ProviderSetPasswordPresenterFactory.providerSetPasswordPresenter(loginInjectModule));
      LoginFindPwdActivity_MembersInjector.injectGetCodePresenter(instance, LoginInjectModule_ProviderPhoneVerityPresenterFactory.providerPhoneVerityPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginPresenterIp injectLoginPresenterIp(LoginPresenterIp instance) {
      // Presenters receive the model layer rather than another presenter. Here LoginPresenterIp
      // gets the LoginModule from the module's provider.
      LoginPresenterIp_MembersInjector.injectModule(instance, LoginInjectModule_ProviderLoginModuleFactory.providerLoginModule(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderRegisterPresenterFactory.providerRegisterPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private RegisterPresenterIp injectRegisterPresenterIp(RegisterPresenterIp instance) {
      RegisterPresenterIp_MembersInjector.injectModule(instance, LoginInjectModule_ProviderRegisterModuleFactory.providerRegisterModule(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private VerifyActivity injectVerifyActivity(VerifyActivity instance) {
      VerifyActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderVerifyPresenterFactory.providerVerifyPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private VerifyPresenterIp injectVerifyPresenterIp(VerifyPresenterIp instance) {
      VerifyPresenterIp_MembersInjector.injectModule(instance, LoginInjectModule_ProviderVerifyModuleFactory.providerVerifyModule(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity instance) {
      // Uses the same set-password presenter provider as the reset-password field of
      // LoginFindPwdActivity.
      SetPasswordActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderSetPasswordPresenterFactory.providerSetPasswordPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SetPasswordPresenterIp injectSetPasswordPresenterIp(SetPasswordPresenterIp instance) {
      SetPasswordPresenterIp_MembersInjector.injectModule(instance, LoginInjectModule_ProviderSetPasswordModuleFactory.providerSetPasswordModule(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneVerifyActivity injectPhoneVerifyActivity(PhoneVerifyActivity instance) {
      // Uses the same phone-verity presenter provider as the get-code field of
      // LoginFindPwdActivity.
      PhoneVerifyActivity_MembersInjector.injectPresenter(instance, LoginInjectModule_ProviderPhoneVerityPresenterFactory.providerPhoneVerityPresenter(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneVerityPresenterIp injectPhoneVerityPresenterIp(PhoneVerityPresenterIp instance) {
      PhoneVerityPresenterIp_MembersInjector.injectModule(instance, LoginInjectModule_ProviderPhoneVerityModuleFactory.providerPhoneVerityModule(loginInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private WebLoginViewModel injectWebLoginViewModel(WebLoginViewModel instance) {
      // The web login view model receives the concrete WebLoginModel type, not a contract
      // interface like the presenters get.
      WebLoginViewModel_MembersInjector.injectModule(instance, LoginInjectModule_ProviderWebLoginModuleFactory.providerWebLoginModule(loginInjectModule));
      return instance;
    }
  }
}
