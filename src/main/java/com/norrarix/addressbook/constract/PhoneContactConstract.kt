/*
 * Declares the contract for phone contacts. The presenter builds a ContactModel list from a
 * Context and requests a status list for a list of phone numbers. It then turns that status list,
 * the shown models and an optional user id into a new ArrayList of ContactModel.
 */
package com.norrarix.addressbook.constract

import android.content.Context

import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

import java.util.ArrayList

interface PhoneContactConstract {
    interface PhoneContactModule {
        fun getContactStatusList(lifecycle: LifecycleTransformer<Result<List<PhoneContactDataBean>>>,token:String,phoneNums:ArrayList<String>,
                                 block:(List<PhoneContactDataBean>)->Unit,error:(String)->Unit)
    }

    interface PhoneContactPresenter {
        /**
         * Unlike the other calls here, this one is synchronous and returns its contacts directly
         * rather than through a callback.
         */
        fun getPhoneContactList(mContext: Context): List<ContactModel>
        fun getContactStatusList(lifecycle: LifecycleTransformer<Result<List<PhoneContactDataBean>>>, token:String, phoneNums:ArrayList<String>,
                                 block:(List<PhoneContactDataBean>)->Unit, error:(String)->Unit)
        /**
         * Its list parameters have the types produced by getContactStatusList and
         * getPhoneContactList; userId may be null.
         */
        fun dealReturnPhoneContactData(list:List<PhoneContactDataBean>,mShowModels:List<ContactModel>,userId:String?):ArrayList<ContactModel>
    }
}
