/*
 * Declares the two-layer contract for account and organization actions: submitting a person's
 * profile, creating, fetching, modifying, leaving and disbanding a company, listing company types,
 * industries and permission entries, changing the organization creator, and adding, editing or
 * removing managers. A caller hands a Presenter method an RxLifecycle transformer, the request
 * parameters and two callbacks, and the result comes back through one of those callbacks rather
 * than as a return value. Every Presenter call has a Module counterpart with an identical
 * parameter list. The Module also declares one department member query of its own. Each call needs
 * a transformer typed for its own result, for example Result<CompanyBean> for queryCompanyById.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.CompanyBean
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Acts only as a namespace for the Module and Presenter interfaces and declares no members of its
 * own. Success types differ by call: commitPersonInfo yields a PersonInfoBean, queryCompanyById a
 * CompanyBean, and the list queries yield typed lists. Every write-style call yields an untyped
 * Any, so a caller that needs its content must cast it.
 */
interface AddressbookConstract {

    /**
     * Every call returns Unit and reports only through onSuccess or onError. `life` ties the
     * request to an RxLifecycle scope, so the stream ends and neither callback fires once that
     * scope ends. changeOrgCreator is the only call with no token. queryMmebersNew exists only
     * here, not on the Presenter.
     */
    interface AddressbookModule {
        /**
         * 提交用户信息
         */
        fun commitPersonInfo(
            life: LifecycleTransformer<Result<PersonInfoBean>>,
            name: String,
            type: String,
            onSuccess: (PersonInfoBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 创建企业
         */
        fun creatCompany(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 获取企业type
         */
        fun getCompanyTypes(
            life: LifecycleTransformer<Result<List<CompanyTypeBean>>>
            , token: String,
            onSuccess: (List<CompanyTypeBean>) -> Unit,
            onError: (String) -> Unit
        )


        /**
         * 获取行业
         */
        fun getIndustry(
            life: LifecycleTransformer<Result<List<JobChoiceBean>>>
            , token: String, type: String,
            onSuccess: (List<JobChoiceBean>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 选择部门成员
         */
        fun queryMmebersNew(
            token: String, companyId: String, deptId: String,  life: LifecycleTransformer<Result<OrgImportDeptBean>>,
            onSuccess: (OrgImportDeptBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * org_permission_list
         */
        fun orgPermissionList(
            life: LifecycleTransformer<Result<List<OrgPermissionListBean>>>,
            token: String,companyId: String,
            onSuccess: (List<OrgPermissionListBean>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 群组添加管理员
         */
        fun addManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            map: Map<String, Any>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        /**
         * 群组修改管理员
         */
        fun editManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            map: Map<String, Any>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        /**
         * 修改组织创建人
         */
        fun changeOrgCreator(
            life: LifecycleTransformer<Result<Any>>,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 群组删除管理员
         */
        fun deleteManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            managerId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 根据id查询企业
         */
        fun queryCompanyById(
            life: LifecycleTransformer<Result<CompanyBean>>,
            token:String,
            companyId:String,
            onSuccess: (CompanyBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 解散企业
         */
        fun disbandCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId: String,
            phone:String,
            code:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 退出企业
         */
        fun quitCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 修改企业
         */
        fun modifyCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
    }

    /**
     * Matches the Module's signatures one for one, apart from lacking queryMmebersNew, so an
     * implementation can hand each argument straight through. commitPersonInfo and
     * changeOrgCreator take no token. changeOrgCreator, creatCompany and modifyCompany take an
     * untyped Any bean whose shape the compiler does not check. addManager and editManager take a
     * String-keyed map, while deleteManager needs only a managerId. disbandCompany alone needs a
     * phone and a code besides the company id. Failures reach the caller only as a String message.
     */
    interface AddressbookPresenter {

        /**
         * 提交用户信息
         */
        fun commitPersonInfo(
            life: LifecycleTransformer<Result<PersonInfoBean>>,
            name: String,
            type: String,
            onSuccess: (PersonInfoBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 创建企业
         */
        fun creatCompany(
            life: LifecycleTransformer<Result<Any>>,
            token: String,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 获取企业type
         */
        fun getCompanyTypes(
            life: LifecycleTransformer<Result<List<CompanyTypeBean>>>
            , token: String,
            onSuccess: (List<CompanyTypeBean>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 获取行业
         */
        fun getIndustry(
            life: LifecycleTransformer<Result<List<JobChoiceBean>>>
            , token: String, type: String,
            onSuccess: (List<JobChoiceBean>) -> Unit,
            onError: (String) -> Unit
        )


        /**
         * org_permission_list
         */
        fun orgPermissionList(
            life: LifecycleTransformer<Result<List<OrgPermissionListBean>>>,
            token: String,companyId: String,
            onSuccess: (List<OrgPermissionListBean>) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 群组添加管理员
         */
        fun addManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            map: Map<String, Any>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        /**
         * 群组修改管理员
         */
        fun editManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            map: Map<String, Any>,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 修改组织创建人
         */
        fun changeOrgCreator(
            life: LifecycleTransformer<Result<Any>>,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 群组删除管理员
         */
        fun deleteManager(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId:String,
            managerId:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 根据id查询企业
         */
        fun queryCompanyById(
            life: LifecycleTransformer<Result<CompanyBean>>,
            token:String,
            companyId:String,
            onSuccess: (CompanyBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 解散企业
         */
        fun disbandCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId: String,
            phone:String,
            code:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 退出企业
         */
        fun quitCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            companyId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )


        /**
         * 修改企业
         */
        fun modifyCompany(
            life: LifecycleTransformer<Result<Any>>,
            token:String,
            bean: Any,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

}
