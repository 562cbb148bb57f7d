package com.norrarix.addressbook.view;

import com.norrarix.addressbook.constract.DepSetConstarct.DepSetPresenter;

public final class DepartmentSetActivity_MembersInjector {
  public static void injectPresenter(DepartmentSetActivity instance, DepSetPresenter presenter) {
    instance.presenter = presenter;
  }
}
