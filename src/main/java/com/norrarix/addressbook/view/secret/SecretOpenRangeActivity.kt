/*
 * Lets the user pick one visibility option from a single-choice list, where the last option needs
 * a list of department ids chosen in a separate picker, and then either saves the choice or hands
 * it back to the caller. initView reads the launch extras and builds the adapter; initLogic
 * creates the SecretModel that the toolbar button uses to save, so it must run before that button
 * is tapped. With pageType 0 the button saves a copy of the passed setting and the save observer
 * returns the result; with any other pageType the choice is returned directly. selectPosition and
 * selectDeptList are the state shared by row binding, the picker launch and both return paths.
 */
package com.norrarix.addressbook.view.secret

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivitySecretOpenRangeBinding
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * 可见范围
 */
@Route(path = "/addressbook/visibleRangeActivity")
class SecretOpenRangeActivity : SimpleBaseActivity<ActivitySecretOpenRangeBinding>() {

    /**
     * 0 means this screen saves the setting itself; any other value returns the choice to the
     * caller without a network call.
     */
    var pageType = 0
    private var secretSetting: SecretSettingData? = null
    /**
     * Index into data of the checked option; the last index is the option that carries department
     * ids.
     */
    private var selectPosition = 0
    /**
     * Department ids for the last option, seeded from the "data" extra and replaced by the picker
     * result.
     */
    val selectDeptList = arrayListOf<String>()
    val data = arrayListOf<String>()
    lateinit var adapter: MyAdapter<String>
    var companyId = ""
        private set
    /**
     * Date string taken from extra_date, forwarded to the picker and, in the non-saving mode, back
     * to the caller.
     */
    var ateHisDate: String = ""
    override fun getContentViewResId(): Int = R.layout.activity_secret_open_range

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySecretOpenRangeBinding {
        return ActivitySecretOpenRangeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back2)
        val extras = intent.extras
        extras?.let {
            pageType = it.getInt("pageType")
            if (pageType == 0) {
                // Only mode 0 needs the setting, since it is copied and saved later; if the extra
                // is missing this stays null and the toolbar button does nothing.
                secretSetting = intent?.getSerializableExtra("extra_data") as SecretSettingData?
            }
            // Defaults to 0, so the first option is checked when no position is passed.
            selectPosition = it.getInt("position", 0)
            ateHisDate = it.getString("extra_date", "")
            val sourceData = it.getStringArrayList("data")
            if (!sourceData.isNullOrEmpty()) {
                selectDeptList.addAll(sourceData)
            }

            // Caller-supplied option texts replace the four defaults; whatever the list is, its
            // last entry is the one tied to department selection.
            val sourceList = it.getStringArrayList("source")
            if (!sourceList.isNullOrEmpty()) {
                data.addAll(sourceList)
            } else {
                data.addAll(
                    arrayListOf(
                        "所有成员均不可见，包括本部门内成员",
                        "仅本部门及所有直属上级部门可见",
                        "仅本部门内成员可见",
                        "仅指定部门可见"
                    )
                )
            }

            companyId = it.getString("companyId", "")

            val title = it.getString("title", "可见范围")
            setPageTitle(title)

            val rightTitle = it.getString("rightTitle", "完成")
            setRightTitle(rightTitle, this)
        }
        adapter =
            MyAdapter(this, R.layout.item_secret_range_layout, data, { position, info, rootView ->
                if (position > 0) {
                    rootView.findViewById<View>(R.id.line_top).visibility = View.GONE
                } else {
                    rootView.findViewById<View>(R.id.line_top).visibility = View.VISIBLE
                }
                val llRange = rootView.findViewById<View>(R.id.ll_range)
                // The department row is shown only under the last option and only while it is
                // selected; with the four defaults that is when selectPosition is 3.
                if (position == data.lastIndex && selectPosition == data.lastIndex) {
                    llRange.visibility = View.VISIBLE
                    llRange.setOnClickListener(object : OnNoDoubleClickListener {
                        override fun onNoDoubleClick(v: View) {
                            // Opens the picker with request code 601, passing the current ids as
                            // data; its answer is handled in onActivityResult.
                            ARouter.getInstance().build("/addressbook/deptSelectActivity")
                                .withString("companyId", companyId)
                                .withString("extra_date", ateHisDate)
                                .withString("title", "选择部门")
                                .withString("rightTitle", "完成")
                                .withInt("pageType", pageType)
                                .withStringArrayList("data", selectDeptList)
                                .navigation(
                                    this@SecretOpenRangeActivity,
                                    601
                                )
                        }

                    })
                } else {
                    llRange.visibility = View.GONE
                }

                if (selectPosition == position) {
                    rootView.findViewById<View>(R.id.iv_none).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<View>(R.id.iv_none).visibility = View.GONE
                }
                val tvNone = rootView.findViewById<TextView>(R.id.tv_none)
                tvNone.text = info
            }
                , { position, s, rootView ->
                    val oldPosition = selectPosition
                    // Rebinding both the old and the new row moves the check mark and shows or
                    // hides the department row, because the bind lambda reads selectPosition.
                    selectPosition = position
                    adapter.notifyItemChanged(oldPosition)
                    adapter.notifyItemChanged(position)
                })
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
    }

    private lateinit var viewModel: SecretModel
    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(SecretModel::class.java)
        // Reached only from a mode 0 save; on success it returns the same extras as the non-saving
        // path, except extra_date.
        viewModel.saveSecretSettingResult.observe(this) {
            if (it.success != null) {
                // The launching intent is reused as the result, so the caller gets back its
                // original extras plus these.
                intent.putExtra("position", selectPosition)
                if (selectPosition == data.lastIndex) {
                    intent.putExtra("resultData", selectDeptList)
                } else {
                    intent.putExtra("resultData", ArrayList<String>())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (it.errorCode != 1) {
                if (it.extra != null && it.extra is String) {
                    toastShort(it.extra!!.toString())
                } else {
                    toastShort("保存失败")
                }

            } else {
                toastShort("保存失败")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker's list replaces the selection, and a missing list clears it; the adapter is
        // not refreshed because rows show no department ids.
        if (resultCode == RESULT_OK && requestCode == 601) {
            selectDeptList.clear()
            selectDeptList.addAll(
                data?.getStringArrayListExtra("resultData") ?: arrayListOf()
            )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handles the toolbar right button, for which the activity registered itself through
     * setRightTitle.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        if (v.id == com.norrarix.ddbeslibrary.R.id.tv_toolbar_right) {
            if (pageType == 0) {
                secretSetting?.let {
                    // allow_type is the position plus one: with the defaults, index 3 saves
                    // allow_type 4 with the ids joined by commas, so [a, b] becomes "a,b".
                    if (selectPosition == data.lastIndex) {
                        if (selectDeptList.isNotEmpty()) {
                            val selectDeptStr = selectDeptList.joinToString(",")
                            viewModel.saveSecretSetting(
                                it.copy(
                                    allowDeptIds = selectDeptStr,
                                    allow_type = selectPosition + 1
                                )
                            )
                        } else {
                            // Saving the last option with no departments is refused with a toast.
                            toastShort("请指定可见部门")
                        }
                    } else {
                        // Other options save with allowDeptIds cleared to an empty string; for
                        // example, index 1 saves allow_type 2.
                        viewModel.saveSecretSetting(
                            it.copy(
                                allowDeptIds = "",
                                allow_type = selectPosition + 1
                            )
                        )
                    }
                }

            } else {
                // The non-saving mode finishes at once; department ids are sent back only for the
                // last option, and an empty list is sent otherwise.
                intent.putExtra("position", selectPosition)
                intent.putExtra("extra_date", ateHisDate)
                if (selectPosition == data.lastIndex) {
                    intent.putExtra("resultData", selectDeptList)
                } else {
                    intent.putExtra("resultData", ArrayList<String>())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }
}
