package com.dalvirix.lib.vc.sdk.videolayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The tiles of a call: one per user stream (main 0, sub 2), each a video view with the user's
 * avatar and name over it while the video is off. Grid mode lays the tiles out evenly; single
 * mode gives the first remote tile the whole area and the local tile a corner.
 */
class TRTCVideoLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    companion object {
        /** at most this many streams are shown at once */
        const val MAX_TILES = 9
    }

    private class Tile(context: Context, val userId: String, val streamType: Int) : FrameLayout(context) {
        val videoView = TXCloudVideoView(context)
        val avatar = ImageView(context)
        val name = TextView(context)
        var volume = 0
        var quality = 0

        init {
            setBackgroundColor(Color.BLACK)
            addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(avatar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            name.setTextColor(Color.WHITE)
            addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        }

        fun showVideo(enable: Boolean) {
            videoView.visibility = if (enable) View.VISIBLE else View.INVISIBLE
            avatar.visibility = if (enable) View.GONE else View.VISIBLE
        }
    }

    private val tiles = ArrayList<Tile>()

    init {
        isChildrenDrawingOrderEnabled = true
    }

    /** In single mode the local corner tile is drawn last, over the full-size one. */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val self = tiles.indexOfFirst { it.userId == selfUserId && it.streamType == 0 }
        if (!singleMode || self < 0 || self >= childCount) return drawingPosition
        return when {
            drawingPosition == childCount - 1 -> self
            drawingPosition >= self -> drawingPosition + 1
            else -> drawingPosition
        }
    }
    private var selfUserId = ""
    private var singleMode = false

    fun setMySelfUserId(userId: String) {
        selfUserId = userId
    }

    fun switchToSingleMode() {
        singleMode = true
        requestLayout()
    }

    fun switchToGridMode() {
        singleMode = false
        requestLayout()
    }

    private fun tile(userId: String?, streamType: Int) =
        tiles.firstOrNull { it.userId == userId && it.streamType == streamType }

    /**
     * The view for a user's stream: the existing one, else a new tile showing the user's name and
     * avatar (keys "name" and "avatar"); null when all tiles are taken.
     */
    fun allocCloudVideoView(userId: String?, userInfo: HashMap<String, String>?, streamType: Int): TXCloudVideoView? {
        if (userId == null) return null
        tile(userId, streamType)?.let { return it.videoView }
        if (tiles.size >= MAX_TILES) return null
        val tile = Tile(context, userId, streamType)
        tile.showVideo(false)
        tiles.add(tile)
        addView(tile)
        updateUserInfo(userId, userInfo?.get("name") ?: "", userInfo?.get("avatar") ?: "")
        return tile.videoView
    }

    fun findCloudViewView(userId: String?, streamType: Int): TXCloudVideoView? = tile(userId, streamType)?.videoView

    /** Frees a stream's tile; returns the index it had, -1 when it had none. */
    fun recyclerCloudViewView(userId: String?, streamType: Int): Int {
        val tile = tile(userId, streamType) ?: return -1
        val index = tiles.indexOf(tile)
        tiles.removeAt(index)
        removeView(tile)
        return index
    }

    /** Moves the tiles from index on into the place freed there. */
    fun resortCloudView(index: Int) {
        for (i in index until tiles.size) {
            val tile = tiles[i]
            removeView(tile)
            addView(tile, i)
        }
        requestLayout()
    }

    fun updateVideoStatus(userId: String?, enable: Boolean) {
        tile(userId, 0)?.showVideo(enable)
    }

    fun updateUserInfo(userId: String?, name: String, avatar: String) {
        tiles.filter { it.userId == userId }.forEach { tile ->
            tile.name.text = name
            if (avatar.isNotBlank()) {
                ImageLoaderUtils.loadImage(context, tile.avatar, avatar)
            }
        }
    }

    fun updateAudioVolume(userId: String?, volume: Int) {
        tile(userId, 0)?.let { it.volume = volume }
    }

    fun updateNetworkQuality(userId: String?, quality: Int) {
        tile(userId, 0)?.let { it.quality = quality }
    }

    /** the user's name shown on the tile of their main stream, null without a tile */
    fun getShownName(userId: String?): String? = tile(userId, 0)?.name?.text?.toString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) height = width * 4 / 3
        setMeasuredDimension(width, height)
        layoutTiles(width, height) { tile, l, t, r, b ->
            tile.measure(
                MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutTiles(r - l, b - t) { tile, left, top, right, bottom -> tile.layout(left, top, right, bottom) }
    }

    private fun layoutTiles(width: Int, height: Int, place: (Tile, Int, Int, Int, Int) -> Unit) {
        if (tiles.isEmpty()) return
        if (singleMode) {
            val main = tiles.firstOrNull { it.userId != selfUserId } ?: tiles[0]
            tiles.forEach { tile ->
                when {
                    tile === main -> place(tile, 0, 0, width, height)
                    tile.userId == selfUserId -> place(tile, width * 2 / 3, 0, width, height / 3)
                    else -> place(tile, 0, 0, 0, 0)
                }
            }
            return
        }
        val columns = when {
            tiles.size <= 1 -> 1
            tiles.size <= 4 -> 2
            else -> 3
        }
        val rows = (tiles.size + columns - 1) / columns
        val cellWidth = width / columns
        val cellHeight = height / rows
        tiles.forEachIndexed { i, tile ->
            val left = i % columns * cellWidth
            val top = i / columns * cellHeight
            place(tile, left, top, left + cellWidth, top + cellHeight)
        }
    }
}
