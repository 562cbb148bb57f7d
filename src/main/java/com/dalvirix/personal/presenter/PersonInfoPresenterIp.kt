/*
 * Presenter for a personal-profile screen. It holds the `PersonInfoActivity` given to `setView`
 * and uses it as the target for every navigation and result callback. Fields such as address,
 * industry, email, name and work station are edited by starting another screen with the caller's
 * request code, so each answer comes back through the activity's result handling. Sex, birthday
 * and avatar are picked in dialogs, and a changed sex or birthday is sent through
 * `commitPersonInfo` to the injected module. After `destory` clears the activity, the callbacks in
 * `uploadAvatar` and `commitPersonInfo` drop their results instead of touching the view.
 */
package com.dalvirix.personal.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.personal.R
import com.dalvirix.personal.contract.PersonInfoContract.PersonInfoModule
import com.dalvirix.personal.contract.PersonInfoContract.PersonInfoPresenter
import com.dalvirix.personal.contract.PersonInfoContract.PersonInfoView
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.view.MainWorkStationActivity
import com.dalvirix.personal.view.PersonAddressActivity
import com.dalvirix.personal.view.PersonInfoActivity
import com.dalvirix.personal.view.PersonNameActivity
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import java.util.Calendar
import javax.inject.Inject

class PersonInfoPresenterIp : PersonInfoPresenter {

    /**
     * Injection runs before any other member is used, because `module` is `lateinit` and `getData`
     * or `commitPersonInfo` would throw if it were still unset.
     */
    init {
        DaggerPersonComponent.builder().build().inject(this)
    }

    /**
     * Assigned by `setView` and set to null by `destory`. Most methods dereference it with `!!`,
     * so they require `setView` to have been called first.
     */
    private var activity: PersonInfoActivity? = null
    /**
     * Captured once when the presenter is built. It supplies both the picker's first date and the
     * upper bound that `dealDate` accepts as today.
     */
    private val calendar = Calendar.getInstance()
    /**
     * These three fields hold the last date the picker reported. They persist across `dealDate`
     * calls, so a reopened picker starts where the user left it, even after cancelling. `mMonth`
     * is zero-based, as in `Calendar`.
     */
    private var mYear = calendar.get(Calendar.YEAR)
    private var mMonth = calendar.get(Calendar.MONTH)
    private var mDay = calendar.get(Calendar.DAY_OF_MONTH)

    @Inject
    lateinit var module: PersonInfoModule

    lateinit var mContext: Context

    override fun setContext(mContext: Context?) {
        // A null context fails here with a `NullPointerException` because of the `!!`.
        this.mContext = mContext!!
    }

    override fun setView(view: PersonInfoView) {
        // The cast means only a `PersonInfoActivity` is accepted; any other `PersonInfoView`
        // throws `ClassCastException`.
        activity = view as PersonInfoActivity
    }

    /**
     * The lifecycle transformer is passed through to the module. Success goes to `onDataSuccess`
     * and failure to `onDataError`.
     */
    override fun getData(life: LifecycleTransformer<Result<PersonInfoBean>>) {
        module.getData(life, {
            activity!!.onDataSuccess(it)
        }, {
            activity!!.onDataError(it)
        })
    }

    override fun dealAddress(addresS_REQUEST_CODE: Int) {
        val intent = Intent(activity!!, PersonAddressActivity::class.java)
        activity!!.startActivityForResult(intent, addresS_REQUEST_CODE)
    }

    override fun dealWork(industrY_REQUEST_CODE: Int, profession: String) {
        // The route is opened with `type` set to person and the current profession, so the result
        // returns to the activity under `industrY_REQUEST_CODE`.
        ARouter.getInstance()
                .build("/addressbook/IndustryActivity")
                .withString("type", "person")
                .withString("profession", profession)
                .navigation(activity!!, industrY_REQUEST_CODE)
    }

    /**
     * Reuses the name-editing screen: the `type` extra is email instead of name, and the current
     * email travels in the `name` extra.
     */
    override fun dealEmail(persoN_NAME: Int, personEmail: String) {
        val intentEmail = Intent(activity!!, PersonNameActivity::class.java)
        intentEmail.putExtra("type", "email")
        intentEmail.putExtra("name", personEmail)
        activity!!.startActivityForResult(intentEmail, persoN_NAME)
    }

