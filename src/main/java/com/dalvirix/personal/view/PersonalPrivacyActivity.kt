/*
 * Shows the user's privacy settings and sends each change to the server. Dagger injects the
 * presenter in initView, and initLogic then loads the settings behind a loading dialog. dealResult
 * copies the values into the fields and the views. Only after that does updateStatus attach the
 * listeners, so a user change sends one map with a single key named after its field. Every key
 * goes through the presenter except strangerSwitch, which goes through StrangerSettingUtil, and
 * any failure only shows a toast.
 */
package com.dalvirix.personal.view

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.strangerutil.StrangerSettingUtil
import com.dalvirix.personal.contract.PersonSettingContract
import com.dalvirix.personal.databinding.ActivityPerPrivacyBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.PersonSettingBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

/**
 * Desc  隐私设置界面
 * Path com.dalvirix.personal.view
 */
class PersonalPrivacyActivity : MyUseBindingActivity<ActivityPerPrivacyBinding>() {
    /**
     * Holds 1 when switch6Stranger is on and 0 when it is off. dealResult fills it from the loaded
     * bean, and only updateStrangSetting sends it.
     */
    private var strangerSwitch:Int=0
    override fun initImmersion() {
        setPageTitle("隐私")
        showBackButton(R.drawable.back_grey)
    }


