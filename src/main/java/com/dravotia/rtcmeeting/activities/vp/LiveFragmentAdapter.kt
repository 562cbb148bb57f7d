/*
 * Feeds a ViewPager2 with pages of room members, each page rendered by a LiveItemFragment built
 * from a LivePageData. refreshFragmentTabs flags the host, moves a non-self host to the second
 * slot, keeps at most nine members and rebuilds the shared page list. The other methods only read
 * that list.
 */
package com.dravotia.rtcmeeting.activities.vp

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravotia.rtcmeeting.bean.BeanRoomMember

class LiveFragmentAdapter(activity: FragmentActivity?) : FragmentStateAdapter(activity!!) {

    private var pageDataList = ArrayList<LivePageData>()

    override fun getItemCount(): Int {
        return pageDataList.size
    }

    override fun createFragment(position: Int): Fragment {
        return LiveItemFragment.newInstance(pageDataList[position])
    }

    /**
     * Ids come from each page's hashCode, and containsItem checks the same value, so the pager can
     * match retained fragments to current pages.
     */
    override fun getItemId(position: Int): Long {
        return pageDataList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {

        return pageDataList.any { it.hashCode().toLong() == itemId }
    }

    /**
     * True when there is more than one page or the single page holds nine or more members, and
     * false when there are no pages.
     */
    fun currentPeopleCountFull(): Boolean {
        return when {
            pageDataList.size > 1 -> {
                true
            }
            pageDataList.isEmpty() -> {
                false
            }
            else -> {
                pageDataList[0].list.size >= 9
            }
        }
    }

    fun refreshFragmentTabs(context: Context, hostId: String, members: List<BeanRoomMember>) {

        //需要将主持人放到第二位 第一位是自己 填充成为一个数组
        val orderedMembers = ArrayList<BeanRoomMember>();
        orderedMembers.addAll(members)
        var host: BeanRoomMember? = null;
        var hostPosition: Int = -1;
        orderedMembers.forEachIndexed { index, member ->
            if (member.userId == hostId) {
                member.isHost = true
                host = member
                hostPosition = index
            } else
                member.isHost = false
        }

        // Example: for members [A, B, C] where C is the host and not self, the result is [A, C,
        // B]. A one-member list is left unchanged.
        if (host != null && host?.isSelf() == false) {
            if (orderedMembers.size == 0)
                orderedMembers.add(host!!)
            else if (members.size != 1) {
                //将主持人加到成员列表第二位，自己是第一位
                orderedMembers.removeAt(hostPosition)
                orderedMembers.add(1, host!!)
            }
        }
        val shownMembers = ArrayList<BeanRoomMember>()
        // Only the first nine members are kept, so the chunking below produces at most one page.
        if (orderedMembers.size > 9) {
            shownMembers.addAll(orderedMembers.subList(0, 9).toList())
        } else {
            shownMembers.addAll(orderedMembers)
        }

        val resultData = shownMembers.chunked(9).mapIndexed { index, pageMembers ->
            LivePageData(index, pageMembers)
        }

        this.pageDataList.clear()
        this.pageDataList.addAll(resultData)
        //刷新全部数据
        notifyDataSetChanged()
    }

}
