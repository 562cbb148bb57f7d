/*
 * Pairs a module that fetches PhoneContactDataBean entries for a list of phone numbers with a
 * presenter that also builds and merges ContactModel lists. The presenter's getContactStatusList
 * matches the module's signature, so it can hand its arguments straight through.
 */
package com.norrarix.addressbook.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.ContactModel;
import com.norrarix.ddbeslibrary.bean.PhoneContactDataBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PhoneContactConstract {

    interface PhoneContactModule {

        public void getContactStatusList(LifecycleTransformer<Result<List<PhoneContactDataBean>>> bindUntilEvent, String userId, ArrayList<String> phones,
                                         Function1<? super List<PhoneContactDataBean>, Unit> onSuccess,
                                         Function1<? super String, Unit> onError);
    }

    interface PhoneContactPresenter {
        /**
         * Takes the fetched beans, a contact list and the caller's own id, and returns an
         * ArrayList<ContactModel>. Because contactList is typed List<? extends ContactModel>, a
         * list of any ContactModel subtype can be passed in.
         */
        public ArrayList<ContactModel> dealReturnPhoneContactData(List<PhoneContactDataBean> returnData, List<? extends ContactModel> contactList, String myUserId);

        /**
         * Unlike the other methods, it returns its list directly, so the caller gets the result
         * synchronously rather than through a callback.
         */
        public List<ContactModel> getPhoneContactList(Context mcontext);

        public void getContactStatusList(LifecycleTransformer<Result<List<PhoneContactDataBean>>> bindUntilEvent, String userId, ArrayList<String> phones,
                                         Function1<? super List<PhoneContactDataBean>, Unit> onSuccess,
                                         Function1<? super String, Unit> onError);
    }
}
