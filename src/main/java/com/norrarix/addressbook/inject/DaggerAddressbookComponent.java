/*
 * Hands dependencies to the address-book screens, fragment, presenters and view models. A caller
 * gets a component from the static builder(), and build() wraps a single AddressbookInjectModule
 * in the private component class. Each public inject overload forwards to a private helper. The
 * helper calls a static factory method with that shared module and passes the result to the target
 * type's members injector, which sets the field. Screens receive presenter objects, while
 * presenters and view models receive module objects. The component stores none of the values it
 * provides, so the factory is called again on every injection.
 */
package com.norrarix.addressbook.inject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.norrarix.addressbook.presenter.AddressbookPresenterIp;
import com.norrarix.addressbook.presenter.AddressbookPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.ApplicationDetailPresenterIp;
import com.norrarix.addressbook.presenter.ApplicationDetailPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.ApplicationListPresenterIp;
import com.norrarix.addressbook.presenter.ApplicationListPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.DepSetPresenterIp;
import com.norrarix.addressbook.presenter.DepSetPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.FriendInfoPresenterIp;
import com.norrarix.addressbook.presenter.FriendInfoPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.FriendListPresenterIp;
import com.norrarix.addressbook.presenter.FriendListPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.FriendRemarkNamePresenterIp;
import com.norrarix.addressbook.presenter.FriendRemarkNamePresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.OrgChartPresenterIp;
import com.norrarix.addressbook.presenter.OrgChartPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.OrgDepPresenterIp;
import com.norrarix.addressbook.presenter.OrgDepPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.OrganizationIntroPresenterIp;
import com.norrarix.addressbook.presenter.OrganizationIntroPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.PhoneContactPresenterIp;
import com.norrarix.addressbook.presenter.PhoneContactPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.SearchListPresenterIp;
import com.norrarix.addressbook.presenter.SearchListPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.SelectedMemberPresenterIp;
import com.norrarix.addressbook.presenter.SelectedMemberPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.UndoListPresenterIp;
import com.norrarix.addressbook.presenter.UndoListPresenterIp_MembersInjector;
import com.norrarix.addressbook.presenter.VerifyApplicationPresenterIp;
import com.norrarix.addressbook.presenter.VerifyApplicationPresenterIp_MembersInjector;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity_MembersInjector;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity2;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity2_MembersInjector;
import com.norrarix.addressbook.view.AddressbookFragment;
import com.norrarix.addressbook.view.AddressbookFragment_MembersInjector;
import com.norrarix.addressbook.view.ApplicationDetailsActivity;
import com.norrarix.addressbook.view.ApplicationDetailsActivity_MembersInjector;
import com.norrarix.addressbook.view.ApplicationListActivity;
import com.norrarix.addressbook.view.ApplicationListActivity_MembersInjector;
import com.norrarix.addressbook.view.ChangeCreatorActivity;
import com.norrarix.addressbook.view.ChangeCreatorActivity_MembersInjector;
import com.norrarix.addressbook.view.CompanyIntroContentActivity;
import com.norrarix.addressbook.view.CompanyIntroContentActivity_MembersInjector;
import com.norrarix.addressbook.view.CreateOrganization2Activity;
import com.norrarix.addressbook.view.CreateOrganization2Activity_MembersInjector;
import com.norrarix.addressbook.view.DepartmentSetActivity;
import com.norrarix.addressbook.view.DepartmentSetActivity_MembersInjector;
import com.norrarix.addressbook.view.DisbandOrganActivity;
import com.norrarix.addressbook.view.DisbandOrganActivity_MembersInjector;
import com.norrarix.addressbook.view.FriendInfoActivity;
import com.norrarix.addressbook.view.FriendInfoActivity_MembersInjector;
import com.norrarix.addressbook.view.FriendListActivity;
import com.norrarix.addressbook.view.FriendListActivity_MembersInjector;
import com.norrarix.addressbook.view.FriendRemarkNameActivity;
import com.norrarix.addressbook.view.FriendRemarkNameActivity_MembersInjector;
import com.norrarix.addressbook.view.IndustryActivity;
import com.norrarix.addressbook.view.IndustryActivity_MembersInjector;
import com.norrarix.addressbook.view.MineOrganizationsActivity;
import com.norrarix.addressbook.view.OrgDepartmentActivity;
import com.norrarix.addressbook.view.OrgDepartmentActivity_MembersInjector;
import com.norrarix.addressbook.view.OrgImportPersonActivity;
import com.norrarix.addressbook.view.OrgImportPersonActivity_MembersInjector;
import com.norrarix.addressbook.view.OrgPermissionActivity;
import com.norrarix.addressbook.view.OrgPermissionActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganRenameActivity;
import com.norrarix.addressbook.view.OrganRenameActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganizationChartActivity;
import com.norrarix.addressbook.view.OrganizationChartActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganizationInfoActivity;
import com.norrarix.addressbook.view.OrganizationInfoActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganizationIntroActivity;
import com.norrarix.addressbook.view.OrganizationIntroActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganizationMoreActivity;
import com.norrarix.addressbook.view.OrganizationMoreActivity_MembersInjector;
import com.norrarix.addressbook.view.OrganizationPerferenceActivity;
import com.norrarix.addressbook.view.OrganizationPerferenceActivity_MembersInjector;
import com.norrarix.addressbook.view.PhoneContactActivity;
import com.norrarix.addressbook.view.PhoneContactActivity_MembersInjector;
import com.norrarix.addressbook.view.SearchResultActivity;
import com.norrarix.addressbook.view.SearchResultActivity_MembersInjector;
import com.norrarix.addressbook.view.SelectedMemberActivity;
import com.norrarix.addressbook.view.SelectedMemberActivity_MembersInjector;
import com.norrarix.addressbook.view.UndoActivity;
import com.norrarix.addressbook.view.UndoActivity_MembersInjector;
import com.norrarix.addressbook.view.UpdateDepHeadActivity;
import com.norrarix.addressbook.view.UpdateDepHeadActivity_MembersInjector;
import com.norrarix.addressbook.view.VerifyApplicationActivity;
import com.norrarix.addressbook.view.VerifyApplicationActivity_MembersInjector;
import com.norrarix.addressbook.viewModel.AddOrgExternalContactViewModel;
import com.norrarix.addressbook.viewModel.AddOrgExternalContactViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.BatchProcessUndoMsgViewModel;
import com.norrarix.addressbook.viewModel.BatchProcessUndoMsgViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel;
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.CooperationApplicationViewModel;
import com.norrarix.addressbook.viewModel.CooperationApplicationViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.FriendSelectViewModel;
import com.norrarix.addressbook.viewModel.FriendSelectViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.GroupListViewModel;
import com.norrarix.addressbook.viewModel.GroupListViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.OrgExternalContactDetailViewModel;
import com.norrarix.addressbook.viewModel.OrgExternalContactDetailViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel;
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.OrgImportPersonViewModel;
import com.norrarix.addressbook.viewModel.OrgImportPersonViewModel_MembersInjector;
import com.norrarix.addressbook.viewModel.SelectVisitViewModel;
import com.norrarix.addressbook.viewModel.SelectVisitViewModel_MembersInjector;

