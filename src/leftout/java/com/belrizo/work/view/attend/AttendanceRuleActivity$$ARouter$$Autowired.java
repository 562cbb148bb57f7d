/*
 * Copies the optional "version" extra from the launching intent into AttendanceRuleActivity's
 * version field when the router injects the activity.
 */
package com.belrizo.work.view.attend;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceRuleActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AttendanceRuleActivity substitute = (AttendanceRuleActivity)target;
        // If the intent has no extras, or no "version" key, the field keeps its current value,
        // null by default.
        substitute.version = substitute.getIntent().getExtras() == null ? substitute.version : substitute.getIntent().getExtras().getString("version", substitute.version);
    }
}
