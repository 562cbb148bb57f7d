/*
 * Adds one route interceptor to ARouter's interceptor index, keyed by priority, so it runs on
 * navigations before the target opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.norrarix.common.provider.RouteInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$dalvirixLib implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Priority 8. Interceptors run in ascending key order, and a second interceptor using priority
    // 8 would collide with this key.
    interceptors.put(8, RouteInterceptor.class);
  }
}