/**
 * Callers reach a component only through builder(), because the implementation class is private
 * and this holder has no other public members.
 */
public final class DaggerAddressbookComponent {
  /**
   * Each call returns a separate Builder. A module created by one Builder is never seen by a
   * component built from another Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Has no method that accepts a module from outside, so the only module a component can receive
   * is the one build() creates here.
   */
  public static final class Builder {
    /**
     * Starts null and is assigned only inside build(). The first build() on a Builder creates the
     * module, and later build() calls on that same Builder reuse it. Two components built from one
     * Builder therefore share one AddressbookInjectModule instance.
     */
    private AddressbookInjectModule addressbookInjectModule;

    /**
     * A private constructor means no Builder exists except through builder().
     */
    private Builder() {
    }

    /**
     * Returns the AddressbookComponent interface rather than the private class, so callers can use
     * only the inject overloads declared there.
     */
    public AddressbookComponent build() {
      // The null check separates the first build() from later ones. Without it, each build() would
      // replace the module, and components from the same Builder would stop sharing state.
      if (addressbookInjectModule == null) {
        this.addressbookInjectModule = new AddressbookInjectModule();
      }
      // The component keeps a reference to this module object, not a copy. Every helper below
      // reads from this same instance for the component's whole life.
      return new AddressbookComponentImpl(addressbookInjectModule);
    }
  }

  /**
   * Implements each inject overload by delegating to a private helper of the matching parameter
   * type. Overload resolution on the argument's static type picks the helper, so a subclass passed
   * as its parent type gets only the parent's fields set.
   */
  private static final class AddressbookComponentImpl implements AddressbookComponent {
    private final AddressbookComponentImpl addressbookComponentImpl = this;

    /**
     * The one piece of state every helper uses. It is final and assigned once in the constructor,
     * so no injection can swap the module partway through the component's life.
     */
    private final AddressbookInjectModule addressbookInjectModule;

