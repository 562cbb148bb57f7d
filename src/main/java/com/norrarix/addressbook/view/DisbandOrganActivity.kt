/*
 * Lets the team creator dissolve the organization passed in through the intent, after proving
 * control of their phone. The first tap on the code button opens an image-slider puzzle in a
 * dialog. A passed puzzle, or a later tap that goes straight to sendSms, starts a 60-second
 * countdown driven by mHandler messages. The LiveData observers registered in initLogic route each
 * network result back into the dialog views or toasts, and they share the refreshImage,
 * isFirstSendMsg and currentVerifyImage state. The submit button asks for confirmation; the
 * presenter then dissolves the company, the local company caches drop it, an event is broadcast
 * and the activity finishes with result 19.
 */
package com.norrarix.addressbook.view

import android.animation.Animator
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.request.RequestOptions
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityDisbandBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort

class DisbandOrganActivity : MyUseBindingActivity<ActivityDisbandBinding>() {
    /**
     * The layout id comes from contentViewResId, while inflateViewBinding supplies the binding
     * object that the base class exposes as binding.
     */
    override fun getContentViewResId(): Int = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityDisbandBinding {
        return ActivityDisbandBinding.inflate(layoutInflater)
    }

    /**
     * The mobile number of the signed-in user, or empty when there is none; every puzzle and SMS
     * request sends it, and an empty value stops the code button at its first check.
     */
    var phone: String = ""
        private set
    /**
     * The team to dissolve, read from the intent; when it is null the name label stays unset, and
     * the confirm path still reads its companyId.
     */
    var companyBean: WorkStationBean? = null
        private set
    /**
     * Filled by the Dagger injection in initView, so disHandOrg may only run after initView.
     */
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    private val contentViewResId: Int = R.layout.activity_disband
    /**
     * Seconds left in the resend countdown; each mHandler tick subtracts one, and the tick that
     * reaches zero puts it back to 60.
     */
    var time = 60
    /**
     * The message code that mHandler treats as one countdown tick.
     */
    val msg1 = 0x111
    override fun initImmersion() {
        setPageTitle("解散团队")
        showToolBarLine()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        // Injection runs first because presenter is lateinit and nothing else assigns it.
        DaggerAddressbookComponent.builder().build().inject(this)
        this.companyBean =
            this.intent.getSerializableExtra("companyBean") as WorkStationBean?
        phone = UserHolder.getCurrentUser()?.mobile ?: ""
        ImageLoaderUtils.loadImage(
            this,
            binding.logoDisband,
            companyBean?.logo ?: ""
        )
        binding.nameDisband.text = companyBean?.name
        binding.phoneDisband.text = "请验证团队创建者手机号:" + phone
        binding.codeDisband.setOnClickListener(this)
        binding.buttonDisband.setOnClickListener(this)
        // getObserver reads viewModel, so this assignment must happen before initLogic registers
        // the observers.
        viewModel = getModel(ChangeCreatorViewModel::class.java)
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.code_disband -> {
                if (StringUtils.isNotBlankAndEmpty(phone)) {
                    // Whichever observer receives the result closes this loading dialog through
                    // dismissDialog.
                    getLoadingDialog("",false)
                    // Until a puzzle is passed, every tap opens the image puzzle in a new dialog; a
                    // successful match sends the SMS. Later taps send the SMS directly.
                    if (isFirstSendMsg) {
                        // Clearing the flag makes the image observer open a fresh dialog instead
                        // of reloading bigIv and smallIv, which are not bound before the first
                        // dialog exists.
                        refreshImage = false
                        viewModel.getVerifyImage(bindToLifecycle(), phone)//获取验证图片
                    } else {
                        viewModel.sendSms(bindToLifecycle(), mContext, phone, 8)//获取验证码
                    }
                } else {
                    ToastUtil.show(mContext!!, "手机号错误，无法获取验证码")
                }
            }
            R.id.button_disband -> {
                // Submission needs a typed code and a phone that passes isPhoneNumber; any failed
                // check shows the same enter-code prompt, even when only the phone is at fault.
                if (StringUtils.isNotBlankAndEmpty(binding.etDisband.text.toString()) && StringUtils.isNotBlankAndEmpty(
                        phone
                    ) && StringUtils.isPhoneNumber(phone)
                ) {
                    showDisband()
                } else {
                    ToastUtil.show(mContext!!, "请输入验证码")
                }
            }
        }
    }

    internal lateinit var viewModel: ChangeCreatorViewModel
    /**
     * Holds the last params of the sliding piece, cached by the slider listener and reused by
     * resetImageDistance.
     */
    private var layoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * These puzzle views are bound only in showAndVerifyImage, so every observer branch that
     * touches them depends on that dialog having been opened.
     */
    private lateinit var bigIv: ImageView
    private lateinit var smallIv: ImageView
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var fileText: TextView
    private lateinit var maskIng: View
    private lateinit var verifySuccessIv: ImageView
    override fun initLogic() {
        super.initLogic()
        getObserver()
    }
    /**
     * The current puzzle dialog; onDestroy closes it, and the success observer dismisses it after
     * its delay.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by the refresh button and cleared on the next code-button tap; while it is true, a new
     * image reloads the open dialog's views instead of opening another dialog.
     */
    private var refreshImage: Boolean = false
    /**
     * Latest puzzle shown, stored by resetImageVerifyIv, so the slider submits the ids of a
     * refreshed image rather than the one captured when the dialog opened.
     */
    private var currentVerifyImage: VerifyImageBean? = null
    private fun getObserver() {
        viewModel.getVerifyImageSuccessObservable
            .observe(this) { it ->
                //首次或刷新时获取图片验证
                dismissDialog()
                if (refreshImage) {
                    resetImageVerifyIv(it!!, bigIv, smallIv)
                    resetImageDistance(seekBar, smallIv, layoutParams)
                } else {
                    showAndVerifyImage(it!!)
                }
            }
        viewModel.getVerifyImageErrorObservable
            .observe(this) { it ->
                dismissDialog()
                ToastUtil.show(mContext!!, it!!)//获取验证图片失败
            }
        viewModel.verifyImageSuccessObservable
            .observe(this) {
                //验证成功后，发送短信验证码
                dismissDialog()
                // From now on, code taps skip the puzzle. The mask and check icon stay up for 1.5
                // s, then the dialog closes and the countdown starts, as it does after sendSms.
                isFirstSendMsg = false
                ToastUtil.show(mContext!!, "图片匹配成功")
                maskIng.visibility = View.VISIBLE
                verifySuccessIv.visibility = View.VISIBLE
                mHandler.postDelayed({
                    dialog?.dismiss()
                    toastShort("发送成功")
                    mHandler.sendEmptyMessage(msg1)
                }, 1500)
            }
        viewModel.verifyImageErrorObservable
            .observe(this) { it ->
                dismissDialog()
                // Only this exact failure text flashes the in-dialog failure label, for one
                // second; every error is toasted and the piece slides back to the start.
                val verifyFailure = it == "匹配失败"
                if (verifyFailure) {
                    fileText.visibility = View.VISIBLE
                    fileText.postDelayed({ fileText.visibility = View.GONE }, 1000)
                }
                ToastUtil.show(mContext!!, it!!)
                resetImageDistance(seekBar, smallIv, layoutParams)
            }
        viewModel.sendSmsSuccessObservable
            .observe(this) {
                //发送短息成功
                dismissDialog()
                toastShort("发送成功")
                // Starts the countdown: the first tick runs at once and reschedules itself every
                // second.
                mHandler.sendEmptyMessage(msg1)
            }
        viewModel.sendSmsErrorObservable
            .observe(this) {
                dismissDialog()
                ToastUtil.show(mContext!!, it!!)
            }
    }

    /**
     * Only the success observer clears this flag and nothing sets it back, so one passed puzzle
     * counts for the rest of the activity's life.
     */
    private var isFirstSendMsg = true
    /**
     * Each call inflates a new dialog that ignores outside taps, rebinds the puzzle view fields to
     * it, replaces the dialog field, and wires the refresh button and the slider.
     */
    private fun showAndVerifyImage(verifyImage: VerifyImageBean) {
        val view =
            View.inflate(mContext!!, com.norrarix.ddbeslibrary.R.layout.dialog_image_verify, null)
        dialog =
            BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
        bigIv =
            view.findViewById(com.norrarix.ddbeslibrary.R.id.bigIv)
        smallIv =
            view.findViewById(com.norrarix.ddbeslibrary.R.id.smallIv)
        seekBar =
            view.findViewById(com.norrarix.ddbeslibrary.R.id.seekBar)
        fileText =
            view.findViewById(com.norrarix.ddbeslibrary.R.id.fileText)
        maskIng = view.findViewById(com.norrarix.ddbeslibrary.R.id.maskIng)
        verifySuccessIv =
            view.findViewById(com.norrarix.ddbeslibrary.R.id.verifySuccessIv)
        view.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.refresh).setOnClickListener(object :
            OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                // Spins the refresh icon once over 500 ms; a new image is requested, and
                // refreshImage raised, only when the spin ends.
                v.animate().rotationBy(360f).setDuration(500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            viewModel.getVerifyImage(bindToLifecycle(), phone)
                            refreshImage = true
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
            }
        })
        resetImageVerifyIv(
            verifyImage,
            bigIv,
            smallIv
        )
        seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                layoutParams =
                    smallIv.layoutParams as ConstraintLayout.LayoutParams
                val bigIvWidth = bigIv.width
                val smallIvWidth = smallIv.width
                // Progress is read as a percentage of the big image's width, clamped so the piece
                // stays inside it: with widths 600 and 120, progress 50 gives margin 300, and
                // progress 90 gives 540, which is clamped to 480.
                val distance = (progress * 0.01 * bigIvWidth).toInt()
                val leftMargin =
                    if (distance > bigIvWidth - smallIvWidth) bigIvWidth - smallIvWidth else distance
                layoutParams?.leftMargin = leftMargin
                smallIv.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A refreshed puzzle stored in currentVerifyImage takes priority over the image
                // this dialog was opened with.
                val verifyImage = currentVerifyImage ?: verifyImage
                val uploadProgressValue = seekBar!!.progress
                Log.e("uploadProgressValue", uploadProgressValue.toString())
                getLoadingDialog("获取图片验证码",false)
                val bigIvWidth = bigIv.width
                // The offset is sent as a fraction of the width, using the same clamp as the drag:
                // with widths 600 and 120, progress 50 gives scale 0.5, and progress 90 gives 480
                // / 600 = 0.8.
                val distance = uploadProgressValue * 0.01 * bigIvWidth
                val smallIvWidth = smallIv.width
                val scale =
                    if (distance > bigIvWidth - smallIvWidth) 1.0 * (bigIvWidth - smallIvWidth) / bigIvWidth else distance / bigIvWidth

                val newId = if (StringUtils.isNotBlankAndEmpty(
                        verifyImage.backUrl
                    )
                ) {
                    // The id is the file name between the last slash and the last dot, so a path
                    // ending in "/img7.png" gives "img7"; topUrl is handled the same way below.
                    val dotIndex = verifyImage.backUrl.lastIndexOf(".")
                    val slashIndex = verifyImage.backUrl.lastIndexOf("/")
                    verifyImage.backUrl.substring(slashIndex + 1, dotIndex)
                } else {
                    ""
                }
                val oriId = if (StringUtils.isNotBlankAndEmpty(
                        verifyImage.topUrl
                    )
                ) {
                    val dotIndex = verifyImage.topUrl.lastIndexOf(".")
                    val slashIndex = verifyImage.topUrl.lastIndexOf("/")
                    verifyImage.topUrl.substring(slashIndex + 1, dotIndex)
                } else {
                    ""
                }
                // The payload uses type 8, the same type that sendSms uses, together with the two
                // image ids and the slider fraction.
                val map = HashMap<String, Any>()
                map["newId"] = newId
                map["oriId"] = oriId
                map["phone"] = phone
                map["type"] = 8
                map["scale"] = scale
                viewModel.verifyImageWithMsg(bindToLifecycle(), map)
            }
        })
    }

    private fun resetImageVerifyIv(
        it: VerifyImageBean,
        bigIv: ImageView,
        smallIv: ImageView
    ): Pair<String, String> {
        currentVerifyImage = it
        if (StringUtils.isNotBlankAndEmpty(it.backUrl)) {
            // The placeholder and the error image are the same drawable, and the background is
            // center-cropped into bigIv.
            val options =
                RequestOptions.placeholderOf(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im).error(
                    com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im
                ).centerCrop()
            ImageLoaderUtils.showImgWithOption(
                mContext!!,
                it.backUrl,
                bigIv,
                options
            )
        }
        if (StringUtils.isNotBlankAndEmpty(it.topUrl)) {
            ImageLoaderUtils.loadImage(
                this,
                smallIv,
                it.topUrl
            )
        }
        return Pair(it.backUrl, it.topUrl)
    }

    private fun resetImageDistance(
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: ConstraintLayout.LayoutParams?
    ) {//判断、刷新图片都需要刷新图片位置
        // Both the slider and the piece's margin are reset, so the piece sits at the left edge
        // whether or not the slider listener runs again.
        seekBar.setProgress(0, true)
        // Falls back to the view's own params when no drag has cached layoutParams yet.
        val params = layoutParams
            ?: (smallIv.layoutParams as ConstraintLayout.LayoutParams)
        params.leftMargin = 0
        smallIv.layoutParams = params
    }

    private fun showDisband() {
        // A local confirmation dialog, separate from the puzzle dialog field; confirming closes it
        // and sends the typed code for dissolution.
        val view = View.inflate(mContext, R.layout.dialog_disband, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.CENTER)
        view.findViewById<TextView>(R.id.confirm_disband).setOnClickListener {
            dialog.dismiss()
            binding.etDisband.text?.let { text ->
                disHandOrg(companyBean!!.companyId, phone, text.toString())
            }
        }
        view.findViewById<TextView>(R.id.cancle_disband).setOnClickListener { dialog.dismiss() }

    }

    private fun disHandOrg(companyId: String, phone: String, code: String) {
        presenter.disbandCompany(bindToLifecycle(), getAccessToken(), companyId, phone, code,
            {//注销
                // The dissolved company is removed from the normal-organization cache if it is
                // found there; otherwise it is removed from the cooperation cache, and whichever
                // list changed is saved back.
                val allNormalOrg = CompanyHolder.getAllNormalOrg()
                val findAllNormalOrg =
                    allNormalOrg.find { it.companyId == companyBean!!.companyId }
                if (findAllNormalOrg == null) {
                    val cooperationOrg = CompanyHolder.getCooperationOrg()
                    val findCooperationOrg =
                        cooperationOrg.find { it.companyId == companyBean!!.companyId }
                    if (findCooperationOrg != null) {
                        cooperationOrg.remove(findCooperationOrg)
                        CompanyHolder.saveCooperationOrg(cooperationOrg)
                    }
                } else {
                    allNormalOrg.remove(findAllNormalOrg)
                    CompanyHolder.saveAllNormalOrg(allNormalOrg)
                }
                // Other screens learn of the dissolution through this event keyed by companyId,
                // and the caller receives result code 19.
                EventBusUtils.sendEvent(EventBusEvent("dissolved_org", companyBean!!.companyId))
                setResult(19)
                finish()
            },
            {
                ToastUtil.show(mContext!!, it)
            })
    }

    /**
     * Drives the resend countdown on the main thread; it also runs the delayed success action that
     * the verify observer posts.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msg1) {
                // Trace: starting from 60, ticks show 59S down to 1S; the tick that makes time 0
                // briefly sets 0S, then at once restores 60, re-enables the button and resets its
                // label and color.
                time--
                binding.codeDisband.isEnabled = false
                binding.codeDisband.text = "重新获取" + time + "S"
                binding.codeDisband.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        com.norrarix.ddbeslibrary.R.color.text_black
                    )
                )
                if (time > 0) {
                    sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    time = 60
                    binding.codeDisband.isEnabled = true
                    binding.codeDisband.text = "重新获取"
                    binding.codeDisband.setTextColor(Color.parseColor("#5786EE"))
                    // Clears any queued ticks or posted actions on this handler so that the
                    // countdown stops cleanly.
                    this.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks and the delayed success action are removed so they cannot touch views
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Keeps the toolbar visible, since initImmersion sets its title and back button.
     */
    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
