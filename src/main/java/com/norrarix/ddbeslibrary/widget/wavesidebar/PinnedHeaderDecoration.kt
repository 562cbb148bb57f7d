/*
 * Draws a copy of the current section header over the top of a RecyclerView. On each frame,
 * onDrawOver walks back from the first visible position to the nearest item whose registered
 * creator accepts it. It binds that item into a view holder cached per view type and measures and
 * lays it out by hand. It then draws it at the list's top padding, shifted up when the next header
 * is closer than the header's height.
 */
package com.norrarix.ddbeslibrary.widget.wavesidebar

import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表吸顶分组头：registerTypePinnedHeader 登记的条目类型（creator 对该位置返回 true）在滚出顶部后
 * 仍画在列表顶部，下一个分组头顶上来时把它推上去。
 */
class PinnedHeaderDecoration : RecyclerView.ItemDecoration() {

    /**
     * Returns true when the item at adapterPosition should act as a pinned header. It is consulted
     * only for view types that have been registered.
     */
    fun interface PinnedHeaderCreator {
        fun create(parent: RecyclerView?, adapterPosition: Int): Boolean
    }

    private val creators = SparseArray<PinnedHeaderCreator>()
    private val headerHolders = SparseArray<RecyclerView.ViewHolder>()

    fun registerTypePinnedHeader(itemType: Int, creator: PinnedHeaderCreator) {
        // Registering a type again replaces its creator.
        creators.put(itemType, creator)
    }

    private fun isPinnedHeader(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, position: Int): Boolean {
        val creator = creators.get(adapter.getItemViewType(position)) ?: return false
        return creator.create(parent, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return
        if (parent.childCount == 0 || adapter.itemCount == 0) return
        val firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (firstPosition == RecyclerView.NO_POSITION) return

        var headerPosition = RecyclerView.NO_POSITION
        // The scan runs backwards, so the header shown is the last qualifying item at or above the
        // first visible row. If none exists, nothing is drawn.
        for (position in firstPosition downTo 0) {
            if (isPinnedHeader(parent, adapter, position)) {
                headerPosition = position
                break
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return

        val viewType = adapter.getItemViewType(headerPosition)
        // One holder per view type is created once and rebound on every frame. It is created by
        // the adapter directly, not taken from the list's children.
        var holder = headerHolders.get(viewType)
        if (holder == null) {
            holder = adapter.createViewHolder(parent, viewType)
            headerHolders.put(viewType, holder)
        }
        adapter.bindViewHolder(holder, headerPosition)
        val header = holder.itemView
        measureHeader(parent, header)

        // 下一个分组头进入顶部区域时，把当前吸顶头往上推
        var offset = 0
        // The scan starts at child 1 because child 0 is the row the header covers. Example: with a
        // header height of 40 and the next header 25 px below the top padding, offset is -15, so
        // the drawn header moves 15 px up.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position <= headerPosition) continue
            if (isPinnedHeader(parent, adapter, position)) {
                val top = child.top - parent.paddingTop
                if (top < header.height) {
                    offset = top - header.height
                }
                break
            }
        }

        val save = c.save()
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        header.draw(c)
        c.restoreToCount(save)
    }

    private fun measureHeader(parent: RecyclerView, header: View) {
        val lp = header.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // A positive fixed height is used exactly. MATCH_PARENT or WRAP_CONTENT lets the header
        // size itself, up to the list's height.
        val heightSpec = if (lp.height > 0) {
            View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        }
        header.measure(widthSpec, heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
