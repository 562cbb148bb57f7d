/*
 * Caches child views by id in a SparseArray, so each id is looked up with findViewById only once
 * per holder. Chainable setters for text, image resources and visibility use that cache. A
 * separate hook sets a click action on the whole row.
 */
package com.norrarix.common.adapter.support

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private var mView: SparseArray<View>? = SparseArray()

    fun <T : View> getView(@IdRes viewId: Int): T {
        var view = mView?.get(viewId)
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            // Later calls with the same id return the cached view without searching the layout
            // again.
            mView?.put(viewId, view)
        }
        // The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // caller uses the result.
        return view as T
    }

    @SuppressLint("SetTextI18n")
    fun setText(@IdRes viewId: Int, text: String?): ViewHolder {
        // Null or empty text is skipped, so the TextView keeps whatever it showed before.
        if (!text.isNullOrEmpty()) {
            getView<TextView>(viewId).text = text
        }
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): ViewHolder {
        val itemImageView: ImageView = getView(viewId)
        itemImageView.setImageResource(resId)
        return this
    }

    fun setViewVisibility(@IdRes viewId: Int, visibility: Int): ViewHolder {
        getView<View>(viewId).visibility = visibility
        return this
    }


    fun setOnItemClickListener(block: () -> Unit) {
        // Each call replaces the click listener set on itemView by the previous call.
        this.itemView.setOnClickListener {
            block()
        }
    }


}
