/*
 * Draws a progress ring without a label: a circle stroke at fixed coordinates and an arc over it
 * sized by progress, each in a colour taken from resources. setProgress triggers a redraw through
 * invalidate.
 */
package com.norrarix.message.view.tcpimpages.imview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norrarix.ddbeslibrary.R;

public class MyProgressView extends View {

    private Paint mPaint;
    private  Paint anglePaint;

    private int progress;
    private int max = 100;
    private int startingDegree = 0;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        anglePaint = new Paint();
        anglePaint.setStrokeWidth(8);
        // Arc and ring colours are read from colour resources once, at construction.
        anglePaint.setColor(getResources().getColor(R.color.black));
        
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStrokeWidth(8);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        anglePaint.setStyle(Paint.Style.STROKE);
        anglePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(30, 30, 20, mPaint);
        // These are the bounds of the circle centred at (30, 30) with radius 20, so the arc traces
        // the ring from startingDegree.
        RectF oval = new RectF(10, 10, 50, 50);
        canvas.drawArc(oval, getStartingDegree(), getProgressAngle(), false, anglePaint);
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    /**
     * Progress above 100 wraps by modulo, so 130 becomes 30, and getProgressAngle then turns 30
     * into 108 degrees of sweep.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress > this.max){
            this.progress = progress % max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    private float getProgressAngle() {
        return ((float) getProgress() / (float) max) * 360f;
    }
}