    /**
     * Takes the module from build(), which has already replaced a null module with a new one.
     * Every factory call in the helpers relies on that.
     */
    private AddressbookComponentImpl(AddressbookInjectModule addressbookInjectModule) {
      this.addressbookInjectModule = addressbookInjectModule;


    }

    /**
     * A presenter target, so the value set on it is a module rather than a presenter. The
     * provideAddrModule factory behind it also serves OrgImportPersonViewModel, so a change to
     * that factory reaches both.
     */
    @Override
    public void inject(AddressbookPresenterIp addressbookPresenterIp) {
      // The helper's return value is dropped here, since the interface method returns void.
      injectAddressbookPresenterIp(addressbookPresenterIp);
    }

    /**
     * The first of 13 targets (12 activities and AddressbookFragment) whose single presenter field
     * is filled from provideAddrPresenter.
     */
    @Override
    public void inject(IndustryActivity industryActivity) {
      injectIndustryActivity(industryActivity);
    }

    /**
     * Shares the addr-presenter factory with the other organization screens, so it receives
     * whatever that factory returns on this call.
     */
    @Override
    public void inject(CreateOrganization2Activity createOrganization2Activity) {
      injectCreateOrganization2Activity(createOrganization2Activity);
    }

    @Override
    public void inject(OrganizationInfoActivity organizationInfoActivity) {
      injectOrganizationInfoActivity(organizationInfoActivity);
    }

    @Override
    public void inject(OrganRenameActivity organRenameActivity) {
      injectOrganRenameActivity(organRenameActivity);
    }

    @Override
    public void inject(OrganizationPerferenceActivity organizationPerferenceActivity) {
      injectOrganizationPerferenceActivity(organizationPerferenceActivity);
    }

    /**
     * Screen and presenter come in pairs from here on. The screen overload sets a presenter, and
     * the presenter overload sets a module, each from its own factory.
     */
    @Override
    public void inject(ApplicationDetailsActivity applicationDetailsActivity) {
      injectApplicationDetailsActivity(applicationDetailsActivity);
    }

    /**
     * This overload is the only path in the component that sets a module on an
     * ApplicationDetailPresenterIp. The presenter handed to ApplicationDetailsActivity is not
     * passed through it inside this class.
     */
    @Override
    public void inject(ApplicationDetailPresenterIp applicationDetailPresenterIp) {
      injectApplicationDetailPresenterIp(applicationDetailPresenterIp);
    }

    /**
     * FriendInfoActivity's presenter comes from the factory named for organization member info,
     * not from one named for friends.
     */
    @Override
    public void inject(FriendInfoActivity friendInfoActivity) {
      injectFriendInfoActivity(friendInfoActivity);
    }

    /**
     * Pairs with the overload above. Its module comes from the organization-member-info module
     * factory.
     */
    @Override
    public void inject(FriendInfoPresenterIp friendInfoPresenterIp) {
      injectFriendInfoPresenterIp(friendInfoPresenterIp);
    }

    /**
     * The undo screen gets its presenter from the undo-list presenter factory.
     */
    @Override
    public void inject(UndoActivity undoActivity) {
      injectUndoActivity(undoActivity);
    }

    @Override
    public void inject(UndoListPresenterIp undoListPresenterIp) {
      injectUndoListPresenterIp(undoListPresenterIp);
    }

    /**
     * The organization intro screen and its presenter use the intro presenter and intro module
     * factories.
     */
    @Override
    public void inject(OrganizationIntroActivity organizationIntroActivity) {
      injectOrganizationIntroActivity(organizationIntroActivity);
    }

    @Override
    public void inject(OrganizationIntroPresenterIp organizationIntroPresenterIp) {
      injectOrganizationIntroPresenterIp(organizationIntroPresenterIp);
    }

    /**
     * The verify-application screen and its presenter use separate presenter and module factories.
     */
    @Override
    public void inject(VerifyApplicationActivity verifyApplicationActivity) {
      injectVerifyApplicationActivity(verifyApplicationActivity);
    }

    @Override
    public void inject(VerifyApplicationPresenterIp verifyApplicationPresenterIp) {
      injectVerifyApplicationPresenterIp(verifyApplicationPresenterIp);
    }

    /**
     * The search result screen's presenter comes from the search-list presenter factory, whose
     * name differs from the activity's.
     */
    @Override
    public void inject(SearchResultActivity searchResultActivity) {
      injectSearchResultActivity(searchResultActivity);
    }

    @Override
    public void inject(SearchListPresenterIp searchListPresenterIp) {
      injectSearchListPresenterIp(searchListPresenterIp);
    }

