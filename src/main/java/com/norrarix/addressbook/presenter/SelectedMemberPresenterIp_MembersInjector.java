/*
 * Stores the given SelectedMemberModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.SelectedMemberConstract.SelectedMemberModule;

public final class SelectedMemberPresenterIp_MembersInjector {
  public static void injectModule(SelectedMemberPresenterIp instance, SelectedMemberModule module) {
    instance.module = module;
  }
}
