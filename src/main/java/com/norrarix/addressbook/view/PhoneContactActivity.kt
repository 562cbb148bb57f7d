/*
 * Shows the device's contacts in a letter-indexed list with pinned headers and a side letter bar,
 * after asking for the READ_CONTACTS permission. initImmersion reads the mode flag from the
 * intent, initView injects the presenter and prepares the RecyclerView, and initLogic installs an
 * empty adapter and the side-bar listener before requesting the permission. Once it is granted,
 * doThings loads contacts through the presenter and takes one of two paths. In add-external mode
 * the list is sorted locally and a tap returns the contact as a result. Otherwise the numbers go
 * to the server, and a tap opens FriendInfoActivity according to each returned status. The
 * side-bar listener and both loading paths share mShowModels and oldPosition.
 */
package com.norrarix.addressbook.view

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ContactsAdapter
import com.norrarix.addressbook.constract.PhoneContactConstract.PhoneContactPresenter
import com.norrarix.addressbook.databinding.ActivityPhonecontactBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.FriendSimpleBean
import com.norrarix.ddbeslibrary.bean.LetterComparator
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import java.util.Collections
import javax.inject.Inject

@Route(path = "/addressbook/PhoneContactActivity")
class PhoneContactActivity : MyUseBindingActivity<ActivityPhonecontactBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_phonecontact

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPhonecontactBinding =
        ActivityPhonecontactBinding.inflate(layoutInflater)

    /**
     * Read from the launching intent's "isAddExternalContact" extra, and false when there is no
     * intent or no extra; doThings branches on it.
     */
    private var isAddExternalContact = false

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true

    @Inject
    lateinit var presenter: PhoneContactPresenter
    private lateinit var mAdapter: ContactsAdapter
    /**
     * The list the side-bar listener searches; doThings replaces it with the presenter's result,
     * and onDestroy casts it to ArrayList.
     */
    private lateinit var mShowModels: List<ContactModel>
    /**
     * Index of the highlighted entry: the listener clears the highlight here and scrolls to it.
     */
    private var oldPosition = 0

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("手机通讯录")
        intent?.let {
            isAddExternalContact =
                it.getBooleanExtra("isAddExternalContact", false)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Fills presenter, which doThings and verifyPhoneContactRegister need before any loading
        // happens.
        DaggerAddressbookComponent.builder().build().inject(this)

        mShowModels = arrayListOf()
        binding.mainRecycler.layoutManager = LinearLayoutManager(this) //垂直布局
        val decoration = PinnedHeaderDecoration()
        // The lambda returns true in every case, so every item of view type 1 pins to the top.
        decoration.registerTypePinnedHeader(1) { _, _ -> true }//是否需要吸顶
        binding.mainRecycler.addItemDecoration(decoration)

        binding.layoutEmptyLayout.hide()

    }

    override fun initLogic() {
        super.initLogic()

        initViewShow()
        getPermission()
    }

    private fun initViewShow() {

        val models = arrayListOf<ContactModel>()
        mShowModels = models
        // The adapter and mShowModels start out sharing the same empty list.
        mAdapter = ContactsAdapter(models, mContext!!)
        binding.mainRecycler.adapter = mAdapter

        binding.mainSideBar.setmTextHighColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color1E87F0)
        )

        //*选中字母后，recycler跳转到相应位置
        binding.mainSideBar.setOnSelectIndexItemListener { index ->
            showLog("当前选中index 为 $index")

            // Side-bar touches before any contacts are loaded do nothing.
            if (mShowModels.isEmpty())
                return@setOnSelectIndexItemListener

            // Takes the first entry whose index matches; if none matches, the selection and scroll
            // stay as they are.
            val contact = mShowModels.find {
                it.index == index
            }

            contact?.let {
                it.select = true
                // oldPosition always indexes into mShowModels. It is set to the marked entry
                // whenever a new list is loaded, so clearing the old selection stays in range.
                mShowModels[oldPosition].select = false
                oldPosition = mShowModels.indexOf(it)
                mAdapter.notifyDataSetChanged()
                showLog("切换联系人索引后 更新 联系人列表----")
                val layoutManager = binding.mainRecycler.layoutManager as LinearLayoutManager
                // An offset of 0 puts the matched entry at the top of the list.
                layoutManager.scrollToPositionWithOffset(oldPosition, 0)
            }
        }
    }

    private fun getPermission(){
        //申请权限,获取本地联系人列表
        PermissionUtils.requestPermissionActivity(this,
            arrayOf(Manifest.permission.READ_CONTACTS), "获取手机通讯录需要你开启权限",
            {
                //必须的权限被赋予了
                binding.noPermissionLayout.visibility = View.GONE
                //获取通讯录列表，并且获取元数据
                doThings()
            },
            {
                toastShort("获取联系人列表失败,需要你开启权限")
            }, false, "需要你同意联系人功能，才能继续查看内容", null
        )
    }

    private fun doThings() {
        // Replaces mShowModels, but the adapter keeps its earlier list until setDataList is
        // called.
        mShowModels = presenter.getPhoneContactList(mContext!!)

        binding.friendListLayout.visibility = View.GONE
        // The empty view stays visible when no contacts were read, and also until one of the
        // branches below fills the list.
        binding.layoutEmptyLayout.show()

        if (mShowModels.isEmpty())
            return

        //拿到手机联系人列表后，再去核对具体信息
        val numList: ArrayList<String> = arrayListOf()
        // numList keeps the same order as mShowModels and is used only by the server check. Only
        // "+86" and "-" are removed, so "+86 138-0000-0000" becomes " 13800000000" with its space
        // kept; blank numbers are added unchanged.
        mShowModels.forEach {
            var phoneNumber = it.phoneNum
            if (StringUtils.isNotBlankAndEmpty(phoneNumber)) {
                if (phoneNumber.contains("+86")) {
                    phoneNumber = phoneNumber.replace("+86", "")
                }

                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replace("-", "")
                }
            }

            numList.add(phoneNumber)
        }

        // Add-external mode never asks the server about the numbers.
        if (isAddExternalContact) {
            mAdapter.setType("addExternalContact")
            // The tap handler cleans the raw phoneNum again, because numList is not linked to the
            // tapped model.
            mAdapter.setOnClickListener {
                //*去掉号码中的 +86 和横线
                var phoneNumber: String = it.phoneNum
                if (phoneNumber.contains("+86")) {
                    phoneNumber = phoneNumber.replace("+86", "")
                }

                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replace("-", "")
                }

                val name: String = it.name

                val dataBean = FriendSimpleBean(name, phoneNumber)
                
                intent.putExtra("bean",dataBean)
                // -1 equals Activity.RESULT_OK; the result carries this activity's own launching
                // intent with "bean" added.
                setResult(-1,intent)
                finish()
            }

            binding.friendListLayout.visibility = View.VISIBLE
            binding.layoutEmptyLayout.visibility = View.GONE

            // The first loaded entry is flagged before sorting, so after sorting indexOfFirst
            // finds where it went. For example, if it sorts to position 5, oldPosition becomes 5.
            oldPosition = 0
            mShowModels[oldPosition].select = true

            Collections.sort(mShowModels, LetterComparator())
            oldPosition = mShowModels.indexOfFirst { it.select }
            mAdapter.setDataList(mShowModels)

        } else {

            mAdapter.setType("phoneContact")
            mAdapter.setOnClickListener {
                // Statuses 2 and 3 send the same extras; any other status ignores the tap.
                when (it.status) {
                    1 -> {
                        val intent = Intent(this, FriendInfoActivity::class.java)
                        intent.putExtra("userId", it.userId)
                        intent.putExtra("type", "")
                        intent.putExtra("enterType", 1)
                        startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(this, FriendInfoActivity::class.java)
                        intent.putExtra("type", "friend")
                        intent.putExtra("userId", it.userId)
                        startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(this, FriendInfoActivity::class.java)
                        intent.putExtra("userId", it.userId)
                        intent.putExtra("type", "friend")
                        startActivity(intent)
                    }
                }
            }

            // The list is filled asynchronously in the success callback.
            verifyPhoneContactRegister(numList)
        }

    }

    /**
     * 向服务端核对通讯录号码对应的用户状态
     * **/
    private fun verifyPhoneContactRegister(phoneList: ArrayList<String>) {
        getLoadingDialog("获取手机联系人...", false)

        // accessToken!! throws if there is no token; bindToLifecycle ties the request to this
        // activity's lifecycle.
        presenter.getContactStatusList(bindToLifecycle(), accessToken!!, phoneList, {
            
            // The presenter combines the server reply with mShowModels and userId_2; the result
            // goes to the adapter, while mShowModels is left as it is.
            val models = presenter.dealReturnPhoneContactData(it, mShowModels, userId_2)
            dismissDialog()

            binding.friendListLayout.visibility = View.VISIBLE
            binding.layoutEmptyLayout.visibility = View.GONE

            // A null or empty result skips the selection step, and it is still passed to
            // setDataList.
            if (!models.isNullOrEmpty()) {
                oldPosition = 0
                models[oldPosition].select = true
                Collections.sort(models, LetterComparator())
                oldPosition = models.indexOfFirst { it.select }
            }

            mAdapter.setDataList(models)

        }, {
            // On failure the list stays hidden and the empty view that doThings showed stays
            // visible.
            dismissDialog()
            ToastUtil.show(mContext!!, "获取联系人失败")
        })

    }

    override fun onDestroy() {
        // The cast works only when mShowModels is an ArrayList; clearing it also empties any
        // adapter list that is the same object.
        super.onDestroy()
        (mShowModels as ArrayList<*>).clear()
    }
}
