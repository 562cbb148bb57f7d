/*
 * Shows a message's read-receipt screen: the message text, then two five-column member grids for
 * read and unread members, with each count in its title. initView sizes and configures both
 * RecyclerViews. initLogic fills the text, builds both lists from the current user's data,
 * attaches an adapter to each grid and writes the titles from the list sizes. The adapters are
 * lateinit and assigned only in initLogic, so reading them earlier throws.
 */
package com.norrarix.message.view

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.message.R
import com.norrarix.message.adapter.GroupMemberAdapter
import me.jessyan.autosize.utils.ScreenUtils

/**
 * 消息阅读状态回执
 */
class GroupMessageReceiptActivity : MyUseBaseActivity() {
    override fun getContentViewResId(): Int {
        return R.layout.activity_group_message_receipt
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    private var msgContent: String = ""
    private val unReadMemberList: ArrayList<GroupMemberBean> = ArrayList()
    private val readMemberList: ArrayList<GroupMemberBean> = ArrayList()
    private lateinit var readAdapter:GroupMemberAdapter
    private lateinit var unReadAdapter:GroupMemberAdapter


    override fun initImmersion() {
        setPageTitle("阅读状态回执")
        showBackButton(R.drawable.back_grey)
        if (intent!= null){
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targitId"))){
                intent.getStringExtra("targitId")
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                intent.getStringExtra("companyId")
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Gap between cells: screen width minus a 14dp margin on each side minus five 47dp cells,
        // split over 20 gaps with integer division. At 1080px wide, if 14dp maps to 42px and 47dp
        // to 141px: (1080 - 84 - 705) / 20 = 14px.
        val spacing = (ScreenUtils.getScreenSize(mContext)[0] -
                DeviceUtil.dip2px(mContext, 14f)*2 -
                DeviceUtil.dip2px(mContext, 47f)*5) / 20
        // The column count 5 must match the 5 given to SpaceItemDecoration and the five cells in
        // the spacing formula; change all three together.
        findViewById<RecyclerView>(R.id.unReadMemberRv).layoutManager = GridLayoutManager(mContext, 5)
        findViewById<RecyclerView>(R.id.unReadMemberRv).addItemDecoration(SpaceItemDecoration(spacing, 5))
        findViewById<RecyclerView>(R.id.readMemberRv).layoutManager = GridLayoutManager(mContext, 5)
        findViewById<RecyclerView>(R.id.readMemberRv).addItemDecoration(SpaceItemDecoration(spacing, 5))
        // Both grids opt out of nested scrolling.
        findViewById<RecyclerView>(R.id.unReadMemberRv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.readMemberRv).isNestedScrollingEnabled = false
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        super.initLogic()
        msgContent = "近日，一段《寄生虫》导演奉俊昊为武汉加油的视频在网络上流传。奉俊昊在明尼阿波利斯沃克艺术中心的访谈结束后，通过镜头为武汉加油，他说：我们一起战胜它，我相信我们可以的！我是电影人奉俊奉俊昊在明尼阿波利斯沃克艺术中心的访谈结束后，通过镜头为武汉加油奉俊昊在明尼阿波利斯沃克艺术中心的访谈结束后，通过镜头为武汉加油"
        findViewById<TextView>(R.id.contentTv).text = msgContent
        // Every !! throws NullPointerException if there is no current user or the user id or name
        // is null.
        readMemberList.add(GroupMemberBean(UserHolder.getCurrentUser()!!.avatar, getUserId_2()!!, getUserName()!!))
        for (i in 0..3) {
            // Adding i to the id string concatenates, so an id "u1" with i = 2 gives "u12". The
            // read list ends with 1 + 4 = 5 entries.
            readMemberList.add(GroupMemberBean(UserHolder.getCurrentUser()!!.avatar, getUserId_2()!!+i, "张三$i"))
        }
        unReadMemberList.add(GroupMemberBean(UserHolder.getCurrentUser()!!.avatar, getUserId_2()!!, getUserName()!!))
        for (i in 0..8) {
            // The unread list gets 1 + 9 = 10 entries, which fill two rows of five.
            unReadMemberList.add(GroupMemberBean(UserHolder.getCurrentUser()!!.avatar, getUserId_2()!!+i, "张三$i"))
        }
        // All three callbacks are empty, so adding, cancelling or tapping a member has no effect.
        readAdapter = GroupMemberAdapter(mContext!!, readMemberList, object :GroupMemberAdapter.MyItemClickListener{
            override fun addItem(position: Int) {
            }

            override fun cancelItem(position: Int) {
            }

            override fun clickItem(position: Int) {

            }
        })
        findViewById<RecyclerView>(R.id.readMemberRv).adapter = readAdapter
        unReadAdapter = GroupMemberAdapter(mContext!!, unReadMemberList, object :GroupMemberAdapter.MyItemClickListener{
            override fun addItem(position: Int) {
            }

            override fun cancelItem(position: Int) {
            }

            override fun clickItem(position: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.unReadMemberRv).adapter = unReadAdapter
        // The titles are set after both lists are filled, so they read the final sizes, 10 unread
        // and 5 read.
        findViewById<TextView>(R.id.unReadMemberTitle).text = "未读（${unReadMemberList.size}）"
        findViewById<TextView>(R.id.readMemberTitle).text = "已读读（${readMemberList.size}）"
    }
}
