/*
 * Shows two organization preference switches and saves each change to the server. The activity
 * reads the company id and the two reject flags from the launching intent, maps each flag onto a
 * switch, and sends one presenter modifyCompany request per toggle. On success it broadcasts both
 * flags as an "org_prefrence" event. On failure it restores the flag and the switch. The presenter
 * is injected in initView, so it must be set before the listeners registered in initLogic can
 * fire.
 */
package com.norrarix.addressbook.view

import android.view.LayoutInflater
import android.view.View

import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter
import com.norrarix.addressbook.databinding.ActivityOrganMoresettingBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils

import java.util.HashMap
import javax.inject.Inject

class OrganizationPerferenceActivity : MyUseBindingActivity<ActivityOrganMoresettingBinding>() {

    @Inject
    lateinit var presenter : AddressbookPresenter

    override fun getContentViewResId(): Int {
        return R.layout.activity_organ_moresetting
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrganMoresettingBinding {
        return ActivityOrganMoresettingBinding.inflate(layoutInflater)
    }

    private var rejectJoin : Int = 0 //1代表不允许通过点点拉取信息加入
    private var rejectInvitation :Int = 0 //1代表不允许主动邀请他人加入
    /**
     * Stays empty when the intent has no non-blank companyId, and is then sent as an empty string
     * in every request.
     */
    private var companyId = ""
    override fun initImmersion() {
        setPageTitle("偏好设置")
        showBackButton(drawable.back_grey)
        whiteStatusBarBlackFont()
        showToolBarLine()
        // A missing rejectJoin or rejectInvitation extra defaults to 0, which shows its switch as
        // checked.
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))){
                companyId = it.getStringExtra("companyId")!!
            }
            rejectJoin = it.getIntExtra("rejectJoin",0)
            rejectInvitation = it.getIntExtra("rejectInvitation",0)
        }
    }

    override fun initView() {
        DaggerAddressbookComponent.builder().build().inject(this)
        // The mapping is inverted: flag 0 means allowed and gives a checked switch; flag 1 means
        // rejected and gives an unchecked one.
        binding.organSw1.setCheckedNoEvent(rejectJoin == 0)
        binding.organSw2.setCheckedNoEvent(rejectInvitation == 0)
        // The visit layout and its hint are shown only while joining is allowed, matching what the
        // success callbacks of organSw1 do later.
        if (!binding.organSw1.isChecked) {
            binding.enableVisitLayout.visibility = View.GONE
            binding.visitHintText.visibility = View.GONE
        } else {
            binding.enableVisitLayout.visibility = View.VISIBLE
            binding.visitHintText.visibility = View.VISIBLE
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Each request map holds only companyId and the one flag that changed, so the other flag
        // is not sent.
        binding.organSw1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                val map = HashMap<String,Any>()
                map["companyId"] = companyId
                // The field is set before the request so the success event carries the new value.
                // It is restored on failure.
                this.rejectJoin = 0
                map["rejectJoin"] = 0
                presenter.modifyCompany(bindToLifecycle(),accessToken,map,{
                    binding.enableVisitLayout.visibility = View.VISIBLE
                    binding.visitHintText.visibility = View.VISIBLE
                    // The payload order is [rejectInvitation, rejectJoin]; for example, allowing
                    // joins while invitations are rejected sends [1, 0].
                    EventBusUtils.sendEvent(EventBusEvent("org_prefrence", arrayListOf(rejectInvitation, rejectJoin)))
                }){
                    // Restoring the flag to 1 and unchecking the switch puts the field and the UI
                    // back to their values before the toggle.
                    this.rejectJoin = 1
                    binding.organSw1.setCheckedNoEvent(false)
                }
            }else{
                val map = HashMap<String,Any>()
                map["companyId"] = companyId
                this.rejectJoin = 1
                map["rejectJoin"] = 1
                presenter.modifyCompany(bindToLifecycle(),accessToken!!,map,{
                    binding.enableVisitLayout.visibility = View.GONE
                    binding.visitHintText.visibility = View.GONE
                    EventBusUtils.sendEvent(EventBusEvent("org_prefrence", arrayListOf(rejectInvitation, rejectJoin)))
                }){
                    this.rejectJoin = 0
                    binding.organSw1.setCheckedNoEvent(true)
                }
            }
        }

        // Follows the same set-then-request-then-restore pattern as organSw1, but changes no
        // layout visibility.
        binding.organSw2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                val map = HashMap<String,Any>()
                map["companyId"] = companyId
                // As with rejectJoin, the field is set before the request so the success event
                // carries the new value.
                this.rejectInvitation = 0
                map["rejectInvitation"] = 0
                presenter.modifyCompany(bindToLifecycle(),accessToken!!,map,{
                    // The payload keeps the same order, so a receiver can read index 0 as
                    // rejectInvitation and index 1 as rejectJoin.
                    EventBusUtils.sendEvent(EventBusEvent("org_prefrence", arrayListOf(rejectInvitation, rejectJoin)))
                }) {
                    this.rejectInvitation = 1
                    binding.organSw2.setCheckedNoEvent(false)
                }
            }else{
                val map = HashMap<String,Any>()
                map["companyId"] = companyId
                this.rejectInvitation = 1
                map["rejectInvitation"] = 1
                presenter.modifyCompany(bindToLifecycle(),accessToken!!,map,{
                    EventBusUtils.sendEvent(EventBusEvent("org_prefrence", arrayListOf(rejectInvitation, rejectJoin)))
                }){
                    this.rejectInvitation = 0
                    binding.organSw2.setCheckedNoEvent(true)
                }
            }
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
