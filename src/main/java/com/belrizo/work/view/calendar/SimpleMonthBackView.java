/*
 * Draws a month grid for the calendar library's MonthView in which days after today are greyed out
 * and never get a selection circle. The constructor prepares the paints, and onPreviewHook sizes
 * the circle radius from the cell size. The draw hooks then paint, per cell, the selection circle,
 * a colored dot taken from the first scheme, and the day number colored by the schemes. The notion
 * of today is fixed when the view is built and is shared by all three hooks through
 * isBigAsCurrentDay.
 */
package com.belrizo.work.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.belrizo.work.R;

import java.util.Calendar;

public class SimpleMonthBackView extends MonthView {

    /**
     * Radius of the selection circle and of the today background; it stays 0 until onPreviewHook
     * runs, so that hook must be called before any circle is drawn.
     */
    private int mRadius;
    private int mPadding;

    private float mPointRadius;
    private Paint mRingPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private Paint mPointPaint = new Paint();

    /**
     * Read once per instance, so every comparison uses the day the view was constructed, not the
     * day it is drawn.
     */
    Calendar today = Calendar.getInstance();
    int currentDay = today.get(Calendar.DAY_OF_MONTH);
    int currentYear = today.get(Calendar.YEAR);
    /**
     * Shifted by one because java.util.Calendar.MONTH counts from zero, which lets it compare
     * directly with getMonth().
     */
    int currentMonth = today.get(Calendar.MONTH) + 1;

    public SimpleMonthBackView(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // At density 2.0, 3 dp gives (int)(6 + 0.5) = 6 px; the scheme dot is placed 3 * mPadding
        // above the cell bottom.
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 1));

        // This call replaces the earlier setLayerType call, so the view ends up with a software
        // layer whose paint is mRingPaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mRingPaint);
        BlurMaskFilter filter = new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID);
        mRingPaint.setMaskFilter(filter);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        dipToPx(context, 10);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division: a shorter side of 52 px gives 52 / 5 = 10, times 2 = 20. The radius is
        // roughly two fifths of the shorter side, rounded down.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // Selected days after today get no circle; onDrawText still draws their number grey.
        if (!isBigAsCurrentDay(calendar)) {
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // Only the first scheme decides the dot: "1" and "2" each pick a color, any other value
        // draws nothing, and a null or empty list also draws nothing.
        if (!isBigAsCurrentDay(calendar) && calendar.getSchemes() != null && calendar.getSchemes().size() > 0) {
            String scheme = calendar.getSchemes().get(0).getScheme();
            if (scheme.equals("1")) {
                mPointPaint.setColor(Color.parseColor("#2479ED"));
                // The dot is centred horizontally and sits 3 * mPadding above the cell bottom;
                // with mPadding at 6 px that is 18 px up.
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - 3 * mPadding, mPointRadius, mPointPaint);
            } else if (scheme.equals("2")) {
                mPointPaint.setColor(Color.parseColor("#FFA000"));
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - 3 * mPadding, mPointRadius, mPointPaint);
            }
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // When today is selected this background is skipped, because today is never after today
        // and onDrawSelected has already drawn the selection circle there.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }

        // Days after today are always grey, even when selected. setColor on mOtherMonthTextPaint
        // carries over into later cells; mCurDayTextPaint gets its own color back after drawing.
        if (isBigAsCurrentDay(calendar)) {
            int curDayColor = mCurDayTextPaint.getColor();
            mOtherMonthTextPaint.setColor(getResources().getColor(R.color.color999999));
            mCurDayTextPaint.setColor(getResources().getColor(R.color.color999999));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurDayTextPaint :
                    mOtherMonthTextPaint);
            mCurDayTextPaint.setColor(curDayColor);
        } else if (isSelected) {
            // Selected days that are not in the future always use mSelectTextPaint, whatever their
            // schemes say.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    mSelectTextPaint);
        } else {
            String scheme = calendar.getScheme();
            if (calendar.getSchemes() != null && calendar.getSchemes().size() > 1) {
                // A "0" in the second scheme, or in getScheme(), colors the number #2479ED through
                // mCurMonthTextPaint, even for today and for days of other months.
                if (calendar.getSchemes().get(1).getScheme().equals("0")) {
                    mCurMonthTextPaint.setColor(Color.parseColor("#2479ED"));
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                            mCurMonthTextPaint);
                } else if ("0".equals(scheme)) {
                    mCurMonthTextPaint.setColor(Color.parseColor("#2479ED"));
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                            mCurMonthTextPaint);
                } else {
                    // The "0" branches change the shared mCurMonthTextPaint, so its color is set
                    // again before every draw; a color chosen for one cell therefore never carries
                    // into the next.
                    mCurMonthTextPaint.setColor(0xff111111);
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
                }
            } else {
                // With zero or one scheme only getScheme() is checked; a null value fails
                // "0".equals and falls through to the default colors.
                if ("0".equals(scheme)) {
                    mCurMonthTextPaint.setColor(Color.parseColor("#2479ED"));
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                            mCurMonthTextPaint);
                } else {
                    mCurMonthTextPaint.setColor(0xff111111);
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
                }
            }
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which casts
        // to 3.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 日期是否在今天之后
    public Boolean isBigAsCurrentDay(com.haibin.calendarview.Calendar calendar) {
        int day = calendar.getDay();
        int month = calendar.getMonth();
        int year = calendar.getYear();
        // Compares the year, then the month, then the day. With today on day 15 of month 3, both
        // day 16 of month 3 and day 1 of month 4 of the same year count as after, while day 15
        // itself does not.
        return year > currentYear || (year == currentYear && month > currentMonth) || (year == currentYear && month == currentMonth && day > currentDay);
    }
}