    /**
     * One of the targets served by provideAddrPresenter, like DisbandOrganActivity and
     * OrganizationMoreActivity below.
     */
    @Override
    public void inject(ChangeCreatorActivity changeCreatorActivity) {
      injectChangeCreatorActivity(changeCreatorActivity);
    }

    @Override
    public void inject(DisbandOrganActivity disbandOrganActivity) {
      injectDisbandOrganActivity(disbandOrganActivity);
    }

    @Override
    public void inject(OrganizationMoreActivity organizationMoreActivity) {
      injectOrganizationMoreActivity(organizationMoreActivity);
    }

    /**
     * The org chart screen and presenter use the OrgChart presenter and module factories.
     */
    @Override
    public void inject(OrganizationChartActivity organizationChartActivity) {
      injectOrganizationChartActivity(organizationChartActivity);
    }

    @Override
    public void inject(OrgChartPresenterIp orgChartPresenterIp) {
      injectOrgChartPresenterIp(orgChartPresenterIp);
    }

    /**
     * OrgDepartmentActivity is one of three targets fed by provideOrgDepPresenter. The other two
     * are DepartmentSetActivity and OrgImportPersonActivity.
     */
    @Override
    public void inject(OrgDepartmentActivity orgDepartmentActivity) {
      injectOrgDepartmentActivity(orgDepartmentActivity);
    }

    @Override
    public void inject(OrgDepPresenterIp orgDepPresenterIp) {
      injectOrgDepPresenterIp(orgDepPresenterIp);
    }

    /**
     * Its presenter factory, provideSelectedMemberPresenter, also serves UpdateDepHeadActivity.
     */
    @Override
    public void inject(SelectedMemberActivity selectedMemberActivity) {
      injectSelectedMemberActivity(selectedMemberActivity);
    }

    @Override
    public void inject(SelectedMemberPresenterIp selectedMemberPresenterIp) {
      injectSelectedMemberPresenterIp(selectedMemberPresenterIp);
    }

    /**
     * The only target that receives two fields. See its helper for the order.
     */
    @Override
    public void inject(DepartmentSetActivity departmentSetActivity) {
      injectDepartmentSetActivity(departmentSetActivity);
    }

    @Override
    public void inject(DepSetPresenterIp depSetPresenterIp) {
      injectDepSetPresenterIp(depSetPresenterIp);
    }

    /**
     * The friend remark-name screen and its presenter use the RemarkName presenter and module
     * factories.
     */
    @Override
    public void inject(FriendRemarkNameActivity friendRemarkNameActivity) {
      injectFriendRemarkNameActivity(friendRemarkNameActivity);
    }

    @Override
    public void inject(FriendRemarkNamePresenterIp friendRemarkNamePresenterIp) {
      injectFriendRemarkNamePresenterIp(friendRemarkNamePresenterIp);
    }

    /**
     * Its presenter comes from provideFriendListPresenter. The matching presenter overload below
     * uses provideFriendListModule, which FriendSelectViewModel also uses.
     */
    @Override
    public void inject(FriendListActivity friendListActivity) {
      injectFriendListActivity(friendListActivity);
    }

    @Override
    public void inject(FriendListPresenterIp friendListPresenterIp) {
      injectFriendListPresenterIp(friendListPresenterIp);
    }

    /**
     * The application list screen and its presenter use the ApplicationList factories.
     */
    @Override
    public void inject(ApplicationListActivity applicationListActivity) {
      injectApplicationListActivity(applicationListActivity);
    }

    @Override
    public void inject(ApplicationListPresenterIp applicationListPresenterIp) {
      injectApplicationListPresenterIp(applicationListPresenterIp);
    }

    /**
     * Unlike most pairs, the presenter overload comes before its screen here. The order of
     * overloads does not matter, because each one is independent.
     */
    @Override
    public void inject(PhoneContactPresenterIp phoneContactPresenterIp) {
      injectPhoneContactPresenterIp(phoneContactPresenterIp);
    }

    /**
     * The phone contact screen's presenter comes from the phone-contact-list presenter factory.
     */
    @Override
    public void inject(PhoneContactActivity phoneContactActivity) {
      injectPhoneContactActivity(phoneContactActivity);
    }

    /**
     * Has an empty body, so passing a MineOrganizationsActivity sets nothing and makes no factory
     * call. Its fields keep whatever values they had before the call.
     */
    @Override
    public void inject(MineOrganizationsActivity mineOrganizationsActivity) {
    }

