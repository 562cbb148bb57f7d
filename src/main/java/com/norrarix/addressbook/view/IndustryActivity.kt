/*
 * Shows a two-level industry picker and saves the chosen sub-item's name. initView reads isManager
 * and companyId from the intent and injects the presenter. initLogic fetches the category tree,
 * marks one category and one sub-item with type 1 and the rest with 2, and builds the left adapter
 * from the categories and the right adapter from that category's sub-items. The toolbar save
 * button reads the right adapter's selBean name and takes one of three paths chosen by type and
 * isManager.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R.layout
import com.norrarix.addressbook.adapter.IndustryAdapter
import com.norrarix.addressbook.adapter.IndustryAdapter2
import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter
import com.norrarix.addressbook.databinding.ActivityIndustryBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.util.HashMap
import javax.inject.Inject

@Route(path = "/addressbook/IndustryActivity")
class IndustryActivity : MyUseBindingActivity<ActivityIndustryBinding>() {
    override fun getContentViewResId(): Int = layout.activity_industry

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityIndustryBinding {
        return ActivityIndustryBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("所属行业")
        setRightTitle("保存", this)
        whiteStatusBarBlackFont()
        showBackButton(R.drawable.back_grey)
    }

    @Inject
    lateinit var presenter: AddressbookPresenter
    /**
     * adapter2 is created only inside the getIndustry success callback, so it stays null until
     * data arrives.
     */
    private lateinit var adapter1: IndustryAdapter
    private var adapter2: IndustryAdapter2? = null
    /**
     * The generated Autowired injector fills type and profession from intent extras; both default
     * to empty.
     */
    @Autowired
    @JvmField
    var type = ""
    @Autowired
    @JvmField
    var profession = ""
    /**
     * Stays "-2" unless a non-blank companyId extra is passed; only used in the manager save path.
     */
    private var companyId = "-2"
    private var isManager = 0
    override fun initView() {
        if (intent.hasExtra("isManager")) {
            isManager = intent.getIntExtra("isManager", 0)
        }
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
            companyId = intent.getStringExtra("companyId") ?: ""
        }
        // presenter is lateinit, so this injection must run before any presenter call.
        DaggerAddressbookComponent.builder().build().inject(this)
        binding.recycler1Industry.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL,
                false)

        binding.recycler2Industry.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL,
                false)
    }

    override fun initLogic() {
        super.initLogic()

        if (StringUtils.isEmpty(type)) type = ""
        presenter.getIndustry(
            bindToLifecycle(), getAccessToken()!!, type, { datas ->
                if (datas.isEmpty()) return@getIndustry
                // With both type and profession set, the sub-item whose name equals profession is
                // preselected.
                if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(
                        profession
                    )
                ) {
                    if (datas.isNotEmpty()) {
                        // Each category is reset to 2 before its sub-items are scanned. On a
                        // match, that category and sub-item become 1 and adapter2 is rebuilt from
                        // that category's sub-items, so the last match wins.
                        datas.forEach {
                            it.type = 2
                            it.son!!.forEach { son ->
                                son.type = 2
                                if (son.name == profession) {
                                    it.type = 1
                                    son.type = 1
                                    adapter2 = IndustryAdapter2(this, it.son as ArrayList<JobChoiceBean.IndustrysBean>)
                                }
                            }
                        }
                        // If no name matched, fall back to the first category and its first
                        // sub-item. For example, profession "X" appearing nowhere marks datas[0]
                        // and datas[0].son[0] as 1.
                        if (adapter2 == null) {
                            datas[0].type = 1
                            if (!datas[0].son.isNullOrEmpty()) {
                                datas[0].son!![0].type = 1
                                adapter2 = IndustryAdapter2(this, datas[0].son as ArrayList<JobChoiceBean.IndustrysBean>)
                                adapter2?.selBean = datas[0].son!![0]
                            }

                        }

                    }

                } else {
                    // Without a preset profession, everything is reset to 2 and the first category
                    // is the default.
                    datas.forEach {
                        it.type = 2
                        it.son!!.forEach { son ->
                            son.type = 2
                        }
                    }
                    datas[0].type = 1
                    if (!datas[0].son.isNullOrEmpty()) {
                        datas[0].son!![0].type = 1
                        adapter2 = IndustryAdapter2(this, datas[0].son as ArrayList<JobChoiceBean.IndustrysBean>)
                    }

                }
                // The category adapter receives adapter2 along with the categories.
                adapter1 = IndustryAdapter(this,datas as ArrayList<JobChoiceBean>,adapter2!!)
                binding.recycler1Industry.adapter = adapter1
                binding.recycler2Industry.adapter = adapter2
                // selBean is set after the adapters are attached. On a match it points at the
                // matching sub-item; otherwise it keeps the fallback set above.
                if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(
                        profession
                    )
                ) {
                    if (datas.isNotEmpty()) {
                        datas.forEach {
                            it.son!!.forEach { son ->
                                if (son.name == profession) {
                                    adapter2?.selBean = son
                                }
                            }
                        }
                    }
                } else {
                    // The default selection is the first sub-item of the first category.
                    adapter2?.selBean = datas[0].son!![0]
                }
            },{
                    msg ->
                ToastUtil.show(mContext!!, msg!!)
            })
    }


    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.tv_toolbar_right) {
            // A non-empty type sends the selected name to commitPersonInfo under the key
            // "profession", then returns RESULT_OK with an "industry" extra.
            if (!StringUtils.isEmpty(type)) {
                getLoadingDialog("提交职业选择", false)

                presenter.commitPersonInfo(
                    bindToLifecycle(),
                    adapter2?.selBean?.name!!, "profession", {
                            data ->
                        dismissDialog()
                        setResult(
                            RESULT_OK,
                            intent.putExtra("industry", adapter2?.selBean?.name!!)
                        )
                        finish()
                    },{
                            msg ->
                        dismissDialog()
                        ToastUtil.show(mContext!!, msg!!)
                    }
                )
            } else {
                // When isManager is 0, the name is returned with result code 34 and no network
                // call.
                if (isManager == 0) {
                    val intent = Intent()
                    intent.putExtra("industry", adapter2?.selBean?.name)
                    setResult(34, intent)
                    finish()
                } else {
                    // Manager edits send the industry name and companyId to modifyCompany, and the
                    // name is returned only after that succeeds.
                    val hashMaps = HashMap<String, String>()
                    hashMaps["industry"] = adapter2?.selBean?.name!!
                    hashMaps["companyId"] = companyId
                    presenter.modifyCompany(bindToLifecycle(), getAccessToken()!!, hashMaps, {
                            data ->
                        var intent = Intent()
                        intent.putExtra("industry", adapter2?.selBean?.name)
                        setResult(RESULT_OK, intent)
                        finish()

                    },{
                            msg ->
                        ToastUtil.show(mContext!!, msg!!)
                    })
                }
            }
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
