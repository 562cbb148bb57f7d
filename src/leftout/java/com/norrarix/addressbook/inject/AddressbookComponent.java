/*
 * Declares an inject overload for each listed activity, fragment, Ip presenter class and view
 * model of the addressbook packages. Each overload takes that object as its only argument and
 * returns nothing, so any effect lands on the argument or in the implementation. Which overload
 * runs is fixed at compile time by the declared type of the argument, not by the object's runtime
 * class.
 */
package com.norrarix.addressbook.inject;

import com.norrarix.addressbook.presenter.AddressbookPresenterIp;
import com.norrarix.addressbook.presenter.ApplicationDetailPresenterIp;
import com.norrarix.addressbook.presenter.ApplicationListPresenterIp;
import com.norrarix.addressbook.presenter.DepSetPresenterIp;
import com.norrarix.addressbook.presenter.FriendInfoPresenterIp;
import com.norrarix.addressbook.presenter.FriendListPresenterIp;
import com.norrarix.addressbook.presenter.FriendRemarkNamePresenterIp;
import com.norrarix.addressbook.presenter.OrgChartPresenterIp;
import com.norrarix.addressbook.presenter.OrgDepPresenterIp;
import com.norrarix.addressbook.presenter.OrganizationIntroPresenterIp;
import com.norrarix.addressbook.presenter.PhoneContactPresenterIp;
import com.norrarix.addressbook.presenter.SearchListPresenterIp;
import com.norrarix.addressbook.presenter.SelectedMemberPresenterIp;
import com.norrarix.addressbook.presenter.UndoListPresenterIp;
import com.norrarix.addressbook.presenter.VerifyApplicationPresenterIp;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity;
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity2;
import com.norrarix.addressbook.view.AddressbookFragment;
import com.norrarix.addressbook.view.ApplicationDetailsActivity;
import com.norrarix.addressbook.view.ApplicationListActivity;
import com.norrarix.addressbook.view.ChangeCreatorActivity;
import com.norrarix.addressbook.view.CompanyIntroContentActivity;
import com.norrarix.addressbook.view.CreateOrganization2Activity;
import com.norrarix.addressbook.view.DepartmentSetActivity;
import com.norrarix.addressbook.view.DisbandOrganActivity;
import com.norrarix.addressbook.view.FriendInfoActivity;
import com.norrarix.addressbook.view.FriendListActivity;
import com.norrarix.addressbook.view.FriendRemarkNameActivity;
import com.norrarix.addressbook.view.IndustryActivity;
import com.norrarix.addressbook.view.MineOrganizationsActivity;
import com.norrarix.addressbook.view.OrgDepartmentActivity;
import com.norrarix.addressbook.view.OrgImportPersonActivity;
import com.norrarix.addressbook.view.OrgPermissionActivity;
import com.norrarix.addressbook.view.OrganRenameActivity;
import com.norrarix.addressbook.view.OrganizationChartActivity;
import com.norrarix.addressbook.view.OrganizationInfoActivity;
import com.norrarix.addressbook.view.OrganizationIntroActivity;
import com.norrarix.addressbook.view.OrganizationMoreActivity;
import com.norrarix.addressbook.view.OrganizationPerferenceActivity;
import com.norrarix.addressbook.view.PhoneContactActivity;
import com.norrarix.addressbook.view.SearchResultActivity;
import com.norrarix.addressbook.view.SelectedMemberActivity;
import com.norrarix.addressbook.view.UndoActivity;
import com.norrarix.addressbook.view.UpdateDepHeadActivity;
import com.norrarix.addressbook.view.VerifyApplicationActivity;
import com.norrarix.addressbook.viewModel.AddOrgExternalContactViewModel;
import com.norrarix.addressbook.viewModel.BatchProcessUndoMsgViewModel;
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel;
import com.norrarix.addressbook.viewModel.CooperationApplicationViewModel;
import com.norrarix.addressbook.viewModel.FriendSelectViewModel;
import com.norrarix.addressbook.viewModel.GroupListViewModel;
import com.norrarix.addressbook.viewModel.OrgExternalContactDetailViewModel;
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel;
import com.norrarix.addressbook.viewModel.OrgImportPersonViewModel;
import com.norrarix.addressbook.viewModel.SelectVisitViewModel;

/**
 * Java picks an overload by the argument's static type, so a call through a variable of some
 * broader supertype won't compile; the caller must hold one of the types listed here, or a subtype
 * of one. A subtype binds to the most specific listed overload.
 */
