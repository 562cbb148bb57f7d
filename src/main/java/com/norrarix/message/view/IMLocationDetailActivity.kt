/*
 * Shows a location screen opened through ARouter, with toolbar titles and right button chosen by
 * the "type" string extra. initImmersion reads that extra and sets the toolbar texts. initView
 * takes the location service from the application and wires the binding's buttons and lists. The
 * orientation listener is started in onStart and stopped in onStop, which ties it to the visible
 * part of the lifecycle.
 */
package com.norrarix.message.view

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.LocationService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.widget.MyOrientationListener
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityImLocationBinding

/**
 * This is the path that ARouter callers navigate to in order to open this screen.
 */
@Route(path = "/message/IMLocationDetailActivity")
class IMLocationDetailActivity : MyUseBindingActivity<ActivityImLocationBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_im_location

    private var locationService: LocationService? = null
    private var isFirstLoc = true
    private var city = "北京"

    private var myOrientationListener: MyOrientationListener? = null
    private var mListener = MyLocationListener()
    /**
     * Stays empty unless the intent carries a non-blank "type"; an empty value selects the plain
     * "位置信息" title.
     */
    private var type = ""

    private var currentCenterLatLng = LocationResult()

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityImLocationBinding {
        return ActivityImLocationBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setLeftTitle("取消"){
            finish()
        }
        // getStringExtra is read a second time for the assignment, and the ?: "" keeps type
        // non-null.
        if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))){
            type=intent.getStringExtra("type") ?:""
        }
        when(type){
            "addAttendanceLocation"->{
                setPageTitle("添加考勤地点")
                setRightTitle("完成",this)
            }
            "selectLocation"->{
                // For "selectLocation" the title and right button come from the caller's extras.
                // Each is set only when its extra is non-blank, so a caller that passes neither
                // gets no right button from this branch.
                if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("title"))){
                    setPageTitle(intent.getStringExtra("title") ?:"")
                }
                if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("rightTitle"))){
                    setRightTitle(intent.getStringExtra("rightTitle") ?:"",this)
                }
            }
            "selectMapLocation"->{
                setPageTitle("请选择地点")
                setRightTitle("发送",this)
            }
            else -> {
                setPageTitle("位置信息")
            }
        }

    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The cast throws ClassCastException if the application object is not a BaseApplication.
        locationService = (application as BaseApplication).locationService
        useLocationOrientationListener()

        // Each listener set here is the activity itself, so all these views go to one click
        // handler.
        binding.resetLoc.setOnClickListener(this)
        binding.locationDetailLayou.mapGuide.setOnClickListener(this)

        // Both lists get a layout manager here, which a RecyclerView needs before it can lay out
        // any rows.
        binding.searchResultLocation.searchList.layoutManager=LinearLayoutManager(this)
        binding.locationDetailLayou.locationList.layoutManager=LinearLayoutManager(this)
        binding.searchLocation.setOnClickListener(this)
        binding.searchResultLocation.cancle.setOnClickListener(this)
        binding.locationDetailLayou.retryRv.setOnClickListener(this)
        binding.searchResultLocation.confirmSearch.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Does nothing while the listener field is still null; the same holds for stop in onStop.
        myOrientationListener?.start()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        myOrientationListener?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun openArouterReceive(): Boolean = true
    override fun showToolBar(): Boolean = true

    inner class MyLocationListener
    private fun useLocationOrientationListener() {
    }
}
