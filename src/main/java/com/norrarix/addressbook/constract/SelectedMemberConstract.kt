/*
 * Declares the contract for actions on selected members: removing users from a company, a
 * validation call for the same users, and changing a department head. Each call takes a token and
 * companyId and binds its Result<Any> stream through a LifecycleTransformer. It reports through a
 * success block or an error message, and no call returns a value.
 */
package com.norrarix.addressbook.constract

import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

import java.util.ArrayList

interface SelectedMemberConstract {
    interface SelectedMemberModule {
        /**
         * Takes users as a List, while the presenter's version takes an ArrayList, which satisfies
         * it without conversion.
         */
        fun leaveUser(lifecycle: LifecycleTransformer<Result<Any>>,
                      token:String,users:List<String>,companyId:String,block:(t: Any) -> Unit,
                      error:(msg: String) -> Unit)
        /**
         * Identifies the new head by userId within deptId, together with a position given by both
         * id and name and an integer type.
         */
        fun changeDepHead(lifecycle: LifecycleTransformer<Result<Any>>, token:String, deptId:String, positionId:String,
                          userId:String, positionName:String, type:Int, companyId:String, block:(t: Any) -> Unit,
                          error:(msg: String) -> Unit)
        fun leaveUserValidate(lifecycle: LifecycleTransformer<Result<Any>>, token: String, users: ArrayList<String>,
                      companyId: String, block: (t: Any) -> Unit,
                      error: (msg: String) -> Unit)
    }

    interface SelectedMemberPresenter {
        fun leaveUser(lifecycle: LifecycleTransformer<Result<Any>>,
                      token:String,users:ArrayList<String>,companyId:String,block:(Any)->Unit,
                      error:(String)->Unit)
        fun changeDepHead(lifecycle: LifecycleTransformer<Result<Any>>, token:String, deptId:String, positionId:String,
                                    userId:String, positionName:String, type:Int, companyId:String, block:(Any)->Unit,
                                    error:(String)->Unit)
        fun leaveUserValidate(lifecycle: LifecycleTransformer<Result<Any>>, token: String, users: ArrayList<String>,
                              companyId: String, block: (Any) -> Unit,
                              error: (String) -> Unit)
    }
}
