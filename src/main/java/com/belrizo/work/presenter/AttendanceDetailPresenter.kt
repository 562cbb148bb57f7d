/*
 * Holds the editable settings of a fixed-shift attendance rule: a weekday mask, the
 * clock-in/clock-out pairs, the early and late clock windows and a check-in range in metres. It
 * packs these settings into an AttendanceDetailBean. Defaults come from initFixed, and a saved
 * rule is merged in through updateFixedData. enterDateSelectActivity and enterTimeSelectActivity
 * start screens with request codes 21 and 22, and the Intents those screens return must be passed
 * back through dealDateActivityReturn and dealTimeActivityReturn. setActivity must run before any
 * method that starts a screen or shows a dialog, because those methods read mContext with !!.
 */
package com.belrizo.work.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView

import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.bean.AteClockBean
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendApproverReq
import com.norrarix.ddbeslibrary.bean.AttendanceDepBean
import com.norrarix.ddbeslibrary.bean.AttendanceDetailBean
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.AttendanceMemberBean
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.bean.SpecialDateBean
import com.belrizo.work.view.attend.manage.AttendanceDateActivity
import com.belrizo.work.view.attend.manage.AttendanceTimeDetailActivity

class AttendanceDetailPresenter {
    /**
     * One character per weekday slot, where '1' means the day is worked; index i is labelled with
     * CommonUtils.getWeekDay(i + 1), so "1111100" selects the first five slots.
     */
    var attendanceDate = ""
    var attendanceContent = ""
    /**
     * Callers can read the list but can't reassign it. updateFixedData and dealTimeActivityReturn
     * replace it with a new list rather than changing it in place, so a reference taken earlier
     * goes stale.
     */
    var clockList = arrayListOf<AteClockBean>()
        private set
    private var earlyClock = ""
    private var lateClock = ""
    private var earlyPre:Int = 0
    private var latePre:Int = 0
    private var upClockTime = ""
    private var downClockTime = ""
    /**
     * Check-in range in metres; 0 means nothing has been chosen yet, and the range picker then
     * starts on 500.
     */
    var scope = 0
    /**
     * Mirror of attendanceDate in list form, used only to exchange the selection with the date
     * screen.
     */
    private var dateList = arrayListOf<SpecialDateBean>()
    private var holidaySelected = true
    private var mContext: Context? = null

    //绑定activity
    fun setActivity(mContext: Context){
        this.mContext = mContext
    }

    //初始化固定班次数据
    fun initFixed(){
        attendanceDate = "1111100"
        attendanceContent = "09:00-18:00"
        earlyClock = "08:00"
        earlyPre = 1
        lateClock = "21:00"
        latePre = 1
        upClockTime = "1小时"
        downClockTime = "3小时"
        holidaySelected = true
        // This appends rather than resets, so a second call leaves two default shifts in
        // clockList.
        clockList.add(AteClockBean(1,"09:00",1,"18:00"))
    }
    //更新固定班次数据
    fun updateFixedData(bean: AttendanceDetailBean){
        // Each field is overwritten only when the bean carries a non-empty string or a non-zero
        // number, so missing values keep the current or default ones. The weekday mask and content
        // text are not touched here.
        if(bean.dutyClock.isNotEmpty()){
            // The cast keeps the bean's own list object, so later edits to clockList also show in
            // that bean.
            clockList = bean.dutyClock as ArrayList<AteClockBean>
        }
        if(bean.earlyPre != 0){
            earlyPre = bean.earlyPre
        }
        if(bean.latePre != 0){
            latePre = bean.latePre
        }
        if(StringUtils.isNotBlankAndEmpty(bean.early)){
            upClockTime = bean.early
        }
        if(StringUtils.isNotBlankAndEmpty(bean.late)){
            downClockTime = bean.late
        }
        if(StringUtils.isNotBlankAndEmpty(bean.earlyClock)){
            earlyClock = bean.earlyClock
        }
        if(StringUtils.isNotBlankAndEmpty(bean.lateClock)){
            lateClock = bean.lateClock
        }
    }

