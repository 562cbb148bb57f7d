package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.OrgChartDepBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

import java.util.ArrayList

/**
 * Pairs a module interface with a presenter interface whose methods share the same parameters and
 * callbacks, so a signature change has to be made in both.
 */
interface OrgDepConstract {
    interface OrgDepModule {
        /**
         * The transformer's Result type parameter must match the success callback's payload;
         * RxLifecycle uses it to end the request when the bound lifecycle ends.
         */
        fun getOrgChartDepResult(lifecycle: LifecycleTransformer<Result<OrgChartDepBean>>,token:String,companyId:String,departmentId:String,
                                 block:(OrgChartDepBean)->Unit,error:(String)->Unit)

        fun changeMmeberDep(lifecycle: LifecycleTransformer<Result<Any>>,token:String,companyId:String,departmentId:String,userIds:ArrayList<String>,
                            block:(Any)->Unit,error:(String)->Unit)

        fun changeAboveDep(lifecycle: LifecycleTransformer<Result<Any>>,token:String,companyId:String,deptId:String,toDeptId:String,
                           block:(Any)->Unit,error:(String)->Unit)
        /**
         * userIds here and in the other member calls is an ArrayList, not a List, so callers must
         * supply that concrete type.
         */
        fun validateAttendanceGroup(lifecycle: LifecycleTransformer<Result<ValidateAttendanceBean>>, token: String, companyId: String,
                                    deptId: String, userIds: ArrayList<String>, block:(ValidateAttendanceBean)->Unit,
                                    error: (String) -> Unit)

        /**
         * ischange is a plain Int passed through as given; this interface fixes no allowed values
         * for it.
         */
        fun updateAttendanceGroup(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String,
                                  userIds: ArrayList<String>, ischange: Int, block:(Any)->Unit,
                                  error: (String) -> Unit)
    }

    interface OrgDepPresenter {
        fun getOrgChartDepResult(lifecycle: LifecycleTransformer<Result<OrgChartDepBean>>, token: String, companyId: String,
                                 departmentId: String, block: (OrgChartDepBean) -> Unit, error: (String) -> Unit)

        fun changeMmeberDep(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, departmentId: String, userIds: ArrayList<String>,
                            block: (Any) -> Unit, error: (String) -> Unit)

        fun changeAboveDep(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String, toDeptId: String,
                           block: (Any) -> Unit, error: (String) -> Unit)

        fun validateAttendanceGroup(lifecycle: LifecycleTransformer<Result<ValidateAttendanceBean>>, token: String, companyId: String,
                                    deptId: String, userIds: ArrayList<String>, block:(ValidateAttendanceBean)->Unit,
                                    error: (String) -> Unit)

        fun updateAttendanceGroup(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String,
                                  userIds: ArrayList<String>, ischange: Int, block:(Any)->Unit,
                                  error: (String) -> Unit)
    }
}
