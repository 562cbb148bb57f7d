/*
 * Declares the contract for the verification step behind SMS sending, registration, login and wx
 * binding. For register and wxBind, the module takes one packed Object, whereas the presenter
 * takes a Map or separate fields. The presenter's sendSms, wxBind and register take no callbacks,
 * which leaves the VerifyView set with setView as their outlet. VerifyView splits results into
 * SMS, general and wx pairs.
 */
package com.norrarix.login.constract;

import android.content.Context;

import com.norrarix.ddbeslibrary.bean.CompanySampleInfoBean;
import com.norrarix.ddbeslibrary.bean.PersonInfoBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface VerifyConstract {

    interface VerifyModule {
        /**
         * countryCode is a String here but an int in SetPasswordConstract's sendSms.
         */
        void sendSms(LifecycleTransformer<Result<Object>> lifecycle, Context context, String method, String countryCode, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);
        void register(LifecycleTransformer<Result<Object>> lifecycle, Context context, Object info, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        /**
         * This userLogin adds a String type argument and orders its arguments differently from
         * LoginConstract's, starting with username and passwords.
         */
        void userLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String username, String passwords, String type, String phone, String code, String companyId, String uid, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void wxBind(LifecycleTransformer<Result<Object>> lifecycle, LifecycleTransformer<Object> loginInfo, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, Object sendinfo, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyUserMsgIsValid(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String code, int logintype, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    interface VerifyPresenter {
        void setView(VerifyView verifyView);
        void sendSms(LifecycleTransformer<Result<Object>> lifecycle, Context context, String moblie, String type);
        /**
         * Takes five transformers: one for the bind request, an untyped one named loginInfo, and
         * one each for person info, company info and the permission list.
         */
        void wxBind(LifecycleTransformer<Result<Object>> lifecycle, LifecycleTransformer<Object> loginInfo, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, String wxcode, String phone, String code, String companyId, String uid, String headimgurl);
        void register(LifecycleTransformer<Result<Object>> lifecycle, Context context, Map<String, ? extends Object> args);
        /**
         * Takes phone, username, password, openid, unionid, code and companyId, a different set
         * and order from the module's userLogin. When forwarding, each argument must therefore be
         * matched by name, not by position.
         */
        void userLogin(LifecycleTransformer<Object> lifecycle, LifecycleTransformer<Result<PersonInfoBean>> personInfo, LifecycleTransformer<Result<CompanySampleInfoBean>> companyInfo, LifecycleTransformer<Result<List<String>>> permissionList, Context context, int logintype, String phone, String username, String password, String openid, String unionid, String code, String companyId, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
        void verifyUserMsgIsValid(LifecycleTransformer<Result<Object>> lifecycle, Context context, String phone, String companyId, int type, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
    }

    /**
     * Every method is abstract, so each implementer must handle all six.
     */
    interface VerifyView {
        void onSmsSuccess(Object data);
        void onSmsError(ApiException ex);
        void onSuccess(Object data);
        void onError(String msg);
        void onWxSuccess(Object data);
        void onWxError(String msg);
    }
}
