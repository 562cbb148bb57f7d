/*
 * Custom view that draws, at fixed pixel coordinates, a ring, a percentage label centred in it and
 * an arc over the ring whose sweep follows progress. setProgress stores the value and calls
 * invalidate so that onDraw repaints.
 */
package com.norrarix.message.view.tcpimpages.imview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DigitProgressView extends View {

    private Paint mPaint;
    private  Paint anglePaint;
    private  Paint textPaint;

    private int progress;
    private int max = 100;
    /**
     * Arc start angle in degrees: 0 is three o'clock, and sweeps run clockwise.
     */
    private int startingDegree = 0;

    public DigitProgressView(Context context) {
        this(context, null);
    }

    public DigitProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(22);
        textPaint.setAntiAlias(true);

        mPaint = new Paint();
        anglePaint = new Paint();
        anglePaint.setStrokeWidth(8);
        anglePaint.setColor(Color.YELLOW);
        
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(8);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        anglePaint.setStyle(Paint.Style.STROKE);
        anglePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(40, 40, 30, mPaint);
        // These are the bounds of the circle centred at (40, 40) with radius 30, so the arc lies
        // on the ring.
        RectF oval = new RectF(10, 10, 70, 70);
        // ascent is negative, so this sum is minus the text height, and subtracting half of it
        // lowers the baseline to centre the text. For ascent -20 and descent 5 this gives y = 40 +
        // 7.5.
        float textHeight = textPaint.descent() + textPaint.ascent();
        String s = getProgress() + "%";
        float textWidth = textPaint.measureText(s);
        canvas.drawText(s, 40 - textWidth / 2,  40 - textHeight / 2, textPaint);
        canvas.drawArc(oval, getStartingDegree(), getProgressAngle(), false, anglePaint);
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    /**
     * Values above max wrap around, so 250 becomes 50, while exactly 100 stays and draws a full
     * circle.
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

    /**
     * Maps progress to sweep degrees, so 25 of 100 gives 90.
     */
    private float getProgressAngle() {
        return ((float) getProgress() / (float) max) * 360f;
    }
}
