/*
 * Shows the avatar URL of each selected person as a head image in the bottom selection strip,
 * creating each row through view binding. Null or blank URLs skip the image load, so the image
 * view keeps whatever it showed before.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ItemFriendSelectBottomSelectHeadBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

class FriendSelectBottomSelectPersonHeadAdapter(context: Context, dataList: ArrayList<String>)
    : CommonBindingAdapter<String, ItemFriendSelectBottomSelectHeadBinding>(context, dataList, R.layout.item_friend_select_bottom_select_head) {
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemFriendSelectBottomSelectHeadBinding {
        return ItemFriendSelectBottomSelectHeadBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemFriendSelectBottomSelectHeadBinding,
        item: String?,
        position: Int
    ) {
        // The item parameter is declared nullable, so it is null-checked before StringUtils is
        // asked whether the string is blank.
        if (item != null && StringUtils.isNotBlankAndEmpty(item)) {
            ImageLoaderUtils.loadImage(mContext, binding.ivHeaderImage, item)
        }
    }
}
