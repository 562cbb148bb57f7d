/*
 * Reads and edits the current user's avatar, gender and birthday on the server, answering through
 * the caller's lambdas. commitPersonInfo turns one typed field into a request map. It passes the
 * type back with the updated bean, so the caller knows which field changed. getData fetches the
 * whole profile. Both read the token from UserHolder, run through ErrorTransformer and hand
 * onError only the ApiException message.
 */
package com.dalvirix.personal.module

import com.dalvirix.personal.contract.PersonInfoContract.PersonInfoModule
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class PersonInfoModuleIp : PersonInfoModule {
    override fun commitPersonInfo(lifeActivity: RxAppCompatActivity,
                                  name: String,
                                  type:String,
                                  onSuccess: (type:String,person: PersonInfoBean) -> Unit,
                                  onError: (message: String) -> Unit) {
        // Values are Any because gender is sent as a number while the other fields stay strings.
        val map=HashMap<String, Any>()
        // An unrecognised type leaves the map empty, and the request is still sent with no fields.
        when(type){
            "avatar"->{
                map["avatar"] = name
            }
            "gender"->{
                // 1 = male, 2 = otherwise, 0 = not given
                if (StringUtils.isNotBlankAndEmpty(name)){
                    // Only the exact value 男 maps to 1; any other text that StringUtils accepts as
                    // non-blank becomes 2.
                    if (name=="男"){
                        map["gender"]= 1
                    }else{
                        map["gender"]= 2
                    }
                }else{
                    // Input that StringUtils rejects as blank or empty is sent as 0.
                    map["gender"]= 0
                }

            }
            "birthday"->{
                map["birthday"] = name
            }
        }

        PersonService.commitPersonInfo(map, UserHolder.getAccessToken())
            .compose(lifeActivity.bindToLifecycle<Result<PersonInfoBean>>())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PersonInfoBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                override fun onNext(t: PersonInfoBean?) {
                    // A null body is treated as failure with a fixed message, so onSuccess always
                    // receives a bean.
                    t?.let {
                        onSuccess.invoke(type,t)
                    } ?: onError.invoke("修改失败")
                }

                override fun onComplete() {}
            })
    }

    override fun getData(
        life: LifecycleTransformer<Result<PersonInfoBean>>, onSuccess:
            (success:PersonInfoBean)->Unit, onError: (message: String) -> Unit) {
        PersonService.getPersonInfo(UserHolder.getAccessToken())
            .compose(life)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<PersonInfoBean>() {
                override fun onError(ex: ApiException) {
                    onError.invoke(ex.message)
                }

                // The parameter is non-null here, unlike onNext in commitPersonInfo, so the bean
                // goes straight to onSuccess without a null check.
                override fun onNext(t: PersonInfoBean) {
                    onSuccess.invoke(t)
                }

                override fun onComplete() {}
            })
    }

}
