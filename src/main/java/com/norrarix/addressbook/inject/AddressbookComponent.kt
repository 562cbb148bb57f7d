/*
 * Declares the Dagger component for the address book screens. Dagger generates an implementation
 * that reads AddressbookInjectModule and, for each inject overload, fills the @Inject members of
 * an object that was created elsewhere. Presenters, activities, one fragment and several view
 * models all enter the graph this way: they are passed in, not built by the component. The caller
 * must hold a component instance and call inject with the target before reading any injected
 * field, because until then those fields are unset. The module's providers are unscoped, so each
 * call creates fresh dependencies instead of sharing them.
 */
package com.norrarix.addressbook.inject

import com.norrarix.addressbook.presenter.AddressbookPresenterIp
import com.norrarix.addressbook.presenter.ApplicationDetailPresenterIp
import com.norrarix.addressbook.presenter.ApplicationListPresenterIp
import com.norrarix.addressbook.presenter.DepSetPresenterIp
import com.norrarix.addressbook.presenter.FriendInfoPresenterIp
import com.norrarix.addressbook.presenter.FriendListPresenterIp
import com.norrarix.addressbook.presenter.FriendRemarkNamePresenterIp
import com.norrarix.addressbook.presenter.OrgChartPresenterIp
import com.norrarix.addressbook.presenter.OrgDepPresenterIp
import com.norrarix.addressbook.presenter.OrganizationIntroPresenterIp
import com.norrarix.addressbook.presenter.PhoneContactPresenterIp
import com.norrarix.addressbook.presenter.SearchListPresenterIp
import com.norrarix.addressbook.presenter.SelectedMemberPresenterIp
import com.norrarix.addressbook.presenter.UndoListPresenterIp
import com.norrarix.addressbook.presenter.VerifyApplicationPresenterIp
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity2
import com.norrarix.addressbook.view.AddressbookFragment
import com.norrarix.addressbook.view.ApplicationDetailsActivity
import com.norrarix.addressbook.view.ApplicationListActivity
import com.norrarix.addressbook.view.ChangeCreatorActivity
import com.norrarix.addressbook.view.CompanyIntroContentActivity
import com.norrarix.addressbook.view.CreateOrganization2Activity
import com.norrarix.addressbook.view.DepartmentSetActivity
import com.norrarix.addressbook.view.DisbandOrganActivity
import com.norrarix.addressbook.view.FriendInfoActivity
import com.norrarix.addressbook.view.FriendListActivity
import com.norrarix.addressbook.view.FriendRemarkNameActivity
import com.norrarix.addressbook.view.IndustryActivity
import com.norrarix.addressbook.view.MineOrganizationsActivity
import com.norrarix.addressbook.view.OrgDepartmentActivity
import com.norrarix.addressbook.view.OrgImportPersonActivity
import com.norrarix.addressbook.view.OrgPermissionActivity
import com.norrarix.addressbook.view.OrganRenameActivity
import com.norrarix.addressbook.view.OrganizationChartActivity
import com.norrarix.addressbook.view.OrganizationInfoActivity
import com.norrarix.addressbook.view.OrganizationIntroActivity
import com.norrarix.addressbook.view.OrganizationMoreActivity
import com.norrarix.addressbook.view.OrganizationPerferenceActivity
import com.norrarix.addressbook.view.PhoneContactActivity
import com.norrarix.addressbook.view.SearchResultActivity
import com.norrarix.addressbook.view.SelectedMemberActivity
import com.norrarix.addressbook.view.UndoActivity
import com.norrarix.addressbook.view.UpdateDepHeadActivity
import com.norrarix.addressbook.view.VerifyApplicationActivity
import com.norrarix.addressbook.viewModel.AddOrgExternalContactViewModel
import com.norrarix.addressbook.viewModel.BatchProcessUndoMsgViewModel
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel
import com.norrarix.addressbook.viewModel.CooperationApplicationViewModel
import com.norrarix.addressbook.viewModel.FriendSelectViewModel
import com.norrarix.addressbook.viewModel.GroupListViewModel
import com.norrarix.addressbook.viewModel.OrgExternalContactDetailViewModel
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel
import com.norrarix.addressbook.viewModel.OrgImportPersonViewModel
import com.norrarix.addressbook.viewModel.SelectVisitViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AddressbookInjectModule::class])
interface AddressbookComponent  {

