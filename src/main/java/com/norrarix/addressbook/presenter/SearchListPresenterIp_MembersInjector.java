/*
 * Stores the given SearchResultListModule in the presenter's module field with no null check,
 * replacing any earlier value.
 */
package com.norrarix.addressbook.presenter;

import com.norrarix.addressbook.constract.SearchResultListContract.SearchResultListModule;

public final class SearchListPresenterIp_MembersInjector {
  public static void injectModule(SearchListPresenterIp instance, SearchResultListModule module) {
    instance.module = module;
  }
}
