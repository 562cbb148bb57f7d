/*
 * Declares the settings contract; every module method reports success to callback and failure text
 * to error as a String.
 */
package com.dalvirix.personal.contract;

import com.norrarix.ddbeslibrary.bean.AppVersionBean;
import com.norrarix.ddbeslibrary.bean.PersonSettingBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PersonSettingContract {

    public interface PersonSettingModule {

        void watchSettingData(LifecycleTransformer<Result<PersonSettingBean>> lifecycleOwner, String id, Function1<? super PersonSettingBean, Unit> callback, Function1<? super String, Unit> error);

        /**
         * Changes are sent as a map from String keys to values of any type.
         */
        void updateSettingData(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, Map<String, ? extends Object> json, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

        /**
         * The Result payload here is a String, which callback receives on success.
         */
        void loginOut(LifecycleTransformer<Result<String>> lifecycleOwner, String id, Function1<? super String, Unit> callback, Function1<? super String, Unit> error);

        /**
         * Takes an app id, a version string and an int code, and delivers an AppVersionBean on
         * success.
         */
        void validateVersion(LifecycleTransformer<Result<AppVersionBean>> lifecycleOwner, String appId, String version, int code, Function1<? super AppVersionBean, Unit> callback, Function1<? super String, Unit> error);

        /**
         * The body is typed as plain Object, while wxUnBind needs only the id.
         */
        void wxBind(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, Object json, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

        void wxUnBind(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, Function1<Object, Unit> callback, Function1<? super String, Unit> error);
    }

    /**
     * Exposes only watchSettingData and updateSettingData, with the module's signatures; logging
     * out, version checks and wx binding have no presenter method here.
     */
    public interface PersonSettingPresenter {

        void watchSettingData(LifecycleTransformer<Result<PersonSettingBean>> lifecycleOwner, String id, Function1<? super PersonSettingBean, Unit> callback, Function1<? super String, Unit> error);

        void updateSettingData(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, Map<String, ? extends Object> json, Function1<Object, Unit> callback, Function1<? super String, Unit> error);

    }
}