    /**
     * OrgPermissionActivity and both AddOrgPermissionPerson screens below get their presenter from
     * provideAddrPresenter.
     */
    @Override
    public void inject(OrgPermissionActivity orgPermissionActivity) {
      injectOrgPermissionActivity(orgPermissionActivity);
    }

    @Override
    public void inject(AddOrgPermissionPersonActivity2 addOrgPermissionPersonActivity2) {
      injectAddOrgPermissionPersonActivity2(addOrgPermissionPersonActivity2);
    }

    @Override
    public void inject(AddOrgPermissionPersonActivity addOrgPermissionPersonActivity) {
      injectAddOrgPermissionPersonActivity(addOrgPermissionPersonActivity);
    }

    /**
     * A fragment, handled the same way as the activities: its presenter comes from
     * provideAddrPresenter.
     */
    @Override
    public void inject(AddressbookFragment addressbookFragment) {
      injectAddressbookFragment(addressbookFragment);
    }

    /**
     * The view model overloads start here. Each one sets a module object on the view model rather
     * than a presenter.
     */
    @Override
    public void inject(SelectVisitViewModel selectVisitViewModel) {
      injectSelectVisitViewModel(selectVisitViewModel);
    }

    /**
     * A screen target placed among the view models. It reuses the selected-member presenter
     * factory.
     */
    @Override
    public void inject(UpdateDepHeadActivity updateDepHeadActivity) {
      injectUpdateDepHeadActivity(updateDepHeadActivity);
    }

    /**
     * The company intro content screen uses provideAddrPresenter, not the organization intro
     * presenter factory.
     */
    @Override
    public void inject(CompanyIntroContentActivity companyIntroContentActivity) {
      injectCompanyIntroContentActivity(companyIntroContentActivity);
    }

    /**
     * The batch-process view model gets its module from provideBatchProcessModule.
     */
    @Override
    public void inject(BatchProcessUndoMsgViewModel batchProcessUndoMsgViewModel) {
      injectBatchProcessUndoMsgViewModel(batchProcessUndoMsgViewModel);
    }

    /**
     * Its module comes from provideAddrModule, the same factory AddressbookPresenterIp uses.
     */
    @Override
    public void inject(OrgImportPersonViewModel orgImportPersonViewModel) {
      injectOrgImportPersonViewModel(orgImportPersonViewModel);
    }

    /**
     * The import-person screen gets its presenter from provideOrgDepPresenter. Its view model gets
     * a module from a different factory.
     */
    @Override
    public void inject(OrgImportPersonActivity orgImportPersonActivity) {
      injectOrgImportPersonActivity(orgImportPersonActivity);
    }

    /**
     * The ChangeCreator view model gets its module from the ChangeCreatorReposity factory, not a
     * ChangeCreator module factory.
     */
    @Override
    public void inject(ChangeCreatorViewModel changeCreatorViewModel) {
      injectChangeCreatorViewModel(changeCreatorViewModel);
    }

    /**
     * Each external-contact view model (add, list, detail) has its own module factory.
     */
    @Override
    public void inject(AddOrgExternalContactViewModel addOrgExternalContactViewModel) {
      injectAddOrgExternalContactViewModel(addOrgExternalContactViewModel);
    }

    @Override
    public void inject(OrgExternalContactListViewModel orgExternalContactListViewModel) {
      injectOrgExternalContactListViewModel(orgExternalContactListViewModel);
    }

    @Override
    public void inject(OrgExternalContactDetailViewModel orgExternalContactDetailViewModel) {
      injectOrgExternalContactDetailViewModel(orgExternalContactDetailViewModel);
    }

    @Override
    public void inject(CooperationApplicationViewModel cooperationApplicationViewModel) {
      injectCooperationApplicationViewModel(cooperationApplicationViewModel);
    }

    /**
     * Its module comes from provideFriendListModule, shared with FriendListPresenterIp.
     */
    @Override
    public void inject(FriendSelectViewModel friendSelectViewModel) {
      injectFriendSelectViewModel(friendSelectViewModel);
    }

    /**
     * The last overload. Group list view models get their module from provideGroupListModule.
     */
    @Override
    public void inject(GroupListViewModel groupListViewModel) {
      injectGroupListViewModel(groupListViewModel);
    }

