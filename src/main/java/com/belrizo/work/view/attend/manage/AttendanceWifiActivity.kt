/*
 * Lets the user keep a list of WiFi networks for attendance check-in: the list arrives in the
 * launching intent under "intentData", is shown through AttendanceWifiAdapter, and is sent back as
 * "result_data" with RESULT_OK when the user leaves by the toolbar back arrow or system back. Each
 * onResume reads the connected network through WifiUtil after a permission request, then either
 * offers it for adding or marks it as already added. Adding and deleting change wifiBeanList in
 * place, the same list the adapter holds, then notify the adapter by position. currentWifi is
 * assigned only in the permission-granted callback; adding reads it.
 */
package com.belrizo.work.view.attend.manage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrizo.work.R
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.WifiUtil
import com.belrizo.work.adapter.AttendanceWifiAdapter
import com.belrizo.work.databinding.ActivityAttendanceWifiBinding

class AttendanceWifiActivity : MyUseBindingActivity<ActivityAttendanceWifiBinding>() {
    private lateinit var adapter:AttendanceWifiAdapter
    /**
     * Holds the connected network read in locationWifiDeal; used when adding, and after a delete
     * to decide whether the add row comes back.
     */
    private lateinit var currentWifi: WifiBean
    override fun getContentViewResId(): Int = R.layout.activity_attendance_wifi
    /**
     * Shared with the adapter by reference, so changes here are what the list shows; it must be
     * replaced in initView before initAdapter captures it.
     */
    private var wifiBeanList = arrayListOf<WifiBean>()
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceWifiBinding {
        return ActivityAttendanceWifiBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initView() {
        setPageTitle("WIFI打卡")
        // Stores the result before finishing, the same as onBackPressed, so either way out returns
        // the list.
        showBackButton(LibR.drawable.back_grey,{
            saveData()
            finish()
        })
        // Uses the caller's list instead of the empty default when one was passed.
        if(intent != null && intent.hasExtra("intentData")){
            wifiBeanList = intent.getSerializableExtra("intentData") as ArrayList<WifiBean>
        }
        binding.wifiList.layoutManager = LinearLayoutManager(this)
    }

    override fun initLogic() {
        if (wifiBeanList.isEmpty()) binding.wifiList.visibility = View.GONE
        else binding.wifiList.visibility = View.VISIBLE
        initAdapter()
        binding.addToList.setOnClickListener(this)
        binding.openSystemWifiSet.setOnClickListener(this)
    }

    override fun onNoDoubleClick(v: View) {
        if (v == binding.addToList) addLocalWifiToList()
        else if (v == binding.openSystemWifiSet) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    /**
     * Runs on every resume, so coming back from the system WiFi settings refreshes the
     * current-network row.
     */
    override fun onResume() {
        locationWifiDeal()
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    private fun locationWifiDeal() {
        val wifiUtil = WifiUtil
        // The connected network is read only when WiFi is enabled and the connection is WiFi;
        // otherwise the add row is hidden and the status text is shown.
        if (wifiUtil.isWifi(mContext!!) && wifiUtil.isWifiEnabled(mContext!!)) {
            // first callback: permission granted, second: permission denied
            PermissionUtils.requestPermissionActivity(
                this@AttendanceWifiActivity,
                arrayOf(Manifest.permission.ACCESS_WIFI_STATE),
                "WIFI权限",
                {
                    binding.addCompleteWifi.visibility = View.GONE
                    binding.currentWifiLayout.visibility = View.VISIBLE
                    val wifiName = wifiUtil.getName(mContext!!)
                    val wifiSSID = wifiUtil.getSSID(mContext!!)
                    binding.wifiName.text = wifiName
                    binding.wifiSSID.text = wifiSSID
                    // A fresh bean is built from the connected name and SSID each time this
                    // callback runs.
                    currentWifi = WifiBean(wifiName, wifiSSID)
                    if (wifiBeanList.isNotEmpty()) {
                        for (bean: WifiBean in wifiBeanList) {
                            // A match needs both name and id; on a match the row switches to the
                            // "added" text and the lambda returns early, so the add row stays
                            // hidden.
                            if (bean.wifiName == currentWifi.wifiName && bean.wifiId == currentWifi.wifiId) {
                                binding.currentWifiLayout.visibility = View.INVISIBLE
                                binding.addCompleteWifi.visibility = View.VISIBLE
                                binding.addCompleteWifi.text = currentWifi.wifiName + " 已添加"
                                return@requestPermissionActivity
                            }
                        }
                    }
                },
                {
                    binding.addCompleteWifi.visibility = View.VISIBLE
                    binding.currentWifiLayout.visibility = View.INVISIBLE
                }
            )
        } else {
            binding.addCompleteWifi.visibility = View.VISIBLE
            binding.currentWifiLayout.visibility = View.INVISIBLE
        }
    }

    private fun dealDelWifi(position: Int) {
        val delDialog = MyDialog(mContext!!, 280, 140, "", true, true, 0)
        val delView = View.inflate(mContext!!, R.layout.dialog_wifi_del, null)
        val wifiDesc = delView.findViewById<TextView>(R.id.wifiDesc)
        // Builds the prompt from the bean's name in one library colour, followed by a suffix in
        // another.
        wifiDesc.text = Spanny().append(wifiBeanList[position].wifiName,ForegroundColorSpan(CommonUtils.getColor(mContext!!,LibR.color.color1E87F0))).append("吗？",CommonUtils.getColor(mContext!!,LibR.color.color393939))
        delDialog.setView(delView, Gravity.CENTER)
        delDialog.setCanceledOnTouchOutside(true)
        delDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                // If the bean being removed has the connected network's name, the add row is shown
                // again so it can be re-added; isInitialized covers the case where no network was
                // ever read.
                if (this@AttendanceWifiActivity::currentWifi.isInitialized && wifiBeanList[position].wifiName == currentWifi.wifiName) {
                    binding.addCompleteWifi.visibility = View.GONE
                    binding.currentWifiLayout.visibility = View.VISIBLE
                }
                // The bean is read before it is removed, because removeAt shifts all later
                // positions down by one.
                wifiBeanList.removeAt(position)
                adapter.notifyItemRemoved(position)
                if (wifiBeanList.isEmpty()) binding.wifiList.visibility = View.GONE
            }
        })
        delDialog.show()
    }

