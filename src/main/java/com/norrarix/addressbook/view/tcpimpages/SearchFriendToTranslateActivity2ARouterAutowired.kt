/*
 * Copies intent extras into a SearchFriendToTranslateActivity2. Each of the four string fields
 * takes its extra when present and otherwise keeps its current value, and ddMessage is read as a
 * Serializable extra and cast to Message.
 */
package com.norrarix.addressbook.view.tcpimpages

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.Message

class `SearchFriendToTranslateActivity2$$ARouter$$Autowired` :ISyringe {
	private var  serializationService:SerializationService?=null
	override fun inject(target:Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// target must be non-null and a SearchFriendToTranslateActivity2; otherwise the !! or the
		// cast throws.
		target!!.let {return@let (target as SearchFriendToTranslateActivity2)}.let{it.companyId=it.intent.extras?.getString("companyId",it.companyId)?:it.companyId}
		target.let{return@let (target as SearchFriendToTranslateActivity2)}.let{it.companyName=it.intent.extras?.getString("companyName",it.companyName)?:it.companyName}
		target.let{return@let (target as SearchFriendToTranslateActivity2)}.let{it.companyLogo=it.intent.extras?.getString("companyLogo",it.companyLogo)?:it.companyLogo}
		target.let{return@let (target as SearchFriendToTranslateActivity2)}.let{it.type=it.intent.extras?.getString("type",it.type)?:it.type}
		target.let{return@let (target as SearchFriendToTranslateActivity2)}.let{it.ddMessage=it.intent.getSerializableExtra("ddMessage") as Message?}
	}
}
