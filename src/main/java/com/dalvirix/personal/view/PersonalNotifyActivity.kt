/*
 * Shows and edits the user's message notification settings: a master switch, sound and vibration
 * sub-switches, and a switch for receiving notices on PC. loadSetting fetches the current values
 * through the presenter, fills the switches and mirrors them into PersonSettingCacheHolder.
 * initSetting then attaches listeners that each send a single-key map to updateSettingData. The
 * int fields hold the last known server values. Each listener writes its field before the request
 * and puts the field and switch back if the request fails.
 */
package com.dalvirix.personal.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.tcpcacheutil.PersonSettingCacheHolder
import com.dalvirix.personal.R
import com.dalvirix.personal.contract.PersonSettingContract.PersonSettingPresenter
import com.dalvirix.personal.databinding.ActivityPerNotifyBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast

@Route(path = "/Personal/PersonNotifyConfigActivity")
class PersonalNotifyActivity(private val contentViewResId :Int = R.layout.activity_per_notify) :
    MyUseBindingActivity<ActivityPerNotifyBinding>() {
    override fun getContentViewResId(): Int = contentViewResId

    /**
     * Filled by the Dagger injection in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PersonSettingPresenter

    /**
     * Server-side ints where 1 means on; each listener sets its field here before the update
     * request and restores it on failure.
     */
    var noticeSwitch = 1
    var shockSwitch = 1
    var voiceSwitch = 1

    // noticeType from the server; 0 means the PC switch is on
    private var pcReceiveSwitch = 0

    /**
     * Cleared only after the first settings load succeeds.
     */
    var isInit = true

    override fun initImmersion() {
        setPageTitle("新消息通知")
        // Routes through onBackPressed so the toolbar back arrow also returns RESULT_OK.
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey){
            onBackPressed()
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        DaggerPersonComponent.builder().build().inject(this)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initLogic() {
        super.initLogic()
        // The load request is started before the listeners are attached; its callback fills the
        // switches with setCheckedNoEvent, as every rollback path does.
        loadSetting()
        initSetting()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPerNotifyBinding {
        return ActivityPerNotifyBinding.inflate(layoutInflater)
    }

    private fun loadSetting() {
        getLoadingDialog("加载隐私设置。。。", false)
        // getAccessToken() is forced non-null here, so a missing token throws before any request
        // is made.
        presenter.watchSettingData(bindToLifecycle(), getAccessToken()!!, {
            dismissDialog()

            noticeSwitch = it.noticeSwitch
            shockSwitch = it.shockSwitch
            voiceSwitch = it.voiceSwitch
            pcReceiveSwitch = it.noticeType

            // Any positive noticeSwitch counts as on, but the sub-switches compare with 1 exactly:
            // noticeSwitch 2 with voiceSwitch 2 shows notifications on and sound off.
            if (noticeSwitch > 0){
                binding.switch1Notify.setCheckedNoEvent(true)
                binding.switch2NotifyLayout.visibility = View.VISIBLE
                binding.switch3NotifyLayout.visibility = View.VISIBLE

                binding.switch2Notify.setCheckedNoEvent(voiceSwitch == 1)
                binding.switch3Notify.setCheckedNoEvent(shockSwitch == 1)

                // Argument order is (notification, vibration, sound), matching the single-value
                // calls in the listeners below.
                PersonSettingCacheHolder.saveSetting(true, shockSwitch == 1, voiceSwitch == 1)
            }else{
                binding.switch1Notify.setCheckedNoEvent(false)
                binding.switch2NotifyLayout.visibility = View.GONE
                binding.switch3NotifyLayout.visibility = View.GONE
                PersonSettingCacheHolder.saveSetting(false, false, false)
            }

            // Inverted mapping: noticeType 0 checks the PC switch, and any other value leaves it
            // unchecked.
            binding.switchPcNotify.setCheckedNoEvent(pcReceiveSwitch == 0)

            isInit = false
        },{
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    private fun initSetting() {
        // Each branch sends only the noticeSwitch key; the sub-switch values are not part of this
        // request.
        binding.switch1Notify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                val map = HashMap<String, Int>()

                noticeSwitch = 1
                map["noticeSwitch"] = 1

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("binding.switch1Notify - 修改成功")
                    binding.switch2NotifyLayout.visibility = View.VISIBLE
                    binding.switch3NotifyLayout.visibility = View.VISIBLE
                    // On success, turning the master switch on checks both sub-switches and caches
                    // all three as on. The voiceSwitch and shockSwitch fields are left as they
                    // were.
                    binding.switch2Notify.setCheckedNoEvent(true)
                    binding.switch3Notify.setCheckedNoEvent(true)
                    CacheDataHolder.saveMsgPushEnable(noticeSwitch)
                    PersonSettingCacheHolder.saveSetting(true, true, true)
                }){ it->
                    noticeSwitch = 0
                    binding.switch1Notify.setCheckedNoEvent(false)
                    ToastUtil.show(mContext!!, it)
                }
            }else{
                val map = HashMap<String, Int>()

                noticeSwitch = 0
                map["noticeSwitch"] = 0

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("binding.switch1Notify - 修改成功")
                    // Writes 0 because the field was set before the request. The sub-switches are
                    // hidden but keep their checked state.
                    CacheDataHolder.saveMsgPushEnable(noticeSwitch)
                    binding.switch2NotifyLayout.visibility = View.GONE
                    binding.switch3NotifyLayout.visibility = View.GONE
                    PersonSettingCacheHolder.saveSetting(false, false, false)
                }){ it ->
                    noticeSwitch = 1
                    binding.switch1Notify.setCheckedNoEvent(true)
                    ToastUtil.show(mContext!!, it)
                }
            }
        }

        // Sound switch: same optimistic set-then-rollback pattern, caching only the sound slot and
        // passing null for the other two.
        binding.switch2Notify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                val map = HashMap<String, Int>()

                voiceSwitch = 1
                map["voiceSwitch"] = 1

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("switch2_notify - 修改成功")
                    CacheDataHolder.saveMsgPushSoundEnable(voiceSwitch)
                    PersonSettingCacheHolder.saveSetting(null, null, true)
                }){ it->
                    voiceSwitch = 0
                    binding.switch2Notify.setCheckedNoEvent(false)
                    ToastUtil.show(mContext!!, it)
                }
            }else{
                val map = HashMap<String, Int>()

                voiceSwitch = 0
                map["voiceSwitch"] = 0

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("switch2_notify - 修改成功")
                    CacheDataHolder.saveMsgPushSoundEnable(voiceSwitch)
                    PersonSettingCacheHolder.saveSetting(null, null, false)
                }){ it ->
                    voiceSwitch = 1
                    binding.switch2Notify.setCheckedNoEvent(true)
                    ToastUtil.show(mContext!!, it)
                }
            }
        }

        // Vibration switch: same pattern, writing only the middle (vibration) slot of the cache.
        binding.switch3Notify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                val map = HashMap<String, Int>()

                shockSwitch = 1
                map["shockSwitch"] = 1

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("switch3_notify - 修改成功")
                    CacheDataHolder.saveMsgPushVibEnable(shockSwitch)
                    PersonSettingCacheHolder.saveSetting(null, true, null)
                }){ it->
                    shockSwitch = 0
                    binding.switch3Notify.setCheckedNoEvent(false)
                    ToastUtil.show(mContext!!, it)
                }
            }else{
                val map = HashMap<String, Int>()

                shockSwitch = 0
                map["shockSwitch"] = 0

                presenter.updateSettingData(bindToLifecycle(), getAccessToken()!!,map,{
                    showLog("switch3_notify - 修改成功")
                    CacheDataHolder.saveMsgPushVibEnable(shockSwitch)
                    PersonSettingCacheHolder.saveSetting(null, false, null)
                }){ it ->
                    shockSwitch = 1
                    binding.switch3Notify.setCheckedNoEvent(true)
                    ToastUtil.show(mContext!!, it)
                }
            }
        }

        // Checked sends noticeType 0 and unchecked sends 1, following the inverted mapping used
        // when loading. pcReceiveSwitch is not updated here.
        binding.switchPcNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            val map = HashMap<String, Int>()

            map["noticeType"] = if (isChecked) 0 else 1

            // The success callback does nothing, so the checked state the user set stays as the
            // only record.
            presenter.updateSettingData(bindToLifecycle(), getAccessToken(),map,{

            }) {
                // Flips the switch back to its state before the user's change.
                binding.switchPcNotify.setCheckedNoEvent(!isChecked)
                toast(it)
            }
        }
    }

    override fun onBackPressed() {
        // Always returns RESULT_OK, whether or not any setting was changed.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