    /**
     * initLogic uses this without a null check, so the Dagger injection in initView must have run
     * first.
     */
    @Inject
    lateinit var presenter : PersonSettingContract.PersonSettingPresenter
    //1: allWatch selected, 0: someWatch selected
    private var viewStatus =  1
    /**
     * These switch fields use 1 for on and 0 for off, the same values the bean carries. The
     * default of 1 lasts only until dealResult replaces it.
     */
    private var mobileSwitch =  1
    private var groupSwitch =  1
    private var organizationSwitch = 1
    private var cooperateSwitch =  1
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        DaggerPersonComponent.builder().build().inject(this)

    }

    override fun initLogic() {
        super.initLogic()
        // The dialog stays up until one of the two callbacks below calls dismissDialog.
        getLoadingDialog("加载隐私设置。。。",false)

        presenter.watchSettingData(bindToLifecycle(), getAccessToken(),{
            Logger.i("----验证---隐私设置的数据---","----json---" +GsonUtil.toJson(it))
            dismissDialog()
            // Only a successful load applies values to the screen. On failure the fields keep
            // their defaults and no listeners are attached.
            dealResult(it!!)
        },{
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })

    }

    override fun getContentViewResId(): Int {
        return com.dalvirix.personal.R.layout.activity_per_privacy
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPerPrivacyBinding {
        return ActivityPerPrivacyBinding.inflate(layoutInflater)
    }

    /**
     * The success callback is empty because the field and the view already hold the new value. A
     * failure shows the message but does not reset the field or the view.
     */
    private fun updateSetting(map:HashMap<String,Any>) {
        presenter.updateSettingData(bindToLifecycle(), getAccessToken(),map,{
        },{
            ToastUtil.show(mContext!!,it)
        })
    }
    /**
     * Works like updateSetting, but sends the map to StrangerSettingUtil instead of the presenter.
     */
    private fun updateStrangSetting(map:HashMap<String,Any>) {
        StrangerSettingUtil.updateStrangerSetting(bindToLifecycle(),getAccessToken(),map,{

        },{
            ToastUtil.show(mContext!!,it)
        })
    }
    /**
     * For example, a bean with viewStatus 0 hides check1Privacy and shows check2Privacy. A bean
     * with mobileSwitch 1 shows switch2Privacy as on.
     */
    private fun dealResult(bean:PersonSettingBean) {
        viewStatus =bean.viewStatus
        if(viewStatus==1){
            binding.check1Privacy.visibility= View.VISIBLE
            binding.check2Privacy.visibility= View.GONE
        }else{
            binding.check1Privacy.visibility= View.GONE
            binding.check2Privacy.visibility= View.VISIBLE
        }
        mobileSwitch =bean.mobileSwitch
        groupSwitch =bean.groupSwitch
        organizationSwitch =bean.organizationSwitch
        cooperateSwitch =bean.cooperateSwitch
        strangerSwitch =bean.strangerSwitch
        binding.switch2Privacy.setCheckedNoEvent(mobileSwitch==1)
        binding.switch3Privacy.setCheckedNoEvent(groupSwitch==1)
        binding.switch4Privacy.setCheckedNoEvent(organizationSwitch==1)
        binding.switch5Privacy.setCheckedNoEvent(cooperateSwitch==1)
        binding.switch6Stranger.setCheckedNoEvent(strangerSwitch==1)
        // Listeners are attached only after every view has its loaded state. Until then, setting
        // the views cannot start an update.
        updateStatus()

    }

    /**
     * Each switch handler turns isChecked into 1 or 0 and stores it in the matching field. It then
     * sends only that key, for example {"groupSwitch": 0} when switch3Privacy is turned off.
     */
    private fun updateStatus() {
        binding.switch2Privacy.setOnCheckedChangeListener { compoundButton, isChecked ->
            mobileSwitch = if(isChecked){
                1
            }else{
                0
            }
            val map = HashMap<String, Any>()
            map.put("mobileSwitch",mobileSwitch)
            updateSetting(map)
        }
        binding.switch3Privacy.setOnCheckedChangeListener { compoundButton, isChecked ->
            groupSwitch = if(isChecked){
                1
            }else{
                0
            }
            val map = HashMap<String, Any>()
            map.put("groupSwitch",groupSwitch)
            updateSetting(map)
        }
        binding.switch4Privacy.setOnCheckedChangeListener { compoundButton, isChecked ->
            organizationSwitch = if(isChecked){
                1
            }else{
                0
            }
            val map = HashMap<String, Any>()
            map.put("organizationSwitch",organizationSwitch)
            updateSetting(map)
        }
        // allWatch and someWatch work as a pair: each sets viewStatus, shows its own check mark
        // and hides the other one. allWatch stores 1 and someWatch stores 0.
        binding.allWatch.setOnClickListener(object : OnNoDoubleClickListener{
            override fun onNoDoubleClick(v: View) {
                viewStatus =  1
                binding.check1Privacy.visibility= View.VISIBLE
                binding.check2Privacy.visibility= View.GONE

                val map = HashMap<String, Any>()
                map.put("viewStatus",viewStatus)
                updateSetting(map)
            }

        })
        binding.someWatch.setOnClickListener(object : OnNoDoubleClickListener{
            override fun onNoDoubleClick(v: View) {
                viewStatus =  0
                binding.check1Privacy.visibility= View.GONE
                binding.check2Privacy.visibility= View.VISIBLE
                val map = HashMap<String, Any>()
                map.put("viewStatus",viewStatus)
                updateSetting(map)
            }

        })
        binding.switch5Privacy.setOnCheckedChangeListener { compoundButton, isChecked ->
            cooperateSwitch = if(isChecked){
                1
            }else{
                0
            }
            val map = HashMap<String, Any>()
            map.put("cooperateSwitch",cooperateSwitch)
            updateSetting(map)
        }
        // This is the only switch whose change goes to updateStrangSetting rather than
        // updateSetting.
        binding.switch6Stranger.setOnCheckedChangeListener { compoundButton, isChecked ->
            strangerSwitch = if(isChecked){
                1
            }else{
                0
            }
            val map = HashMap<String, Any>()
            map.put("strangerSwitch",strangerSwitch)
            updateStrangSetting(map)
        }
        binding.rlBlackLayout.setOnClickListener(object : OnNoDoubleClickListener{
            override fun onNoDoubleClick(v: View) {
                // Opens the blacklist screen through its ARouter path and passes "transMsg" as the
                // type extra. No setting is changed here.
                ARouter.getInstance().build("/addressbook/BlackListActivity").withString("type","transMsg").navigation()
            }

        })




    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }


}
