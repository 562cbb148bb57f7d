/*
 * Applies a page of notice messages returned by a query to the activity. It updates dataList and
 * matchDataList, refreshes the adapter, scrolls, and finishes the pull-to-refresh. When a type
 * filter is selected and the page yields no matches, or too few, it calls activity.queryMoreMsg
 * again, so pages keep being requested until enough matches arrive. A null list matches neither
 * branch, so nothing changes.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class TcpNoticeListActivityQueryMoreMsg2(
    private val isQueryMore: Boolean,
    private val activity: TcpNoticeListActivity,
    private val selectShowType: String
) : (List<NoticeMsgBean>?) -> Unit {
    override fun invoke(moreMsgList: List<NoticeMsgBean>?) {
        if (moreMsgList != null && moreMsgList.size == 0) {
            // When loading more, an empty page only ends the refresh as failed and keeps the
            // current rows. The loading indicator is not hidden on this path.
            if (isQueryMore) {
                activity.binding.refreshLayout.finishRefresh(
                    false
                )
                return
            }
            // On a first load, any matches already gathered by earlier filtered pages are shown.
            // Otherwise the empty view replaces the list.
            if (activity.matchDataList.size > 0) {
                activity.setShowEmptyView(false)
                activity.dataList.clear()
                activity.dataList.addAll(activity.matchDataList)
                activity.adapter.notifyDataSetChanged()
                activity.showNewMsg()
                activity.binding.refreshLayout.finishRefresh()
            } else {
                activity.setShowEmptyView(true, "暂无数据", "")
                activity.dataList.clear()
                activity.adapter.notifyDataSetChanged()
            }
            activity.hideLoading()
        } else if (moreMsgList != null && moreMsgList.isNotEmpty()) {
            // The page is reversed once here, and every prepend below inserts it in that reversed
            // order.
            val itemsNot = moreMsgList.reversed()
            // Any load with "全部类型" and every load-more go this way. The else branch handles a
            // filtered first load.
            if (selectShowType == "全部类型" || isQueryMore) {
                if (selectShowType != "全部类型") {
                    //需要筛选
                    val filter = activity.matchData(itemsNot.toMutableList(), selectShowType)
                    if (filter.size > 0) {
                        // New matches go to the front of matchDataList, and dataList is rebuilt
                        // from it in full.
                        activity.matchDataList.addAll(0, filter)
                        val scrollToPosition =
                            filter.maxByOrNull { it.timestamp } //最大值
                        activity.dataList.clear()
                        activity.dataList.addAll(activity.matchDataList)
                        // The position of the newest new match is looked up after the rebuild.
                        // When three matches are prepended, it lies between index 0 and index 2.
                        val index = activity.dataList.indexOf(scrollToPosition)

                        activity.adapter.notifyDataSetChanged()
                        activity.mscrollTo(index)
                        activity.binding.refreshLayout.finishRefresh()
                    } else {
                        //说明这一页满足不了筛选条件，继续筛选
                        activity.queryMoreMsg(selectShowType)
                    }
                } else {
                    //不需要筛选
                    val scrollToPosition =
                        itemsNot.maxByOrNull { it.timestamp } //最大值
                    // Without a filter, the reversed page is prepended straight to dataList and
                    // matchDataList is left untouched.
                    activity.dataList.addAll(0, itemsNot)
                    val index = activity.dataList.indexOf(scrollToPosition)
                    activity.adapter.notifyDataSetChanged()
                    activity.mscrollTo(index)
                    activity.binding.refreshLayout.finishRefresh()

                }
            } else {
                // Matches are prepended across pages until at least 10 are gathered.
                val filter = activity.matchData(itemsNot.toMutableList(), selectShowType)

                if (filter.size > 0) {
                    activity.matchDataList.addAll(0, filter)
                }
                // With matches of 4 and then 7, the count reaches 11, fetching stops and all 11
                // are shown. Unlike the load-more branch, this call passes false as the second
                // argument.
                if (activity.matchDataList.size < 10) {
                    // 匹配的数据不足一页，继续拉取
                    activity.queryMoreMsg(selectShowType, false)
                } else {
                    // dataList is appended to, not cleared, so any rows already in it stay ahead
                    // of the matches.
                    activity.dataList.addAll(activity.matchDataList)
                    activity.adapter.notifyDataSetChanged()
                    activity.showNewMsg()
                    activity.binding.refreshLayout.finishRefresh()
                    activity.hideLoading()
                }
            }
        }
    }
}
