/*
 * Declares the callback contract for department operations in an organisation chart, split into a
 * module layer that issues the requests and a presenter layer with matching signatures. Every call
 * takes a LifecycleTransformer typed to the Result it expects, so the stream can be bound to a
 * screen's lifecycle. It also takes a success block and an error block that receives a message
 * string. Nothing is returned, and results arrive only through those two callbacks.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.OrgChartDepBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

import java.util.ArrayList

interface OrgDepConstract {
    /**
     * Module-side success blocks always receive a non-null payload, unlike the presenter's Any?
     * blocks for the Any-typed calls.
     */
    interface OrgDepModule {
        fun getOrgChartDepResult(lifecycle: LifecycleTransformer<Result<OrgChartDepBean>>,token:String,companyId:String,departmentId:String,
                                 block:(data: OrgChartDepBean) -> Unit,error:(msg: String) -> Unit)

        fun changeMmeberDep(lifecycle: LifecycleTransformer<Result<Any>>,token:String,companyId:String,departmentId:String,userIds:ArrayList<String>,
                            block:(data: Any) -> Unit,error:(msg: String) -> Unit)

        /**
         * Takes two department ids, deptId and toDeptId, whereas changeMmeberDep takes one
         * departmentId plus a list of user ids.
         */
        fun changeAboveDep(lifecycle: LifecycleTransformer<Result<Any>>,token:String,companyId:String,deptId:String,toDeptId:String,
                           block:(data: Any) -> Unit,error:(msg: String) -> Unit)
        fun validateAttendanceGroup(lifecycle: LifecycleTransformer<Result<ValidateAttendanceBean>>, token: String, companyId: String,
                                    deptId: String, userIds: ArrayList<String>, block:(data: ValidateAttendanceBean) -> Unit,
                                    error: (msg: String) -> Unit)

        /**
         * Takes the same deptId and userIds as validateAttendanceGroup, plus an extra ischange
         * integer.
         */
        fun updateAttendanceGroup(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String,
                                  userIds: ArrayList<String>, ischange: Int, block:(data: Any) -> Unit,
                                  error: (msg: String) -> Unit)
    }

    /**
     * Mirrors the module method for method. The Any-typed calls widen the success payload to Any?,
     * so a module's non-null value can be forwarded unchanged.
     */
    interface OrgDepPresenter {
        fun getOrgChartDepResult(lifecycle: LifecycleTransformer<Result<OrgChartDepBean>>, token: String, companyId: String,
                                 departmentId: String, block: (data: OrgChartDepBean) -> Unit, error: (errormessage: String) -> Unit)

        fun changeMmeberDep(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, departmentId: String, userIds: ArrayList<String>,
                            block: (t: Any?) -> Unit, error: (errormessage: String) -> Unit)

        fun changeAboveDep(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String, toDeptId: String,
                           block: (t: Any?) -> Unit, error: (errormessage: String) -> Unit)

        fun validateAttendanceGroup(lifecycle: LifecycleTransformer<Result<ValidateAttendanceBean>>, token: String, companyId: String,
                                    deptId: String, userIds: ArrayList<String>, block:(data: ValidateAttendanceBean) -> Unit,
                                    error: (errormessage: String) -> Unit)

        fun updateAttendanceGroup(lifecycle: LifecycleTransformer<Result<Any>>, token: String, companyId: String, deptId: String,
                                  userIds: ArrayList<String>, ischange: Int, block:(t: Any?) -> Unit,
                                  error: (errormessage: String) -> Unit)
    }
}
