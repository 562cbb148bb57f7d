/*
 * Declares a settings module for logout, reading and updating settings, version checks, and wxBind
 * and wxUnBind. A presenter exposes only the read and update pair. Every call takes a
 * LifecycleTransformer for its Result type and reports through a success callback and a String
 * error callback.
 */
package com.dalvirix.personal.contract

import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.bean.PersonSettingBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer

interface PersonSettingContract {
    interface PersonSettingModule{
        //退出登录
        fun loginOut(life: LifecycleTransformer<Result<String>>,token:String,onSuccess : (String)->Unit,onError:(String)-> Unit)
        //获取setting数据
        fun watchSettingData(life: LifecycleTransformer<Result<PersonSettingBean>>,token:String,onSuccess: (PersonSettingBean)->Unit,onError: (String) -> Unit)
        //更新setting设置
        fun updateSettingData(life: LifecycleTransformer<Result<Any>>,token: String,data:Map<String,Any>,onSuccess: (Any)->Unit,onError: (String) -> Unit)
        //检测版本更新
        fun validateVersion(life: LifecycleTransformer<Result<AppVersionBean>>,client: String,version:String,versionCode:Int,onSuccess: (AppVersionBean)->Unit,onError: (String) -> Unit)
        //解绑微信
        fun wxUnBind(life: LifecycleTransformer<Result<Any>>,token:String,onSuccess: (Any) -> Unit,onError: (String)->Unit)
        //绑定微信
        fun wxBind(life: LifecycleTransformer<Result<Any>>,token:String,data:Any,onSuccess: (Any)->Unit,onError: (String) -> Unit)
    }

    /**
     * Mirrors the module's watchSettingData and updateSettingData signatures exactly.
     */
    interface PersonSettingPresenter{
        //获取setting数据
        fun watchSettingData(life: LifecycleTransformer<Result<PersonSettingBean>>,token: String,onSuccess: (PersonSettingBean)->Unit,onError: (String) -> Unit)
        //更新setting设置
        fun updateSettingData(life: LifecycleTransformer<Result<Any>>,token:String,data: Map<String, Any>,onSuccess: (Any) -> Unit,onError: (String) -> Unit)
    }
}
