/*
 * Draws a month grid for the calendar library's MonthView that greys out days before today and
 * gives them no selection circle. onPreviewHook sets the circle radius from the cell size.
 * onDrawScheme paints the day number in a color chosen by getScheme(), and onDrawText paints the
 * same number again with its final color, so both passes write into the shared mCurMonthTextPaint.
 * Today is fixed at construction and shared by the hooks through isSmallAsCurrentDay.
 */
package com.belrizo.work.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.belrizo.work.R;

import java.util.Calendar;

public class SimpleMonthFrontView extends MonthView {

    private int mRadius;

    private Paint mRingPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();

    /**
     * Read once per instance, so the past/future split stays on the day the view was built.
     */
    Calendar today = Calendar.getInstance();
    int currentDay = today.get(Calendar.DAY_OF_MONTH);
    int currentYear = today.get(Calendar.YEAR);
    /**
     * Shifted by one because java.util.Calendar.MONTH counts from zero, matching the values of
     * getMonth().
     */
    int currentMonth = today.get(Calendar.MONTH) + 1;

    public SimpleMonthFrontView(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 1));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mRingPaint);
        BlurMaskFilter filter = new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID);
        mRingPaint.setMaskFilter(filter);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer math as in the back view: a shorter side of 70 px gives 70 / 5 * 2 = 28.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // Days before today get no selection circle, even when they are selected.
        if (!isSmallAsCurrentDay(calendar)) {
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        // Scheme "1" draws the number blue and "0" draws it orange; onDrawText draws it again in
        // the same colors.
        if (calendar.getScheme().equals("1")) {
            mCurMonthTextPaint.setColor(Color.parseColor("#2479ED"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    mCurMonthTextPaint);
        }else if(calendar.getScheme().equals("0")){
            mCurMonthTextPaint.setColor(Color.parseColor("#FFA000"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    mCurMonthTextPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // Today's filled background is skipped when today is selected, since the selection circle
        // already covers it.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }

        if (isSmallAsCurrentDay(calendar)) {
            // Both text paints turn grey here and are not restored; the last branch below sets
            // them again before its own draw.
            mOtherMonthTextPaint.setColor(getResources().getColor(R.color.color999999));
            mCurDayTextPaint.setColor(getResources().getColor(R.color.color999999));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentMonth() ? mCurDayTextPaint :
                    mOtherMonthTextPaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    mSelectTextPaint);
        } else {
            // A null scheme falls back to dark text.
            if(calendar.getScheme()!=null)
            {
                Log.e("scheme",calendar.getScheme());
                // Any non-null scheme other than "0" uses #2479ED; only "0" uses #FFA000.
                if(calendar.getScheme().equals("0")){
                    mCurMonthTextPaint.setColor(Color.parseColor("#FFA000"));

                }else {
                    mCurMonthTextPaint.setColor(Color.parseColor("#2479ED"));
                }
            }else {
                mCurMonthTextPaint.setColor(0xff111111);
            }

            // The paints are reset on every pass through this branch, which overrides the grey
            // left behind by past days, so each branch that draws with mCurDayTextPaint or
            // mOtherMonthTextPaint sets their colors first.
            mCurDayTextPaint.setColor(Color.WHITE);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay()?mCurDayTextPaint: calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, which casts to
        // 2.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 日期是否在今天之前
    public Boolean isSmallAsCurrentDay(com.haibin.calendarview.Calendar calendar){
        int day = calendar.getDay();
        int month= calendar.getMonth();
        int year = calendar.getYear();
        // Compares the year, then the month, then the day. With today on day 15 of month 3, both
        // day 14 of month 3 and day 31 of month 2 of the same year count as before, while day 15
        // does not.
        return year < currentYear ||(year==currentYear&&month<currentMonth)||(year ==currentYear&&month==currentMonth&&day <currentDay );
    }
}
