/*
 * A three-step region picker that reads a province/city/district XML asset once into name arrays
 * and maps. It then reuses one RecyclerView list whose contents and hint text change as `type`
 * moves from province to city to district. Item clicks go through dealItemSelectChange, which
 * stores the chosen name, advances the step and calls refreshAdapterData to rebuild the list from
 * the maps. When cityLevel is "市" the flow stops after the city and posts the joined name as an
 * EventBus event. Otherwise the toolbar's right button sends province+city+district to the
 * presenter and, on success, returns it as the "address" result.
 */
package com.dalvirix.personal.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvirix.personal.R.color
import com.dalvirix.personal.R.layout
import com.dalvirix.personal.adapter.PersonAddressAdapter
import com.dalvirix.personal.bean.PersonAddressBean
import com.dalvirix.personal.contract.PersonCommitContract.PersonCommitPresenter
import com.dalvirix.personal.databinding.ActivityPersonadrressLayoutBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.util.CityModel
import com.dalvirix.personal.util.DistrictModel
import com.dalvirix.personal.util.ProvinceModel
import com.dalvirix.personal.util.XmlParserHandler
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.R.id
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.InputStream
import javax.xml.parsers.SAXParserFactory

class PersonAddressActivity :MyUseBindingActivity<ActivityPersonadrressLayoutBinding>(){

    /**
     * Filled by the Dagger inject call in initView; the toolbar submit path uses it.
     */
    lateinit var presenter: PersonCommitPresenter

    /**
     * Scratch copy of the current step's names; it is cleared and refilled on every refresh before
     * dataList is rebuilt from it.
     */
    private val list: MutableList<String> = ArrayList()
    private lateinit var adapter: PersonAddressAdapter
    /**
     * The same list instance is handed to the adapter, so refreshAdapterData clears and refills it
     * in place.
     */
    private val dataList: MutableList<PersonAddressBean> = ArrayList()
    /**
     * Set first from the first parsed province, then overwritten on selection; reading it before
     * either assignment throws.
     */
    private lateinit var mCurrentProviceName: String//当前省的名称
    private lateinit var mCurrentCityName: String //当前市的名称
    private lateinit var mRegionStr: String

    override fun initImmersion() {
        var pageTitle = intent.getStringExtra("pageTitle") ?: ""
        // Read only when a city is clicked, where the value "市" ends the flow at the city step.
        cityLevel = intent.getStringExtra("cityLevel") ?: ""
        if (StringUtils.isEmpty(pageTitle)) {
            setPageTitle("修改地区")
        } else {
            pageTitle?.let { setPageTitle(it) }
        }
        setLeftTitleTextSize("取消",this!!,ContextCompat.getColor(mContext!!, color.color646464))
    }

    override fun getContentViewResId(): Int  = layout.activity_personadrress_layout

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonadrressLayoutBinding {
        return ActivityPersonadrressLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        DaggerPersonComponent.builder().build().inject(this)
        binding.tvSearchHint.text = "请选择省份"
        val manager = LinearLayoutManager(this@PersonAddressActivity)
        binding.rvAddressList.layoutManager = manager
        //添加分割线
        val dividerItemDecoration = DividerItemDecoration(this@PersonAddressActivity, DividerItemDecoration.VERTICAL)
        val drawable: Drawable? = ContextCompat.getDrawable(this@PersonAddressActivity, drawable.shape_bg_recylview_line)
        dividerItemDecoration.setDrawable(drawable!!)
        binding.rvAddressList.addItemDecoration(dividerItemDecoration)
    }

    override fun initLogic() {
        super.initLogic()
        initProvinceDatas()
        refreshAdapterData()
        adapter = PersonAddressAdapter(dataList,mContext!!,binding.rvAddressList,object :
            PersonAddressAdapter.MyItemClickListener {
            override fun setOnItemClick(personAddressBean: PersonAddressBean) {
               //地址List点击
                dealItemSelectChange(personAddressBean)
            }

        })
        binding.rvAddressList.adapter = adapter
    }

    /**
     * //加载适配器数据
     */

    private fun refreshAdapterData() {
        // Only the district step ("distance") shows the right toolbar button, which is the one
        // that submits.
        when (type) {
          "province" -> {
              binding.tvSearchHint.text = "请选择省份"
          }
          "city" -> {
              binding.tvSearchHint.text = "请选择城市"
          }
          "distance" -> {
              binding.tvSearchHint.text = "请选择区县"
              setRightTitleColor(ContextCompat.getColor(mContext!!,color.color1A76F1),"完成",this)
          }
        }
        if (list.size > 0) {
            list.clear()
        }
        if(dataList.size > 0){
            dataList.clear()
        }
        // mProvinceDatas holds the current step's names, swapped for the chosen province's cities
        // or the chosen city's districts; the maps are keyed by name, so `!!` throws if the name
        // was never parsed.
        if (type == "city") {
            mProvinceDatas = mCitisDatasMap[mCurrentProviceName]!!
        }else if (type == "distance") {
            mProvinceDatas = mDistrictDatasMap[mCurrentCityName]!!
        }
        for (item  in mProvinceDatas){
            list.add(item)
        }
        for (item  in list){
            val personAddressBean = PersonAddressBean()
            personAddressBean.address = item
            dataList.add(personAddressBean)
        }
        // On the first (province) call from initLogic the lateinit adapter does not exist yet; it
        // is built afterward directly from dataList.
        if (type == "city" || type == "distance") {
            adapter.setData(dataList)
        }

    }




