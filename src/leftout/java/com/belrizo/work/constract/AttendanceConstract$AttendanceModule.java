/*
 * Declares the data-access contract for attendance features. Every method returns void and takes
 * an rxlifecycle LifecycleTransformer typed to the Result wrapper of its payload, a Kotlin success
 * callback for that payload, and an error callback, so results can only come back through the
 * callbacks. The argument order differs from method to method, so the position of the transformer,
 * the strings and any body has to be checked against each signature at the call site.
 */
package com.belrizo.work.constract;

import com.norrarix.ddbeslibrary.bean.AteHolidaySelf;
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean;
import com.norrarix.ddbeslibrary.bean.AttendanceListBean;
import com.norrarix.ddbeslibrary.bean.AttendanceResultShareBean;
import com.norrarix.ddbeslibrary.bean.BulleListBean;
import com.norrarix.ddbeslibrary.bean.Member;
import com.norrarix.ddbeslibrary.bean.NewDeptBean;
import com.norrarix.ddbeslibrary.bean.RemindBean;
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean;
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean;
import com.norrarix.ddbeslibrary.bean.TimeMemberBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.request.exception.ApiException;
import com.belrizo.work.bean.AteRuleBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AttendanceConstract$AttendanceModule {
   /**
    * In every method here, the transformer's Result type matches the payload type of the success
    * callback. For example, Result<TimeDeptSetingBean> pairs with a callback taking
    * TimeDeptSetingBean.
    */
   void queryDepts(String firstParam, String secondParam, String thirdParam, String fourthParam, LifecycleTransformer<Result<TimeDeptSetingBean>> transformer, Function1<? super TimeDeptSetingBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   void queryMmebers(String firstParam, String secondParam, String thirdParam, String fourthParam, LifecycleTransformer<Result<TimeMemberBean>> transformer, Function1<? super TimeMemberBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * The success callback accepts List<? extends NewDeptBean>, so the List<NewDeptBean> carried in
    * the Result can be passed to it as is.
    */
   void searchDepts(String firstParam, String secondParam, String thirdParam, String fourthParam, LifecycleTransformer<Result<List<NewDeptBean>>> transformer, Function1<? super List<? extends NewDeptBean>, Unit> onSuccess, Function1<? super String, Unit> onError);

   void searchMmebers(String firstParam, String secondParam, String thirdParam, String fourthParam, LifecycleTransformer<Result<List<Member>>> transformer, Function1<? super List<Member>, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * Unlike the four query and search methods above, the transformer comes first and the three
    * strings follow it.
    */
   void watchAteRule(LifecycleTransformer<Result<AteRuleBean>> transformer, String firstParam, String secondParam, String thirdParam, Function1<? super AteRuleBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   void initCalenera(LifecycleTransformer<Result<List<AteHolidaySelf>>> transformer, String firstParam, String secondParam, String thirdParam, String fourthParam, Function1<? super List<AteHolidaySelf>, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * This is the only method with an int argument, placed between its two strings, and the
    * transformer comes after them.
    */
   void getBulleList(String firstParam, int number, String secondParam, LifecycleTransformer<Result<List<BulleListBean>>> transformer, Function1<? super List<BulleListBean>, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * Failures arrive as an ApiException rather than a String, so the caller gets the exception
    * object and not only a message. updateAttendanceGroup has the same signature.
    */
   void addAttendanceGroup(LifecycleTransformer<Result<Object>> transformer, AttendanceDetailBean attendanceDetailBean, String firstParam, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);

   void updateAttendanceGroup(LifecycleTransformer<Result<Object>> transformer, AttendanceDetailBean attendanceDetailBean, String firstParam, Function1<Object, Unit> onSuccess, Function1<? super ApiException, Unit> onError);

   /**
    * The request body is typed Object, so this signature places no constraint on its shape. A
    * successful call yields an AttendanceResultShareBean.
    */
   void atePunch(String firstParam, LifecycleTransformer<Result<AttendanceResultShareBean>> transformer, Object body, Function1<? super AttendanceResultShareBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   void getSpecicalDateChangeList(String firstParam, String secondParam, String thirdParam, LifecycleTransformer<Result<List<SpecialDateListShowBean>>> transformer, Function1<? super List<SpecialDateListShowBean>, Unit> onSuccess, Function1<? super String, Unit> onError);

   void getAttendanceGroupList(LifecycleTransformer<Result<AttendanceListBean>> transformer, String firstParam, String secondParam, Function1<? super AttendanceListBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   void getAttendanceGroupDetail(LifecycleTransformer<Result<AttendanceDetailBean>> transformer, String firstParam, String secondParam, String thirdParam, Function1<? super AttendanceDetailBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   void getRemind(String firstParam, String secondParam, String thirdParam, LifecycleTransformer<Result<RemindBean>> transformer, Function1<? super RemindBean, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * Here the body comes before the transformer, the reverse of atePunch and updateAttendNote. The
    * Result is typed Object, so the success callback gets no typed payload.
    */
   void changeRemind(String firstParam, Object body, LifecycleTransformer<Result<Object>> transformer, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);

   /**
    * Both callbacks take a String, so the compiler cannot catch them being passed in swapped
    * order.
    */
   void exportAttendanceGroup(LifecycleTransformer<Result<String>> transformer, String firstParam, String secondParam, String thirdParam, Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onError);

   void deleteAttendanceGroup(LifecycleTransformer<Result<Object>> transformer, String firstParam, String secondParam, String thirdParam, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);

   void updateAttendNote(String firstParam, LifecycleTransformer<Result<Object>> transformer, Object body, Function1<Object, Unit> onSuccess, Function1<? super String, Unit> onError);
}
