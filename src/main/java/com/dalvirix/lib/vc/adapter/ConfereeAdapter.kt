/*
 * Binds meeting members into item_conferee rows through view binding, and the constructor's type
 * picks one of two row modes. With type 0 a row shows the member's name, avatar and a voice or
 * video status icon. With any other type it shows name, avatar and, for invitable members, an
 * invite button whose clicks reach the listener as the row position. Each branch sets the
 * visibility of every view it toggles, so recycled rows keep no state from an earlier member.
 */
package com.dalvirix.lib.vc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.databinding.ItemConfereeBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

class ConfereeAdapter(context: Context, dataList: ArrayList<MeetingMember>, val listener: MyItemClickListener, private val type: Int) :
    CommonBindingAdapter<MeetingMember, ItemConfereeBinding>(context, dataList, R.layout.item_conferee) {
    /**
     * Receives the bind-time position of the row whose invite button was tapped.
     */
    interface MyItemClickListener {
        fun inviteClick(position: Int)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemConfereeBinding {
        return ItemConfereeBinding.inflate(layoutInflater)
    }

    override fun onBindItem(binding: ItemConfereeBinding, item: MeetingMember?, position: Int) {
        // A null item skips binding, so the row keeps whatever it showed before.
        item?.let {
            binding.userName.text = it.name
            if(StringUtils.isNotBlankAndEmpty(it.avatar)){
                ImageLoaderUtils.loadImage(mContext,binding.userIcon,it.avatar)
            }else{
                // Clearing the drawable keeps a recycled row from showing an earlier member's
                // avatar.
                binding.userIcon.setImageDrawable(null)
            }

            if (type == 0){
                binding.inviteTv.visibility = View.GONE
                binding.compereUserFlag.visibility = View.GONE
                // For example, flag 1 shows the voice icon, flag 2 the video icon, and 0 or any
                // other value hides the icon.
                when(it.flag){
                    1 -> {
                        binding.statusFlagIv.visibility = View.VISIBLE
                        binding.statusFlagIv.setImageResource(R.drawable.ic_voice_selected)
                    }
                    2 -> {
                        binding.statusFlagIv.visibility = View.VISIBLE
                        binding.statusFlagIv.setImageResource(R.drawable.ic_video_selected)
                    }
                    else -> {
                        binding.statusFlagIv.visibility = View.GONE
                    }
                }
            }else{
                binding.compereUserFlag.visibility = View.GONE
                binding.statusFlagIv.visibility = View.GONE
                if (!it.invitable ){
                    binding.inviteTv.visibility = View.GONE
                }else{
                    binding.inviteTv.visibility = View.VISIBLE
                    binding.inviteTv.setOnClickListener(object : OnNoDoubleClickListener {
                        override fun onNoDoubleClick(v: View) {
                            listener.inviteClick(position)
                        }
                    })
                }
            }

        }
    }

}
