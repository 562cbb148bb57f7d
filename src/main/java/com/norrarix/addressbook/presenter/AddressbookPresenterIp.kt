/*
 * Exposes address-book and organization operations to the UI layer by forwarding every call to an
 * injected AddressbookModule. Construction runs Dagger injection, so module is filled before any
 * method can be called on the instance. Each method hands over its LifecycleTransformer, its
 * arguments and the two callbacks unchanged and in the same order. Request behavior, result
 * unwrapping and error handling are therefore left to the module. onSuccess receives the payload
 * type named inside Result, while onError receives a String.
 */
package com.norrarix.addressbook.presenter

import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookModule
import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import javax.inject.Inject

class AddressbookPresenterIp :AddressbookPresenter{
    init {
        // Builds a fresh component for this instance and injects it; without this call module
        // stays uninitialized and the first forwarded call throws
        // UninitializedPropertyAccessException.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    /**
     * Set only by the injection in init; lateinit lets it be non-null without a constructor
     * parameter.
     */
    @Inject
    lateinit var module:AddressbookModule


    /**
     * Takes no token, unlike most calls here; name and type go through as given.
     */
    override fun commitPersonInfo(
        life: LifecycleTransformer<Result<PersonInfoBean>>,
        name: String,
        type: String,
        onSuccess: (PersonInfoBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.commitPersonInfo(life,name,type,onSuccess,onError)
    }

    override fun getIndustry(
        life: LifecycleTransformer<Result<List<JobChoiceBean>>>,
        token: String,
        type: String,
        onSuccess: (List<JobChoiceBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getIndustry(life,token,type,onSuccess,onError)
    }

    override fun getCompanyTypes(
        life: LifecycleTransformer<Result<List<CompanyTypeBean>>>,
        token: String,
        onSuccess: (List<CompanyTypeBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.getCompanyTypes(life,token,onSuccess,onError)
    }

    /**
     * bean is typed Any, so the compiler does not check what is sent; the module receives the same
     * object.
     */
    override fun creatCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.creatCompany(life,token,bean,onSuccess,onError)
    }

    override fun modifyCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.modifyCompany(life,token,bean,onSuccess,onError)
    }

    /**
     * No token is passed for this request, only the bean.
     */
    override fun changeOrgCreator(
        life: LifecycleTransformer<Result<Any>>,
        bean: Any,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.changeOrgCreator(life,bean,onSuccess,onError)
    }

    override fun queryCompanyById(
        life: LifecycleTransformer<Result<CompanyBean>>,
        token: String,
        companyId: String,
        onSuccess: (CompanyBean) -> Unit,
        onError: (String) -> Unit
    ) {
        module.queryCompanyById(life,token,companyId,onSuccess,onError)
    }

    /**
     * All five String arguments are forwarded by position; since they share one type, swapping
     * phone and code here would still compile and send the wrong values.
     */
    override fun disbandCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        phone: String,
        code: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.disbandCompany(life,token,companyId,phone,code,onSuccess,onError)
    }

    override fun quitCompany(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.quitCompany(life,token,companyId,onSuccess,onError)
    }

    override fun orgPermissionList(
        life: LifecycleTransformer<Result<List<OrgPermissionListBean>>>,
        token: String,
        companyId: String,
        onSuccess: (List<OrgPermissionListBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        module.orgPermissionList(life,token,companyId,onSuccess,onError)
    }

    /**
     * The presenter passes the map along without reading or altering it.
     */
    override fun editManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        map: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.editManager(life,token,companyId,map,onSuccess,onError)
    }

    override fun addManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        map: Map<String, Any>,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.addManager(life,token,companyId,map,onSuccess,onError)
    }

    /**
     * companyId and managerId are both Strings, so their order must match the module's parameter
     * order.
     */
    override fun deleteManager(
        life: LifecycleTransformer<Result<Any>>,
        token: String,
        companyId: String,
        managerId: String,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        module.deleteManager(life,token,companyId,managerId,onSuccess,onError)
    }


}
