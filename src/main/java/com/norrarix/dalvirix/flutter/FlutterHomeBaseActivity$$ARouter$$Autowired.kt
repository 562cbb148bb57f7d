/*
 * Fills the routed service fields of FlutterHomeBaseActivity when ARouter injects it. inject casts
 * the target and then looks up three RouteServiceProvider instances by route path, assigning each
 * one to its field.
 */
package com.norrarix.dalvirix.flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider

/**
 * Injects the routed services into FlutterHomeBaseActivity; ARouter finds this class by its name.
 */
class `FlutterHomeBaseActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null
	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// Throws ClassCastException if the target is any other type.
		val substitute = target as FlutterHomeBaseActivity
		// Each lookup result goes through a nullable cast, so a null navigation result leaves the
		// field null instead of failing.
		substitute.orgService = ARouter.getInstance().build(
					"/addressbook/service/org").navigation() as RouteServiceProvider?
		substitute.personProvider = ARouter.getInstance().build(
					"/Personal/provider").navigation() as RouteServiceProvider?
		substitute.cloudDocService = ARouter.getInstance().build(
					"/clouddoc/service").navigation() as RouteServiceProvider?
	}
}
