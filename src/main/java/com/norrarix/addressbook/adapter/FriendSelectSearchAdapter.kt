/*
 * Binds friend rows for a selection list that is grouped by initial letter. What each row does
 * depends on the multiType flag fixed at construction and on noSelectUsers. A selectable row
 * forwards its position to the click listener. A logged-out or excluded user only shows a toast.
 * An index header is shown on the first row of each initial while textIndex is true. The three
 * setters only store values, so they affect only rows bound after they are called.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ItemFriendListSelectLayoutBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

/**
 * 好友选择：左滑索引条筛选
 */
class FriendSelectSearchAdapter(
    context: Context,
    dataList: ArrayList<FriendSelectBean>,
    isMultiType: Boolean
) :
    CommonBindingAdapter<FriendSelectBean, ItemFriendListSelectLayoutBinding>(
        context,
        dataList,
        R.layout.item_friend_list_select_layout
    ) {
    private var multiType: Boolean = isMultiType//是否是多选

    // 是否显示索引文本
    private var textIndex: Boolean = true
    /**
     * The click lambdas read this field when the tap happens, not when the row is bound. A
     * listener set after binding therefore still gets clicks, and while it is null taps are
     * dropped.
     */
    private var listener: ItemClickListener? = null

    // 不可选择的用户列表
    private var noSelectUsers = ArrayList<String>()

    /**
     * The list is stored by reference. Later changes the caller makes to it are seen the next time
     * a row is bound.
     */
    fun setNoSelectUsers(noSelectUsers: ArrayList<String>) {
        this.noSelectUsers = noSelectUsers
    }

    fun setClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun setTextIndex(noTextIndex: Boolean) {
        this.textIndex = noTextIndex
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemFriendListSelectLayoutBinding {
        return ItemFriendListSelectLayoutBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemFriendListSelectLayoutBinding,
        item: FriendSelectBean?,
        position: Int
    ) {
        val safeItem = item
        if (safeItem != null) {
            if (multiType) {
                binding.ivSelect.visibility = View.VISIBLE
                // logout == 1 is checked before the exclusion list. A logged-out friend therefore
                // gets the logout toast even when the user is also in noSelectUsers.
                if (safeItem.logout == 1) {
                    // 注销账号
                    binding.root.findViewById<View>(R.id.view_logout).visibility =
                        View.VISIBLE
                    binding.root.setOnClickListener {
                        ToastUtil.show(
                            mContext,
                            "该好友已注销账号"
                        )
                    }
                } else {
                    // Users are matched on userId by equality. An empty exclusion list makes every
                    // friend who has not logged out selectable.
                    if (noSelectUsers.isNullOrEmpty() || !noSelectUsers.contains(safeItem.userId)) {
                        // 不在不可选择列表中
                        binding.root.findViewById<View>(R.id.view_logout).visibility =
                            View.GONE
                        binding.ivSelect.setImageResource(com.norrarix.ddbeslibrary.R.drawable.selector_circle_select)
                        // The check state comes from the bean's select flag. To toggle a row,
                        // update the bean and bind the row again.
                        binding.ivSelect.isSelected = safeItem.select
                        binding.root.setOnClickListener { listener?.onItemClick(position) }
                    } else {
                        // 不可选择的
                        binding.root.findViewById<View>(R.id.view_logout).visibility =
                            View.GONE
                        binding.ivSelect.setImageResource(com.norrarix.ddbeslibrary.R.drawable.shape_oval_white_grey_invalid)
                        binding.root.setOnClickListener {
                            ToastUtil.show(
                                mContext,
                                "该用户不可选择"
                            )
                        }
                    }
                }
            } else {
                // 不可选择或已注销的用户
                if (!noSelectUsers.isNullOrEmpty() && noSelectUsers.contains(safeItem.userId) || (safeItem.logout == 1)) {
                    // Because && binds tighter than ||, this branch is reached by any logged-out
                    // user and by any listed user. In single-select mode both cases share the
                    // overlay and the same toast.
                    binding.root.findViewById<View>(R.id.view_logout).visibility =
                        View.VISIBLE
                    binding.root.setOnClickListener {
                        ToastUtil.show(
                            mContext,
                            "该用户不可选择"
                        )
                    }
                } else {
                    binding.root.findViewById<View>(R.id.view_logout).visibility =
                        View.GONE
                    // In single-select mode the row has no check indicator, and a tap goes
                    // straight to the listener.
                    binding.ivSelect.visibility = View.GONE
                    binding.root.setOnClickListener { listener?.onItemClick(position) }
                }
            }

            // A header marks the first row of each initial. For initials A, A, B at positions 0, 1
            // and 2, rows 0 and 2 show a header and row 1 hides it. This relies on mData being
            // grouped by initial. Testing position == 0 first means mData[-1] is never read.
            if ((position == 0 || (mData[position - 1].initial != safeItem.initial)) && textIndex) {
                binding.tvIndex.visibility = View.VISIBLE
                binding.tvIndex.text = safeItem.initial
                // The bean's isCurrentIndex flag selects which of the two header colours is used.
                if (safeItem.isCurrentIndex) {
                    binding.tvIndex.setTextColor(CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.color1E87F0))
                } else {
                    binding.tvIndex.setTextColor(CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.colorBDBDBD))
                }
            } else {
                binding.tvIndex.visibility = View.GONE
            }
            // 加载成员头像及昵称
            if (StringUtils.isNotBlankAndEmpty(safeItem.avatar)) {
                binding.ivAvatar.visibility = View.VISIBLE
                ImageLoaderUtils.loadImage(mContext, binding.ivAvatar, safeItem.avatar)
            } else {
                // Hiding the avatar when no URL is present keeps a recycled row from showing
                // another friend's picture.
                binding.ivAvatar.visibility = View.GONE
            }
            binding.tvName.text = safeItem.name
        }
    }
}
