/*
 * Writes the given SelectedMemberPresenter into the activity's presenter field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.SelectedMemberConstract.SelectedMemberPresenter;

public final class UpdateDepHeadActivity_MembersInjector {
  public static void injectPresenter(UpdateDepHeadActivity instance, SelectedMemberPresenter presenter) {
    instance.presenter = presenter;
  }
}