    //生成新的数据bean
    fun buildAttend(attendanceSchedule: Int,depList:ArrayList<AttendanceDepBean>,attendanceName:String,
                    ateHolidaySelves: ArrayList<AteHolidaySelf>,personList: ArrayList<AttendanceMemberBean>,
                    locationList: ArrayList<AttendanceLocationBean>,wifiBeanList: ArrayList<WifiBean>,
                    companyId: String,deptIsNull: Boolean,rmdInt: Int,memberIsNull: Boolean
                    ,rmdTime: Int,needPicture:Int,needOutclockAck:Int,ateOutclockReviewList:MutableList<AttendApproverReq>):AttendanceDetailBean{
        // Arguments are positional and must follow the AttendanceDetailBean constructor order;
        // holidaySelected is sent as 1 or 0.
        return AttendanceDetailBean("",attendanceSchedule,
                attendanceDate,attendanceContent,depList,attendanceName,ateHolidaySelves,personList,
                locationList,wifiBeanList,companyId,deptIsNull,clockList,upClockTime,
                downClockTime,earlyClock,lateClock,earlyPre,if(holidaySelected) 1 else 0,1,rmdInt,latePre,
                memberIsNull,rmdTime,scope,needPicture,needOutclockAck,ateOutclockReviewList,null)
    }


    //进入日期选择页面
    fun enterDateSelectActivity(activity: Activity)
    {
        val intent = Intent(mContext!!, AttendanceDateActivity::class.java)
        // Rebuilds dateList from the current mask first, so the date screen opens with the days
        // already selected.
        dealAteDate()
        intent.putExtra("dateList",dateList)
        intent.putExtra("holidaySelected",holidaySelected)
        activity?.startActivityForResult(intent,21)
    }

    //处理日期选择返回的内容
    fun dealDateActivityReturn(data: Intent,info:String): String {
        // If the screen returns no flag, holidays count as selected.
        holidaySelected = data.getBooleanExtra("holidaySelected",true)
        dateList = data.getSerializableExtra("dateList") as ArrayList<SpecialDateBean>
        // The mask is rebuilt in list order, e.g. flags [true, true, false] give "110". An empty
        // list leaves attendanceDate unchanged and returns an empty string.
        return if(dateList.isNotEmpty()){
            attendanceDate = ""
            for(i in dateList.indices){
                attendanceDate = "$attendanceDate${if(dateList[i].isSelected) "1" else "0"}" }
            // 封装展示的日期数据 attendanceDate
            transDateInfo(info)
        }else ""
    }

    //进入时间选择页面
    fun enterTimeSelectActivity(activity: Activity,ateId:String,isRmd: Boolean,rmdTime: Int)
    {
        val intent = Intent(mContext!!, AttendanceTimeDetailActivity::class.java)
        // Shifts are flattened into indexed "当日 " or "次日 " strings for the time screen to show as
        // current choices.
        val map = dealAteClock()
        intent.putExtra("ateId",ateId)
        intent.putExtra("choiceTimes",map)
        intent.putExtra("isRmd",isRmd)
        intent.putExtra("remindTime",rmdTime)
        intent.putExtra("upClockTime",upClockTime)
        intent.putExtra("downClockTime",downClockTime)
        activity?.startActivityForResult(intent,22)
    }