    /**
     * Builds the sex dialog and returns a new value through `result` only when confirm yields
     * something different from `sexName`. That same change is also committed under the key
     * `gender`.
     */
    override fun dealSex(lifeActivity: RxAppCompatActivity, personSexIcon: ImageView, sexName: String, result: (String) -> Unit) {
        val sexView = View.inflate(lifeActivity, R.layout.dialog_personsex_bottom_layout, null)
        val dialog = MyDialog(lifeActivity, 279, 255, "", false, false, 0)
        dialog.setView(sexView, 0)
        dialog.show()
        val mGirlIcon = sexView.findViewById<ImageView>(R.id.iv_girl_icon)
        val mManIcon = sexView.findViewById<ImageView>(R.id.iv_man_icon)
        val mManText = sexView.findViewById<TextView>(R.id.tv_man)
        val mGirlText = sexView.findViewById<TextView>(R.id.tv_girl)
        // The matching side is preselected only when `sexName` is non-blank. "男" selects the man
        // side and any other value selects the girl side; a blank name leaves both unselected.
        if (StringUtils.isNotBlankAndEmpty(sexName)) {
            if (sexName == "男") {
                boySelected(mManIcon, mGirlIcon, mGirlText, lifeActivity, mManText)
            } else {
                girlSelected(mManIcon, mManText, lifeActivity, mGirlIcon, mGirlText)
            }
        }
        sexView.findViewById<TextView>(R.id.cancel).setOnClickListener {
                dialog.dismiss()
            }
        // Both the icon and the text of each side share one handler, so tapping either one behaves
        // the same.
        mGirlIcon.setOnClickListener {
                dealGirlSexIsSelected(lifeActivity, mGirlIcon, mGirlText, mManIcon, mManText)
            }
        mGirlText.setOnClickListener {
                dealGirlSexIsSelected(lifeActivity, mGirlIcon, mGirlText, mManIcon, mManText)
            }
        mManText.setOnClickListener {
                dealManSexIsSelected(lifeActivity, mGirlIcon, mGirlText, mManIcon, mManText)
            }
        mManIcon.setOnClickListener {
                dealManSexIsSelected(lifeActivity, mGirlIcon, mGirlText, mManIcon, mManText)
            }
        // Declared outside the confirm listener, so it keeps its value between confirm clicks on
        // the same dialog.
        var personSex = ""
        sexView.findViewById<TextView>(R.id.confirm).setOnClickListener {
                // The outcome is read from the icons' `isSelected` flags, which `boySelected` and
                // `girlSelected` keep mutually exclusive.
                if (mGirlIcon.isSelected) {
                    personSex = "女"
                } else if (mManIcon.isSelected) {
                    personSex = "男"
                }
                if (personSex == "男") {
                    personSexIcon.setImageResource(R.drawable.icon_personinfo_man_small)
                } else {
                    personSexIcon.setImageResource(R.drawable.icon_personinfo_girl_small)
                }
                if (sexName != personSex) {
                    result(personSex)
                    commitPersonInfo(lifeActivity, personSex, "gender")
                }
                dialog.dismiss()
            }
    }

    /**
     * This acts as a toggle. Tapping the man side while it is already selected switches the
     * selection to the girl side; otherwise the man side becomes selected.
     */
    private fun dealManSexIsSelected(mContext: Context, mGirlIcon: ImageView, mGirlText: TextView, mManIcon: ImageView, mManText: TextView) {
        if (mManIcon.isSelected) {
            girlSelected(mManIcon, mManText, mContext, mGirlIcon, mGirlText)
        } else {
            boySelected(mManIcon, mGirlIcon, mGirlText, mContext, mManText)
        }
    }

    /**
     * Selection lives in `isSelected` on the icons, while the texts only change colour. The man
     * and girl sides use different highlight colours.
     */
    private fun boySelected(mManIcon: ImageView, mGirlIcon: ImageView, mGirlText: TextView, mContext: Context, mManText: TextView) {
        mManIcon.isSelected = true
        mGirlIcon.isSelected = false
        mGirlText.setTextColor(ContextCompat.getColor(mContext, R.color.sexTextColor))
        mManText.setTextColor(ContextCompat.getColor(mContext, R.color.sexSelectedManTextColor))
    }

    private fun girlSelected(mManIcon: ImageView, mManText: TextView, mContext: Context, mGirlIcon: ImageView, mGirlText: TextView) {
        mManIcon.isSelected = false
        mManText.setTextColor(ContextCompat.getColor(mContext, R.color.sexTextColor))
        mGirlIcon.isSelected = true
        mGirlText.setTextColor(ContextCompat.getColor(mContext, R.color.sexSelectedTextColor))
    }

    /**
     * This is the mirror of `dealManSexIsSelected`: tapping the girl side while it is already
     * selected switches to the man side.
     */
    private fun dealGirlSexIsSelected(mContext: Context, mGirlIcon: ImageView, mGirlText: TextView, mManIcon: ImageView, mManText: TextView) {
        if (mGirlIcon.isSelected) {
            boySelected(mManIcon, mGirlIcon, mGirlText, mContext, mManText)
        } else {
            girlSelected(mManIcon, mManText, mContext, mGirlIcon, mGirlText)
        }
    }