    fun inject(presenter: AddressbookPresenterIp)

    fun inject(presenter: ApplicationDetailPresenterIp)

    fun inject(presenter:ApplicationListPresenterIp)

    fun inject(presenter: OrgDepPresenterIp)

    fun inject(presenter: DepSetPresenterIp)

    fun inject(presenter: FriendInfoPresenterIp)

    fun inject(presenter: FriendListPresenterIp)

    fun inject(presenter: FriendRemarkNamePresenterIp)

    fun inject(presenter: OrganizationIntroPresenterIp)

    fun inject(presenter: OrgChartPresenterIp)

    fun inject(presenter: PhoneContactPresenterIp)

    fun inject(presenter: SelectedMemberPresenterIp)

    fun inject(presenter: SearchListPresenterIp)

    fun inject(presenter: UndoListPresenterIp)

    fun inject(presenter: VerifyApplicationPresenterIp)

    fun inject(activity: ApplicationListActivity)

    fun inject(activity: ApplicationDetailsActivity)

    fun inject(activity: OrganizationIntroActivity)

    fun inject(activity: OrgDepartmentActivity)

    fun inject(activity: FriendInfoActivity)

    fun inject(activity: VerifyApplicationActivity)

    fun inject(activity: SelectedMemberActivity)

    fun inject(activity: DepartmentSetActivity)

    fun inject(activity: FriendListActivity)

    fun inject(activity: PhoneContactActivity)

    fun inject(activity: FriendRemarkNameActivity)

    fun inject(activity: SearchResultActivity)

    fun inject(activity: OrganizationChartActivity)

    fun inject(activity: UndoActivity)
    /**
     * Each target type may appear in only one overload, because declaring the same parameter type
     * twice makes the overloads clash at compile time.
     */
    fun inject(activity: UpdateDepHeadActivity)

    fun inject(activity: OrgPermissionActivity)

    fun inject(activity: OrganizationInfoActivity)
    fun inject(activity: OrganizationPerferenceActivity)

    fun inject(activity: MineOrganizationsActivity)

    fun inject(activity: DisbandOrganActivity)

    fun inject(activity: OrgImportPersonActivity)

    fun inject(activity: OrganRenameActivity)

    fun inject(activity: IndustryActivity)

    fun inject(activity: CreateOrganization2Activity)

    fun inject(activity: CompanyIntroContentActivity)

    fun inject(activity: OrganizationMoreActivity)

    fun inject(activity: AddOrgPermissionPersonActivity2)

    fun inject(activity: AddOrgPermissionPersonActivity)

    /**
     * The fragment is created outside the component, so this call has to run before any injected
     * field is read during its lifecycle.
     */
    fun inject(fragment: AddressbookFragment)

    fun inject(activity: ChangeCreatorActivity)
    fun inject(viewmodel: SelectVisitViewModel)

    fun inject(viewmodel: BatchProcessUndoMsgViewModel)

    fun inject(viewmodel: ChangeCreatorViewModel)

    fun inject(viewmodel: AddOrgExternalContactViewModel)

    fun inject(viewModel: OrgExternalContactListViewModel)

    fun inject(viewModel: OrgExternalContactDetailViewModel)

    fun inject(viewModel: CooperationApplicationViewModel)

    fun inject(viewModel: FriendSelectViewModel)

    fun inject(viewModel:GroupListViewModel)
    fun inject(viewModel: OrgImportPersonViewModel)
}
