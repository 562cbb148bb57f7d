/*
 * Binds one GroupInfoBean row of global search results in a mode fixed at construction: 1 gives
 * friend rows, and 2 or 3 give group rows. Each bind loads the logo and colours every literal
 * occurrence of the keyword in the name. To do this it collects the matched substrings and passes
 * them to StringUtils.setSpanColorStr. It then sets a click handler that navigates through
 * ARouter. Group rows also list the matched members in tvContent. The keyword must be set through
 * setKeyWord before rows bind; SearchGlobalAllAdapter sets it right after construction.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ItemSearchGlobalOtherBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.regex.Pattern

class SearchGlobalOtherAdapter(context: Context, dataList: ArrayList<GroupInfoBean>,adapterType:Int) :
    CommonBindingAdapter<GroupInfoBean, ItemSearchGlobalOtherBinding>(
        context,
        dataList,
        R.layout.item_search_global_other
    ) {
    /**
     * The default 3 is always replaced in init by adapterType. A value other than 1, 2 or 3
     * matches no branch of onBindItem, so the name text and click handler are left as the view
     * already had them.
     */
    private var type = 3
    private var searchKeyWord = ""

    init {
        type = adapterType
    }

    fun setKeyWord(searchKeyWord: String) {
        this.searchKeyWord = searchKeyWord
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemSearchGlobalOtherBinding {
        return ItemSearchGlobalOtherBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemSearchGlobalOtherBinding,
        item: GroupInfoBean?,
        position: Int
    ) {
        item?.run {
            // Clearing the drawable when the logo is blank keeps a recycled view from showing the
            // previous row's image.
            if (StringUtils.isNotBlankAndEmpty(logo)) {
                ImageLoaderUtils.loadImage(mContext, binding.ivIcon, logo)
            } else {
                binding.ivIcon.setImageDrawable(null)
            }
            when (this@SearchGlobalOtherAdapter.type) {
                1 -> {
                    //好友聊天
                    if (StringUtils.isNotBlankAndEmpty(searchKeyWord) && StringUtils.isNotBlankAndEmpty(
                            name
                        ) && name.contains(searchKeyWord)
                    ) {
                        // Pattern.quote makes the keyword match literally, so characters such as
                        // "." or "(" are not read as regex. Matching is case-sensitive, and each
                        // find adds one copy of the keyword: "an" in "banana" matches at indexes 1
                        // and 3, giving two entries.
                        val tagList = ArrayList<String>()
                        val matcher = Pattern.compile(Pattern.quote(searchKeyWord)).matcher(name)
                        while (matcher.find()) {
                            tagList.add(matcher.group())
                        }
                        val spanText = StringUtils.setSpanColorStr(
                            name,
                            tagList,
                            CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.colorFF5000)
                        )
                        binding.tvName.text = spanText
                    } else {
                        binding.tvName.text = name
                    }
                    binding.root.setOnClickListener {
                        // Friend rows open the profile of the friend, whose id the search puts in groupId.
                        ARouter.getInstance().build("/addressbook/FriendInfoActivity")
                            .withString("userId", groupId)
                            .withString("type", "friend")
                            .navigation()
                    }
                }
                // In group mode tvContent is shown only when members matched and the keyword is
                // non-blank. Every other path hides it, so a recycled view never keeps stale
                // member text.
                2, 3 -> {
                    if (!searchMatchUsers.isNullOrEmpty()) {
                        binding.tvContent.visibility = View.VISIBLE
                        if (StringUtils.isNotBlankAndEmpty(searchKeyWord) && !searchMatchUsers.isNullOrEmpty()) {
                            val tagList = ArrayList<String>()
                            // Each member adds its remarkName when that is non-blank, otherwise
                            // its name, followed by the separator "、". For example, a remark "Li"
                            // and a plain name "Wang" build "Li、Wang、".
                            val builder = StringBuilder("")
                            searchMatchUsers.forEach {
                                if (StringUtils.isNotBlankAndEmpty(it.remarkName)) {
                                    builder.append("${it.remarkName}、")
                                } else {
                                    builder.append("${it.name}、")
                                }
                            }
                            if (StringUtils.isNotBlankAndEmpty(builder.toString())) {
                                // builder.lastIndex is the position of the trailing separator, so
                                // substring(0, lastIndex) drops it: "Li、Wang、" becomes "Li、Wang",
                                // and the label prefix is added only for display.
                                val str = "包含用户：" + builder.substring(0, builder.lastIndex)
                                // Matching runs over the joined names without the prefix. Only the
                                // matched substrings reach setSpanColorStr, not their positions,
                                // so that helper works out where to colour them in str.
                                val matcher = Pattern.compile(Pattern.quote(searchKeyWord)).matcher(
                                    builder.substring(0, builder.lastIndex)
                                )
                                while (matcher.find()) {
                                    tagList.add(matcher.group())
                                }
                                val spanText = StringUtils.setSpanColorStr(
                                    str,
                                    tagList,
                                    CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.colorFF5000)
                                )
                                binding.tvContent.text = spanText
                            } else {
                                binding.tvContent.visibility = View.GONE
                            }
                        } else {
                            binding.tvContent.visibility = View.GONE
                        }
                    } else {
                        binding.tvContent.visibility = View.GONE
                    }
                    //高亮显示名字
                    if (StringUtils.isNotBlankAndEmpty(searchKeyWord) && StringUtils.isNotBlankAndEmpty(
                            name
                        ) && name.contains(searchKeyWord)
                    ) {
                        // Same literal, case-sensitive highlighting as friend rows, applied to the
                        // group name.
                        val tagList = ArrayList<String>()
                        val matcher = Pattern.compile(Pattern.quote(searchKeyWord)).matcher(name)
                        while (matcher.find()) {
                            tagList.add(matcher.group())
                        }
                        val spanText = StringUtils.setSpanColorStr(
                            name,
                            tagList,
                            CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.colorFF5000)
                        )
                        binding.tvName.text = spanText
                    } else {
                        binding.tvName.text = name
                    }
                    // Opens the group chat, passing the bean's groupId, name and logo, with orgId
                    // sent as companyId.
                    binding.root.setOnClickListener {
                        ARouter.getInstance().build("/message/GroupChatMessageActivity")
                            .withString("targetId", groupId).withString("targetName", name)
                            .withString("targetLogo", logo).withString("companyId", orgId)
                            .navigation()
                    }
                }
            }
        }
    }
}