    private fun initAdapter() {
        adapter = AttendanceWifiAdapter(mContext!!, wifiBeanList)
        binding.wifiList.adapter = adapter
        adapter.setDelListener(object : AttendanceWifiAdapter.DelListener {
            override fun delClick(position: Int) {
                // Clicks are ignored once the list is empty.
                if (wifiBeanList.isNotEmpty()) dealDelWifi(position)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun addLocalWifiToList() {
        // Switches the row to the added state at once, the same state locationWifiDeal sets for a
        // network that is already listed.
        binding.addCompleteWifi.visibility = View.VISIBLE
        binding.addCompleteWifi.text = currentWifi.wifiName +" 已添加"
        binding.currentWifiLayout.visibility = View.INVISIBLE
        binding.wifiList.visibility = View.VISIBLE
        // The first item gets a full refresh; later ones only announce the new last position, e.g.
        // a list of 2 grows to 3 and position 2 is inserted.
        if (wifiBeanList.isEmpty()) {
            wifiBeanList.add(currentWifi)
            adapter.notifyDataSetChanged()
        } else {
            wifiBeanList.add(currentWifi)
            adapter.notifyItemInserted(wifiBeanList.size - 1)
        }
    }

    override fun onBackPressed() {
        saveData()
        super.onBackPressed()
    }

    private fun saveData(){
        // Writes the list onto the launching intent and returns that same intent as the result.
        intent.putExtra("result_data",wifiBeanList)
        setResult(Activity.RESULT_OK,intent)
    }
}
