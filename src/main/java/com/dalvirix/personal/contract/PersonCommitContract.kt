/*
 * Declares presenter and module interfaces for submitting an email tied to a company id and for
 * committing a name and type that returns a PersonInfoBean. Both sides share the same signatures,
 * so a presenter can forward each call and its callbacks unchanged.
 */
package com.dalvirix.personal.contract

import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

interface PersonCommitContract {

    interface PersonCommitPresenter {

        fun commitCooperationOwnEmail(life: LifecycleTransformer<Result<Any>>,email: String,companyId:String,token:String, onSuccess: (Any) -> Unit, onError: (String) -> Unit)

        /**
         * Takes the activity instead of a LifecycleTransformer, unlike commitCooperationOwnEmail.
         */
        fun commitPersonInfo(activity: RxAppCompatActivity,name:String, type: String,
                             onSuccess: (PersonInfoBean) -> Unit, onError: (String) -> Unit)

    }


    interface PersonCommitModule {

        fun commitCooperationOwnEmail(life: LifecycleTransformer<Result<Any>>, email: String,companyId:String,token:String,onSuccess: (Any) -> Unit, onError: (String) -> Unit)

        fun commitPersonInfo(activity: RxAppCompatActivity, name:String,type: String,
                             onSuccess: (PersonInfoBean) -> Unit, onError: (String) -> Unit)
    }
}