    /**
     * 解析省市区的XML数据
     */

    private var mProvinceDatas: Array<String> = arrayOf()

    private var mCitisDatasMap: MutableMap<String, Array<String>> = mutableMapOf()
    private var mDistrictDatasMap: MutableMap<String, Array<String>> = mutableMapOf()
    private var mZipcodeDatasMap: MutableMap<String, String> = mutableMapOf()

    private var mCurrentDistrictName : String = ""
    private var mCurrentZipCode : String  = ""
    /**
     * Parses the asset with a SAX handler and flattens the province list into name arrays, plus
     * maps from province to city names, city to district names and district to zip code.
     */
    private fun initProvinceDatas() {

        val assetManager = assets
        try {
            val inputStream: InputStream = assetManager.open("province_data.xml")
            val spf = SAXParserFactory.newInstance()
            val sp = spf.newSAXParser()
            val handler = XmlParserHandler()
            sp.parse(inputStream, handler)
            inputStream.close()
            val provinceList: List<ProvinceModel>? = handler.dataList
            // The first province, city and district act as the default current selection.
            if (provinceList != null&& !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList[0].name
                val cityList = provinceList[0].cityList
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList[0].name
                    val districtList = cityList[0].districtList
                    mCurrentDistrictName = districtList[0].name
                    mCurrentZipCode = districtList[0].zipcode
                }
            }
            // A null provinceList throws here; the catch below swallows it, leaving every array
            // and map empty.
            mProvinceDatas = Array(provinceList!!.size){""}
            for (i in 0 until provinceList.size) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList[i].name
                val cityList: MutableList<CityModel> = provinceList[i].cityList
                val cityNamesT: Array<String> = Array(cityList.size){""}
                // For example, a city "A" with districts "x" and "y" stores mDistrictDatasMap["A"]
                // = [x, y] and gives both districts zip entries.
                for (j in cityList.indices) {
                    cityNamesT[j] = cityList[j].name
                    val districtList: List<DistrictModel> = cityList[j].districtList
                    val distrinctNameArray: Array<String>
                    val distrinctArray: Array<DistrictModel?> = arrayOfNulls(districtList.size)
                    distrinctNameArray = Array(districtList.size){""}
                    for (k in distrinctArray.indices) {
                        val districtModel = DistrictModel(districtList[k].name, districtList[k].zipcode)
                        // Zip codes are keyed by district name alone, so a district name repeated
                        // in another city overwrites the earlier zip code; city names repeated
                        // across provinces overwrite the district map the same way.
                        mZipcodeDatasMap[districtList[k].name] = districtList[k].zipcode
                        distrinctArray[k] = districtModel
                        distrinctNameArray[k] = districtModel.name
                    }
                    mDistrictDatasMap[cityNamesT[j]] = distrinctNameArray
                }
                mCitisDatasMap[provinceList[i].name] = cityNamesT

            }

        } catch (throwable : Throwable){
            throwable.printStackTrace()
        }
    }


    /**
     * Step marker cycling through "province", "city" and "distance"; only dealItemSelectChange
     * advances it.
     */
    private var type : String = "province"
    private var cityLevel : String = ""

    private fun dealItemSelectChange(item : PersonAddressBean) {
        val data = item.address
        when (type) {
            "province" -> {
                type = "city"
                mCurrentProviceName = data
                refreshAdapterData()
            }
            "city" -> {
                type = "distance"
                mCurrentCityName = data
                if (cityLevel == "市"){
                  // A municipality whose city equals its province is not doubled: "北京市"/"北京市"
                  // gives "北京市", while "广东省"/"广州市" gives "广东省广州市".
                  var str = if (mCurrentProviceName == mCurrentCityName) mCurrentProviceName else mCurrentProviceName+mCurrentCityName
                    finishBack(str)
                }else{
                    refreshAdapterData()
                }
            }
            "distance" -> {
              // At the district step a click only records the name; submission waits for the
              // toolbar "完成" button.
              mCurrentDistrictName = data
              mRegionStr = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName
            }
        }
    }

    private fun finishBack(result : String){
        Loggerr.i("选择城市","==回调==result="+result)
        // Listeners keyed on "tcp_city_selector" receive the region string; the activity then
        // closes without setting a result.
        EventBusUtils.sendEvent(EventBusEvent("tcp_city_selector", result))
        finish()
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean  = true

    override fun onNoDoubleClick(v: View) {
        when(v.id){
            id.toolbar_title_left -> finish()
            id.tv_toolbar_right -> {
                var selectItem : PersonAddressBean?= null
                // If several items report selected, the last one wins; if none does, the district
                // part is empty and the region is just province+city.
                dataList.forEach {
                    if (it.isSelected){
                        selectItem = it
                    }
                }
                mCurrentDistrictName = selectItem?.address ?: ""
                mRegionStr = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName
                getLoadingDialog("修改地区", false)
                // The loading dialog is dismissed in both callbacks; only success sets RESULT_OK
                // with the "address" extra and closes the screen, while errors show a toast and
                // keep it open.
                presenter.commitPersonInfo(this, mRegionStr, "address", onSuccess = {
                    //上传更新地址成功
                    dismissDialog()
                    val intent = Intent()
                    intent.putExtra("address",mRegionStr)
                    setResult(RESULT_OK,intent)
                    finish()
                }, onError = {
                    //上传更新地址失败
                    dismissDialog()
                    ToastUtil.show(mContext!!,it)
                })

            }
        }
    }

}
