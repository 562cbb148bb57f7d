/*
 * Supplies the bindings that AddressbookComponent uses to fill @Inject members. For each screen
 * contract it maps the contract's presenter and model interfaces to the matching Ip
 * implementation, and it also binds several concrete model and repository classes directly. Every
 * method is an unscoped @Provides that calls a no-argument constructor. Each injection point
 * therefore receives a new, independent object, and no state is shared between screens or between
 * two injections of the same screen. Dagger picks a provider by its return type alone, and the
 * method names play no part in matching.
 */
package com.norrarix.addressbook.inject

import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.constract.ApplicationDetailConstract
import com.norrarix.addressbook.constract.ApplicationListConstract
import com.norrarix.addressbook.constract.DepSetConstarct
import com.norrarix.addressbook.constract.FriendInfoConstract
import com.norrarix.addressbook.constract.FriendListConstract
import com.norrarix.addressbook.constract.FriendRemarkNameConstract
import com.norrarix.addressbook.constract.OrgChartConstract
import com.norrarix.addressbook.constract.OrgDepConstract
import com.norrarix.addressbook.constract.OrganizationIntroConstact
import com.norrarix.addressbook.constract.PhoneContactConstract
import com.norrarix.addressbook.constract.SearchResultListContract
import com.norrarix.addressbook.constract.SelectedMemberConstract
import com.norrarix.addressbook.constract.UndoListConstract
import com.norrarix.addressbook.constract.VerifyApplicationConstact
import com.norrarix.addressbook.module.AddOrgExternalContactModule
import com.norrarix.addressbook.module.AddressbookModuleIp
import com.norrarix.addressbook.module.ApplicationDetailModuleIp
import com.norrarix.addressbook.module.ApplicationListModuleIp
import com.norrarix.addressbook.module.BatchProcessUndoMsgModule
import com.norrarix.addressbook.module.ChangeCreatorReposity
import com.norrarix.addressbook.module.CooperationApplicationModule
import com.norrarix.addressbook.module.DepSetModuleIp
import com.norrarix.addressbook.module.FriendInfoModuleIp
import com.norrarix.addressbook.module.FriendListModuleIp
import com.norrarix.addressbook.module.FriendRemarkNameModuleIp
import com.norrarix.addressbook.module.GroupListModule
import com.norrarix.addressbook.module.OrgChartModuleIp
import com.norrarix.addressbook.module.OrgDepModuleIp
import com.norrarix.addressbook.module.OrgExternalContactDetailModuel
import com.norrarix.addressbook.module.OrgExternalContactListModuel
import com.norrarix.addressbook.module.OrganizationIntroModuleIp
import com.norrarix.addressbook.module.PhoneContactModuleIp
import com.norrarix.addressbook.module.SearchListModuleIp
import com.norrarix.addressbook.module.SelectVisitModel
import com.norrarix.addressbook.module.SelectedMemberModuleIp
import com.norrarix.addressbook.module.UndoListModuleIp
import com.norrarix.addressbook.module.VerifyApplicationModuleIp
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
import dagger.Module
import dagger.Provides

/**
 * The module has a no-argument constructor and holds no state, so Dagger can create it by itself
 * when building the component without the caller passing one in.
 */
@Module
class AddressbookInjectModule {

    /**
     * Only the contract interface type is bound here, so a field must be declared as
     * AddressbookConstract.AddressbookPresenter to receive this instance. The object built here is
     * not members-injected itself, which is why AddressbookComponent has a separate inject
     * overload for the presenter.
     */
    @Provides
    fun provideAddrPresenter():AddressbookConstract.AddressbookPresenter{
        return AddressbookPresenterIp()
    }

    /**
     * Each request calls this method again: two fields of this type in one target get two
     * different model objects.
     */
    @Provides
    fun provideAddrModule():AddressbookConstract.AddressbookModule{
        return AddressbookModuleIp()
    }

    @Provides
    fun provideApplicationDetailPresenter() : ApplicationDetailConstract.ApplicationDetailPresenter{
        return ApplicationDetailPresenterIp()
    }

    @Provides
    fun provideApplicationDetailModule() : ApplicationDetailConstract.ApplicationDetailModule{
        return ApplicationDetailModuleIp()
    }

    /**
     * Despite the OrganizationMemberInfo name, this binds FriendInfoConstract.FriendInfoPresenter.
     * Dagger matches on the return type, so renaming the method changes nothing for injection
     * sites.
     */
    @Provides
    fun provideOrganizationMemberInfoPresenter() : FriendInfoConstract.FriendInfoPresenter{
        return FriendInfoPresenterIp()
    }

    @Provides
    fun provideOrganizationMemberInfoModule(): FriendInfoConstract.FriendInfoModule{
        return FriendInfoModuleIp()
    }
    @Provides
    fun provideUndoListPresenter() : UndoListConstract.UndoListPresenter{
        return UndoListPresenterIp()
    }

    @Provides
    fun provideUndoListModule(): UndoListConstract.UndoListModule{
        return UndoListModuleIp()
    }

