/*
 * A complaint screen takes a complaint category bean from the intent and lets the user report a
 * chat target in one of two ways: pick one sub-reason from a list, or type free text. initView
 * reads the intent extras, fills complainItemList and shows one of two containers based on the
 * category's tag id. initLogic then builds the adapter over that list, so it relies on initView
 * having run first. The submit button sends either the typed text or the chosen tag ids through
 * ImNetUtil.submitComplain and closes the screen on success.
 */
package com.norrarix.message.view.tcpimpages.complainpages

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityChoiceItemComplainBinding
import com.norrarix.message.view.tcpimpages.imadapter.ComplainItemListAdapter

class ChoiceItemComplainActivity :
    MyUseBindingActivity<ActivityChoiceItemComplainBinding>() {
    /**
     * Tag id of the received category: "3" selects free-text mode, "1" and "2" select list mode,
     * and submit checks it again to choose its path.
     */
    private var id: String = ""
    /**
     * Along with targetId, read from the intent (defaulting to 0 and ""), and passed unchanged to
     * every submitComplain call.
     */
    private var sessionType: Int = 0
    private var targetId: String = ""
    override fun getContentViewResId() = R.layout.activity_choice_item_complain
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityChoiceItemComplainBinding.inflate(layoutInflater)

    override fun showToolBar() = true

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("投诉")
    }

    /**
     * Assigned in initView and read by the adapter and the click handler, so those must not run
     * before initView.
     */
    private lateinit var complainItemList: ArrayList<ComplainContentBean>
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        complainItemList = arrayListOf()
        if (intent != null) {
            sessionType = intent.getIntExtra("sessionType", 0)
            targetId = intent.getStringExtra("targetId") ?: ""
            // The bean's tipOff entries become the list rows, and its tag id decides which
            // container is shown.
            val binder = intent.getSerializableExtra("complainBean") as ComplainContentBean
            complainItemList.addAll(binder.tipOff)
            id = binder.getTagId()
            // For example, tag id "3" shows only the text box, "1" shows the list titled for
            // illegal content, and any other id shows the list with the layout's own title.
            if (id == "3") { //其他投诉
                XUtil.hideView(binding.rlChoiceComplainContain)
                XUtil.showView(binding.rlWriteComplainContain)
            } else {
                XUtil.hideView(binding.rlWriteComplainContain)
                XUtil.showView(binding.rlChoiceComplainContain)
                if (id == "1") {
                    binding.tvComplainTitleText.text = "请选择哪一类违法内容"
                } else if (id == "2") {
                    binding.tvComplainTitleText.text = "请选择哪一类诈骗行为"
                }
            }
        }
        binding.complainItemRecycler.layoutManager = LinearLayoutManager(this)
        val pinnedHeaderDecoration = PinnedHeaderDecoration()
        // Rows of view type 1 are registered with the decoration, and the lambda accepts every
        // such row.
        pinnedHeaderDecoration.registerTypePinnedHeader(1) { _, _ -> true }
        binding.complainItemRecycler.addItemDecoration(pinnedHeaderDecoration)
    }

    private lateinit var mAdapter: ComplainItemListAdapter
    override fun initLogic() {
        super.initLogic()
        mAdapter = ComplainItemListAdapter(mContext!!, complainItemList)
        binding.complainItemRecycler.adapter = mAdapter
        initListener()
    }

    /**
     * Holds the currently chosen row; the click handler keeps it to at most one entry.
     */
    private val choicedItemSet: HashSet<ComplainContentBean> by lazy {
        HashSet()
    }

    private fun initListener() {
        mAdapter.setItemClickListener(object : ComplainItemListAdapter.OnClickItemListener {
            override fun onClick(view: View, position: Int) {
                val tipOff = complainItemList[position]
                val wasChoosed = tipOff.isChoosed
                // Only one item is chosen at a time: the clicked item's state is noted, then every
                // earlier choice is unmarked and the set emptied, so the set ends with at most one
                // entry.
                for (item in choicedItemSet) {
                    item.isChoosed = false
                }
                choicedItemSet.clear()
                // Clicking the chosen row again leaves nothing chosen, while clicking another row
                // moves the choice to it.
                if (wasChoosed) {
                    tipOff.isChoosed = false
                } else {
                    tipOff.isChoosed = true
                    choicedItemSet.add(tipOff)
                }
                // A full refresh is needed because both the previously chosen row and the clicked
                // row may have changed.
                mAdapter.notifyDataSetChanged()
            }
        })
        binding.etComplainContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //未实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //未实现
            }

            // The counter only warns: 201 characters shows "201/200" in red, but typing is not
            // blocked; the submit check enforces the limit.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                binding.tvCharCount.text = "${content.length}/200"
                if (content.length > 200) {
                    binding.tvCharCount.setTextColor(ContextCompat.getColor(this@ChoiceItemComplainActivity, com.norrarix.ddbeslibrary.R.color.red))
                } else {
                    binding.tvCharCount.setTextColor(ContextCompat.getColor(this@ChoiceItemComplainActivity, R.color.gray))
                }
            }
        })
        binding.submitBtn.setOnClickListener {
            if (id == "3") {
                // Trimming first means whitespace-only input is rejected as empty, and the 200
                // limit counts only the trimmed text.
                val content = binding.etComplainContent.text?.toString()?.trim()
                if (content.isNullOrBlank()) {
                    toastShort(this@ChoiceItemComplainActivity, "请填写投诉内容")
                    return@setOnClickListener
                }
                if (content.length > 200) {
                    toastShort(this@ChoiceItemComplainActivity, "投诉内容最多200字")
                    return@setOnClickListener
                }
                // The free-text path sends the text with an empty id list.
                ImNetUtil.submitComplain(
                    bindToLifecycle(),
                    getAccessToken(),
                    content,
                    listOf(),
                    targetId,
                    sessionType,
                    {
                        ToastUtil.show(this@ChoiceItemComplainActivity, "担当办公会尽快核实，感谢您的支持。")
                        finish()
                    },
                    { errorMsg ->
                        if (errorMsg.isNotBlank()) {
                            ToastUtil.show(this@ChoiceItemComplainActivity, errorMsg)
                        }
                    }
                )
            } else {
                // With nothing chosen, tapping submit does nothing and shows no message.
                if (choicedItemSet.isEmpty()) {
                    return@setOnClickListener
                }
                // The tag ids are mapped, de-duplicated and stripped of empty strings; since the
                // set holds one row at most, this yields zero or one id.
                val idsList =
                    choicedItemSet.map { it.getTagId() }.distinct().filter { it != "" }
                if (idsList.isEmpty()) {
                    return@setOnClickListener
                }
                // The list path sends empty content together with the chosen ids.
                ImNetUtil.submitComplain(
                    bindToLifecycle(),
                    getAccessToken(),
                    "",
                    idsList,
                    targetId,
                    sessionType,
                    {
                        ToastUtil.show(this@ChoiceItemComplainActivity, "担当办公会尽快核实，感谢您的支持。")
                        finish()
                    },
                    { errorMsg ->
                        if (errorMsg == "server_error") {
                            ToastUtil.show(
                                this@ChoiceItemComplainActivity,
                                "服务器数据错误，请您稍后重试！"
                            )
                        } else if (errorMsg.isNotBlank()) {
                            ToastUtil.show(this@ChoiceItemComplainActivity, errorMsg)
                        }
                    }
                )
            }
        }
    }

    override fun openArouterReceive() = true
}
