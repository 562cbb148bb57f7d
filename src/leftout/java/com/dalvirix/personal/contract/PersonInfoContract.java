/*
 * Declares the personal-info contract: the module fetches and commits a PersonInfoBean through
 * callbacks, while the presenter holds a context and view set by setContext and setView and
 * exposes a deal method per field.
 */
package com.dalvirix.personal.contract;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrarix.ddbeslibrary.bean.PersonInfoBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface PersonInfoContract {

    public interface PersonInfoModule {

        void getData(LifecycleTransformer<Result<PersonInfoBean>> lifecycleOwner, Function1<? super PersonInfoBean, Unit> callback, Function1<? super String, Unit> error);

        /**
         * On success the callback receives a String alongside a PersonInfoBean, unlike the
         * single-argument callbacks elsewhere in this contract.
         */
        void commitPersonInfo(RxAppCompatActivity context, String id, String strST, Function2<? super String, ? super PersonInfoBean, Unit> callback, Function1<? super String, Unit> error);

    }

    public interface PersonInfoPresenter {

        void setContext(Context baseUI);

        void setView(PersonInfoView view);

        void destory();

        void getData(LifecycleTransformer<Result<PersonInfoBean>> lifecycleOwner);

        void uploadAvatar(LifecycleTransformer<Result<Object>> lifecycleOwner, String id, String fullPath);

        void dealIcon(Context context);

        void dealName(int code, String id);

        void dealAddress(int code);

        void dealWork(int code, String id);

        /**
         * dealSex and dealDate take an activity and a widget rather than an int code; dealSex also
         * reports a String through callback.
         */
        void dealSex(RxAppCompatActivity id, ImageView imageSexStatus, String sex, Function1<? super String, Unit> callback);

        void dealWorkStation(int code);

        void dealDate(RxAppCompatActivity id, TextView textBirthday);

        void dealEmail(int code, String id);

        /**
         * Unlike the module's commitPersonInfo, this version takes no callbacks.
         */
        void commitPersonInfo(RxAppCompatActivity id, String json, String str);

    }

    /**
     * No methods are declared, so the presenter can call nothing on its view through this type.
     */
    public interface PersonInfoView {

    }
}