    @Provides
    fun provideOrganizationIntroPresenter() : OrganizationIntroConstact.OrganizationIntroPresenter{
        return OrganizationIntroPresenterIp()
    }

    /**
     * The bound type is OrganizationIntroConstact.OrganizationIntroMoudle, and injection sites
     * must use exactly that type for Dagger to match it.
     */
    @Provides
    fun provideOrganizationIntroModule(): OrganizationIntroConstact.OrganizationIntroMoudle{
        return OrganizationIntroModuleIp()
    }
    @Provides
    fun provideVerifyApplicationPresenter():VerifyApplicationConstact.VerifyApplicationPresenter{
        return VerifyApplicationPresenterIp()
    }
    @Provides
    fun provideVerifyApplicationModule(): VerifyApplicationConstact.VerifyApplicationModule{
        return VerifyApplicationModuleIp()
    }

    /**
     * The contract is SearchResultListContract while the implementations are named SearchList.
     * Matching is by type, so the naming gap does not change which objects are supplied.
     */
    @Provides
    fun provideSearchListPresenter():SearchResultListContract.SearchResultListPresenter{
        return SearchListPresenterIp()
    }
    @Provides
    fun provideSearchListModule():SearchResultListContract.SearchResultListModule{
        return SearchListModuleIp()
    }
    @Provides
    fun provideOrgChartPresenter():OrgChartConstract.OrgChartPresenter{
        return OrgChartPresenterIp()
    }
    @Provides
    fun provideOrgChartModule():OrgChartConstract.OrgChartModule{
        return OrgChartModuleIp()
    }

    @Provides
    fun provideOrgDepPresenter():OrgDepConstract.OrgDepPresenter{
        return OrgDepPresenterIp()
    }
    @Provides
    fun provideOrgDepModule():OrgDepConstract.OrgDepModule{
        return OrgDepModuleIp()
    }
    @Provides
    fun provideSelectedMemberPresenter():SelectedMemberConstract.SelectedMemberPresenter{
        return SelectedMemberPresenterIp()
    }
    @Provides

    fun provideSelectedMemberModule():SelectedMemberConstract.SelectedMemberModule{
        return SelectedMemberModuleIp()
    }
    @Provides
    fun provideDepSetPresenter():DepSetConstarct.DepSetPresenter{
        return DepSetPresenterIp()
    }
    @Provides
    fun provideDepSetModule():DepSetConstarct.DepSetModule{
        return DepSetModuleIp()
    }
    @Provides
    fun provideRemarkNamePresenter():FriendRemarkNameConstract.FriendRemarkNamePresenter{
        return FriendRemarkNamePresenterIp()
    }
    @Provides
    fun provideRemarkNameModule():FriendRemarkNameConstract.FriendRemarkNameModule{
        return FriendRemarkNameModuleIp()
    }
    @Provides
    fun provideFriendListPresenter():FriendListConstract.FriendListPresenter{
        return FriendListPresenterIp()
    }
    @Provides
    fun provideFriendListModule():FriendListConstract.FriendListModule{
        return FriendListModuleIp()
    }
    @Provides
    fun providePhoneContactListPresenter():PhoneContactConstract.PhoneContactPresenter{
        return PhoneContactPresenterIp()
    }
    @Provides
    fun providePhoneContactListModule():PhoneContactConstract.PhoneContactModule{
        return PhoneContactModuleIp()
    }
    @Provides
    fun provideApplicationListPresenter():ApplicationListConstract.ApplicationListPresenter{
        return ApplicationListPresenterIp()
    }
    @Provides
    fun provideApplicationListModule():ApplicationListConstract.ApplicationListModule{
        return ApplicationListModuleIp()
    }

    /**
     * From here on the bindings are concrete classes rather than contract interfaces, so fields
     * must be declared with these exact classes. A field typed as a supertype of one of them is
     * not served by these methods.
     */
    @Provides
    fun provideSelectVisitModule():SelectVisitModel{
        return  SelectVisitModel()
    }

    @Provides
    fun provideBatchProcessModule():BatchProcessUndoMsgModule{
        return  BatchProcessUndoMsgModule()
    }

    /**
     * A new repository is created for each injection, so any state it holds is not shared between
     * targets that each request it.
     */
    @Provides
    fun provideChangeCreatorReposity():ChangeCreatorReposity{
        return ChangeCreatorReposity()
    }

    @Provides
    fun provideAddOrgExternalContactModule():AddOrgExternalContactModule{
        return AddOrgExternalContactModule()
    }

    @Provides
    fun provideOrgExternalContactListModuel():OrgExternalContactListModuel{
        return OrgExternalContactListModuel()
    }

    @Provides
    fun provideOrgExternalContactDetailModuel():OrgExternalContactDetailModuel{
        return OrgExternalContactDetailModuel()
    }

    @Provides
    fun provideCooperationApplicationModule():CooperationApplicationModule{
        return CooperationApplicationModule()
    }
    @Provides
    fun provideGroupListModule():GroupListModule{
        return GroupListModule()
    }
}
