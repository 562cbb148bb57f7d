/*
 * Declares department-settings operations: renaming or deleting a department, loading its
 * custom-field header detail as an OrgDepHeadBean, checking whether it already belongs to an
 * attendance group, and deleting one custom field by positionId. Every call reports through a
 * typed success callback or a String error, and it is bound to an RxLifecycle transformer that
 * matches its Result type. Argument order differs between calls: changeDepName and deleteDep take
 * companyId before deptId, while showDepHeadDetail takes deptId before companyId. Since all of
 * these are Strings, a swap still compiles.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.bean.OrgDepHeadBean
import com.norrarix.ddbeslibrary.bean.ValidateAttendanceBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * Groups the two interfaces only. Because checkAttendGroup's data body is untyped, the compiler
 * cannot check what goes into it. Its answer comes back typed as a ValidateAttendanceBean.
 */
interface DepSetConstarct {
    /**
     * checkAttendGroup takes no token, only an untyped data body, unlike every other
     * call here. deleteDepHeadPosition is keyed by positionId alone, with no company or department
     * id.
     */
    interface DepSetModule {
        //修改部门名字
        fun changeDepName(
            life:LifecycleTransformer<Result<Any>> ,
            token:String,companyId:String,deptId: String,depName:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //删除部门
        fun deleteDep(

            life:LifecycleTransformer<Result<Any>> ,
            token:String,companyId:String,deptId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

        //获取字段表头详情
        fun showDepHeadDetail(
            life:LifecycleTransformer<Result<OrgDepHeadBean>>  ,token: String, deptId: String,companyId: String,
            onSuccess: (OrgDepHeadBean) -> Unit,
            onError: (String) -> Unit)
        //判断改部门是否已经加入考勤组
        fun checkAttendGroup(
            life:LifecycleTransformer<Result<ValidateAttendanceBean>> ,  data:Any,
            onSuccess: (ValidateAttendanceBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 删除部门自定义字段
         */
        fun deleteDepHeadPosition(
            life:LifecycleTransformer<Result<Any>>  ,
            token:String, positionId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )

    }

    /**
     * Identical signatures to DepSetModule.
     */
    interface DepSetPresenter {
        //修改部门名字
        fun changeDepName(
            life:LifecycleTransformer<Result<Any>> ,
            token:String,companyId:String,deptId: String,depName:String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //删除部门
        fun deleteDep(
            life:LifecycleTransformer<Result<Any>> ,
            token:String,companyId:String,deptId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
        //获取字段表头详情
        fun showDepHeadDetail(
            life:LifecycleTransformer<Result<OrgDepHeadBean>>  ,token: String, deptId: String,companyId: String,
            onSuccess: (OrgDepHeadBean) -> Unit,
            onError: (String) -> Unit)
        //判断改部门是否已经加入考勤组
        fun checkAttendGroup(
            life:LifecycleTransformer<Result<ValidateAttendanceBean>> ,  data:Any,
            onSuccess: (ValidateAttendanceBean) -> Unit,
            onError: (String) -> Unit
        )

        /**
         * 删除部门自定义字段
         */
        fun deleteDepHeadPosition(
            life:LifecycleTransformer<Result<Any>>  ,
            token:String, positionId: String,
            onSuccess: (Any) -> Unit,
            onError: (String) -> Unit
        )
    }
}
