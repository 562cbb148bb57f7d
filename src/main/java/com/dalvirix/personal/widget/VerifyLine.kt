/*
 * Draws a horizontal line along the view's top edge. While isAnim is set, the line is blue and
 * runs from 0 to dx; otherwise it spans the full width.
 */
package com.dalvirix.personal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class VerifyLine(context: Context) : View(context) {
    private var mpaint :  Paint = Paint()
    private var dx = 0f
    private var isAnim = false
    override fun onDraw(canvas: Canvas) {
        if(isAnim){
            mpaint.color = Color.parseColor("#2479ed")
            canvas.drawLine(0f,0f,dx,0f,mpaint)
        } else {
            // Draws with the paint's current color, which stays blue once the animated branch has
            // set it.
            canvas.drawLine(0f,0f,this.width.toFloat(),0f,mpaint)
        }
    }

     fun setListener(lineListener: LineListener){

    }
    interface LineListener
}
