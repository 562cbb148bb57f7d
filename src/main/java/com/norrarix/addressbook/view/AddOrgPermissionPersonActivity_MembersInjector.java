/*
 * Sets the activity's presenter field to the given address book presenter. The caller supplies the
 * presenter, and nothing here checks it for null.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.AddressbookConstract;


public final class AddOrgPermissionPersonActivity_MembersInjector {
    public static void injectPresenter(AddOrgPermissionPersonActivity addOrgPermissionPersonActivity, AddressbookConstract.AddressbookPresenter addressbookPresenter) {
        addOrgPermissionPersonActivity.presenter = addressbookPresenter;
    }
}
