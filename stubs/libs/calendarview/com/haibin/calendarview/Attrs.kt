// Part of the haibin CalendarView stand-in (com.haibin.calendarview): reads layout attributes by name.
package com.haibin.calendarview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/**
 * Reads the named app attributes of a layout element. The attributes are looked up by name in the
 * app's resources, so an attribute the app does not declare simply keeps its default.
 */
internal class Attrs(context: Context, set: AttributeSet?, names: List<String>) {
    private val index = HashMap<String, Int>()
    private val array: TypedArray?

    init {
        val ids = names.map { it to context.resources.getIdentifier(it, "attr", context.packageName) }
            .filter { it.second != 0 }.sortedBy { it.second }
        ids.forEachIndexed { i, (name, _) -> index[name] = i }
        array = if (set != null && ids.isNotEmpty()) {
            context.obtainStyledAttributes(set, ids.map { it.second }.toIntArray())
        } else null
    }

    private fun at(name: String): Int? = index[name]?.takeIf { array?.hasValue(it) == true }

    fun color(name: String, def: Int) = at(name)?.let { array!!.getColor(it, def) } ?: def
    fun dimen(name: String, def: Int) = at(name)?.let { array!!.getDimensionPixelSize(it, def) } ?: def
    fun int(name: String, def: Int) = at(name)?.let { array!!.getInt(it, def) } ?: def
    fun string(name: String): String? = at(name)?.let { array!!.getString(it) }
    fun resourceId(name: String) = at(name)?.let { array!!.getResourceId(it, 0) } ?: 0
    fun recycle() = array?.recycle()
}