    override fun dealDate(lifeActivity: RxAppCompatActivity, personDateText: TextView) {
        val dateView = View.inflate(lifeActivity, R.layout.dialog_persondate_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(lifeActivity, dateView, Gravity.BOTTOM)
        val cancel = dateView.findViewById<TextView>(R.id.cancel)
        val confirm = dateView.findViewById<TextView>(R.id.confirm)
        val datePicker = dateView.findViewById<DatePicker>(R.id.datePicker)
        // The text shown before the dialog opened. It is compared later so that an unchanged date
        // is not committed.
        val historyDate = personDateText.text.toString()
        var date = personDateText.text.toString()
        // The picker starts from the stored fields rather than from `personDateText`, and every
        // change writes back into them.
        datePicker.init(mYear, mMonth, mDay, DatePicker.OnDateChangedListener { _, year, month, dayOfMonth ->
            mYear = year
            mMonth = month
            mDay = dayOfMonth
        })
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            //比较日期
            val realMonth = mMonth + 1
            // The day and month are zero-padded to two digits. For example, `mMonth` 2 and `mDay`
            // 7 become `realMonth` 3 and the text `mYear-03-07`.
            val realDay = if (mDay < 10) "0$mDay" else "$mDay"
            date = if (realMonth < 10) {
                "$mYear-0$realMonth-$realDay"
            } else {
                "$mYear-$realMonth-$realDay"
            }
            val curYear = calendar.get(Calendar.YEAR)
            val curMonth = calendar.get(Calendar.MONTH)
            val curDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Accepts only dates on or before `calendar`'s date, checking year, then month, then
            // day. For example, with the same year and month but `mDay` 11 against `curDay` 10,
            // the third clause fails and the toast is shown.
            if (mYear <= curYear && (mYear != curYear || mMonth <= curMonth) && (mYear != curYear || mMonth != curMonth || mDay <= curDay)) {
                dialog.dismiss()
                personDateText.text = date
                // The birthday is committed only when the formatted date differs from the text
                // shown before. The label is updated in either case.
                if (historyDate != date) {
                    commitPersonInfo(lifeActivity, date, "birthday")
                }
            } else {
                ToastUtil.show(lifeActivity, "您选择的日期不符合要求，请重新选择")
            }
        }
    }

    /**
     * Camera capture passes `takePhoto` to `requestPhonePermission`, while choosing from the
     * gallery uses the default empty type. Each choice closes the dialog right after the call.
     */
    override fun dealIcon(mContext: Context?) {
        val picView = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, picView, Gravity.BOTTOM)
        val takePic = picView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPic = picView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val dismiss = picView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dismiss)
        takePic.setOnClickListener {
                requestPhonePermission("takePhoto")
                dialog.dismiss()
        }
        selectPic.setOnClickListener {
                requestPhonePermission()
                dialog.dismiss()
        }
        dismiss.setOnClickListener {
                dialog.dismiss()
        }
    }

    override fun dealWorkStation(workStation_REQUEST_CODE: Int) {
        val intent = Intent(activity!!, MainWorkStationActivity::class.java)
        activity!!.startActivityForResult(intent, workStation_REQUEST_CODE)
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission(type: String = "") {
        // The picture flow is started on `activity`, so any result comes back to that screen
        // rather than to `mContext`.
        PictureNewHelper.beforeSelectPhoto(
            activity!!,
            type,
            true,
            1
        )
    }

    override fun dealName(persoN_NAME: Int, personName: String) {
        val intentName = Intent(activity!!, PersonNameActivity::class.java)
        intentName.putExtra("type", "name")
        intentName.putExtra("name", personName)
        // Uses a safe call, so the launch is skipped if `activity` has become null since the
        // intent was built.
        activity?.startActivityForResult(intentName, persoN_NAME)
    }

    override fun destory() {
        if (null != activity) {
            // After this call, the null checks in `uploadAvatar` and `commitPersonInfo` ignore
            // late results.
            activity = null
        }
    }

    override fun uploadAvatar(life: LifecycleTransformer<Result<Any>>, picPath: String, token: String) {
        // The file is uploaded as `avatar` with `TosFileType.HEAD`. Success reaches the activity
        // only when the returned string is non-blank, and every failure reports the fixed message
        // in `onUploadPicError`.
        FileUploadUtil.uploadFileRequest("avatar", picPath, {
            if (StringUtils.isNotBlankAndEmpty(it)) {
                if (null != activity) {
                    activity!!.onUploadPicSuccess(it)
                }
            }
        }, {
            if (null != activity) {
                activity!!.onUploadPicError("上传图片失败")
            }
        },TosFileType.HEAD)
    }

    override fun commitPersonInfo(lifeActivity: RxAppCompatActivity, name: String, type: String) {
        // `type` names the field being saved, such as `gender` or `birthday`, and `name` carries
        // its new value. Success hands back the value and code to `onSuccess`.
        module.commitPersonInfo(lifeActivity, name, type, { personName, code ->
                if (null != activity) {
                    activity!!.onSuccess(personName, code)
                }
            }) {
                if (null != activity) {
                    activity!!.onError(it)
                }
            }
    }
}
