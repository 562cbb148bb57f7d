/*
 * Fills one entrance cell with its name, a badge marker, a tag image and an icon. The icon comes
 * from the remote URL when that passes the blank check, else from the entrance's own drawable,
 * else from a shared default.
 */
package com.belrizo.work.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.work.R

    internal class EntranceBinder(
        private val fragment: WorkFragmentNew
    ) : (Int, WorkEntrance, View) -> Unit {
        override fun invoke(position: Int, param: WorkEntrance, childView: View) {
            childView.findViewById<TextView>(R.id.tv_ent_name).text = param.name
            // Only whether badge is positive matters, since the count is never written into
            // tv_ent_tag; both branches set visibility because recycled cells keep their old
            // state.
            if (param.badge > 0) {
                childView.findViewById<TextView>(R.id.tv_ent_tag).visibility = View.VISIBLE
            } else {
                childView.findViewById<TextView>(R.id.tv_ent_tag).visibility = View.GONE
            }
            if (param.showTag) {
                childView.findViewById<View>(R.id.iv_ent_tag).visibility = View.VISIBLE
            } else {
                childView.findViewById<View>(R.id.iv_ent_tag).visibility = View.GONE
            }
            // A remote URL takes priority over any local drawable.
            if (StringUtils.isNotBlankAndEmpty(param.iconUrl)) {
                ImageLoaderUtils.loadImage(
                    fragment.mActivity,
                    childView.findViewById(R.id.iv_ent_icon),
                    param.iconUrl!!
                )
            } else {
                // A defaultIcon of zero or below counts as unset, so the library's generic icon is
                // shown. Every branch sets an image, so a reused cell never keeps the previous
                // icon.
                if (param.defaultIcon > 0) {
                    childView.findViewById<ImageView>(R.id.iv_ent_icon)
                        .setImageResource(param.defaultIcon)
                } else {
                    childView.findViewById<ImageView>(R.id.iv_ent_icon).setImageResource(
                        com.norrarix.ddbeslibrary.R.drawable.icon_custom_apr_default
                    )
                }
            }
        }
    }
