/*
 * Places eight children as a three-step indicator. Children 0 to 2 are nodes in the top row, and 3
 * and 4 connect neighbouring nodes. Children 5 to 7 are labels in a row 10px below. Measuring
 * fixes the total height, and layout derives every position from the measured sizes.
 */
package com.dalvirix.personal.widget

import android.content.Context
import android.view.ViewGroup

class VerifyStepLayout(context: Context) : ViewGroup(context) {

    /**
     * Assumes eight children; the height is the node row plus the tallest label plus a 10px gap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Lets the parent spec set measuredWidth, which is kept unchanged below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // With fewer than eight children, getChildAt returns null and this throws. Example: a node
        // 40 high and labels 20, 24 and 18 high give 40 + 24 + 10 = 74.
        var h = getChildAt(0).measuredHeight+maxOf(getChildAt(5).measuredHeight, getChildAt(6).measuredHeight, getChildAt(7).measuredHeight)+10
        setMeasuredDimension(measuredWidth,h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var width1 = getChildAt(0).measuredWidth
        var height1 = getChildAt(0).measuredHeight

        // Centres node 0 over label 5, which starts at 0. Example: a label 100 wide and a node 40
        // wide give space 30.
        var space = (getChildAt(5).measuredWidth/2) - (width1/2)
        getChildAt(0).layout(space, 0, space + width1, height1)
        var left2 = (this.measuredWidth/2) - (width1/2)
        getChildAt(1).layout(left2, 0, left2 + width1, height1)
        // Centres node 2 over label 7, which is right-aligned.
        var right3 = this.measuredWidth-(getChildAt(7).measuredWidth/2) - (width1/2)
        getChildAt(2).layout(right3, 0, right3 + width1, height1)
        // Connectors fill the gap between node edges, starting at half the node height. Both
        // connectors take child 3's height.
        getChildAt(3).layout(space + width1, height1/2, left2, height1/2+getChildAt(3).measuredHeight)
        getChildAt(4).layout(left2 + width1, height1/2, right3, height1/2+getChildAt(3).measuredHeight)
        getChildAt(5).layout(0, height1+10, getChildAt(5).measuredWidth, this.measuredHeight)
        var left6 = this.measuredWidth/2-(getChildAt(6).measuredWidth/2)
        getChildAt(6).layout(left6, height1+10, left6+getChildAt(6).measuredWidth, this.measuredHeight)
        var left7 = this.measuredWidth-getChildAt(7).measuredWidth
        getChildAt(7).layout(left7, height1+10, this.measuredWidth, this.measuredHeight)
    }
}
