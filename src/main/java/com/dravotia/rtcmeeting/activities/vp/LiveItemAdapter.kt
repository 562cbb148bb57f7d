/*
 * Binds each room member on a page to a grid cell that shows either that member's video surface or
 * an avatar, along with name labels, a mic activity indicator and a camera-switch button. Cell
 * size is recomputed on every bind from the page's member count and RtcManager's screen size and
 * orientation. One member fills the usable screen, two to four get half the width and height, and
 * five or more get a third. A full bind reattaches the video surface, while a partial bind
 * carrying the payload marker redoes everything except the surface. Clicks go to the LiveItemClick
 * held in itemClick, or onto EventBus in landscape.
 */
package com.dravotia.rtcmeeting.activities.vp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.utils.logger
import com.dravotia.rtcmeeting.widget.RtcMicAnimationView
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtilsKt
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import org.greenrobot.eventbus.EventBus

class LiveItemAdapter(
        private val context: Context,
        private val dataList: ArrayList<BeanRoomMember>?
) : RecyclerView.Adapter<LiveItemAdapter.ItemLiveViewHolder>() {

    /**
     * A null list is treated as an empty page, so the grid shows no cells.
     */
    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * The fragment assigns this after constructing the adapter; while it is null, the safe calls
     * in the click listeners make taps do nothing.
     */
    var itemClick: LiveItemClick? = null

    /**
     * Looks up the views of item_rtc_surface once per holder so binds only reassign their content.
     */
    class ItemLiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: FrameLayout = itemView.findViewById(R.id.item_live_root)
        val rootView_inner: ConstraintLayout = itemView.findViewById(R.id.item_live_root_inner)
        val surfaceViewContainer: FrameLayout = itemView.findViewById(R.id.item_live_surfaceview_container)
        val switchCamera: ImageView = itemView.findViewById(R.id.item_live_camera)
        val headerIv: ImageView = itemView.findViewById(R.id.item_suface_header)
        val nameTv: TextView = itemView.findViewById(R.id.item_surface_name)
        val audio: RtcMicAnimationView = itemView.findViewById(R.id.item_surface_audio)
        val rtcNickName: TextView = itemView.findViewById(R.id.rtc_nick_name)
        val rtcSmallNameArea: LinearLayout = itemView.findViewById(R.id.rtc_item_small_name_area)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemLiveViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rtc_surface, parent, false)
        return ItemLiveViewHolder(view)
    }

    /**
     * Only the first payload is checked. When it equals the marker, the cell is refreshed without
     * touching its video surface. Any other payload, or none, falls through to super, which calls
     * the two-argument onBindViewHolder and so does a full rebind.
     */
    override fun onBindViewHolder(holder: ItemLiveViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads != null && payloads.size > 0) {
            val payload = payloads[0]
            if (payload == "766") {
                refreshItem(holder, position, false)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }


    /**
     * True only when a navigation bar has nonzero height, the HUAWEI, XIAOMI or VIVO full-screen
     * check for the current device does not report it hidden, and isHasNavigationBar agrees. For
     * devices not matching those three names, only the height and isHasNavigationBar checks apply.
     */
    fun hasNavigationBar(context: Context): Boolean {
        return ScreenUtilsKt.getNavigationBarHeight(context) != 0 && (DeviceUtil.getSystem(context) != "HUAWEI" || !ScreenUtilsKt.isHuaWeiHideNav(context)) && (DeviceUtil.getSystem(context) != "XIAOMI" || !ScreenUtilsKt.isMiuiFullScreen(context)) && (DeviceUtil.getSystem(context) != "VIVO" || !ScreenUtilsKt.isVivoFullScreen(context)) && ScreenUtilsKt.isHasNavigationBar(context)
    }

    private fun refreshItem(holder: ItemLiveViewHolder, position: Int, isRefreshSurface: Boolean) {

        val screenWidth = RtcManager.screenWidth
        val screenHeight = RtcManager.screenHeight
        // The navigation bar height is subtracted from the cell height below only when the bar is
        // actually shown; otherwise it counts as 0 px.
        val hasNav: Int = if (!hasNavigationBar(context)) 0 else RtcManager.getNavigationBarHeight(
                context)
        if (!dataList.isNullOrEmpty()) {

            // Example: screen 1080x2340 in portrait, 120dp equal to 360 px, a 75 px status bar and
            // no navigation bar. One member gets 1080x1905, and three members each get 540x952
            // after integer division.
            if (dataList.size == 1) {
                holder.rootView_inner.layoutParams =
                        (holder.rootView_inner.layoutParams as FrameLayout.LayoutParams).apply {
                            width = screenWidth
                            height = screenHeight - (if (!RtcManager.currentScreenIsProtrait) 0 else ScreenUtils.dip2px(
                                    context,
                                    120f)) - ScreenUtils.getStatusBarHeight(
                                    context) - hasNav

                        }

            } else if (dataList.size < 5 && dataList.size > 1) {
                holder.rootView_inner.layoutParams =
                        (holder.rootView_inner.layoutParams as FrameLayout.LayoutParams).apply {
                            width = screenWidth / 2
                            height = (screenHeight - (if (!RtcManager.currentScreenIsProtrait) 0 else ScreenUtils.dip2px(
                                    context,
                                    120f)) - ScreenUtils.getStatusBarHeight(
                                    context) - hasNav) / 2
                        }
            } else if (dataList.size >= 5) {
                holder.rootView_inner.layoutParams =
                        (holder.rootView_inner.layoutParams as FrameLayout.LayoutParams).apply {
                            width = screenWidth / 3
                            height =
                                (screenHeight - ScreenUtils.dip2px(
                                        context, 120f) - ScreenUtils.getStatusBarHeight(
                                        context) - hasNav) / 3
                        }
            }

            // The entry comes from the shared list that the fragment edits in place, so each
            // rebind shows the member's latest state.
            val entry = dataList.get(position)
            ImageLoaderUtils.showCircleImg(
                    context, entry.avatar, holder.headerIv
            )
            holder.nameTv.text = entry.name
            // Only full binds swap the surface, so a partial mic or visibility update does not
            // tear down and re-add the rendering view.
            if (isRefreshSurface) {
                holder.surfaceViewContainer.removeAllViews()
                val surfaceView = RtcManager.getTrtcSurfaceView(context, entry)
                (surfaceView.parent as? ViewGroup)?.removeAllViews()
                holder.surfaceViewContainer.id = surfaceView.hashCode()
                holder.surfaceViewContainer.addView(surfaceView)
            }

            //处理麦克风图标
            if (entry.audioStart) {
                if (entry.isAudioIng) {
                    // The callback clears isAudioIng, so the next bind of this entry shows the
                    // static has-voice state unless the flag is set again.
                    holder.audio.playVoicePulse {
                        entry.isAudioIng = false
                    }
                } else {
                    holder.audio.resetHasVoice()
                }
            } else {
                holder.audio.resetNoVoice()
            }

            // An auxiliary stream always shows its surface and hides the avatar and large name,
            // whatever videoStart is.
            if (entry.isAux) {
                logger("共享屏幕辅流 " + entry.userId + "， " + entry.name)
                //是辅流
                holder.headerIv.visibility = View.GONE
                holder.rtcNickName.visibility = View.GONE
                holder.surfaceViewContainer.visibility = View.VISIBLE
            } else {
                logger("非---共享屏幕辅流 " + entry.userId + " , " + entry.name)
                //处理视频
                if (entry.videoStart) {
                    //有视频
                    holder.headerIv.visibility = View.GONE
                    holder.rtcNickName.visibility = View.GONE
                    holder.surfaceViewContainer.visibility = View.VISIBLE
                } else {
                    //无视频
                    holder.surfaceViewContainer.visibility = View.GONE
                    holder.headerIv.visibility = View.VISIBLE
                    // The large nickname appears only for a lone member without video, because
                    // multi-member cells use the small name area instead.
                    if (dataList.size == 1) {
                        holder.rtcNickName.visibility = View.VISIBLE
                    } else {
                        holder.rtcNickName.visibility = View.GONE
                    }
                }
            }
            if (dataList.size == 1) {
                holder.rtcSmallNameArea.visibility = View.GONE
            } else {
                holder.rtcSmallNameArea.visibility = View.VISIBLE
            }
            holder.rtcNickName.text = entry.name

            // The camera-switch button shows only on the local member's own cell while its video
            // is on.
            if (entry.isSelf()) {
                if (entry.videoStart) {
                    holder.switchCamera.visibility = View.VISIBLE
                } else {
                    holder.switchCamera.visibility = View.GONE
                }
            } else {
                holder.switchCamera.visibility = View.GONE
            }

            // Listeners are reassigned on every full or partial bind so a recycled holder never
            // acts on a previously bound entry.
            holder.switchCamera.setOnClickListener {
                itemClick?.itemSwitchCameraClick(entry)
            }

            // In landscape, a tap only posts ResetHiddenTabBar. In portrait, it flips showBig on
            // the entry and then reports it through itemClick.
            holder.rootView.setOnClickListener {
                if (!RtcManager.currentScreenIsProtrait) {
                    //横屏时只通知重置标签栏
                    EventBus.getDefault().post(ResetHiddenTabBar(1))
                } else {
                    entry.showBig = !entry.showBig
                    itemClick?.itemClick(entry)
                }
            }
        }
    }

    /**
     * Full bind path, used for first display and for notifyItemChanged calls without a payload.
     */
    override fun onBindViewHolder(holder: ItemLiveViewHolder, position: Int) {
        refreshItem(holder, position, true)

    }
}