    //处理时间选择返回
    fun dealTimeActivityReturn(data: Intent){
        // The returned list replaces the current shifts outright.
        clockList = data.getSerializableExtra("clockList") as ArrayList<AteClockBean>

        if(StringUtils.isNotBlankAndEmpty(data.getStringExtra("upClockTime"))){
            upClockTime = data.getStringExtra("upClockTime")!!
        }
        if(StringUtils.isNotBlankAndEmpty(data.getStringExtra("downClockTime"))){
            downClockTime = data.getStringExtra("downClockTime")!!
        }

        // earlyPre is read only together with a non-blank earlyClock, and it falls back to 0 if
        // the extra is absent; the late pair below works the same way.
        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("earlyClock"))) {
            earlyClock = data.getStringExtra("earlyClock")!!
            earlyPre = data.getIntExtra("earlyPre",0)
        }

        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("lateClock"))) {
            lateClock = data.getStringExtra("lateClock")!!
            latePre = data.getIntExtra("latePre",0)
        }
    }

    //组装需要展示的日期数据 attendanceDate
    @SuppressLint("SetTextI18n")
    fun transDate(dateText:TextView){
        // The text starts as "每周", and each selected day label is appended without "周", with "、"
        // between labels but not after the last. A mask with no '1' leaves just "每周".
        dateText.setText("每周")
        val dates = attendanceDate.toCharArray()
        if(dates.isNotEmpty()){
            val selected = arrayListOf<String>()
            for (i in dates.indices) {
                if(attendanceDate[i].toString() == "1") {
                      selected.add(CommonUtils.getWeekDay(i+1).replace("周",""))
                }
            }

            //  使用for循环去遍历
            for(i in selected.indices) {
                if(i == selected.size - 1) {
                    dateText.setText("${dateText.text}${selected[i]}")
                }else {
                    dateText.setText("${dateText.text}${selected[i]}、")
                }
            }
        }
    }

    /**
     * Returns "每周" followed by the selected labels joined with "、" once the loop reaches the last
     * label. If no slot is '1', the loop never runs and the placeholder prompt is returned.
     */
    fun transDateInfo(oldInfo:String):String{
        val dates = attendanceDate.toCharArray()
        if(dates.isNotEmpty()){
            val selected = arrayListOf<String>()
            for (i in dates.indices) {
                if(attendanceDate[i].toString() == "1") {
                    selected.add(CommonUtils.getWeekDay(i+1).replace("周",""))
                }
            }

            //  使用for循环去遍历
            for(i in selected.indices) {
                if(i == selected.size - 1) {
                    return "每周${selected.joinToString("、")}"
                }
            }
        }
       return "请选择考勤日期"
    }

    //格式化日期数据，做选择回显使用
    fun dealAteDate(){
        // Cleared first so repeated calls don't stack entries; a blank mask leaves the list empty.
        dateList.clear()
        if(StringUtils.isNotBlankAndEmpty(attendanceDate)){
            val dates = attendanceDate.toCharArray()
            for(i in dates.indices){
                val date = CommonUtils.getWeekDay(i + 1)
                if(dates[i].toString() == "1"){
                    dateList.add(SpecialDateBean(date,true))
                }else{
                    dateList.add(SpecialDateBean(date,false))
                }
            }
        }
    }

    //格式化打卡时间数据，做选择回显使用
    fun dealAteClock():HashMap<Int,String>{
        // Each shift yields two consecutive keys, start then end. For example, AteClockBean(1,
        // "09:00", 1, "18:00") gives {0: "当日 09:00", 1: "当日 18:00"}, and any pre value other than
        // 1 gives "次日 ".
        val map = hashMapOf<Int,String>()
        val times = arrayListOf<String>()
        if(clockList.isNotEmpty()){
            for(i in clockList.indices){
                val simpleTime = clockList[i]
                val startOffset = if(simpleTime.comePre == 1) "当日 " else "次日 "
                val endOffset = if(simpleTime.backPre == 1) "当日 " else "次日 "
                val startTime = simpleTime.comeClock
                val endTime = simpleTime.backClock
                times.add(startOffset+startTime)
                times.add(endOffset+endTime)
            }

            if(times.isNotEmpty()){
                for(i in times.indices){
                    map.put(i,times[i])
                }
            }
        }

        return map
    }

    //打卡范围展示
    @SuppressLint("SetTextI18n")
    fun showAttendanceRange(rangeText:TextView){
        // The picker, confirm and cancel views are looked up from this inflated layout, which is
        // shown as a bottom sheet.
        val dialogView = View.inflate(mContext!!, R.layout.dialog_attendance_location_range,null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, dialogView, Gravity.BOTTOM)

        val picker = dialogView.findViewById<WheelListView>(R.id.rangePicker)
        val confirm = dialogView.findViewById<TextView>(R.id.confirm)
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)

        val list = arrayListOf<String>()
        // Offers 100米 through 1000米 in steps of 100.
        for(i in 1..10){
            list.add("${i*100}米")
        }

        picker.setItems(list)

        if(scope != 0){
            picker.selectedItem = "${scope}米"
        }else{
            picker.selectedItem = "500米"
        }

        val config = LineConfig()
        config.color = CommonUtils.getColor(mContext!!,color.line_grey)
        config.alpha = 100
        config.thick = ScreenUtils.dip2px(mContext,1.0f)
        config.isShadowVisible = false
        picker.setLineConfig(config)

        picker.setSelectedTextColor(CommonUtils.getColor(mContext!!,color.color1E87F0) )
        picker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!,color.colorb2b2b2))
        // The wheel only tracks the choice; confirm stores it in scope, closes the dialog and
        // updates the text.
        var picked = if(scope != 0) scope else 500
        // Strips the unit and parses the rest, e.g. "300米" becomes 300; scope itself changes only
        // on confirm.
        picker.setOnWheelChangeListener { position, item -> picked = item!!.replace("米","").toInt() }
        confirm.setOnClickListener {
            scope = picked
            dialog.dismiss()
            rangeText.setText("${scope}米")
        }

        // Cancelling leaves scope and the label text as they were.
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun destory(){
        // After this, any method that uses mContext!! throws until setActivity is called again.
        mContext = null
    }

}
