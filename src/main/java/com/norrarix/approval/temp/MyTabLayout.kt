/*
 * Wraps a view holding three tabs, each with a count badge and a selection indicator. init must
 * run first with a non-null view, because every other method reads the lateinit fields it fills;
 * with a null view init returns early and later calls fail. setupTab names or hides tabs, setIndex
 * highlights one, and setCount updates badges. addListener routes taps through setIndex before
 * reporting the 0-based index to the caller.
 */
package com.norrarix.approval.temp

import android.view.View
import android.widget.TextView
import com.norrarix.approval.R

class MyTabLayout(private val view: View?) {
    lateinit var tabOne: TextView
    lateinit var tabTwo: TextView
    lateinit var tabThree: TextView

    lateinit var tabOneIndicator: View
    lateinit var tabTwoIndicator: View
    lateinit var tabThreeIndicator: View

    lateinit var tvOneCount: TextView
    lateinit var tvTwoCount: TextView
    lateinit var tvThreeCount: TextView

    fun init() {
        view ?: return
        tabOne = view.findViewById(R.id.tab_one)
        tabTwo = view.findViewById(R.id.tab_two)
        tabThree = view.findViewById(R.id.tab_three)

        tvOneCount = view.findViewById(R.id.tv_one_count)
        tvTwoCount = view.findViewById(R.id.tv_two_count)
        tvThreeCount = view.findViewById(R.id.tv_three_count)

        // Badges start hidden, and setCount shows one only for a positive count.
        tvOneCount.visibility = View.GONE
        tvTwoCount.visibility = View.GONE
        tvThreeCount.visibility = View.GONE

        tabOneIndicator = view.findViewById(R.id.indicator_one)
        tabTwoIndicator = view.findViewById(R.id.indicator_two)
        tabThreeIndicator = view.findViewById(R.id.indicator_three)
    }

    fun setupTab(one: String? = null, two: String? = null, three: String? = null) {
        // A null title hides both the tab and its indicator, so setupTab("A", "B") leaves only two
        // tabs visible.
        one?.let {
            tabOne.text = it
        } ?: let {
            tabOne.visibility = View.GONE
            tabOneIndicator.visibility = View.GONE
        }

        two?.let {
            tabTwo.text = it
        } ?: let {
            tabTwo.visibility = View.GONE
            tabTwoIndicator.visibility = View.GONE
        }

        three?.let {
            tabThree.text = it
        } ?: let {
            tabThree.visibility = View.GONE
            tabThreeIndicator.visibility = View.GONE
        }
    }

    fun setIndex(index: Int) {
        // Indices are 0-based: 1 and 2 pick the second and third tab, and any other value,
        // including 0 or an out-of-range number, selects the first.
        when (index) {
            1 -> {
                tabOne.isSelected = false
                tabTwo.isSelected = true
                tabThree.isSelected = false

                tabOneIndicator.visibility = View.GONE
                tabTwoIndicator.visibility = View.VISIBLE
                tabThreeIndicator.visibility = View.GONE
            }
            2 -> {
                tabOne.isSelected = false
                tabTwo.isSelected = false
                tabThree.isSelected = true

                tabOneIndicator.visibility = View.GONE
                tabTwoIndicator.visibility = View.GONE
                tabThreeIndicator.visibility = View.VISIBLE
            }
            else -> {
                tabOne.isSelected = true
                tabTwo.isSelected = false
                tabThree.isSelected = false

                tabOneIndicator.visibility = View.VISIBLE
                tabTwoIndicator.visibility = View.GONE
                tabThreeIndicator.visibility = View.GONE
            }
        }
    }

    /** Shows [count] on the badge of the tab at [index]; a count below 1 hides the badge. */
    fun setCount(index: Int, count: Int) {
        // Any index other than 0 or 1 updates the third badge.
        val badge = when (index) {
            0 -> tvOneCount
            1 -> tvTwoCount
            else -> tvThreeCount
        }
        badge.text = count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun addListener(onSelect: (index: Int) -> Unit) {
        tabOne.setOnClickListener {
            // The tab is highlighted before the callback runs, so the caller sees the new
            // selection already shown.
            setIndex(0)
            onSelect(0)
        }
        tabTwo.setOnClickListener {
            setIndex(1)
            onSelect(1)
        }
        tabThree.setOnClickListener {
            setIndex(2)
            onSelect(2)
        }
    }
}
