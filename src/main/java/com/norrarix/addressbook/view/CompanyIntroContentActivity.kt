/*
 * Screen for editing a team's introduction: it reads the current text and the team id from intent
 * extras, fills the edit box, and on save sends a modifyCompany request through the injected
 * presenter. initView has to inject the presenter before anything uses it. On success the page
 * returns RESULT_OK and closes; on failure it shows the message and keeps the edited text for
 * another try.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityCompanyIntroBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

//团队简介编辑
class CompanyIntroContentActivity : MyUseBindingActivity<ActivityCompanyIntroBinding>() {

    @Inject
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    private var oldIntro = ""
    private var companyId = ""
    override fun getContentViewResId() = R.layout.activity_company_intro

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCompanyIntroBinding =
            ActivityCompanyIntroBinding.inflate(layoutInflater)

    override fun initImmersion() {
        setPageTitle("团队简介")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        // Injection must come first, because presenter is lateinit and saveIntro would throw if it
        // ran before this line.
        DaggerAddressbookComponent.builder().build().inject(this)
        // Missing extras become empty strings, so an empty box with no extra counts as unchanged.
        oldIntro = intent.getStringExtra("companyIntro") ?: ""
        companyId = intent.getStringExtra("companyId") ?: ""
        binding.companyIntroEdit.setText(oldIntro)
        binding.companyIntroSave.text = "保存"
        binding.companyIntroSave.setOnClickListener(this)
    }

    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.companyIntroSave) saveIntro()
    }

    /** An unchanged intro closes the page without a request; otherwise it is saved as the team's profile. */
    private fun saveIntro() {
        val intro = binding.companyIntroEdit.text?.toString() ?: ""
        // The comparison is exact, so even an added trailing space counts as a change and sends a
        // request.
        if (intro == oldIntro) {
            finish()
            return
        }
        val param = HashMap<String, String>()
        param["profile"] = intro
        param["companyId"] = companyId
        // Opens the loading dialog that both callbacks below dismiss.
        getLoadingDialog("", false)
        // bindToLifecycle ties the request to this screen's lifecycle; the failure callback
        // receives the message that is shown as a toast.
        presenter.modifyCompany(bindToLifecycle(), accessToken!!, param, {
            dismissDialog()
            setResult(Activity.RESULT_OK)
            finish()
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    override fun openArouterReceive() = false

    override fun showToolBar() = true
}
