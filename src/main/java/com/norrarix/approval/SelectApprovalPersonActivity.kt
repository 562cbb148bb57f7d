/*
 * Hosts a two-page ViewPager of SelectApprovalPersonFragment instances for picking approval
 * people, with the tab headers kept in step with the pager. Options read from the launching intent
 * (companyId, selectType, singleSelect, unSelectPerson) are passed unchanged to each page fragment
 * and to the search screen. In multi-select mode a right title button collects the current page's
 * selection and returns it as JSON under "members". A search launched with request code 56 has its
 * "members" extra forwarded as this activity's result. setTabIndex is called from both tab clicks
 * and page changes, so the headers follow either source.
 */
package com.norrarix.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norrarix.approval.databinding.ActivitySelectApprovalPersonBinding
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * 选择审批人员
 */
class SelectApprovalPersonActivity : AprBaseActivity<ActivitySelectApprovalPersonBinding>() {

    /**
     * Set in initView; as a lateinit property, reading it before then throws.
     */
    private lateinit var adapter: MyPagerAdapter
    /**
     * Index of the shown page, 0 or 1, changed only in onPageSelected; it picks which fragment's
     * selection is saved and the personType sent to search.
     */
    private var currentPosition: Int = 0
    private var selectType: Int = 0
    private var unSelectPerson: ArrayList<String>? = null
    /**
     * Defaults to true when the extra is absent; false adds the confirm button and sends maxSelect
     * -1 to search instead of 1.
     */
    private var singleSelect = true
    private var companyId = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_select_approval_person
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySelectApprovalPersonBinding {
        return ActivitySelectApprovalPersonBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("选择审批人员")
        setLeftTitle("取消")
        // With no extras, every field keeps its default: empty companyId, selectType 0, single
        // select and no excluded list.
        intent.extras?.let {
            companyId = it.getString("companyId", "")
            selectType = it.getInt("selectType", 0)
            singleSelect = it.getBoolean("singleSelect", true)
            unSelectPerson = it.getStringArrayList("unSelectPerson")
            // The right title is set only in multi-select mode; its clicks reach onNoDoubleClick
            // through this activity as the listener.
            if (!singleSelect) {
                setRightTitle("确定", this)
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        adapter = object : MyPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Fragments are cached in the adapter's array so one instance per page is reused;
                // instantiateItem also fills the array when the manager hands back an existing
                // fragment.
                if (fragments[position] == null) {
                    fragments[position] =
                        SelectApprovalPersonFragment.newInstance(
                            position,
                            companyId,
                            selectType,
                            singleSelect,
                            unSelectPerson
                        )
                }
                return fragments[position]!!
            }
        }
        binding.contentViewPager.adapter = adapter
        binding.contentViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            // Runs for swipes and for currentItem changes made by tab clicks, then refreshes the
            // new page's list through getDataList.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                setTabIndex(currentPosition)
                adapter.fragments[position]!!.getDataList()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

        })
    }

    override fun initLogic() {
        super.initLogic()

        // The initial header state matches page 0, the ViewPager's default item.
        setTabIndex(0)

        binding.orgMemberLayout.setOnClickListener(this)
        binding.externalLayout.setOnClickListener(this)
        binding.searchTv.setOnClickListener(this)
    }

    /**
     * Both headers are cleared first and then one is highlighted; any position other than 0 or 1
     * leaves both cleared.
     */
    private fun setTabIndex(position: Int) {
        binding.orgMemberLine.visibility = View.GONE
        binding.externalMemberLine.visibility = View.GONE
        binding.orgMemberTv.isSelected = false
        binding.externalMemberTv.isSelected = false

        when (position) {
            0 -> {
                binding.orgMemberTv.isSelected = true
                binding.orgMemberLine.visibility = View.VISIBLE
            }
            1 -> {
                binding.externalMemberTv.isSelected = true
                binding.externalMemberLine.visibility = View.VISIBLE
            }
        }

    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            tv_rightTitle -> {//确定
                saveSelectPerson()
            }
            // Setting currentItem also fires onPageSelected, which updates currentPosition and
            // reloads the page data.
            binding.orgMemberLayout -> {
                setTabIndex(0)

                binding.contentViewPager.currentItem = 0
            }
            binding.externalLayout -> {
                setTabIndex(1)

                binding.contentViewPager.currentItem = 1
            }
            binding.searchTv -> {
                val bundle = Bundle()
                bundle.putString("companyId", companyId)
                bundle.putInt("personType", currentPosition)
                bundle.putInt("maxSelect", if (singleSelect) 1 else -1)
                bundle.putStringArrayList("unSelectPerson", unSelectPerson)
                // Request code 56 is matched in onActivityResult to forward the search screen's
                // result.
                jump("/approval/select_person", bundle, 56)
            }
        }
    }

    //保存选人的回调
    private fun saveSelectPerson() {
        // Only the visible page's selection is returned; picks made on the other tab are not
        // merged in.
        val item = adapter.fragments[currentPosition]!!
        val selectPersonList = item.getSelectPersonList()
        Intent().let {
            // GsonUtil serialises the list to a JSON string under "members", the same key used
            // when forwarding search results.
            it.putExtra("members", GsonUtil.toJson(selectPersonList))
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * Abstract so the activity can supply getItem, which needs the activity's fields; the page
     * count is fixed at 2 by the array size.
     */
    abstract class MyPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        val fragments = arrayOfNulls<SelectApprovalPersonFragment?>(2)
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * After a restore, FragmentPagerAdapter can return an existing fragment without calling
         * getItem; recording it here keeps fragments[position] filled for onPageSelected and
         * saveSelectPerson.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is SelectApprovalPersonFragment) {
                fragments[position] = fragment
            }
            return fragment
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result closes this screen; a cancelled search leaves the user
        // on the tabs.
        if (resultCode == Activity.RESULT_OK && requestCode == 56) {
            data?.let {
                Intent().let { intent ->
                    intent.putExtra("members", data.getStringExtra("members"))
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            finish()
        }
    }
}
