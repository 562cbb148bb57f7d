/*
 * Lets the user pick a profession from a two-level list and submit it. initView injects both
 * presenters and attaches this view to the list presenter. initLogic then asks that presenter for
 * data, which comes back through onSuccess or onError. onSuccess fills the main list, and each tap
 * on a main item rebuilds the second-level adapter from that item's son list; each adapter keeps
 * its own selected index. Tapping the right toolbar title reads the name at those two indices,
 * commits it as "profession" and returns it to the caller once the commit succeeds.
 */
package com.dalvirix.personal.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.dalvirix.personal.R
import com.dalvirix.personal.adapter.MainAdapter
import com.dalvirix.personal.adapter.MoreAdapter
import com.dalvirix.personal.contract.JobChoiceContract
import com.dalvirix.personal.contract.PersonCommitContract
import com.dalvirix.personal.databinding.ActivityJobChoiceBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.ddbeslibrary.R.id
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.JobChoiceBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

class JobChoiceActivity : MyUseBindingActivity<ActivityJobChoiceBinding>(), JobChoiceContract.JobChoiceView {

    private var mainAdapter: MainAdapter? = null //一级菜单适配器
    private var moreAdapter: MoreAdapter? = null //二级菜单适配
    /**
     * Kept so the click handlers and the save handler can index into the loaded result; it stays
     * null until onSuccess runs.
     */
    private var mainList: List<JobChoiceBean>? = null

    @Inject
    lateinit var presenter: JobChoiceContract.JobChoicePresenter

    @Inject
    lateinit var commitPresenter: PersonCommitContract.PersonCommitPresenter

    override fun initImmersion() {
        setPageTitle("修改职业")

        setLeftTitle("取消") { finish() }
        // Passing this as the listener routes taps on the "保存" title to onNoDoubleClick, where the
        // id tv_toolbar_right is matched.
        setRightTitleColor(ContextCompat.getColor(mContext!!, R.color.color1A76F1), "保存", this)
        showToolBarLine()
    }

    override fun getContentViewResId(): Int = R.layout.activity_job_choice

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityJobChoiceBinding.inflate(layoutInflater)

    override fun openArouterReceive() = false

    override fun initView() {
        whiteStatusBarBlackFont()

        // Both presenters are lateinit, so they have to be injected here before setView or any
        // later call touches them; otherwise Kotlin throws UninitializedPropertyAccessException.
        DaggerPersonComponent.builder().build().inject(this)
        presenter.setView(this)
    }

    override fun initLogic() {
        super.initLogic()
        // The dialog stays up until onSuccess or onError dismisses it.
        getLoadingDialog("请求职业信息", false)
        presenter.getData(bindToLifecycle(), mContext, accessToken)
    }

    fun onSuccess(result: List<JobChoiceBean>) {
        dismissDialog()
        binding.llAll.visibility = View.VISIBLE
        mainList = result
        mainAdapter = MainAdapter(mContext, mainList)
        // Index 0 is highlighted so that it matches the son list loaded at the end of this method;
        // without entries or a son list there, the second level stays empty.
        mainAdapter!!.setSelectItem(0)
        binding.classifyMainlist.adapter = mainAdapter
        binding.classifyMainlist.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val lists = mainList!![position].son ?: return@OnItemClickListener
                lists?.let { initAdapter(it) } //初始化二级栏目
                // The old highlight is redrawn as cleared only because notifyDataSetChanged
                // refreshes every row, not just the tapped one.
                mainAdapter!!.setSelectItem(position)
                mainAdapter!!.notifyDataSetChanged()
            }
        binding.classifyMainlist.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        mainList!!.firstOrNull()?.son?.let { initAdapter(it) }   //初始化二级栏目
        //二级菜单的点击事件
        binding.classifyMorelist.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->

                val bean = moreAdapter!!.getItem(position) as JobChoiceBean.IndustrysBean

                // Only the index is stored here; the name is looked up again from mainList when
                // saving.
                moreAdapter!!.setSelectItem(position) //选择moreAdapter中的某项
                moreAdapter!!.notifyDataSetChanged()
            }
    }

    fun onError(error: String) {
        dismissDialog()
        // A blank message only dismisses the dialog, so the empty view and its refresh appear only
        // for a non-blank error.
        if (StringUtils.isNotBlankAndEmpty(error)) {
            this.setShowEmptyView(true)
        }
    }

    override fun onEmptyRefresh() {
        // Retries without a loading dialog; the result again arrives through onSuccess or onError.
        presenter.getData(bindToLifecycle(), mContext, accessToken)
    }

    //二级列表详情
    private fun initAdapter(lists: List<JobChoiceBean.IndustrysBean>) {
        // The whole adapter is replaced instead of updated, so each main item's sub-list gets a
        // new MoreAdapter object holding its own selection.
        moreAdapter = MoreAdapter(this, lists)
        binding.classifyMorelist.adapter = moreAdapter
        moreAdapter!!.notifyDataSetChanged()
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            id.tv_toolbar_right -> {
                // The saved name follows the two adapters' selected indices, so it always reflects
                // the highlighted items. For example, with main item 2 and sub item 1 selected, it
                // reads mainList[2].son[1]. With no such item nothing is saved.
                val name = mainList?.getOrNull(mainAdapter!!.selectItem)?.son?.getOrNull(moreAdapter!!.selectItem)?.name
                if (name != null) {
                    getLoadingDialog("提交职业选择", false)
                    // The name is committed under the "profession" key. The first callback closes
                    // the screen with the result; the second shows the given message and keeps the
                    // screen open.
                    commitPresenter.commitPersonInfo(this,
                        name,
                        "profession",
                        {
                            dismissDialog()
                            // The caller receives the chosen name in the "industry" extra together
                            // with RESULT_OK.
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(
                                    "industry",
                                    name
                                )
                            )
                            finish()
                        },
                        {
                            dismissDialog()
                            ToastUtil.show(mContext!!, it)
                        })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the list presenter is released here, after the base class teardown.
        presenter.destory()
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