public interface AddressbookComponent {
    /**
     * A literal inject(null) won't compile, because every overload accepts a reference and none is
     * more specific than another; a null held in a typed variable does compile and reaches the
     * matching overload.
     */
    void inject(AddressbookPresenterIp ip);

    void inject(AddressbookFragment fragment);

    /**
     * View models get their own overloads and are injected by passing the instance, the same way
     * as activities and presenters.
     */
    void inject(BatchProcessUndoMsgViewModel batchProcessUndoMsgViewModel);

    void inject(FriendListActivity friendListActivity);

    void inject(CooperationApplicationViewModel cooperationApplicationViewModel);

    void inject(ApplicationListPresenterIp ip);

    void inject(ApplicationListActivity activity);

    void inject(VerifyApplicationActivity activity);

    void inject(OrganRenameActivity organRenameActivity);

    void inject(ApplicationDetailsActivity detailsActivity);

    void inject(AddOrgExternalContactViewModel orgExternalContactViewModel);

    void inject(SearchResultActivity searchResultActivity);

    void inject(MineOrganizationsActivity mineOrganizationsActivity);

    void inject(ApplicationDetailPresenterIp ip);

    void inject(PhoneContactPresenterIp phoneContactPresenterIp);

    void inject(OrgDepPresenterIp orgDepPresenterIp);

    void inject(IndustryActivity industryActivity);

    void inject(SelectVisitViewModel selectVisitViewModel);

    void inject(CompanyIntroContentActivity companyIntroContentActivity);

    void inject(FriendInfoPresenterIp friendInfoPresenterIp);

    void inject(SelectedMemberPresenterIp selectedMemberPresenterIp);

    void inject(FriendListPresenterIp friendListPresenterIp);

    void inject(AddOrgPermissionPersonActivity addOrgPermissionPersonActivity);

    void inject(OrgChartPresenterIp orgChartPresenterIp);

    /**
     * Separate from the AddOrgPermissionPersonActivity overload. If this class extended that one,
     * an instance held as AddOrgPermissionPersonActivity2 would bind here, while the same instance
     * held as the base type would bind to the other overload.
     */
    void inject(AddOrgPermissionPersonActivity2 addOrgPermissionPersonActivity2);

    void inject(OrgImportPersonViewModel orgImportPersonViewModel);

    void inject(SearchListPresenterIp searchListPresenterIp);

    void inject(FriendSelectViewModel friendSelectViewModel);

    /**
     * Declaration order has no effect on resolution: views, presenters and view models are
     * interleaved and can be reordered or added anywhere.
     */
    void inject(UndoActivity undoActivity);

    void inject(ChangeCreatorViewModel changeCreatorViewModel);

    void inject(UpdateDepHeadActivity updateDepHeadActivity);

    void inject(GroupListViewModel groupListViewModel);

    void inject(OrgExternalContactListViewModel orgExternalContactListViewModel);

    void inject(UndoListPresenterIp undoListPresenterIp);

    void inject(FriendRemarkNameActivity friendRemarkNameActivity);

    void inject(FriendInfoActivity friendInfoActivity);

    void inject(OrgExternalContactDetailViewModel orgExternalContactDetailViewModel);

    void inject(DepSetPresenterIp depSetPresenterIp);

    void inject(OrgImportPersonActivity orgImportPersonActivity);

    void inject(OrganizationIntroActivity organizationIntroActivity);

    void inject(OrgDepartmentActivity orgDepartmentActivity);

    void inject(SelectedMemberActivity selectedMemberActivity);

    void inject(FriendRemarkNamePresenterIp friendRemarkNamePresenterIp);

    void inject(OrganizationInfoActivity organizationInfoActivity);

    void inject(DepartmentSetActivity departmentSetActivity);

    void inject(ChangeCreatorActivity changeCreatorActivity);

    void inject(PhoneContactActivity phoneContactActivity);

    /**
     * VerifyApplicationActivity also has its own overload, so the activity and this presenter each
     * need a separate call through this interface.
     */
    void inject(VerifyApplicationPresenterIp presenterIp);

    void inject(OrgPermissionActivity activity);

    void inject(OrganizationMoreActivity activity);

    void inject(DisbandOrganActivity activity);

    void inject(CreateOrganization2Activity activity);

    void inject(OrganizationChartActivity activity);

    void inject(OrganizationIntroPresenterIp presenterIp);

    /**
     * A class with no matching overload, and no listed supertype, has no inject method to call.
     * Passing it fails at compile time rather than at run time, so a new screen needs a new
     * overload here.
     */
    void inject(OrganizationPerferenceActivity activity);
}
