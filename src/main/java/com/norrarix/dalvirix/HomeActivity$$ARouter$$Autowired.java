/*
 * Fills HomeActivity's three provider fields when ARouter injects it, looking each one up by its
 * route path and casting it to RouteServiceProvider.
 */
package com.norrarix.dalvirix;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrarix.common.provider.RouteServiceProvider;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a HomeActivity, since any other object makes this cast throw.
    HomeActivity substitute = (HomeActivity)target;
    substitute.personProvider = (RouteServiceProvider)ARouter.getInstance().build("/Personal/provider").navigation();
    substitute.orgService = (RouteServiceProvider)ARouter.getInstance().build("/addressbook/service/org").navigation();
    substitute.cloudDocService = (RouteServiceProvider)ARouter.getInstance().build("/clouddoc/service").navigation();
  }
}