    /**
     * Each private helper returns the instance it was given so calls can be chained. The
     * annotation marks discarding that value, as every public overload does, as intended.
     */
    @CanIgnoreReturnValue
    private AddressbookPresenterIp injectAddressbookPresenterIp(
        AddressbookPresenterIp instance) {
      // Java evaluates the factory call before the injector runs, so a failing factory throws
      // before any field on the instance is written.
      AddressbookPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideAddrModuleFactory.provideAddrModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private IndustryActivity injectIndustryActivity(IndustryActivity instance) {
      // No field caches the presenter. Injecting two IndustryActivity objects makes two
      // provideAddrPresenter calls, and whether they share an object is up to the module.
      IndustryActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private CreateOrganization2Activity injectCreateOrganization2Activity(
        CreateOrganization2Activity instance) {
      // Same single-field pattern: one factory call, then the injector writes the presenter field.
      CreateOrganization2Activity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationInfoActivity injectOrganizationInfoActivity(
        OrganizationInfoActivity instance) {
      OrganizationInfoActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganRenameActivity injectOrganRenameActivity(OrganRenameActivity instance) {
      OrganRenameActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationPerferenceActivity injectOrganizationPerferenceActivity(
        OrganizationPerferenceActivity instance) {
      OrganizationPerferenceActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ApplicationDetailsActivity injectApplicationDetailsActivity(
        ApplicationDetailsActivity instance) {
      // Uses the application-detail presenter factory, not the addr-presenter factory the
      // organization screens use.
      ApplicationDetailsActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideApplicationDetailPresenterFactory.provideApplicationDetailPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ApplicationDetailPresenterIp injectApplicationDetailPresenterIp(
        ApplicationDetailPresenterIp instance) {
      // The presenter's module comes from the matching application-detail module factory.
      ApplicationDetailPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideApplicationDetailModuleFactory.provideApplicationDetailModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendInfoActivity injectFriendInfoActivity(FriendInfoActivity instance) {
      // The friend info screen is filled from the organization-member-info presenter factory. A
      // change to that factory affects this screen.
      FriendInfoActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideOrganizationMemberInfoPresenterFactory.provideOrganizationMemberInfoPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendInfoPresenterIp injectFriendInfoPresenterIp(FriendInfoPresenterIp instance) {
      // The matching presenter gets its module from the organization-member-info module factory.
      FriendInfoPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrganizationMemberInfoModuleFactory.provideOrganizationMemberInfoModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UndoActivity injectUndoActivity(UndoActivity instance) {
      // The undo screen's presenter field is set from provideUndoListPresenter on each injection.
      UndoActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideUndoListPresenterFactory.provideUndoListPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UndoListPresenterIp injectUndoListPresenterIp(UndoListPresenterIp instance) {
      // The undo-list presenter's module comes from provideUndoListModule.
      UndoListPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideUndoListModuleFactory.provideUndoListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationIntroActivity injectOrganizationIntroActivity(
        OrganizationIntroActivity instance) {
      OrganizationIntroActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideOrganizationIntroPresenterFactory.provideOrganizationIntroPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationIntroPresenterIp injectOrganizationIntroPresenterIp(
        OrganizationIntroPresenterIp instance) {
      OrganizationIntroPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrganizationIntroModuleFactory.provideOrganizationIntroModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private VerifyApplicationActivity injectVerifyApplicationActivity(
        VerifyApplicationActivity instance) {
      VerifyApplicationActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideVerifyApplicationPresenterFactory.provideVerifyApplicationPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private VerifyApplicationPresenterIp injectVerifyApplicationPresenterIp(
        VerifyApplicationPresenterIp instance) {
      VerifyApplicationPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideVerifyApplicationModuleFactory.provideVerifyApplicationModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
      // The search result screen is set from the search-list presenter factory.
      SearchResultActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideSearchListPresenterFactory.provideSearchListPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SearchListPresenterIp injectSearchListPresenterIp(SearchListPresenterIp instance) {
      // The search-list presenter's module comes from the search-list module factory.
      SearchListPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideSearchListModuleFactory.provideSearchListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeCreatorActivity injectChangeCreatorActivity(ChangeCreatorActivity instance) {
      ChangeCreatorActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private DisbandOrganActivity injectDisbandOrganActivity(DisbandOrganActivity instance) {
      DisbandOrganActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationMoreActivity injectOrganizationMoreActivity(
        OrganizationMoreActivity instance) {
      OrganizationMoreActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationChartActivity injectOrganizationChartActivity(
        OrganizationChartActivity instance) {
      // The org chart screen's presenter comes from provideOrgChartPresenter.
      OrganizationChartActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideOrgChartPresenterFactory.provideOrgChartPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgChartPresenterIp injectOrgChartPresenterIp(OrgChartPresenterIp instance) {
      // The org chart presenter's module comes from provideOrgChartModule.
      OrgChartPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrgChartModuleFactory.provideOrgChartModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgDepartmentActivity injectOrgDepartmentActivity(OrgDepartmentActivity instance) {
      // One of the three places that call provideOrgDepPresenter.
      OrgDepartmentActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideOrgDepPresenterFactory.provideOrgDepPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgDepPresenterIp injectOrgDepPresenterIp(OrgDepPresenterIp instance) {
      // The OrgDep presenter gets its module from provideOrgDepModule.
      OrgDepPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrgDepModuleFactory.provideOrgDepModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectedMemberActivity injectSelectedMemberActivity(SelectedMemberActivity instance) {
      // This factory also fills UpdateDepHeadActivity, so the two screens get presenters of the
      // same provided kind.
      SelectedMemberActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideSelectedMemberPresenterFactory.provideSelectedMemberPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectedMemberPresenterIp injectSelectedMemberPresenterIp(
        SelectedMemberPresenterIp instance) {
      // The selected-member presenter's module comes from provideSelectedMemberModule.
      SelectedMemberPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideSelectedMemberModuleFactory.provideSelectedMemberModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private DepartmentSetActivity injectDepartmentSetActivity(DepartmentSetActivity instance) {
      // Sets the first presenter from the DepSet factory before the second field is touched. If
      // this call throws, presenter2 stays unset.
      DepartmentSetActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideDepSetPresenterFactory.provideDepSetPresenter(addressbookInjectModule));
      // The second field is filled from provideOrgDepPresenter, in a separate factory call from
      // OrgDepartmentActivity's. So this screen gets two presenter fields from two different
      // factories in one injection.
      DepartmentSetActivity_MembersInjector.injectPresenter2(instance, AddressbookInjectModule_ProvideOrgDepPresenterFactory.provideOrgDepPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private DepSetPresenterIp injectDepSetPresenterIp(DepSetPresenterIp instance) {
      // The DepSet presenter gets its module from provideDepSetModule.
      DepSetPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideDepSetModuleFactory.provideDepSetModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendRemarkNameActivity injectFriendRemarkNameActivity(
        FriendRemarkNameActivity instance) {
      // The remark-name screen's presenter comes from provideRemarkNamePresenter.
      FriendRemarkNameActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideRemarkNamePresenterFactory.provideRemarkNamePresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendRemarkNamePresenterIp injectFriendRemarkNamePresenterIp(
        FriendRemarkNamePresenterIp instance) {
      // The remark-name presenter's module comes from provideRemarkNameModule.
      FriendRemarkNamePresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideRemarkNameModuleFactory.provideRemarkNameModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendListActivity injectFriendListActivity(FriendListActivity instance) {
      // The friend list screen's presenter is set from provideFriendListPresenter.
      FriendListActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideFriendListPresenterFactory.provideFriendListPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendListPresenterIp injectFriendListPresenterIp(FriendListPresenterIp instance) {
      // Shares provideFriendListModule with FriendSelectViewModel, so both receive what this
      // factory returns.
      FriendListPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideFriendListModuleFactory.provideFriendListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ApplicationListActivity injectApplicationListActivity(
        ApplicationListActivity instance) {
      // The application list screen's presenter comes from the application-list presenter factory.
      ApplicationListActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideApplicationListPresenterFactory.provideApplicationListPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ApplicationListPresenterIp injectApplicationListPresenterIp(
        ApplicationListPresenterIp instance) {
      // The application-list presenter's module comes from the application-list module factory.
      ApplicationListPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideApplicationListModuleFactory.provideApplicationListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneContactPresenterIp injectPhoneContactPresenterIp(
        PhoneContactPresenterIp instance) {
      // The phone contact presenter's module comes from the phone-contact-list module factory.
      PhoneContactPresenterIp_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvidePhoneContactListModuleFactory.providePhoneContactListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneContactActivity injectPhoneContactActivity(PhoneContactActivity instance) {
      // The phone contact screen's presenter comes from the phone-contact-list presenter factory.
      PhoneContactActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvidePhoneContactListPresenterFactory.providePhoneContactListPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgPermissionActivity injectOrgPermissionActivity(OrgPermissionActivity instance) {
      // One of the 13 targets fed by provideAddrPresenter.
      OrgPermissionActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AddOrgPermissionPersonActivity2 injectAddOrgPermissionPersonActivity2(
        AddOrgPermissionPersonActivity2 instance) {
      AddOrgPermissionPersonActivity2_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AddOrgPermissionPersonActivity injectAddOrgPermissionPersonActivity(
        AddOrgPermissionPersonActivity instance) {
      AddOrgPermissionPersonActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AddressbookFragment injectAddressbookFragment(AddressbookFragment instance) {
      // The fragment's presenter field is set the same way as the activities': one
      // provideAddrPresenter call per injection.
      AddressbookFragment_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectVisitViewModel injectSelectVisitViewModel(SelectVisitViewModel instance) {
      // The select-visit view model's module field is set from provideSelectVisitModule.
      SelectVisitViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideSelectVisitModuleFactory.provideSelectVisitModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UpdateDepHeadActivity injectUpdateDepHeadActivity(UpdateDepHeadActivity instance) {
      // The presenter type matches SelectedMemberActivity's, since both come from
      // provideSelectedMemberPresenter.
      UpdateDepHeadActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideSelectedMemberPresenterFactory.provideSelectedMemberPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private CompanyIntroContentActivity injectCompanyIntroContentActivity(
        CompanyIntroContentActivity instance) {
      // Uses provideAddrPresenter, like the other organization screens.
      CompanyIntroContentActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideAddrPresenterFactory.provideAddrPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private BatchProcessUndoMsgViewModel injectBatchProcessUndoMsgViewModel(
        BatchProcessUndoMsgViewModel instance) {
      // Each injection calls provideBatchProcessModule once and sets the result on the view model.
      BatchProcessUndoMsgViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideBatchProcessModuleFactory.provideBatchProcessModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgImportPersonViewModel injectOrgImportPersonViewModel(
        OrgImportPersonViewModel instance) {
      // Same factory as AddressbookPresenterIp. This view model and that presenter receive module
      // objects of the same provided kind.
      OrgImportPersonViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideAddrModuleFactory.provideAddrModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgImportPersonActivity injectOrgImportPersonActivity(
        OrgImportPersonActivity instance) {
      // The third use of provideOrgDepPresenter, after OrgDepartmentActivity and
      // DepartmentSetActivity's second field.
      OrgImportPersonActivity_MembersInjector.injectPresenter(instance, AddressbookInjectModule_ProvideOrgDepPresenterFactory.provideOrgDepPresenter(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeCreatorViewModel injectChangeCreatorViewModel(ChangeCreatorViewModel instance) {
      // The value from provideChangeCreatorReposity is written through injectModule, so the view
      // model's module field holds what that factory returns.
      ChangeCreatorViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideChangeCreatorReposityFactory.provideChangeCreatorReposity(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private AddOrgExternalContactViewModel injectAddOrgExternalContactViewModel(
        AddOrgExternalContactViewModel instance) {
      // The add-external-contact view model's module comes from its own factory.
      AddOrgExternalContactViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideAddOrgExternalContactModuleFactory.provideAddOrgExternalContactModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgExternalContactListViewModel injectOrgExternalContactListViewModel(
        OrgExternalContactListViewModel instance) {
      // The list view model's module comes from its own external-contact factory, separate from
      // the add and detail factories.
      OrgExternalContactListViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrgExternalContactListModuelFactory.provideOrgExternalContactListModuel(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private OrgExternalContactDetailViewModel injectOrgExternalContactDetailViewModel(
        OrgExternalContactDetailViewModel instance) {
      // The detail view model's module comes from a third factory, so the add, list and detail
      // view models can each receive a different module.
      OrgExternalContactDetailViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideOrgExternalContactDetailModuelFactory.provideOrgExternalContactDetailModuel(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private CooperationApplicationViewModel injectCooperationApplicationViewModel(
        CooperationApplicationViewModel instance) {
      // The cooperation-application view model's module comes from
      // provideCooperationApplicationModule.
      CooperationApplicationViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideCooperationApplicationModuleFactory.provideCooperationApplicationModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private FriendSelectViewModel injectFriendSelectViewModel(FriendSelectViewModel instance) {
      // Calls the same factory as FriendListPresenterIp's helper, so a friend-select view model
      // and a friend-list presenter get module values from one provider.
      FriendSelectViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideFriendListModuleFactory.provideFriendListModule(addressbookInjectModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private GroupListViewModel injectGroupListViewModel(GroupListViewModel instance) {
      // The last helper. The group list view model's module is set from provideGroupListModule,
      // read from the same shared module instance as every other helper.
      GroupListViewModel_MembersInjector.injectModule(instance, AddressbookInjectModule_ProvideGroupListModuleFactory.provideGroupListModule(addressbookInjectModule));
      return instance;
    }
  }
}
