/*
 * Hands out Retrofit service proxies for the app's API interfaces, each built from the rxRetrofit
 * instance held by RetrofitClient.single_intance. Every getter and property calls create again, so
 * callers get a new proxy on each call rather than a cached one, while all proxies share that
 * Retrofit's configuration. getService covers any interface that has no dedicated getter.
 */
package com.norrarix.ddbeslibrary.request

import com.norrarix.ddbeslibrary.api.AddressbookApi
import com.norrarix.ddbeslibrary.api.DownLoadApi
import com.norrarix.ddbeslibrary.api.FileUploadApi
import com.norrarix.ddbeslibrary.api.LoginApi
import com.norrarix.ddbeslibrary.api.PersonApi
import com.norrarix.ddbeslibrary.api.PushApi
import com.norrarix.ddbeslibrary.api.TaskApi
import com.norrarix.ddbeslibrary.api.VcApi

object DalvirixApiUtil {
    fun getLoginService(): LoginApi {
        return RetrofitClient.single_intance.rxRetrofit.create(LoginApi::class.java)
    }

    /**
     * Builds the same LoginApi proxy as getLoginService; the two differ only by name.
     */
    fun getLoginOutService(): LoginApi {
        return RetrofitClient.single_intance.rxRetrofit.create(LoginApi::class.java)
    }

    fun getPersonService(): PersonApi {
        return RetrofitClient.single_intance.rxRetrofit.create(PersonApi::class.java)
    }

    fun getAddressbookService(): AddressbookApi {
        return RetrofitClient.single_intance.rxRetrofit.create(AddressbookApi::class.java)
    }

    //文件上传
    fun getFileUploadService(): FileUploadApi {
        return RetrofitClient.single_intance.rxRetrofit.create(FileUploadApi::class.java)
    }

    fun getDownLoadService(): DownLoadApi {
        return RetrofitClient.single_intance.rxRetrofit.create(DownLoadApi::class.java)
    }

    fun getTaskService(): TaskApi {
        return RetrofitClient.single_intance.rxRetrofit.create(TaskApi::class.java)
    }

    fun getPushService(): PushApi {
        return RetrofitClient.single_intance.rxRetrofit.create(PushApi::class.java)
    }

    /**
     * Also returns a LoginApi proxy, the same as getLoginService.
     */
    fun getTokenService(): LoginApi {
        return RetrofitClient.single_intance.rxRetrofit.create(LoginApi::class.java)
    }

    fun geVcService(): VcApi {
        return RetrofitClient.single_intance.rxRetrofit.create(VcApi::class.java)
    }

    /**
     * clasz must be an interface, because Retrofit's create throws IllegalArgumentException for
     * anything else.
     */
    fun <T> getService(clasz: Class<T>): T {
        return RetrofitClient.single_intance.rxRetrofit.create(clasz)
    }

    // Property forms of the getters above, as most callers read them.
    val loginService: LoginApi @JvmName("loginService") get() = getLoginService()
    val personService: PersonApi @JvmName("personService") get() = getPersonService()
    val addressbookService: AddressbookApi @JvmName("addressbookService") get() = getAddressbookService()
    val fileUploadService: FileUploadApi @JvmName("fileUploadService") get() = getFileUploadService()
    val taskService: TaskApi @JvmName("taskService") get() = getTaskService()
}
