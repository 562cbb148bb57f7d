/*
 * Shared drawing state and helpers for the calendar's week and month day cells. initSetting must
 * run before drawing: it sizes the text paints, the selection circle and the scheme dot, computes
 * text baselines, clears the end limit and captures today's date. The draw methods centre text,
 * circles and dots inside the cell given by x, y, width and height, and they change the caller's
 * Paint. isAfterToday compares a day against a target day, else the end limit set by
 * setLimitEndDay, else today.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.miravia.lib.cachedweb.LogUtil
import java.util.Date
import java.util.Locale

object ViewHelper {

  /**
   * Kept false here, so every showLog guard in this object skips its logging.
   */
  private var showLog = false

  /**
   * Optional upper bound for isAfterToday; initSetting resets it to null, so set it after
   * initialising.
   */
  private var limitEndDay: Calendar? = null
  fun setLimitEndDay(limitEndDay: Calendar?) {
    ViewHelper.limitEndDay = limitEndDay
  }

  private val mTextPaintDay = Paint() //绘制的文字的画笔
  private var dayBaseLine: Float = 0f //日期文字的baseLine值
  private val mTextPaintTag = Paint() //绘制的文字的画笔
  private var dayTagBaseLine: Float = 0f //标记文字的baseLine值

  private var corner: Float = 0f  //绘制日历圆的半径
  private var corner2: Float = 0f  //绘制日历下面小圆点的直径

  private var iconHeight: Float = 0f
  private var mPadding: Float = 0f

  private val todayCalendar = Calendar()

  private var limitStartDay: Calendar? = null

  fun initSetting(context: Context, type: Int = 0) {
    if (showLog) LogUtil.showLog("初始化日历 月份视图")
    if (type == 0) {
      mTextPaintDay.textSize = DeviceUtil.sp2px(context, 14f)
      mTextPaintDay.isAntiAlias = true
      mTextPaintTag.textSize = DeviceUtil.sp2px(context, 10f)
      mTextPaintTag.isAntiAlias = true

      corner = DeviceUtil.dip2px(context, 17f).toFloat()
      mPadding = DeviceUtil.dip2px(context, 1f).toFloat()

      iconHeight = DeviceUtil.dip2px(context, 16f).toFloat()
      dayBaseLine = DeviceUtil.getBaseLine(mTextPaintDay)
      dayTagBaseLine = DeviceUtil.getBaseLine(mTextPaintTag)
    } else {
      mTextPaintDay.textSize = DeviceUtil.sp2px(context, 14f)
      mTextPaintDay.isAntiAlias = true
      mTextPaintTag.textSize = DeviceUtil.sp2px(context, 10f)
      mTextPaintTag.isAntiAlias = true

      corner = DeviceUtil.dip2px(context, 17f).toFloat()
      mPadding = DeviceUtil.dip2px(context, 1f).toFloat()

      iconHeight = DeviceUtil.dip2px(context, 16f).toFloat()
      dayBaseLine = DeviceUtil.getBaseLine(mTextPaintDay)
      dayTagBaseLine = DeviceUtil.getBaseLine(mTextPaintTag)
    }

    // Dot diameter of 4dp; drawScheme draws it with half this as its radius.
    corner2 = DeviceUtil.dip2px(context, 4f).toFloat()

    limitStartDay = null
    limitEndDay = null
    // Today is captured once per initSetting call and stays fixed until the next call.
    val sysTime = java.util.Calendar.getInstance(Locale.CHINA)
    sysTime.time = Date(System.currentTimeMillis())
    todayCalendar.year = sysTime.get(java.util.Calendar.YEAR)
    // java.util.Calendar months are zero-based, so one is added to match the 1-based month of the
    // calendar entity, e.g. 0 becomes 1.
    todayCalendar.month = sysTime.get(java.util.Calendar.MONTH) + 1
    todayCalendar.day = sysTime.get(java.util.Calendar.DAY_OF_MONTH)
  }

  /**
   * 绘制文本
   *
   * @param info     文本
   * @param canvas   画布
   * @param x        x点
   * @param y        y点
   * @param width    宽
   * @param height   高
   * @param paint    画笔
   */
  fun drawDayText(info: String,
                  canvas: Canvas,
                  x: Int,
                  y: Int,
                  width: Int,
                  height: Int,
                  paint: Paint,
                  type: Int) {
    if (showLog) when (type) {
      1 -> LogUtil.showLog("周视图 绘制文本")
      2 -> LogUtil.showLog("月视图 绘制文本")
    }
    // Integer halving finds the horizontal centre; for x 100 and width 51, cx is 125.
    val cx = x + width / 2
    // dayBaseLine shifts the vertical centre to a text baseline so the glyphs sit centred in the
    // cell.
    val cy = y + height / 2 + dayBaseLine
    // Assigning flags replaces whatever flags the caller's paint had, forcing anti-alias and fake
    // bold.
    paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
    paint.isAntiAlias = true
    drawText(info, canvas, cx.toFloat(), cy, paint)
  }

  /**
   * 绘制小圆点
   *
   * @param calendar 日历实体类
   * @param canvas   画布
   * @param x        x点
   * @param y        y点
   * @param width    宽
   * @param height   高
   * @param paint    画笔
   */
  fun drawScheme(calendar: Calendar,
                 canvas: Canvas,
                 x: Int,
                 y: Int,
                 width: Int,
                 height: Int,
                 paint: Paint,
                 type: Int) {
    // Dots appear only on days inside the shown month that carry a scheme.
    if (calendar.isCurrentMonth && calendar.hasScheme()) {
      if (showLog) when (type) {
        1 -> LogUtil.showLog("周视图 绘制标记")
        2 -> LogUtil.showLog("月视图 绘制标记")
      }
      val cx = x + width / 2
      // The dot sits three quarters down the cell, below the day text; a 60 pixel tall cell at y 0
      // gives cy 45.
      val cy = y + height * 3 / 4
      paint.flags = Paint.ANTI_ALIAS_FLAG
      paint.isAntiAlias = true
      drawCircle(canvas, paint, cx.toFloat(), cy.toFloat(), corner2 / 2)
    }
  }

  private fun drawText(info: String,
                       canvas: Canvas,
                       x: Float,
                       y: Float,
                       paint: Paint) {
    canvas.drawText(info, x, y, paint)
  }

  /**
   * 绘制背景
   * @param canvas 画布
   * @param paint 画笔
   * @param x x点
   * @param y y点
   * @param width 宽
   * @param height 高
   * @param calendar 实体类
   * @param hasScheme 是否有标记
   */
  fun onDrawSelected(canvas: Canvas,
                     paint: Paint,
                     x: Int,
                     y: Int,
                     width: Int,
                     height: Int,
                     calendar: Calendar,
                     hasScheme: Boolean): Boolean {
    if (showLog) LogUtil.showLog("绘制选中背景")
    // Days from adjacent months get no circle, but true is returned either way.
    if (calendar.isCurrentMonth) {
      drawCircle(canvas, paint, (x + width / 2).toFloat(), (y + height / 2).toFloat())
    }
    return true
  }

  /**
   * Radius defaults to corner, the 17dp selection circle; style is forced to FILL on the caller's
   * paint.
   */
  private fun drawCircle(canvas: Canvas, paint: Paint, cx: Float, cy: Float, radius: Float = corner) { //绘制圆
    paint.run {
      style = Paint.Style.FILL
      isAntiAlias = true
      if (showLog) LogUtil.showLog("当前绘制圆心为：$cx-$cy radius = $radius")
      canvas.drawCircle(cx, cy, radius, this)
    }
  }

  /**
   * 判断日期是否晚于目标日期，目标日期为空时依次使用限制结束日期、今天
   *
   * @param calendar 实体类
   * @param targetDay 目标日期
   * @return true 晚于目标日期
   */
  fun isAfterToday(calendar: Calendar, targetDay: Calendar? = null): Boolean {
    val cDay = calendar.day
    val cMonth = calendar.month
    val cYear = calendar.year

    // Preference order: explicit target, then limitEndDay, then today from initSetting.
    val boundDay = targetDay ?: limitEndDay ?: todayCalendar

    // A later year wins outright, a later month in the same year wins next, and only the same year
    // and month falls through to the day; equal dates return false.
    return cYear > boundDay.year ||
        (cYear == boundDay.year && cMonth > boundDay.month) ||
        (cYear == boundDay.year && cMonth == boundDay.month && cDay > boundDay.day)
  }
}
