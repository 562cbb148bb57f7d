/*
 * Hosts one page of the live meeting grid: a RecyclerView with a GridLayoutManager whose column
 * count matches LiveItemAdapter's cell sizing. The page's LivePageData travels as a Serializable
 * fragment argument and is read back in onViewCreated. The adapter receives the same list object,
 * so the fragment edits it in place. The fragment is registered on EventBus from onCreate to
 * onDestroy. RefreshRtcItem events replace one member and rebind its cell, and ResetScreenOri
 * events rebind every cell so sizes follow the new orientation.
 */
package com.dravotia.rtcmeeting.activities.vp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.utils.logger
import com.dravotia.rtcmeeting.widget.GridColorItemDecoration
import com.luck.picture.lib.tools.ScreenUtils
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveItemFragment : Fragment(), CancelAdapt {

    private var rcy: RecyclerView? = null
    private var adapter: LiveItemAdapter? = null

    private var livePageData: LivePageData? = null


    companion object {
        /**
         * Arguments survive fragment recreation, so the page data is put in the Bundle rather than
         * passed to a constructor.
         */
        fun newInstance(livePageData: LivePageData): LiveItemFragment {
            val fragment = LiveItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("livePageData", livePageData)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate is paired with unregister in onDestroy, so events are received
        // for the fragment's whole lifetime, including while it has no view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.fragment_item_live, container, false)
        rcy = contentView.findViewById(R.id.rv_live_room)
        return contentView
    }


    /**
     * Columns: 1 for a missing page or a single member, 3 for five or more members, otherwise 2,
     * which includes an empty list. Together with the adapter's width of a half or a third, each
     * row fills the screen width.
     */
    private fun spanSize(): Int {
        if (livePageData == null) return 1
        return if (livePageData?.list?.size == 1) return 1 else //单个独占一行
            //1,2,3,4          有一个肯定占用2个
            // 5, 6, 7          有一个肯定占用3个
            if ((livePageData?.list?.size ?: 0) >= 5) 3 else 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val pageData = arguments?.getSerializable("livePageData")
        this.livePageData = if (pageData is LivePageData) pageData else null

        adapter = LiveItemAdapter(
                requireContext(), livePageData?.list as ArrayList<BeanRoomMember>
        )

        val dividerColor =
                requireContext().resources.getColor(com.norrarix.ddbeslibrary.R.color.colorFF323232)

        rcy?.addItemDecoration(
                GridColorItemDecoration(
                        dividerColor,
                        ScreenUtils.dip2px(requireContext(), 1f)
                )
        )
        rcy?.layoutManager = GridLayoutManager(requireContext(), spanSize())
        rcy?.adapter = adapter


        // Taps on auxiliary streams are not posted; other members are posted as BeanRoomMember
        // events for subscribers elsewhere.
        adapter?.itemClick = object : LiveItemClick {
            override fun itemClick(body: BeanRoomMember) {
                //辅流不发送点击事件
                if (!body.isAux) {
                    EventBus.getDefault().post(body)
                }
            }

            override fun itemSwitchCameraClick(body: BeanRoomMember) {
                RtcManager.switchHostCamera()
            }

        }
    }


    /**
     * Subscribed with EventBus's default thread mode, so this runs on the thread that posted the
     * event.
     */
    @Subscribe
    fun resetItemStatus(body: RefreshRtcItem) {
        var index = -1
        // forEachIndexed keeps overwriting index, so if several members share a userId, the last
        // one is replaced.
        body.body?.let { bean ->
            livePageData?.list?.forEachIndexed { idx, beanRoomMember ->
                if (bean.userId == beanRoomMember.userId) {
                    index = idx
                }
            }
            if (index > -1) {
                var list: ArrayList<BeanRoomMember>? = null
                livePageData?.list?.let {
                    // The list is changed only when it is an ArrayList; for any other List the
                    // safe cast yields null and the event is ignored.
                    list = it as? ArrayList<BeanRoomMember>
                }
                list?.let {
                    logger("更新了么... " + " " + index + " , " + bean.videoStart + " , " + bean.audioStart)
                    it[index] = bean
                    // A global refresh rebinds fully and reattaches the video surface. Otherwise
                    // the payload keeps the existing surface and updates only the labels, mic
                    // state and visibility.
                    if (body.isGlobalRefresh) {
                        adapter?.notifyItemChanged(index)
                    } else {
                        adapter?.notifyItemChanged(index, "766")
                    }
                }
            }
        }
    }

    @Subscribe
    fun resetScreenOrien(body: ResetScreenOri) {
        // Rebinding every item reruns the adapter's size calculation with RtcManager's current
        // screen size and orientation.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
