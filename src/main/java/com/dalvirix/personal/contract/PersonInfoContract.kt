/*
 * Defines the presenter, module and view for a personal-info screen. The presenter is given its
 * view and context through setView and setContext, and handles edits to date, sex, work,
 * workstation, address, icon, email and name. The module does the fetch and commit requests and
 * answers through callbacks. Most presenter methods take no callbacks, so their outcomes can only
 * reach the caller through the PersonInfoView it was given.
 */
package com.dalvirix.personal.contract

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

interface PersonInfoContract{

    interface PersonInfoPresenter{

        fun setView(view : PersonInfoView)

        fun setContext(mContext: Context?)

        fun dealDate(lifeActivity: RxAppCompatActivity, personDateText: TextView)

        fun dealWork(industryRequestCode:Int,profession:String)

        fun dealWorkStation(workStationRequestCode:Int)

        fun dealAddress(requestCode:Int)

        fun dealIcon(mContext:Context?)

        fun commitPersonInfo(lifeActivity: RxAppCompatActivity,name:String,type:String)

        //邮箱认证
        fun dealEmail(requestCode:Int,personEmail:String)
        //姓名
        fun dealName(requestCode: Int,personName: String)

        fun uploadAvatar(life: LifecycleTransformer<Result<Any>>,picPath:String,token:String)

        /**
         * It is the only presenter method that hands back a String through its own result
         * callback.
         */
        fun dealSex(lifeActivity: RxAppCompatActivity, personSexIcon: ImageView, sexName:String, result:(String)-> Unit)

        fun getData(life: LifecycleTransformer<Result<PersonInfoBean>>)

        fun destory()
    }

    interface PersonInfoModule{
        // 获取个人信息
        fun getData(life: LifecycleTransformer<Result<PersonInfoBean>>, onSuccess: (PersonInfoBean) -> Unit, onError: (String) -> Unit)

        /**
         * The success callback carries the type string along with the bean, matching
         * PersonInfoView.onSuccess(type, result).
         */
        fun commitPersonInfo(activity: RxAppCompatActivity,name :String,type:String,
                             onSuccess : (String , PersonInfoBean)->Unit,onError:(String)-> Unit)
    }

    /**
     * Pairs each outcome with a success and an error method: the data fetch, the picture upload,
     * and the commit.
     */
    interface PersonInfoView{
        fun onDataSuccess(result: PersonInfoBean)

        fun onDataError(error: String)

        fun onUploadPicSuccess(result: Any)

        fun onUploadPicError(error: String)

        fun onSuccess(type: String, result: PersonInfoBean)

        fun onError(error: String)
    }
}
