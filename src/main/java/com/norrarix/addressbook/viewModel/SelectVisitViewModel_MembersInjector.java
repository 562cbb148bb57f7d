/*
 * Sets the view model's module field to the given module, with no other work done.
 */
package com.norrarix.addressbook.viewModel;

import com.norrarix.addressbook.module.SelectVisitModel;

public final class SelectVisitViewModel_MembersInjector {
  public static void injectModule(SelectVisitViewModel instance, SelectVisitModel module) {
    instance.module = module;
  }
}
