/*
 * Writes the given SearchResultListPresenter into the activity's presenter field with no null
 * check, replacing any earlier value.
 */
package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.SearchResultListContract.SearchResultListPresenter;

public final class SearchResultActivity_MembersInjector {
  public static void injectPresenter(SearchResultActivity instance, SearchResultListPresenter presenter) {
    instance.presenter = presenter;
  }
}
